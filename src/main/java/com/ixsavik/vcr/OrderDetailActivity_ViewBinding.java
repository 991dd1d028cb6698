/*
 * Wires OrderDetailActivity's tab host, tab content frame, tab strip and toolbar to views found by
 * id under a root view, and clears them again on unbind. The one-argument constructor uses the
 * activity window's decor view as that root. Each lookup requires the view to exist with the
 * stated type; the string passed to it names the field in the error it reports.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTabHost;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, android.R.id.tabs, "field 'tabs'", TabWidget.class);
    target.tabcontent = Utils.findRequiredViewAsType(source, android.R.id.tabcontent, "field 'tabcontent'", FrameLayout.class);
    target.tabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", FragmentTabHost.class);
    target.toolbarOrderDetails = Utils.findRequiredViewAsType(source, R.id.toolbarOrderDetails, "field 'toolbarOrderDetails'", Toolbar.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind throws, because the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.tabcontent = null;
    target.tabhost = null;
    target.toolbarOrderDetails = null;
  }
}
