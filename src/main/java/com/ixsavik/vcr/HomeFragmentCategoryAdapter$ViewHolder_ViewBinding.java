/*
 * Fills the image and name views of a HomeFragmentCategoryAdapter.ViewHolder from one grid cell,
 * and clears them again in unbind. The lookups search only the given cell and throw, naming the
 * field, if a view is missing or of another class.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeFragmentCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeFragmentCategoryAdapter.ViewHolder target;

  public HomeFragmentCategoryAdapter$ViewHolder_ViewBinding(HomeFragmentCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageViewCategory = Utils.findRequiredViewAsType(source, R.id.imageViewCategory, "field 'imageViewCategory'", ImageView.class);
    target.textViewCategoryName = Utils.findRequiredViewAsType(source, R.id.textViewCategoryName, "field 'textViewCategoryName'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragmentCategoryAdapter.ViewHolder target = this.target;
    // The target is nulled right after this check, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewCategory = null;
    target.textViewCategoryName = null;
  }
}
