/*
 * Connects fragment_order_details to its layout. The constructor finds each view by id in the
 * inflated source, casts it to the field's type and stores it in the fragment, then attaches a
 * click listener to the complaint button that calls complainClick. ButterKnife.bind in the
 * fragment's onCreateView creates this object. unbind reverses the work by clearing each bound
 * field and the listener. The binding holds the fragment until unbind, and unbind may run only
 * once.
 */
package com.ixsavik.vcr.util;

import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.widget.TextViewPlus;

public class fragment_order_details_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind. A null here marks the bindings as already released.
   */
  private fragment_order_details target;

  /**
   * The complaint button is also kept here so unbind can remove its listener after the fragment's
   * fields are cleared.
   */
  private View buttonComplainView;

  public fragment_order_details_ViewBinding(final fragment_order_details target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has another type. The quoted
    // text names the field in that error message.
    target.textViewCustomerName = Utils.findRequiredViewAsType(source, R.id.textViewCustomerName, "field 'textViewCustomerName'", TextViewPlus.class);
    target.textViewCustomerAddress = Utils.findRequiredViewAsType(source, R.id.textViewCustomerAddress, "field 'textViewCustomerAddress'", TextViewPlus.class);
    target.textViewCustomerCity = Utils.findRequiredViewAsType(source, R.id.textViewCustomerCity, "field 'textViewCustomerCity'", TextViewPlus.class);
    target.textViewCustomerState = Utils.findRequiredViewAsType(source, R.id.textViewCustomerState, "field 'textViewCustomerState'", TextViewPlus.class);
    target.textViewPincode = Utils.findRequiredViewAsType(source, R.id.textViewPincode, "field 'textViewPincode'", TextViewPlus.class);
    target.textViewTelephone = Utils.findRequiredViewAsType(source, R.id.textViewTelephone, "field 'textViewTelephone'", TextViewPlus.class);
    target.textViewOrderId = Utils.findRequiredViewAsType(source, R.id.textViewOrderId, "field 'textViewOrderId'", TextViewPlus.class);
    target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.textViewStatus, "field 'textViewStatus'", TextViewPlus.class);
    target.textViewAmountPaidMode = Utils.findRequiredViewAsType(source, R.id.textViewAmountPaidMode, "field 'textViewAmountPaidMode'", TextViewPlus.class);
    target.textViewShippingAmount = Utils.findRequiredViewAsType(source, R.id.textViewShippingAmount, "field 'textViewShippingAmount'", TextViewPlus.class);
    target.textViewRedeemCashValue = Utils.findRequiredViewAsType(source, R.id.textViewRedeemCashValue, "field 'textViewRedeemCashValue'", TextViewPlus.class);
    target.textViewTotalAmount = Utils.findRequiredViewAsType(source, R.id.textViewTotalAmount, "field 'textViewTotalAmount'", TextViewPlus.class);
    target.textViewOrderAmount = Utils.findRequiredViewAsType(source, R.id.textViewOrderAmount, "field 'textViewOrderAmount'", TextViewPlus.class);
    target.textViewShippingAddressLabel = Utils.findRequiredViewAsType(source, R.id.textViewShippingAddressLabel, "field 'textViewShippingAddressLabel'", TextViewPlus.class);
    target.cardViewShippingAddress = Utils.findRequiredViewAsType(source, R.id.cardViewShippingAddress, "field 'cardViewShippingAddress'", CardView.class);
    target.textViewOrderIdLabel = Utils.findRequiredViewAsType(source, R.id.textViewOrderIdLabel, "field 'textViewOrderIdLabel'", TextViewPlus.class);
    target.textViewStatusLabel = Utils.findRequiredViewAsType(source, R.id.textViewStatusLabel, "field 'textViewStatusLabel'", TextViewPlus.class);
    target.cardViewShippedOrderDetails = Utils.findRequiredViewAsType(source, R.id.cardViewShippedOrderDetails, "field 'cardViewShippedOrderDetails'", CardView.class);
    target.textViewAmountPaidLabel = Utils.findRequiredViewAsType(source, R.id.textViewAmountPaidLabel, "field 'textViewAmountPaidLabel'", TextViewPlus.class);
    target.textViewOrderAmountLabel = Utils.findRequiredViewAsType(source, R.id.textViewOrderAmountLabel, "field 'textViewOrderAmountLabel'", TextViewPlus.class);
    target.textViewDeliveryAmountLabel = Utils.findRequiredViewAsType(source, R.id.textViewDeliveryAmountLabel, "field 'textViewDeliveryAmountLabel'", TextViewPlus.class);
    target.textViewRedeemCashLabel = Utils.findRequiredViewAsType(source, R.id.textViewRedeemCashLabel, "field 'textViewRedeemCashLabel'", TextViewPlus.class);
    target.textViewTotalAmountLabel = Utils.findRequiredViewAsType(source, R.id.textViewTotalAmountLabel, "field 'textViewTotalAmountLabel'", TextViewPlus.class);
    target.textViewPaymentStatus = Utils.findRequiredViewAsType(source, R.id.textViewPaymentStatus, "field 'textViewPaymentStatus'", TextViewPlus.class);
    target.cardViewAmountCalculation = Utils.findRequiredViewAsType(source, R.id.cardViewAmountCalculation, "field 'cardViewAmountCalculation'", CardView.class);
    // complainView is kept as a plain View, so the lookup checks only that it is present, not its
    // type.
    target.complainView = Utils.findRequiredView(source, R.id.complainView, "field 'complainView'");
    // One lookup serves both the field and the click method, so the error text names both of them.
    view = Utils.findRequiredView(source, R.id.buttonComplain, "field 'buttonComplain' and method 'complainClick'");
    target.buttonComplain = Utils.castView(view, R.id.buttonComplain, "field 'buttonComplain'", Button.class);
    buttonComplainView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, which keeps rapid
    // taps from opening several complaint dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complainClick();
      }
    });
  }

  @Override
  public void unbind() {
    fragment_order_details target = this.target;
    // Reading target once and clearing it first makes a second call fail at once with this
    // exception instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the released views be collected while the fragment itself
    // lives on.
    target.textViewCustomerName = null;
    target.textViewCustomerAddress = null;
    target.textViewCustomerCity = null;
    target.textViewCustomerState = null;
    target.textViewPincode = null;
    target.textViewTelephone = null;
    target.textViewOrderId = null;
    target.textViewStatus = null;
    target.textViewAmountPaidMode = null;
    target.textViewShippingAmount = null;
    target.textViewRedeemCashValue = null;
    target.textViewTotalAmount = null;
    target.textViewOrderAmount = null;
    target.textViewShippingAddressLabel = null;
    target.cardViewShippingAddress = null;
    target.textViewOrderIdLabel = null;
    target.textViewStatusLabel = null;
    target.cardViewShippedOrderDetails = null;
    target.textViewAmountPaidLabel = null;
    target.textViewOrderAmountLabel = null;
    target.textViewDeliveryAmountLabel = null;
    target.textViewRedeemCashLabel = null;
    target.textViewTotalAmountLabel = null;
    target.textViewPaymentStatus = null;
    target.cardViewAmountCalculation = null;
    target.complainView = null;
    target.buttonComplain = null;

    // Removing the listener stops the button from calling back into the fragment after unbinding.
    buttonComplainView.setOnClickListener(null);
    buttonComplainView = null;
  }
}
