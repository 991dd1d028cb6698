/*
 * Connects a complaint-list fragment to its layout: the constructor finds the list, error text,
 * floating add button and load-more progress bar in the given root view and stores them in the
 * fragment's fields. It also routes clicks on the add button to the fragment's onViewClicked.
 * unbind reverses all of this once, nulling the fields and detaching the listener.
 */
package com.ixsavik.vcr.util;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class fragment_complaint_list_ViewBinding implements Unbinder {
  private fragment_complaint_list target;

  private View fabAddComplainView;

  @UiThread
  public fragment_complaint_list_ViewBinding(final fragment_complaint_list target,
                                             View source) {
    // The target is kept so unbind can clear its fields, and unbind nulls it, which is how a
    // second unbind call is detected.
    this.target = target;

    View view;
    target.listViewComplainList = Utils.findRequiredViewAsType(source, R.id.listViewComplainList, "field 'listViewComplainList'", ListView.class);
    target.textViewErrorMessage = Utils.findRequiredViewAsType(source, R.id.textViewErrorMessage, "field 'textViewErrorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fabAddComplain, "field 'fabAddComplain' and method 'onViewClicked'");
    target.fabAddComplain = Utils.castView(view, R.id.fabAddComplain, "field 'fabAddComplain'", FloatingActionButton.class);
    // The button view is kept apart from the fragment's field so unbind can still remove its
    // listener after that field is cleared.
    fabAddComplainView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mProgressBarLoadMore = Utils.findRequiredViewAsType(source, R.id.mProgressBarLoadMore, "field 'mProgressBarLoadMore'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    fragment_complaint_list target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewComplainList = null;
    target.textViewErrorMessage = null;
    target.fabAddComplain = null;
    target.mProgressBarLoadMore = null;

    fabAddComplainView.setOnClickListener(null);
    fabAddComplainView = null;
  }
}
