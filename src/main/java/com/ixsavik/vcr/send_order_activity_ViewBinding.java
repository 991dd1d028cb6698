/*
 * Implements the Butter Knife Unbinder for send_order_activity. The constructor finds each view in
 * the given root, assigns it to the matching activity field, and attaches debounced click
 * listeners that call the activity's payment-info and place-order handlers. It keeps the target
 * and the two clicked views so that unbind can later null the activity's fields and detach both
 * listeners. The binding must be created after the layout is in place and unbound at most once,
 * because a second unbind throws IllegalStateException.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

/**
 * Binds send_order_activity's views and wires the place-order and payment-info clicks. Every
 * id must exist in the layout with the listed type, or construction throws.
 */
public class send_order_activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks that unbind has already run.
   */
  private send_order_activity target;

  /**
   * Kept only so that unbind can remove its click listener; the activity has no field for this
   * view.
   */
  private View relativeLayoutPlaceOrderView;

  private View relativeLayoutPaymentInfoView;

  public send_order_activity_ViewBinding(send_order_activity target) {
    // Searches the decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root view, not only the window's decor view.
   */
  public send_order_activity_ViewBinding(final send_order_activity target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a description that goes into the exception message when the id is absent
    // or the view has another type.
    target.scrollviewPlaceOrder = Utils.findRequiredViewAsType(source, R.id.scrollviewPlaceOrder, "field 'scrollviewPlaceOrder'", ScrollView.class);
    target.textViewInfo = Utils.findRequiredViewAsType(source, R.id.textViewInfo, "field 'textViewInfo'", TextViewPlus.class);
    target.textViewPlaceOrder = Utils.findRequiredViewAsType(source, R.id.textViewPlaceOrder, "field 'textViewPlaceOrder'", TextViewPlus.class);
    target.recyclerViewAmountDetails = Utils.findRequiredViewAsType(source, R.id.recyclerViewAmountDetails, "field 'recyclerViewAmountDetails'", RecyclerView.class);
    target.radioGroupPaymentOption = Utils.findRequiredViewAsType(source, R.id.radioGroupPaymentOption, "field 'radioGroupPaymentOption'", RadioGroup.class);
    target.rbCOD = Utils.findRequiredViewAsType(source, R.id.rbCOD, "field 'rbCOD'", RadioButton.class);
    target.rbCCAvenue = Utils.findRequiredViewAsType(source, R.id.rbCCAvenue, "field 'rbCCAvenue'", RadioButton.class);
    target.textViewGrandTotal = Utils.findRequiredViewAsType(source, R.id.textViewGrandTotal, "field 'textViewGrandTotal'", TextViewPlus.class);
    target.spinnerReferrers = Utils.findRequiredViewAsType(source, R.id.spinnerReferrers, "field 'spinnerReferrers'", Spinner.class);
    // textViewReedemCashLabel and textViewRedeemCashLabel further down are separate ids bound to
    // separate fields, and both must exist in the layout.
    target.textViewReedemCashLabel = Utils.findRequiredViewAsType(source, R.id.textViewReedemCashLabel, "field 'textViewReedemCashLabel'", TextViewPlus.class);
    target.editTextRedeemCash = Utils.findRequiredViewAsType(source, R.id.editTextRedeemCash, "field 'editTextRedeemCash'", EditText.class);
    // Bound as TextView, so any TextView subclass in the layout passes the type check.
    target.btnRedeemCash = Utils.findRequiredViewAsType(source, R.id.btnRedeemCash, "field 'btnRedeemCash'", TextView.class);
    target.btnInfoRedeem = Utils.findRequiredViewAsType(source, R.id.btnInfoRedeem, "field 'btnInfoRedeem'", ImageView.class);
    target.textViewAddToOrderValue = Utils.findRequiredViewAsType(source, R.id.textViewAddToOrderValue, "field 'textViewAddToOrderValue'", TextViewPlus.class);
    // Looked up once as a plain View and then cast, because the same view fills a field and also
    // gets a click listener.
    view = Utils.findRequiredView(source, R.id.relativeLayoutPaymentInfo, "field 'relativeLayoutPaymentInfo' and method 'relativeLayoutPaymentInfoOnClick'");
    target.relativeLayoutPaymentInfo = Utils.castView(view, R.id.relativeLayoutPaymentInfo, "field 'relativeLayoutPaymentInfo'", RelativeLayout.class);
    relativeLayoutPaymentInfoView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // quick repeated taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.relativeLayoutPaymentInfoOnClick();
      }
    });
    target.textViewCourierInfo = Utils.findRequiredViewAsType(source, R.id.textViewCourierInfo, "field 'textViewCourierInfo'", TextViewPlus.class);
    target.textViewShippingCharges = Utils.findRequiredViewAsType(source, R.id.textViewShippingCharges, "field 'textViewShippingCharges'", TextViewPlus.class);
    target.textViewRedeemCashLabel = Utils.findRequiredViewAsType(source, R.id.textViewRedeemCashLabel, "field 'textViewRedeemCashLabel'", TextViewPlus.class);
    target.textViewSubTotal = Utils.findRequiredViewAsType(source, R.id.textViewSubTotal, "field 'textViewSubTotal'", TextViewPlus.class);
    target.radioGroupShippingOption = Utils.findRequiredViewAsType(source, R.id.radioGroupShippingOption, "field 'radioGroupShippingOption'", RadioGroup.class);
    // No field is bound for the place-order layout, so the description names only the method.
    view = Utils.findRequiredView(source, R.id.relativeLayoutPlaceOrder, "method 'relativeLayoutPlaceOrderOnClick'");
    relativeLayoutPlaceOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.relativeLayoutPlaceOrderOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    send_order_activity target = this.target;
    // Stops a second call, which would otherwise reach setOnClickListener on view references
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so that any later unbind trips the guard above.
    this.target = null;

    // Nulling these drops the activity's references to its views, and any use of them after unbind
    // sees null.
    target.scrollviewPlaceOrder = null;
    target.textViewInfo = null;
    target.textViewPlaceOrder = null;
    target.recyclerViewAmountDetails = null;
    target.radioGroupPaymentOption = null;
    target.rbCOD = null;
    target.rbCCAvenue = null;
    target.textViewGrandTotal = null;
    target.spinnerReferrers = null;
    target.textViewReedemCashLabel = null;
    target.editTextRedeemCash = null;
    target.btnRedeemCash = null;
    target.btnInfoRedeem = null;
    target.textViewAddToOrderValue = null;
    target.relativeLayoutPaymentInfo = null;
    target.textViewCourierInfo = null;
    target.textViewShippingCharges = null;
    target.textViewRedeemCashLabel = null;
    target.textViewSubTotal = null;
    target.radioGroupShippingOption = null;

    // Removes the listeners so these views no longer call back into the activity.
    relativeLayoutPlaceOrderView.setOnClickListener(null);
    relativeLayoutPlaceOrderView = null;
    relativeLayoutPaymentInfoView.setOnClickListener(null);
    relativeLayoutPaymentInfoView = null;
  }
}
