/*
 * Looks up the views of a product detail screen in an already inflated hierarchy and stores each
 * one into a field of a ProductDetailInfoActivity, then later clears them all again. Binding
 * happens entirely in the constructor, which resolves each resource id under one root view through
 * ButterKnife's Utils and writes the result straight into the target's fields. The instance keeps
 * the target only so that unbind can null those same fields. unbind may run once, after which this
 * object holds nothing.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Implements ButterKnife's Unbinder so the owner can keep this object from construction onward and
 * release every bound view through one unbind call.
 */
public class ProductDetailInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind; a null value is what tells a second unbind
   * call that the bindings are already gone.
   */
  private ProductDetailInfoActivity target;

  /**
   * Searches the activity window's decor view, so the activity's content layout has to be set
   * before this runs; otherwise the first required lookup finds nothing and throws.
   */
  public ProductDetailInfoActivity_ViewBinding(ProductDetailInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is resolved as a descendant of source, in the order written below; the target's
   * fields must be accessible from this package for the direct assignments to compile.
   */
  public ProductDetailInfoActivity_ViewBinding(ProductDetailInfoActivity target, View source) {
    // Stored before any lookup so that unbind can later reach the same object; if a lookup throws,
    // the constructor never returns and this instance is never handed out.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the requested class, and the quoted field text is what its message names; a failure
    // partway leaves the fields assigned above it set and the later ones untouched.
    target.relativeLayoutTop = Utils.findRequiredViewAsType(source, R.id.relativeLayoutTop, "field 'relativeLayoutTop'", RelativeLayout.class);
    target.recyclerViewImages = Utils.findRequiredViewAsType(source, R.id.recyclerViewImages, "field 'recyclerViewImages'", RecyclerView.class);
    target.recyclerViewDiscounts = Utils.findRequiredViewAsType(source, R.id.recyclerViewDiscounts, "field 'recyclerViewDiscounts'", RecyclerView.class);
    target.recyclerViewReview = Utils.findRequiredViewAsType(source, R.id.recyclerViewReview, "field 'recyclerViewReview'", RecyclerView.class);
    target.textViewDescriptionLable = Utils.findRequiredViewAsType(source, R.id.textViewDescriptionLable, "field 'textViewDescriptionLable'", TextViewPlus.class);
    target.textViewWeight = Utils.findRequiredViewAsType(source, R.id.textViewWeight, "field 'textViewWeight'", TextViewPlus.class);
    target.linearLayoutButton = Utils.findRequiredViewAsType(source, R.id.linearLayoutButton, "field 'linearLayoutButton'", LinearLayout.class);
    target.textViewProductPrice = Utils.findRequiredViewAsType(source, R.id.textViewProductPrice, "field 'textViewProductPrice'", TextViewPlus.class);
    target.textViewItemSpecialPrice = Utils.findRequiredViewAsType(source, R.id.textViewItemSpecialPrice, "field 'textViewItemSpecialPrice'", TextViewPlus.class);
    target.textViewItemDiscount = Utils.findRequiredViewAsType(source, R.id.textViewItemDiscount, "field 'textViewItemDiscount'", TextViewPlus.class);
    target.linearLayoutAverageRating = Utils.findRequiredViewAsType(source, R.id.linearLayoutAverageRating, "field 'linearLayoutAverageRating'", LinearLayout.class);
    target.linearLayoutRating = Utils.findRequiredViewAsType(source, R.id.linearLayoutRating, "field 'linearLayoutRating'", LinearLayout.class);
    target.linearLayoutSpecificationDet = Utils.findRequiredViewAsType(source, R.id.linearLayoutSpecificationDet, "field 'linearLayoutSpecificationDet'", LinearLayout.class);
    // findRequiredView checks only that the view exists and returns it as a plain View with no
    // cast, so any widget type in the layout is accepted for lola and viewRating.
    target.lola = Utils.findRequiredView(source, R.id.lola, "field 'lola'");
    target.viewRating = Utils.findRequiredView(source, R.id.viewRating, "field 'viewRating'");
    target.linearLayoutReviewList = Utils.findRequiredViewAsType(source, R.id.linearLayoutReviewList, "field 'linearLayoutReviewList'", LinearLayout.class);
    target.img_vcr_certified = Utils.findRequiredViewAsType(source, R.id.img_vcr_certified, "field 'img_vcr_certified'", ImageView.class);
    // Same presence-only lookup as above; detailsView, view111 and view2 accept any View subclass.
    target.detailsView = Utils.findRequiredView(source, R.id.detailsView, "field 'detailsView'");
    target.textViewDetailsLable = Utils.findRequiredViewAsType(source, R.id.textViewDetailsLable, "field 'textViewDetailsLable'", TextViewPlus.class);
    target.textViewModelLabel = Utils.findRequiredViewAsType(source, R.id.textViewModelLabel, "field 'textViewModelLabel'", TextViewPlus.class);
    target.textViewBrandLabel = Utils.findRequiredViewAsType(source, R.id.textViewBrandLabel, "field 'textViewBrandLabel'", TextViewPlus.class);
    target.textViewAvailabilityLabel = Utils.findRequiredViewAsType(source, R.id.textViewAvailabilityLabel, "field 'textViewAvailabilityLabel'", TextViewPlus.class);
    target.textViewAvailability = Utils.findRequiredViewAsType(source, R.id.textViewAvailability, "field 'textViewAvailability'", TextViewPlus.class);
    target.textViewMinQtyLabel = Utils.findRequiredViewAsType(source, R.id.textViewMinQtyLabel, "field 'textViewMinQtyLabel'", TextViewPlus.class);
    target.textViewRewardLabel = Utils.findRequiredViewAsType(source, R.id.textViewRewardLabel, "field 'textViewRewardLabel'", TextViewPlus.class);
    target.view111 = Utils.findRequiredView(source, R.id.view111, "field 'view111'");
    target.textViewDiscountLabel = Utils.findRequiredViewAsType(source, R.id.textViewDiscountLabel, "field 'textViewDiscountLabel'", TextViewPlus.class);
    target.textViewDiscountPercetange = Utils.findRequiredViewAsType(source, R.id.textViewDiscountPercetange, "field 'textViewDiscountPercetange'", TextViewPlus.class);
    target.textViewDiscountPrice = Utils.findRequiredViewAsType(source, R.id.textViewDiscountPrice, "field 'textViewDiscountPrice'", TextViewPlus.class);
    target.linearLayoutDetails = Utils.findRequiredViewAsType(source, R.id.linearLayoutDetails, "field 'linearLayoutDetails'", LinearLayout.class);
    target.nestedScrollViewMain = Utils.findRequiredViewAsType(source, R.id.nestedScrollViewMain, "field 'nestedScrollViewMain'", NestedScrollView.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.txtSeeAllReview = Utils.findRequiredViewAsType(source, R.id.txtSeeAllReview, "field 'txtSeeAllReview'", TextViewPlus.class);
    target.relativeSeeAllReview = Utils.findRequiredViewAsType(source, R.id.relativeSeeAllReview, "field 'relativeSeeAllReview'", RelativeLayout.class);
    target.toolbarProductDetails = Utils.findRequiredViewAsType(source, R.id.toolbarProductDetails, "field 'toolbarProductDetails'", Toolbar.class);
    // The field name and the resource id differ here (viewPagerImages) and on the next line
    // (SliderDots), so renaming either the field or the id means editing this line; the error
    // message quotes the field, not the id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerImages, "field 'viewPager'", ViewPager.class);
    target.sliderDotspanel = Utils.findRequiredViewAsType(source, R.id.SliderDots, "field 'sliderDotspanel'", LinearLayout.class);
    target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMain, "field 'relativeLayoutMain'", RelativeLayout.class);
    target.textViewProductName = Utils.findRequiredViewAsType(source, R.id.textViewProductName, "field 'textViewProductName'", TextViewPlus.class);
    target.textViewAverageRating = Utils.findRequiredViewAsType(source, R.id.textViewAverageRating, "field 'textViewAverageRating'", TextViewPlus.class);
    target.textViewTotalRating = Utils.findRequiredViewAsType(source, R.id.textViewTotalRating, "field 'textViewTotalRating'", TextViewPlus.class);
    target.textViewMinQty = Utils.findRequiredViewAsType(source, R.id.textViewMinQty, "field 'textViewMinQty'", TextViewPlus.class);
    target.textViewOutofStock = Utils.findRequiredViewAsType(source, R.id.textViewOutofStock, "field 'textViewOutofStock'", TextViewPlus.class);
    target.textViewReward = Utils.findRequiredViewAsType(source, R.id.textViewReward, "field 'textViewReward'", TextViewPlus.class);
    // These four buttons are typed as TextViewPlus, so the layout must declare each of these ids
    // as TextViewPlus or a subclass of it; a plain Button there would fail the type check and
    // throw.
    target.buttonAddToCart = Utils.findRequiredViewAsType(source, R.id.buttonAddToCart, "field 'buttonAddToCart'", TextViewPlus.class);
    target.buttonGoToCart = Utils.findRequiredViewAsType(source, R.id.buttonGoToCart, "field 'buttonGoToCart'", TextViewPlus.class);
    target.buttonNotifyMe = Utils.findRequiredViewAsType(source, R.id.buttonNotifyMe, "field 'buttonNotifyMe'", TextViewPlus.class);
    target.buttonSendEnquiry = Utils.findRequiredViewAsType(source, R.id.buttonSendEnquiry, "field 'buttonSendEnquiry'", TextViewPlus.class);
    // Despite the text-view style name, this id must be a WebView in the layout, and the same
    // holds for textViewSpecificationDet further down.
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textViewDescription, "field 'textViewDescription'", WebView.class);
    // textViewSpecification, by contrast, is a TextViewPlus, so the two specification fields need
    // different widget types.
    target.textViewSpecification = Utils.findRequiredViewAsType(source, R.id.textViewSpecification, "field 'textViewSpecification'", TextViewPlus.class);
    target.imageViewProductBannerImage = Utils.findRequiredViewAsType(source, R.id.imageViewProductBannerImage, "field 'imageViewProductBannerImage'", ImageView.class);
    target.linearLayoutDescription = Utils.findRequiredViewAsType(source, R.id.linearLayoutDescription, "field 'linearLayoutDescription'", LinearLayout.class);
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
    // Last lookup; the constructor returns only once every field above has been found and
    // type-checked.
    target.shimmer_view_container1 = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container1, "field 'shimmer_view_container1'", ShimmerFrameLayout.class);
  }

  /**
   * Releases the views bound by the constructor; it must be called at most once per instance.
   */
  @Override
  public void unbind() {
    // Copied to a local so the fields can still be reached after the member reference is cleared
    // on the next lines.
    ProductDetailInfoActivity target = this.target;
    // A second call finds null here and throws, which is how a double unbind shows up instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the stored reference first means this object keeps no link to the activity from
    // this point on.
    this.target = null;

    // Each field set in the constructor is cleared here in the same order, which stops the
    // activity from keeping the old view tree reachable; the views themselves are not detached or
    // changed, and any code that reads these fields afterwards gets null.
    target.relativeLayoutTop = null;
    target.recyclerViewImages = null;
    target.recyclerViewDiscounts = null;
    target.recyclerViewReview = null;
    target.textViewDescriptionLable = null;
    target.textViewWeight = null;
    target.linearLayoutButton = null;
    target.textViewProductPrice = null;
    target.textViewItemSpecialPrice = null;
    target.textViewItemDiscount = null;
    target.linearLayoutAverageRating = null;
    target.linearLayoutRating = null;
    target.linearLayoutSpecificationDet = null;
    target.lola = null;
    target.viewRating = null;
    target.linearLayoutReviewList = null;
    target.img_vcr_certified = null;
    target.detailsView = null;
    target.textViewDetailsLable = null;
    target.textViewModelLabel = null;
    target.textViewBrandLabel = null;
    target.textViewAvailabilityLabel = null;
    target.textViewAvailability = null;
    target.textViewMinQtyLabel = null;
    target.textViewRewardLabel = null;
    target.view111 = null;
    target.textViewDiscountLabel = null;
    target.textViewDiscountPercetange = null;
    target.textViewDiscountPrice = null;
    target.linearLayoutDetails = null;
    target.nestedScrollViewMain = null;
    target.view2 = null;
    target.txtSeeAllReview = null;
    target.relativeSeeAllReview = null;
    target.toolbarProductDetails = null;
    // viewPager and sliderDotspanel are cleared by field name; the differing resource ids play no
    // part in unbinding.
    target.viewPager = null;
    target.sliderDotspanel = null;
    target.relativeLayoutMain = null;
    target.textViewProductName = null;
    target.textViewAverageRating = null;
    target.textViewTotalRating = null;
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
    target.linearLayoutDescription = null;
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
    // A field added to the constructor needs a matching line in this list, or that view stays
    // referenced after unbind.
    target.shimmer_view_container1 = null;
  }
}
