/*
 * Binds the many views of a fragment_product from its inflated layout: lists, error panels,
 * progress bar, floating button, sort and filter labels, and the top bar. It routes clicks on
 * top_left to filterOnClick, on top_right to sortingOnClick and on buttonRefresh to
 * buttonRefreshOnClick. The three clickable views are kept in fields so unbind can detach their
 * listeners after nulling all fields. Every lookup is required, so a missing id or a wrong view
 * class throws during construction. Like the other bindings, unbind works only once.
 */
package com.ixsavik.vcr.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class fragment_product_ViewBinding implements Unbinder {
  private fragment_product target;

  private View buttonRefreshView;
  private View topLeftView;
  private View topRightView;

  @UiThread
  public fragment_product_ViewBinding(final fragment_product target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks the class against the real view, so the layout must use these
    // exact widget types.
    target.textViewNoProductAvailable = Utils.findRequiredViewAsType(source, R.id.textViewNoProductAvailable, "field 'textViewNoProductAvailable'", TextView.class);
    target.textViewErrorMessage = Utils.findRequiredViewAsType(source, R.id.textViewErrorMessage, "field 'textViewErrorMessage'", TextView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
    // The field is declared as a LinearLayout, so the view with this id must be a LinearLayout
    // despite its name.
    target.relativeLayoutProductList = Utils.findRequiredViewAsType(source, R.id.relativeLayoutProductList, "field 'relativeLayoutProductList'", LinearLayout.class);
    target.relativeLayoutNoInterNetConnection = Utils.findRequiredViewAsType(source, R.id.relativeLayoutNoInterNetConnection, "field 'relativeLayoutNoInterNetConnection'", RelativeLayout.class);
    target.mProgressBarLoadMore = Utils.findRequiredViewAsType(source, R.id.mProgressBarLoadMore, "field 'mProgressBarLoadMore'", ProgressBar.class);
    target.recyclerViewProductList = Utils.findRequiredViewAsType(source, R.id.recyclerViewProductList, "field 'recyclerViewProductList'", RecyclerView.class);
    target.textView_sort_dec = Utils.findRequiredViewAsType(source, R.id.textView_sort_dec, "field 'textView_sort_dec'", TextViewPlus.class);
    target.textView_filter_dec = Utils.findRequiredViewAsType(source, R.id.textView_filter_dec, "field 'textView_filter_dec'", TextViewPlus.class);
    // top_left is both a field and a click target, so it is first found as a plain View and then
    // cast, with the description naming both uses.
    view = Utils.findRequiredView(source, R.id.top_left, "field 'top_left' and method 'filterOnClick'");
    target.top_left = Utils.castView(view, R.id.top_left, "field 'top_left'", RelativeLayout.class);
    topLeftView = view;
    // Each clickable view gets its own debounced listener that forwards to one fragment method.
    // Rapid repeat taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterOnClick();
      }
    });
    // Same pattern as top_left, but clicks on top_right go to sortingOnClick.
    view = Utils.findRequiredView(source, R.id.top_right, "field 'top_right' and method 'sortingOnClick'");
    target.top_right = Utils.castView(view, R.id.top_right, "field 'top_right'", RelativeLayout.class);
    topRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortingOnClick();
      }
    });
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", LinearLayout.class);
    // separator is kept as a plain View, so no cast or type check is done.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    // The refresh button is not stored on the fragment. Only the click routing and the local
    // reference for unbind are set up.
    view = Utils.findRequiredView(source, R.id.buttonRefresh, "method 'buttonRefreshOnClick'");
    buttonRefreshView = view;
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
    fragment_product target = this.target;
    // A second unbind finds target null and throws, so each binding instance may be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewNoProductAvailable = null;
    target.textViewErrorMessage = null;
    target.floatingActionButton = null;
    target.relativeLayoutProductList = null;
    target.relativeLayoutNoInterNetConnection = null;
    target.mProgressBarLoadMore = null;
    target.recyclerViewProductList = null;
    target.textView_sort_dec = null;
    target.textView_filter_dec = null;
    target.top_left = null;
    target.top_right = null;
    target.rl_top = null;
    target.separator = null;

    // Listeners are removed after the fields are nulled. Detaching them stops clicks from reaching
    // the fragment once its views are cleared.
    topLeftView.setOnClickListener(null);
    topLeftView = null;
    topRightView.setOnClickListener(null);
    topRightView = null;
    buttonRefreshView.setOnClickListener(null);
    buttonRefreshView = null;
  }
}
