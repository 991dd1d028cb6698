/*
 * Connects a fragment_Category layout to the fragment's fields. The constructor looks up four
 * required views by id, stores them on the target and makes the refresh button call
 * target.refreshOnClick(). unbind() later sets those fields to null and removes the listener.
 */
package com.ixsavik.vcr.util;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.widget.TextViewPlus;

public class fragment_Category_ViewBinding implements Unbinder {
  private fragment_Category target;

  /**
   * Kept so unbind() can remove the click listener it set here, because the target has no field
   * for the refresh button.
   */
  private View buttonRefreshView;

  public fragment_Category_ViewBinding(final fragment_Category target, View source) {
    this.target = target;

    View view;
    target.recyclerViewCategories = Utils.findRequiredViewAsType(source, R.id.recyclerViewCategories, "field 'recyclerViewCategories'", RecyclerView.class);
    target.relativeLayoutNoInterNetConnection = Utils.findRequiredViewAsType(source, R.id.relativeLayoutNoInterNetConnection, "field 'relativeLayoutNoInterNetConnection'", RelativeLayout.class);
    target.textViewNoInternetConnectionMessage = Utils.findRequiredViewAsType(source, R.id.textViewNoInternetConnectionMessage, "field 'textViewNoInternetConnectionMessage'", TextViewPlus.class);
    target.progressBarNoInternetConnection = Utils.findRequiredViewAsType(source, R.id.progressBarNoInternetConnection, "field 'progressBarNoInternetConnection'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.buttonRefresh, "method 'refreshOnClick'");
    buttonRefreshView = view;
    // The debouncing wrapper drops taps that come back to back, so a quick double tap does not
    // start two refreshes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    fragment_Category target = this.target;
    // Clearing target first means a second unbind() call finds null and throws instead of clearing
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewCategories = null;
    target.relativeLayoutNoInterNetConnection = null;
    target.textViewNoInternetConnectionMessage = null;
    target.progressBarNoInternetConnection = null;

    // The listener holds the target fragment, so removing it releases the fragment from the
    // button.
    buttonRefreshView.setOnClickListener(null);
    buttonRefreshView = null;
  }
}
