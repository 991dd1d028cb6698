/*
 * Assigns a list row's icon and title views, looked up by id under the given source view, to the
 * matching fields of a SubOfSubCategoryListItemAdapter.ViewHolder. unbind nulls both fields again.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

public class SubOfSubCategoryListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubOfSubCategoryListItemAdapter.ViewHolder target;

  public SubOfSubCategoryListItemAdapter$ViewHolder_ViewBinding(
      SubOfSubCategoryListItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageViewCategoryIcon = Utils.findRequiredViewAsType(source, R.id.imageViewCategoryIcon, "field 'imageViewCategoryIcon'", ImageView.class);
    target.textViewCategoryTitle = Utils.findRequiredViewAsType(source, R.id.textViewCategoryTitle, "field 'textViewCategoryTitle'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    SubOfSubCategoryListItemAdapter.ViewHolder target = this.target;
    // A second unbind finds target already cleared and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewCategoryIcon = null;
    target.textViewCategoryTitle = null;
  }
}
