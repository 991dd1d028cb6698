/*
 * Binds the single banner image view of HomeFragmentBannerAdapter and releases it: the constructor
 * stores the view found under imageViewBanner in the adapter, and unbind clears it.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeFragmentBannerAdapter_ViewBinding implements Unbinder {
  private HomeFragmentBannerAdapter target;

  public HomeFragmentBannerAdapter_ViewBinding(HomeFragmentBannerAdapter target, View source) {
    this.target = target;

    target.imageViewBanner = Utils.findRequiredViewAsType(source, R.id.imageViewBanner, "field 'imageViewBanner'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragmentBannerAdapter target = this.target;
    // Unbind works only once; a second call throws here because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBanner = null;
  }
}
