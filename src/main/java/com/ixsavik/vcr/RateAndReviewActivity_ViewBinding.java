/*
 * Connects RateAndReviewActivity's annotated fields to the views of its layout and routes clicks
 * on the continue layout to onViewClicked. The constructor looks up each view by id under the
 * given root view. For the one-argument form that root is the activity window's decor view. unbind
 * reverses this by nulling the fields and detaching the click listener, and it may run only once.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

public class RateAndReviewActivity_ViewBinding implements Unbinder {
  private RateAndReviewActivity target;

  private View relativeLayoutButtonContinueView;

  public RateAndReviewActivity_ViewBinding(RateAndReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RateAndReviewActivity_ViewBinding(final RateAndReviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time, naming the field in its message, when the id is
    // not found or the view has a different type.
    target.imgProductImage = Utils.findRequiredViewAsType(source, R.id.imgProductImage, "field 'imgProductImage'", ImageView.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txtProductName, "field 'txtProductName'", TextViewPlus.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
    target.textViewRatingText = Utils.findRequiredViewAsType(source, R.id.textViewRatingText, "field 'textViewRatingText'", TextViewPlus.class);
    target.editTextReview = Utils.findRequiredViewAsType(source, R.id.editTextReview, "field 'editTextReview'", EditText.class);
    target.textViewContinueLabel = Utils.findRequiredViewAsType(source, R.id.textViewContinueLabel, "field 'textViewContinueLabel'", TextViewPlus.class);
    View view;
    view = Utils.findRequiredView(source, R.id.relativeLayoutButtonContinue, "field 'relativeLayoutButtonContinue' and method 'onViewClicked'");
    target.relativeLayoutButtonContinue = Utils.castView(view, R.id.relativeLayoutButtonContinue, "field 'relativeLayoutButtonContinue'", RelativeLayout.class);
    // Kept in this object so unbind can still remove the listener after the activity's field is
    // nulled.
    relativeLayoutButtonContinueView = view;
    // ButterKnife's debouncing listener lets through only the first of several taps that arrive
    // together, so onViewClicked is not run twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RateAndReviewActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProductImage = null;
    target.txtProductName = null;
    target.rating = null;
    target.textViewRatingText = null;
    target.editTextReview = null;
    target.textViewContinueLabel = null;
    target.relativeLayoutButtonContinue = null;

    relativeLayoutButtonContinueView.setOnClickListener(null);
    relativeLayoutButtonContinueView = null;
  }
}
