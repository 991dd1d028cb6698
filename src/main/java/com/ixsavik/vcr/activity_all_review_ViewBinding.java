/*
 * Looks up the review activity's recycler view under a root view and stores it in the activity,
 * and clears that field again on unbind, which may run only once.
 */
package com.ixsavik.vcr;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class activity_all_review_ViewBinding implements Unbinder {
  private activity_all_review target;

  @UiThread
  public activity_all_review_ViewBinding(activity_all_review target) {
    // Defaults the search root to the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public activity_all_review_ViewBinding(activity_all_review target, View source) {
    this.target = target;

    target.recyclerViewReview = Utils.findRequiredViewAsType(source, R.id.recyclerViewReview, "field 'recyclerViewReview'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    activity_all_review target = this.target;
    // Target is nulled below, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewReview = null;
  }
}
