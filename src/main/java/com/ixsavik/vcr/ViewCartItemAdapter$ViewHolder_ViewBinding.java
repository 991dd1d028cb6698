/*
 * Connects the views of one cart row to a ViewCartItemAdapter.ViewHolder. The constructor finds
 * each required view inside the row's root view and stores it, cast to the right type, in the
 * matching holder field. For eight of those views it also installs a click listener that calls the
 * matching holder method. It keeps its own reference to each of those eight views so that unbind
 * can later detach their listeners. unbind may run only once: it nulls the holder's view fields,
 * removes the listeners and throws on any later call.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

public class ViewCartItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields this object fills. unbind sets this to null, and a second unbind
     * detects the earlier one by finding null here.
     */
    private ViewCartItemAdapter.ViewHolder target;

    /**
     * Each view field named view7f... keeps one clickable view. unbind nulls the holder's own
     * fields first, so it can remove the listeners only through these references.
     */
    private View view7f09010f;

    private View view7f090108;

    private View view7f09010e;

    private View view7f090319;

    private View view7f0901d4;

    private View view7f0901d2;

    private View view7f0901f4;

    private View view7f090329;

    /**
     * source is the inflated row. Every lookup is a required one, so the row layout must contain
     * every listed id. If an id is missing, the lookup throws, and the message names the field
     * and, where there is one, the click method.
     */
    public ViewCartItemAdapter$ViewHolder_ViewBinding(final ViewCartItemAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        // A clickable view is bound in two steps. The view is found as a plain View first, so that
        // the same object can be stored here and given a listener after it is cast into the
        // holder's field.
        view = Utils.findRequiredView(source, R.id.imageViewProduct, "field 'imageViewProduct' and method 'imageViewProductOnClick'");
        target.imageViewProduct = Utils.castView(view, R.id.imageViewProduct, "field 'imageViewProduct'", ImageView.class);
        view7f09010f = view;
        // DebouncingOnClickListener ignores a click that arrives too soon after one it has just
        // handled. Quick double taps therefore call the holder method once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imageViewProductOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewMinusIcon, "field 'imageViewMinusIcon' and method 'imageViewMinusIconOnClick'");
        target.imageViewMinusIcon = Utils.castView(view, R.id.imageViewMinusIcon, "field 'imageViewMinusIcon'", ImageView.class);
        view7f090108 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imageViewMinusIconOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewPlusIcon, "field 'imageViewPlusIcon' and method 'imageViewPlusIconOnClick'");
        target.imageViewPlusIcon = Utils.castView(view, R.id.imageViewPlusIcon, "field 'imageViewPlusIcon'", ImageView.class);
        view7f09010e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imageViewPlusIconOnClick();
            }
        });
        // Views without a click handler are found and cast in a single call. No reference to them
        // is kept here, because unbind has no listener to remove from them.
        target.textViewProductName = Utils.findRequiredViewAsType(source, R.id.textViewProductName, "field 'textViewProductName'", TextViewPlus.class);
        target.textViewProductPrice = Utils.findRequiredViewAsType(source, R.id.textViewProductPrice, "field 'textViewProductPrice'", TextViewPlus.class);
        target.textViewTotalPrice = Utils.findRequiredViewAsType(source, R.id.textViewTotalPrice, "field 'textViewTotalPrice'", TextViewPlus.class);
        view = Utils.findRequiredView(source, R.id.textViewQuantity, "field 'textViewQuantity' and method 'textViewQuantityClick'");
        target.textViewQuantity = Utils.castView(view, R.id.textViewQuantity, "field 'textViewQuantity'", TextViewPlus.class);
        view7f090319 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.textViewQuantityClick();
            }
        });
        target.textViewGrandTotal = Utils.findRequiredViewAsType(source, R.id.textViewGrandTotal, "field 'textViewGrandTotal'", TextViewPlus.class);
        // The continue, checkout and remove layouts use the same pattern as the image views. The
        // view is kept in its own field, and the listener calls the holder's handler without
        // passing the clicked view on.
        view = Utils.findRequiredView(source, R.id.relativeLayoutContinueButton, "field 'relativeLayoutContinueButton' and method 'relativeLayoutContinueButtonOnClick'");
        target.relativeLayoutContinueButton = Utils.castView(view, R.id.relativeLayoutContinueButton, "field 'relativeLayoutContinueButton'", RelativeLayout.class);
        view7f0901d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.relativeLayoutContinueButtonOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.relativeLayoutCheckoutButton, "field 'relativeLayoutCheckoutButton' and method 'relativeLayoutCheckoutButtonOnClick'");
        target.relativeLayoutCheckoutButton = Utils.castView(view, R.id.relativeLayoutCheckoutButton, "field 'relativeLayoutCheckoutButton'", RelativeLayout.class);
        view7f0901d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.relativeLayoutCheckoutButtonOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.relativeLayoutRemoveCartItem, "field 'relativeLayoutRemoveCartItem' and method 'relativeLayoutRemoveCartItemOnClick'");
        target.relativeLayoutRemoveCartItem = Utils.castView(view, R.id.relativeLayoutRemoveCartItem, "field 'relativeLayoutRemoveCartItem'", RelativeLayout.class);
        view7f0901f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.relativeLayoutRemoveCartItemOnClick();
            }
        });
        target.relativeLayoutSave = Utils.findRequiredViewAsType(source, R.id.relativeLayoutSave, "field 'relativeLayoutSave'", RelativeLayout.class);
        target.cardViewGrandTotal = Utils.findRequiredViewAsType(source, R.id.cardViewGrandTotal, "field 'cardViewGrandTotal'", CardView.class);
        target.textViewOutofStock = Utils.findRequiredViewAsType(source, R.id.textViewOutofStock, "field 'textViewOutofStock'", TextViewPlus.class);
        target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMain, "field 'relativeLayoutMain'", RelativeLayout.class);
        target.textViewOriginalPrice = Utils.findRequiredViewAsType(source, R.id.textViewOriginalPrice, "field 'textViewOriginalPrice'", TextViewPlus.class);
        target.textViewItemDiscount = Utils.findRequiredViewAsType(source, R.id.textViewItemDiscount, "field 'textViewItemDiscount'", TextViewPlus.class);
        target.relativeLayoutProductPriceDetail = Utils.findRequiredViewAsType(source, R.id.relativeLayoutProductPriceDetail, "field 'relativeLayoutProductPriceDetail'", RelativeLayout.class);
        // The save label is bound last. Its handler runs only while the label is enabled, so its
        // listener can stay attached while the label is greyed out.
        view = Utils.findRequiredView(source, R.id.textViewSaveLabel, "field 'textViewSaveLabel' and method 'textViewSaveLabelOnClick'");
        target.textViewSaveLabel = Utils.castView(view, R.id.textViewSaveLabel, "field 'textViewSaveLabel'", TextViewPlus.class);
        view7f090329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.textViewSaveLabelOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied into a local before the field is cleared. The rest of the method can
        // then still null the holder's view fields after this object has let go of the holder.
        ViewCartItemAdapter.ViewHolder target = this.target;
        // A second unbind throws IllegalStateException instead of passing silently, so binding and
        // unbinding must come in pairs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field filled by the constructor is nulled here, including the ones that have
        // no click listener.
        target.imageViewProduct = null;
        target.imageViewMinusIcon = null;
        target.imageViewPlusIcon = null;
        target.textViewProductName = null;
        target.textViewProductPrice = null;
        target.textViewTotalPrice = null;
        target.textViewQuantity = null;
        target.textViewGrandTotal = null;
        target.relativeLayoutContinueButton = null;
        target.relativeLayoutCheckoutButton = null;
        target.relativeLayoutRemoveCartItem = null;
        target.relativeLayoutSave = null;
        target.cardViewGrandTotal = null;
        target.textViewOutofStock = null;
        target.relativeLayoutMain = null;
        target.textViewOriginalPrice = null;
        target.textViewItemDiscount = null;
        target.relativeLayoutProductPriceDetail = null;
        target.textViewSaveLabel = null;

        // Each kept view loses its listener and is then dropped. After this the views no longer
        // hold listeners that reach the holder.
        view7f09010f.setOnClickListener(null);
        view7f09010f = null;
        view7f090108.setOnClickListener(null);
        view7f090108 = null;
        view7f09010e.setOnClickListener(null);
        view7f09010e = null;
        view7f090319.setOnClickListener(null);
        view7f090319 = null;
        view7f0901d4.setOnClickListener(null);
        view7f0901d4 = null;
        view7f0901d2.setOnClickListener(null);
        view7f0901d2 = null;
        view7f0901f4.setOnClickListener(null);
        view7f0901f4 = null;
        view7f090329.setOnClickListener(null);
        view7f090329 = null;
    }
}
