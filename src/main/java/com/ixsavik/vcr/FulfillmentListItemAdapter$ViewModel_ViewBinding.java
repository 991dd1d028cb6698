/*
 * Connects a FulfillmentListItemAdapter.ViewModel to the views of one inflated row and later
 * releases them. The constructor looks up each view by id inside the given row root and stores it
 * in the matching holder field, and unbind sets those same fields back to null. The constructor
 * must run before unbind, and unbind works only once, because the stored target is the only record
 * of which holder to clear.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

/**
 * Instances are created through ButterKnife.bind in the ViewModel constructor, and each one keeps
 * its holder until unbind runs.
 */
public class FulfillmentListItemAdapter$ViewModel_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it becomes null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  private FulfillmentListItemAdapter.ViewModel target;

  public FulfillmentListItemAdapter$ViewModel_ViewBinding(FulfillmentListItemAdapter.ViewModel target,
      View source) {
    this.target = target;

    // Each lookup searches only below source, so two rows never share views; a missing id or a
    // view of another class throws at once, with the quoted field description in the message.
    target.imageViewSelectedItem = Utils.findRequiredViewAsType(source, R.id.imageViewSelectedItem, "field 'imageViewSelectedItem'", ImageView.class);
    target.textViewItemName = Utils.findRequiredViewAsType(source, R.id.textViewItemName, "field 'textViewItemName'", TextViewPlus.class);
    target.textViewAmountStatusLabel = Utils.findRequiredViewAsType(source, R.id.textViewAmountStatusLabel, "field 'textViewAmountStatusLabel'", TextViewPlus.class);
    target.textViewItemPrice = Utils.findRequiredViewAsType(source, R.id.textViewItemPrice, "field 'textViewItemPrice'", TextViewPlus.class);
    target.textViewQuantity = Utils.findRequiredViewAsType(source, R.id.textViewQuantity, "field 'textViewQuantity'", TextViewPlus.class);
    target.textViewAmountPaid = Utils.findRequiredViewAsType(source, R.id.textViewAmountPaid, "field 'textViewAmountPaid'", TextViewPlus.class);
    target.card_view_shipping_address = Utils.findRequiredViewAsType(source, R.id.card_view_shipping_address, "field 'card_view_shipping_address'", CardView.class);
    target.relativeLayoutSelectedItemImage = Utils.findRequiredViewAsType(source, R.id.relativeLayoutSelectedItemImage, "field 'relativeLayoutSelectedItemImage'", RelativeLayout.class);
    target.textViewDeliverDate = Utils.findRequiredViewAsType(source, R.id.textViewDeliverDate, "field 'textViewDeliverDate'", TextViewPlus.class);
    target.productRatingBar = Utils.findRequiredViewAsType(source, R.id.productRatingBar, "field 'productRatingBar'", RatingBar.class);
    target.relativeLayoutRating = Utils.findRequiredViewAsType(source, R.id.relativeLayoutRating, "field 'relativeLayoutRating'", RelativeLayout.class);
    target.relativePendingLayoutRating = Utils.findRequiredViewAsType(source, R.id.relativePendingLayoutRating, "field 'relativePendingLayoutRating'", RelativeLayout.class);
    target.relativeLayoutDeliverDate = Utils.findRequiredViewAsType(source, R.id.relativeLayoutDeliverDate, "field 'relativeLayoutDeliverDate'", RelativeLayout.class);
    target.textReview = Utils.findRequiredViewAsType(source, R.id.textReview, "field 'textReview'", TextViewPlus.class);
    target.ratingText = Utils.findRequiredViewAsType(source, R.id.ratingText, "field 'ratingText'", TextViewPlus.class);
    // Two fields come from ids whose names differ from the field names: rlAmountPaid from
    // rl_amount_paid, and productDescription from product_description.
    target.rlAmountPaid = Utils.findRequiredViewAsType(source, R.id.rl_amount_paid, "field 'rlAmountPaid'", LinearLayout.class);
    target.productDescription = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'productDescription'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local so that the instance field can be cleared before the holder
    // fields are.
    FulfillmentListItemAdapter.ViewModel target = this.target;
    // A second call finds null here and throws, rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views; this list matches the
    // constructor's lookups one to one.
    target.imageViewSelectedItem = null;
    target.textViewItemName = null;
    target.textViewAmountStatusLabel = null;
    target.textViewItemPrice = null;
    target.textViewQuantity = null;
    target.textViewAmountPaid = null;
    target.card_view_shipping_address = null;
    target.relativeLayoutSelectedItemImage = null;
    target.textViewDeliverDate = null;
    target.productRatingBar = null;
    target.relativeLayoutRating = null;
    target.relativePendingLayoutRating = null;
    target.relativeLayoutDeliverDate = null;
    target.textReview = null;
    target.ratingText = null;
    target.rlAmountPaid = null;
    target.productDescription = null;
  }
}
