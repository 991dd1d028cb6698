/*
 * Assigns the fragment's RecyclerView field from the inflated view and sets it back to null on
 * unbind; unbind nulls the target first, so a second call throws IllegalStateException.
 */
package com.ixsavik.vcr.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;

public class fragment_sub_category_ViewBinding implements Unbinder {
  private fragment_sub_category target;

  public fragment_sub_category_ViewBinding(fragment_sub_category target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view has another type.
    target.recyclerViewSubCategoryList = Utils.findRequiredViewAsType(source, R.id.recyclerViewSubCategoryList, "field 'recyclerViewSubCategoryList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    fragment_sub_category target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewSubCategoryList = null;
  }
}
