/*
 * Finds the views of one product detail layout under a given root and writes them into fields of a
 * ProductDetailsPagerAdapter, then clears those fields on request. The constructor does all the
 * lookups through ButterKnife's Utils against the supplied source view, and keeps the target so
 * that unbind can null the same fields once. Calling the constructor again with the same target
 * and another root overwrites every field, so the target then holds only the most recently bound
 * views.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

/**
 * Implements Unbinder; the caller keeps this instance and calls unbind when the bound views should
 * no longer be referenced.
 */
public class ProductDetailsPagerAdapter_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which resets it to null to block a second release.
   */
  private ProductDetailsPagerAdapter target;

  /**
   * Only this form exists, so the caller must pass the root explicitly; it has to be an inflated
   * hierarchy containing every id below, or the first missing one throws IllegalStateException
   * naming its field.
   */
  public ProductDetailsPagerAdapter_ViewBinding(ProductDetailsPagerAdapter target, View source) {
    this.target = target;

    target.relativeLayoutTop = Utils.findRequiredViewAsType(source, R.id.relativeLayoutTop, "field 'relativeLayoutTop'", RelativeLayout.class);
    // The field is rlOptions but the id is rl_options, so the two names cannot be assumed to match
    // when editing the layout.
    target.rlOptions = Utils.findRequiredViewAsType(source, R.id.rl_options, "field 'rlOptions'", RelativeLayout.class);
    target.textViewDescriptionLable = Utils.findRequiredViewAsType(source, R.id.textViewDescriptionLable, "field 'textViewDescriptionLable'", TextViewPlus.class);
    target.textViewWeight = Utils.findRequiredViewAsType(source, R.id.textViewWeight, "field 'textViewWeight'", TextViewPlus.class);
    target.linearLayoutButton = Utils.findRequiredViewAsType(source, R.id.linearLayoutButton, "field 'linearLayoutButton'", LinearLayout.class);
    target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMain, "field 'relativeLayoutMain'", RelativeLayout.class);
    target.textViewProductName = Utils.findRequiredViewAsType(source, R.id.textViewProductName, "field 'textViewProductName'", TextViewPlus.class);
    target.textViewMinQty = Utils.findRequiredViewAsType(source, R.id.textViewMinQty, "field 'textViewMinQty'", TextViewPlus.class);
    target.textViewOutofStock = Utils.findRequiredViewAsType(source, R.id.textViewOutofStock, "field 'textViewOutofStock'", TextViewPlus.class);
    target.textViewReward = Utils.findRequiredViewAsType(source, R.id.textViewReward, "field 'textViewReward'", TextViewPlus.class);
    // The cart, notify and enquiry buttons must be TextViewPlus widgets in the layout, because
    // each lookup checks that type and throws on anything else.
    target.buttonAddToCart = Utils.findRequiredViewAsType(source, R.id.buttonAddToCart, "field 'buttonAddToCart'", TextViewPlus.class);
    target.buttonGoToCart = Utils.findRequiredViewAsType(source, R.id.buttonGoToCart, "field 'buttonGoToCart'", TextViewPlus.class);
    target.buttonNotifyMe = Utils.findRequiredViewAsType(source, R.id.buttonNotifyMe, "field 'buttonNotifyMe'", TextViewPlus.class);
    target.buttonSendEnquiry = Utils.findRequiredViewAsType(source, R.id.buttonSendEnquiry, "field 'buttonSendEnquiry'", TextViewPlus.class);
    // A WebView, not a text widget, must carry this id; textViewSpecificationDet below has the
    // same requirement.
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textViewDescription, "field 'textViewDescription'", WebView.class);
    target.textViewSpecification = Utils.findRequiredViewAsType(source, R.id.textViewSpecification, "field 'textViewSpecification'", TextViewPlus.class);
    target.imageViewProductBannerImage = Utils.findRequiredViewAsType(source, R.id.imageViewProductBannerImage, "field 'imageViewProductBannerImage'", ImageView.class);
    // All five grid image ids are required together, so a layout that drops one of them makes
    // binding fail at that id.
    target.imageViewGridProductOne = Utils.findRequiredViewAsType(source, R.id.imageViewGridProductOne, "field 'imageViewGridProductOne'", ImageView.class);
    target.imageViewGridProductTwo = Utils.findRequiredViewAsType(source, R.id.imageViewGridProductTwo, "field 'imageViewGridProductTwo'", ImageView.class);
    target.imageViewGridProductThree = Utils.findRequiredViewAsType(source, R.id.imageViewGridProductThree, "field 'imageViewGridProductThree'", ImageView.class);
    target.imageViewGridProductFour = Utils.findRequiredViewAsType(source, R.id.imageViewGridProductFour, "field 'imageViewGridProductFour'", ImageView.class);
    target.imageViewGridProductFive = Utils.findRequiredViewAsType(source, R.id.imageViewGridProductFive, "field 'imageViewGridProductFive'", ImageView.class);
    target.linearLayoutImageStrip = Utils.findRequiredViewAsType(source, R.id.linearLayoutImageStrip, "field 'linearLayoutImageStrip'", LinearLayout.class);
    target.linearLayoutDescription = Utils.findRequiredViewAsType(source, R.id.linearLayoutDescription, "field 'linearLayoutDescription'", LinearLayout.class);
    target.linearLayoutSpecificationDet = Utils.findRequiredViewAsType(source, R.id.linearLayoutSpecificationDet, "field 'linearLayoutSpecificationDet'", LinearLayout.class);
    target.textViewSpecificationLabelDet = Utils.findRequiredViewAsType(source, R.id.textViewSpecificationLabelDet, "field 'textViewSpecificationLabelDet'", TextViewPlus.class);
    target.textViewSpecificationDet = Utils.findRequiredViewAsType(source, R.id.textViewSpecificationDet, "field 'textViewSpecificationDet'", WebView.class);
    target.linearLayoutSpecification = Utils.findRequiredViewAsType(source, R.id.linearLayoutSpecification, "field 'linearLayoutSpecification'", LinearLayout.class);
    target.linearLayoutDiscounts = Utils.findRequiredViewAsType(source, R.id.linearLayoutDiscounts, "field 'linearLayoutDiscounts'", LinearLayout.class);
    target.linearLayoutRewardPoints = Utils.findRequiredViewAsType(source, R.id.linearLayoutRewardPoints, "field 'linearLayoutRewardPoints'", LinearLayout.class);
    target.textViewDiscounLable = Utils.findRequiredViewAsType(source, R.id.textViewDiscounLable, "field 'textViewDiscounLable'", TextViewPlus.class);
    target.textViewBrandName = Utils.findRequiredViewAsType(source, R.id.textViewBrandName, "field 'textViewBrandName'", TextViewPlus.class);
    target.textViewModelName = Utils.findRequiredViewAsType(source, R.id.textViewModelName, "field 'textViewModelName'", TextViewPlus.class);
    target.imgaddtowishlist = Utils.findRequiredViewAsType(source, R.id.imgaddtowishlist, "field 'imgaddtowishlist'", ImageView.class);
    target.llModelDetails = Utils.findRequiredViewAsType(source, R.id.llModelDetails, "field 'llModelDetails'", LinearLayout.class);
    target.llBrandDetails = Utils.findRequiredViewAsType(source, R.id.llBrandDetails, "field 'llBrandDetails'", LinearLayout.class);
    // rv_options and recyclerViewDiscounts are the only list widgets bound here; both must be
    // RecyclerView instances.
    target.rv_options = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rv_options'", RecyclerView.class);
    target.recyclerViewDiscounts = Utils.findRequiredViewAsType(source, R.id.recyclerViewDiscounts, "field 'recyclerViewDiscounts'", RecyclerView.class);
  }

  /**
   * Releases the references taken by the constructor; valid once per instance.
   */
  @Override
  public void unbind() {
    // Read into a local before the member is cleared, so the field assignments below still have
    // the object.
    ProductDetailsPagerAdapter target = this.target;
    // Throws on a repeated call rather than ignoring it, since the member is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this object keeps no link to the target from here on.
    this.target = null;

    // Every field bound above is nulled in the same order, dropping the target's hold on the views
    // without detaching them; code on the target that touches these fields afterwards sees null.
    target.relativeLayoutTop = null;
    target.rlOptions = null;
    target.textViewDescriptionLable = null;
    target.textViewWeight = null;
    target.linearLayoutButton = null;
    target.relativeLayoutMain = null;
    target.textViewProductName = null;
    target.textViewMinQty = null;
    target.textViewOutofStock = null;
    target.textViewReward = null;
    target.buttonAddToCart = null;
    target.buttonGoToCart = null;
    target.buttonNotifyMe = null;
    target.buttonSendEnquiry = null;
    target.textViewDescription = null;
    target.textViewSpecification = null;
    target.imageViewProductBannerImage = null;
    target.imageViewGridProductOne = null;
    target.imageViewGridProductTwo = null;
    target.imageViewGridProductThree = null;
    target.imageViewGridProductFour = null;
    target.imageViewGridProductFive = null;
    target.linearLayoutImageStrip = null;
    target.linearLayoutDescription = null;
    target.linearLayoutSpecificationDet = null;
    target.textViewSpecificationLabelDet = null;
    target.textViewSpecificationDet = null;
    target.linearLayoutSpecification = null;
    target.linearLayoutDiscounts = null;
    target.linearLayoutRewardPoints = null;
    target.textViewDiscounLable = null;
    target.textViewBrandName = null;
    target.textViewModelName = null;
    target.imgaddtowishlist = null;
    target.llModelDetails = null;
    target.llBrandDetails = null;
    target.rv_options = null;
    // Adding a binding to the constructor needs a matching null assignment here, or that view
    // stays referenced after unbind.
    target.recyclerViewDiscounts = null;
  }
}
