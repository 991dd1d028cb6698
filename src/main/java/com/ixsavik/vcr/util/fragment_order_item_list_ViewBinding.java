/*
 * Binds the two views of a fragment_order_item_list to its fields: the order list and the error
 * text, both looked up in an already inflated root view. unbind nulls them again. The constructor
 * must run on the UI thread. A second unbind finds target null and throws, so each binding can be
 * released only once.
 */
package com.ixsavik.vcr.util;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;

public class fragment_order_item_list_ViewBinding implements Unbinder {
  private fragment_order_item_list target;

  @UiThread
  public fragment_order_item_list_ViewBinding(fragment_order_item_list target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, so a layout change fails at bind time, not later.
    target.listViewOrderFulfillmentList = Utils.findRequiredViewAsType(source, R.id.listViewOrderFulfillmentList, "field 'listViewOrderFulfillmentList'", ListView.class);
    target.textViewErrorMessage = Utils.findRequiredViewAsType(source, R.id.textViewErrorMessage, "field 'textViewErrorMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    fragment_order_item_list target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewOrderFulfillmentList = null;
    target.textViewErrorMessage = null;
  }
}
