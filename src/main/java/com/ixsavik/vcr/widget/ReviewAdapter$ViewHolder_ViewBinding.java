/*
 * Fills a ReviewAdapter row holder's four view fields from a row view by id: a rating label, a
 * star bar, the reviewer name and the review text. Each view must exist with the stated type, and
 * unbind clears them.
 */
package com.ixsavik.vcr.widget;

import android.view.View;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;

public class ReviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReviewAdapter.ViewHolder target;

  public ReviewAdapter$ViewHolder_ViewBinding(ReviewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textRatingCount = Utils.findRequiredViewAsType(source, R.id.textRatingCount, "field 'textRatingCount'", TextViewPlus.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
    target.txtReviewName = Utils.findRequiredViewAsType(source, R.id.txt_review_Name, "field 'txtReviewName'", TextViewPlus.class);
    target.txtReviewText = Utils.findRequiredViewAsType(source, R.id.txt_review_Text, "field 'txtReviewText'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    ReviewAdapter.ViewHolder target = this.target;
    // The holder reference is cleared before the fields, so only the first unbind succeeds and any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textRatingCount = null;
    target.rating = null;
    target.txtReviewName = null;
    target.txtReviewText = null;
  }
}
