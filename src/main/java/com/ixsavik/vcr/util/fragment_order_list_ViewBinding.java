/*
 * Binds fragment_order_list's recycler view, view animator and message text from its inflated
 * layout, and routes refresh button clicks to buttonRefreshOnClick. The button view is kept in a
 * field so unbind can remove its listener. Calling unbind a second time throws, because target is
 * already null.
 */
package com.ixsavik.vcr.util;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class fragment_order_list_ViewBinding implements Unbinder {
  private fragment_order_list target;

  private View buttonRefreshView;

  @UiThread
  public fragment_order_list_ViewBinding(final fragment_order_list target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SuperRecyclerView.class);
    target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'viewAnimator'", ViewAnimator.class);
    target.textViewNoInternetConnectionMessage = Utils.findRequiredViewAsType(source, R.id.textViewNoInternetConnectionMessage, "field 'textViewNoInternetConnectionMessage'", TextViewPlus.class);
    // Looked up only for its click handler, so the view is not stored on the fragment and the
    // description names the method.
    view = Utils.findRequiredView(source, R.id.buttonRefresh, "method 'buttonRefreshOnClick'");
    buttonRefreshView = view;
    // DebouncingOnClickListener drops a click that comes too soon after an earlier one, so a
    // double tap starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonRefreshOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    fragment_order_list target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewAnimator = null;
    target.textViewNoInternetConnectionMessage = null;

    // Removing the listener stops a click from reaching a fragment whose views are already
    // cleared.
    buttonRefreshView.setOnClickListener(null);
    buttonRefreshView = null;
  }
}
