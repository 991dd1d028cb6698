/*
 * Binds the icon and title views of one subcategory list row to its holder's fields with
 * ButterKnife. Unbind clears them and throws if called a second time, because target is nulled on
 * the first call.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

public class SubCategoryListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubCategoryListItemAdapter.ViewHolder target;

  public SubCategoryListItemAdapter$ViewHolder_ViewBinding(SubCategoryListItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The title must be a TextViewPlus in the layout, not just a TextView, or this lookup throws.
    target.imageViewCategoryIcon = Utils.findRequiredViewAsType(source, R.id.imageViewCategoryIcon, "field 'imageViewCategoryIcon'", ImageView.class);
    target.textViewCategoryTitle = Utils.findRequiredViewAsType(source, R.id.textViewCategoryTitle, "field 'textViewCategoryTitle'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    SubCategoryListItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewCategoryIcon = null;
    target.textViewCategoryTitle = null;
  }
}
