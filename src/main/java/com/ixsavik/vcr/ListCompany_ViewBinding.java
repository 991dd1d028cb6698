/*
 * Connects ListCompany's annotated fields and refresh button to the views in its layout. The
 * constructor looks up each required view by id, assigns it to the target's field, and sends
 * clicks on buttonRefresh to refreshClick. unbind clears those fields and the click listener, and
 * it may run only once.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

public class ListCompany_ViewBinding implements Unbinder {
  private ListCompany target;

  private View view7f09005a;

  public ListCompany_ViewBinding(ListCompany target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ListCompany_ViewBinding(final ListCompany target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or has the wrong type, so layout changes must
    // keep these ids and types.
    target.listViewCompanyList = Utils.findRequiredViewAsType(source, R.id.listViewCompanyList, "field 'listViewCompanyList'", ListView.class);
    target.textViewNoCompanyAvailableMessage = Utils.findRequiredViewAsType(source, R.id.textViewNoCompanyAvailableMessage, "field 'textViewNoCompanyAvailableMessage'", TextView.class);
    target.relativeLayoutNoInterNetConnection = Utils.findRequiredViewAsType(source, R.id.relativeLayoutNoInterNetConnection, "field 'relativeLayoutNoInterNetConnection'", RelativeLayout.class);
    target.textViewErrorMessage = Utils.findRequiredViewAsType(source, R.id.textViewErrorMessage, "field 'textViewErrorMessage'", TextViewPlus.class);
    view = Utils.findRequiredView(source, R.id.buttonRefresh, "method 'refreshClick'");
    view7f09005a = view;
    // The debouncing listener collapses rapid repeated taps before calling refreshClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshClick();
      }
    });
  }

  @Override
  public void unbind() {
    ListCompany target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewCompanyList = null;
    target.textViewNoCompanyAvailableMessage = null;
    target.relativeLayoutNoInterNetConnection = null;
    target.textViewErrorMessage = null;

    // Removing the listener drops the listener's hold on the activity.
    view7f09005a.setOnClickListener(null);
    view7f09005a = null;
  }
}
