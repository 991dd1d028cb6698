/*
 * Fills a ProductFilterGroupsAdapter.ViewHolder's two TextViewPlus fields from its row view, and
 * clears them again on unbind, so the holder's group-name and count fields point at that row's
 * views.
 */
package com.ixsavik.vcr;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

public class ProductFilterGroupsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProductFilterGroupsAdapter.ViewHolder target;

    public ProductFilterGroupsAdapter$ViewHolder_ViewBinding(ProductFilterGroupsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup needs the id to exist in source as a TextViewPlus; the quoted field name is
        // used in the error otherwise.
        target.textViewFilterGroup = Utils.findRequiredViewAsType(source, R.id.textViewFilterGroup, "field 'textViewFilterGroup'", TextViewPlus.class);
        target.textViewFilterCount = Utils.findRequiredViewAsType(source, R.id.textViewFilterCount, "field 'textViewFilterCount'", TextViewPlus.class);
    }

    @Override
    public void unbind() {
        ProductFilterGroupsAdapter.ViewHolder target = this.target;
        // The target is nulled first, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewFilterGroup = null;
        target.textViewFilterCount = null;
    }
}
