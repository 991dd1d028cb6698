/*
 * Copies the views of one product row into a ProductListItemAdapter.ViewHolder and later clears
 * them again. The constructor looks up each of the six views by id inside the row and assigns it
 * to the matching holder field. unbind sets the same fields back to null and can succeed only once
 * per binding object.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

public class ProductListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProductListItemAdapter.ViewHolder target;

    /**
     * Each lookup throws if the row has no view with that id or the view is not of the requested
     * class, and the quoted string names the field in that error.
     */
    public ProductListItemAdapter$ViewHolder_ViewBinding(ProductListItemAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imageViewProduct = Utils.findRequiredViewAsType(source, R.id.imageViewProduct, "field 'imageViewProduct'", ImageView.class);
        target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMain, "field 'relativeLayoutMain'", CardView.class);
        target.textViewProductName = Utils.findRequiredViewAsType(source, R.id.textViewProductName, "field 'textViewProductName'", TextViewPlus.class);
        target.textProductPrice = Utils.findRequiredViewAsType(source, R.id.textProductPrice, "field 'textProductPrice'", TextViewPlus.class);
        target.imgaddtowishlist = Utils.findRequiredViewAsType(source, R.id.imgaddtowishlist, "field 'imgaddtowishlist'", ImageView.class);
        target.textViewItemSpecialPrice = Utils.findRequiredViewAsType(source, R.id.textViewItemSpecialPrice, "field 'textViewItemSpecialPrice'", TextViewPlus.class);
    }

    @Override
    public void unbind() {
        ProductListItemAdapter.ViewHolder target = this.target;
        // Clearing target before nulling the fields makes a second unbind call fail here instead
        // of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewProduct = null;
        target.relativeLayoutMain = null;
        target.textViewProductName = null;
        target.textProductPrice = null;
        target.imgaddtowishlist = null;
        target.textViewItemSpecialPrice = null;
    }
}
