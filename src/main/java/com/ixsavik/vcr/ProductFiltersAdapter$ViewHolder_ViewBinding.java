/*
 * Fills a ProductFiltersAdapter.ViewHolder's checkbox and product-count fields from its row view,
 * and clears them again on unbind, so the holder's fields point at that row's views.
 */
package com.ixsavik.vcr;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

public class ProductFiltersAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProductFiltersAdapter.ViewHolder target;

    public ProductFiltersAdapter$ViewHolder_ViewBinding(ProductFiltersAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup needs the id to exist in source as the given class; the quoted field name is
        // used in the error otherwise.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
        target.textViewProductCount = Utils.findRequiredViewAsType(source, R.id.textViewProductCount, "field 'textViewProductCount'", TextViewPlus.class);
    }

    @Override
    public void unbind() {
        ProductFiltersAdapter.ViewHolder target = this.target;
        // The target is nulled first, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkbox = null;
        target.textViewProductCount = null;
    }
}
