/*
 * Binds one previous-enquiry row to its view holder using ButterKnife. The constructor finds each
 * required view by id in the row, stores it in the matching holder field, and attaches a debounced
 * click listener to the card that calls the holder's onClick. unbind() clears those fields and
 * removes the listener, and it can run only once per binding.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

public class PreviousInquiryListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which also marks these bindings as already cleared.
   */
  private PreviousInquiryListItemAdapter.ViewHolder target;

  /**
   * Kept separately so unbind() can still remove the card's click listener after the holder's
   * cardMain field has been set to null.
   */
  private View cardMainViewRef;

  public PreviousInquiryListItemAdapter$ViewHolder_ViewBinding(PreviousInquiryListItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has a different
    // type; the quoted text names the field in that error.
    target.textViewProductNote = Utils.findRequiredViewAsType(source, R.id.textViewProductNote, "field 'textViewProductNote'", TextViewPlus.class);
    target.textViewProductNoteLabel = Utils.findRequiredViewAsType(source, R.id.textViewProductNoteLabel, "field 'textViewProductNoteLabel'", TextViewPlus.class);
    target.textViewProductName = Utils.findRequiredViewAsType(source, R.id.textViewProductName, "field 'textViewProductName'", TextViewPlus.class);
    target.textViewProductQuantity = Utils.findRequiredViewAsType(source, R.id.textViewProductQuantity, "field 'textViewProductQuantity'", TextViewPlus.class);
    target.textViewProductPrice = Utils.findRequiredViewAsType(source, R.id.textViewProductPrice, "field 'textViewProductPrice'", TextViewPlus.class);
    target.textViewProductEnquiryDate = Utils.findRequiredViewAsType(source, R.id.textViewProductEnquiryDate, "field 'textViewProductEnquiryDate'", TextViewPlus.class);
    target.textViewInquiryRemarkLabel = Utils.findRequiredViewAsType(source, R.id.textViewInquiryRemarkLabel, "field 'textViewInquiryRemarkLabel'", TextViewPlus.class);
    target.textViewInquiryRemarkValue = Utils.findRequiredViewAsType(source, R.id.textViewInquiryRemarkValue, "field 'textViewInquiryRemarkValue'", TextViewPlus.class);
    target.imageViewNewArrivalItemImage = Utils.findRequiredViewAsType(source, R.id.imageViewNewArrivalItemImage, "field 'imageViewNewArrivalItemImage'", ImageView.class);
    target.relativeLayoutMainBottom = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMainBottom, "field 'relativeLayoutMainBottom'", RelativeLayout.class);
    target.textViewInquiryStatusValue = Utils.findRequiredViewAsType(source, R.id.textViewInquiryStatusValue, "field 'textViewInquiryStatusValue'", TextViewPlus.class);
    target.textViewProductPriceLabel = Utils.findRequiredViewAsType(source, R.id.textViewProductPriceLabel, "field 'textViewProductPriceLabel'", TextViewPlus.class);
    target.imageViewRemoveEnquiry = Utils.findRequiredViewAsType(source, R.id.imageViewRemoveEnquiry, "field 'imageViewRemoveEnquiry'", ImageView.class);
    // The card is first looked up as a plain View because it serves both a field and a click
    // handler, and castView then checks that it really is a CardView.
    View view = Utils.findRequiredView(source, R.id.cardMain, "field 'cardMain' and method 'onClick'");
    target.cardMain = Utils.castView(view, R.id.cardMain, "field 'cardMain'", CardView.class);
    cardMainViewRef = view;
    // The debouncing listener ignores further debounced clicks until the current one has been
    // handled, so a quick double tap on the card opens the chat only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dec_procut_check = Utils.findRequiredViewAsType(source, R.id.dec_procut_check, "field 'dec_procut_check'", ImageView.class);
    target.spec_procut_check = Utils.findRequiredViewAsType(source, R.id.spec_procut_check, "field 'spec_procut_check'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the field be cleared at once, and a second call finds null and throws
    // IllegalStateException.
    PreviousInquiryListItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewProductNote = null;
    target.textViewProductNoteLabel = null;
    target.textViewProductName = null;
    target.textViewProductQuantity = null;
    target.textViewProductPrice = null;
    target.textViewProductEnquiryDate = null;
    target.textViewInquiryRemarkLabel = null;
    target.textViewInquiryRemarkValue = null;
    target.imageViewNewArrivalItemImage = null;
    target.relativeLayoutMainBottom = null;
    target.textViewInquiryStatusValue = null;
    target.textViewProductPriceLabel = null;
    target.imageViewRemoveEnquiry = null;
    target.cardMain = null;
    target.dec_procut_check = null;
    target.spec_procut_check = null;

    // Detaching the listener drops the anonymous class, which holds a reference to the old holder
    // through target.
    cardMainViewRef.setOnClickListener(null);
    cardMainViewRef = null;
  }
}
