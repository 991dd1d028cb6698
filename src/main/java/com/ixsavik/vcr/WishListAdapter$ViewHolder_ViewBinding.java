/*
 * Finds each view of a wish-list row by its resource id and stores it in the matching field of
 * WishListAdapter.ViewHolder. unbind later sets the same fields back to null. The constructor
 * fills the fields and unbind clears them. unbind is meant to run once: a second call throws
 * IllegalStateException.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

public class WishListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder from construction until unbind; null here marks the bindings as cleared.
   */
  private WishListAdapter.ViewHolder target;

  @UiThread
  public WishListAdapter$ViewHolder_ViewBinding(WishListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error that ButterKnife raises when the id is not
    // found in source or the view is of another type.
    target.imageViewProduct = Utils.findRequiredViewAsType(source, R.id.imageViewProduct, "field 'imageViewProduct'", ImageView.class);
    target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMain, "field 'relativeLayoutMain'", CardView.class);
    target.buttonSendEnquiry = Utils.findRequiredViewAsType(source, R.id.buttonSendEnquiry, "field 'buttonSendEnquiry'", TextViewPlus.class);
    target.buttonAddToCart = Utils.findRequiredViewAsType(source, R.id.buttonAddToCart, "field 'buttonAddToCart'", TextViewPlus.class);
    target.textViewProductName = Utils.findRequiredViewAsType(source, R.id.textViewProductName, "field 'textViewProductName'", TextViewPlus.class);
    target.textProductPrice = Utils.findRequiredViewAsType(source, R.id.textProductPrice, "field 'textProductPrice'", TextViewPlus.class);
    target.textViewOutofStock = Utils.findRequiredViewAsType(source, R.id.textViewOutofStock, "field 'textViewOutofStock'", TextViewPlus.class);
    target.imageViewRemoveNotification = Utils.findRequiredViewAsType(source, R.id.imageViewRemoveNotification, "field 'imageViewRemoveNotification'", ImageView.class);
    target.textProductSpecialPrice = Utils.findRequiredViewAsType(source, R.id.textProductSpecialPrice, "field 'textProductSpecialPrice'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishListAdapter.ViewHolder target = this.target;
    // The guard makes a repeated unbind fail loudly instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call hits the guard
    // above.
    this.target = null;

    target.imageViewProduct = null;
    target.relativeLayoutMain = null;
    target.buttonSendEnquiry = null;
    target.buttonAddToCart = null;
    target.textViewProductName = null;
    target.textProductPrice = null;
    target.textViewOutofStock = null;
    target.imageViewRemoveNotification = null;
    target.textProductSpecialPrice = null;
  }
}
