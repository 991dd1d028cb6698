/*
 * Connects fragment_enquiry to its previous-enquiry layout: the constructor looks up seven views
 * by ID into the fragment's @BindView fields and makes the refresh button call
 * buttonRefreshOnClick. unbind clears those fields and the listener. Binding must happen before
 * the fragment touches any of these fields, and unbind may run only once.
 */
package com.ixsavik.vcr.util;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.widget.TextViewPlus;

public class fragment_enquiry_ViewBinding implements Unbinder {
  private fragment_enquiry target;

  /**
   * Holds the refresh button only so unbind can detach it, because the fragment binds that button
   * through a method and keeps no field for it.
   */
  private View view7f09005a;

  @UiThread
  public fragment_enquiry_ViewBinding(final fragment_enquiry target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the ID or the view is not of the given type, so a layout
    // missing any of these views fails here and not later with a null.
    target.progressBarPreviousEnquiry = Utils.findRequiredViewAsType(source, R.id.progressBarPreviousEnquiry, "field 'progressBarPreviousEnquiry'", ProgressBar.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
    target.relativeLayoutPreviousEnquiry = Utils.findRequiredViewAsType(source, R.id.relativeLayoutPreviousEnquiry, "field 'relativeLayoutPreviousEnquiry'", RelativeLayout.class);
    target.relativeLayoutNoInterNetConnection = Utils.findRequiredViewAsType(source, R.id.relativeLayoutNoInterNetConnection, "field 'relativeLayoutNoInterNetConnection'", RelativeLayout.class);
    target.textViewPreviousEnquiryErrorMessage = Utils.findRequiredViewAsType(source, R.id.textViewPreviousEnquiryErrorMessage, "field 'textViewPreviousEnquiryErrorMessage'", TextViewPlus.class);
    target.textViewNoInternetConnectionMessage = Utils.findRequiredViewAsType(source, R.id.textViewNoInternetConnectionMessage, "field 'textViewNoInternetConnectionMessage'", TextViewPlus.class);
    target.recyclerViewPreviousEnquiry = Utils.findRequiredViewAsType(source, R.id.recyclerViewPreviousEnquiry, "field 'recyclerViewPreviousEnquiry'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buttonRefresh, "method 'buttonRefreshOnClick'");
    view7f09005a = view;
    // Debounced so that a rapid double tap starts one refresh request instead of two.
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
    fragment_enquiry target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call throw instead of clearing the fields
    // twice.
    this.target = null;

    target.progressBarPreviousEnquiry = null;
    target.mainLayout = null;
    target.relativeLayoutPreviousEnquiry = null;
    target.relativeLayoutNoInterNetConnection = null;
    target.textViewPreviousEnquiryErrorMessage = null;
    target.textViewNoInternetConnectionMessage = null;
    target.recyclerViewPreviousEnquiry = null;

    // Removing the listener stops the button from keeping the fragment reachable through the
    // anonymous listener after unbinding.
    view7f09005a.setOnClickListener(null);
    view7f09005a = null;
  }
}
