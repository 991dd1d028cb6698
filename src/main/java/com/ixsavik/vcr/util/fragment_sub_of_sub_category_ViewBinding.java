/*
 * Looks up five views of fragment_sub_of_sub_category by id, assigns them to its fields, and sets
 * all five back to null on unbind. It must be built from the already-inflated layout, because
 * every lookup is required. The target reference is cleared before the fields, so unbind can run
 * only once per binding.
 */
package com.ixsavik.vcr.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.widget.TextViewPlus;

public class fragment_sub_of_sub_category_ViewBinding implements Unbinder {
  private fragment_sub_of_sub_category target;

  public fragment_sub_of_sub_category_ViewBinding(fragment_sub_of_sub_category target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has another type, and the error
    // message names the field.
    target.textViewMainCategory = Utils.findRequiredViewAsType(source, R.id.textViewMainCategory, "field 'textViewMainCategory'", TextViewPlus.class);
    target.imageViewViewAllCategoryIcon = Utils.findRequiredViewAsType(source, R.id.imageViewViewAllCategoryIcon, "field 'imageViewViewAllCategoryIcon'", ImageView.class);
    target.textViewRootCategory = Utils.findRequiredViewAsType(source, R.id.textViewRootCategory, "field 'textViewRootCategory'", TextViewPlus.class);
    target.relativeLayoutViewAllCategory = Utils.findRequiredViewAsType(source, R.id.relativeLayoutViewAllCategory, "field 'relativeLayoutViewAllCategory'", RelativeLayout.class);
    target.listViewSubCategory = Utils.findRequiredViewAsType(source, R.id.listViewSubCategory, "field 'listViewSubCategory'", ListView.class);
  }

  @Override
  public void unbind() {
    fragment_sub_of_sub_category target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewMainCategory = null;
    target.imageViewViewAllCategoryIcon = null;
    target.textViewRootCategory = null;
    target.relativeLayoutViewAllCategory = null;
    target.listViewSubCategory = null;
  }
}
