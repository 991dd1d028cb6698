/*
 * Fills the eight TextViewPlus fields of an OrdersListItemAdapter.ViewHolder from the row view
 * passed in as source, and sets them back to null on unbind. Each lookup requires a view with that
 * id and type under the row. The quoted field name is what appears in the error if the view is
 * missing.
 */
package com.ixsavik.vcr;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

public class OrdersListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrdersListItemAdapter.ViewHolder target;

  /**
   * source is the inflated orders_listitem row that the ViewHolder constructor passes to
   * ButterKnife.bind together with the holder.
   */
  public OrdersListItemAdapter$ViewHolder_ViewBinding(OrdersListItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textViewOrderId = Utils.findRequiredViewAsType(source, R.id.textViewOrderId, "field 'textViewOrderId'", TextViewPlus.class);
    target.textViewOrderDate = Utils.findRequiredViewAsType(source, R.id.textViewOrderDate, "field 'textViewOrderDate'", TextViewPlus.class);
    target.textViewOrderPrice = Utils.findRequiredViewAsType(source, R.id.textViewOrderPrice, "field 'textViewOrderPrice'", TextViewPlus.class);
    target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.textViewStatus, "field 'textViewStatus'", TextViewPlus.class);
    target.textViewReedem = Utils.findRequiredViewAsType(source, R.id.textViewReedem, "field 'textViewReedem'", TextViewPlus.class);
    target.textViewPayble = Utils.findRequiredViewAsType(source, R.id.textViewPayble, "field 'textViewPayble'", TextViewPlus.class);
    target.textViewShipping = Utils.findRequiredViewAsType(source, R.id.textViewShipping, "field 'textViewShipping'", TextViewPlus.class);
    target.textViewpaymentvia = Utils.findRequiredViewAsType(source, R.id.textViewpaymentvia, "field 'textViewpaymentvia'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    OrdersListItemAdapter.ViewHolder target = this.target;
    // Unbind works only once. The target reference is cleared right after this check, so a repeat
    // call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewOrderId = null;
    target.textViewOrderDate = null;
    target.textViewOrderPrice = null;
    target.textViewStatus = null;
    target.textViewReedem = null;
    target.textViewPayble = null;
    target.textViewShipping = null;
    target.textViewpaymentvia = null;
  }
}
