/*
 * Fills a MyAccountAdapter row holder's three view fields from a row view by id, requiring each
 * view to exist with the given type, and clears them again on unbind.
 */
package com.ixsavik.vcr.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;

public class MyAccountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyAccountAdapter.ViewHolder target;

  public MyAccountAdapter$ViewHolder_ViewBinding(MyAccountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgLeftNav = Utils.findRequiredViewAsType(source, R.id.imgLeftNav, "field 'imgLeftNav'", ImageView.class);
    target.textMyAccountTitle = Utils.findRequiredViewAsType(source, R.id.textMyAccountTitle, "field 'textMyAccountTitle'", TextViewPlus.class);
    target.relativeLayoutMyAccount = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMyAccount, "field 'relativeLayoutMyAccount'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyAccountAdapter.ViewHolder target = this.target;
    // Unbinding works only once: target is nulled first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftNav = null;
    target.textMyAccountTitle = null;
    target.relativeLayoutMyAccount = null;
  }
}
