/*
 * Connects the SelectAddress screen to its layout with ButterKnife. The constructor looks up each
 * required view by id and stores it in the screen's fields. It also hooks the add-address and
 * deliver-to-this-address rows to their click methods. The binder keeps its own references to
 * those two rows so unbind can detach their listeners after the screen's fields are cleared. The
 * screen's fields are valid only between construction and the single allowed unbind.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

public class SelectAddress_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SelectAddress target;

  /**
   * Kept so unbind can detach the click listener, because the matching screen field is nulled
   * before the listeners are removed.
   */
  private View relativeLayoutAddAddressButtonView;

  private View relativeLayoutDeliverToThisAddressView;

  public SelectAddress_ViewBinding(SelectAddress target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public SelectAddress_ViewBinding(final SelectAddress target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // stated class, and the message names the field.
    target.recyclerViewAddressList = Utils.findRequiredViewAsType(source, R.id.recyclerViewAddressList, "field 'recyclerViewAddressList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayoutAddAddressButton, "field 'relativeLayoutAddAddressButton' and method 'relativeLayoutAddAddressButtonOnClick'");
    target.relativeLayoutAddAddressButton = Utils.castView(view, R.id.relativeLayoutAddAddressButton, "field 'relativeLayoutAddAddressButton'", RelativeLayout.class);
    relativeLayoutAddAddressButtonView = view;
    // The debouncing listener drops further clicks until the main thread has run its posted
    // re-enable, so a rapid double tap reaches the screen method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.relativeLayoutAddAddressButtonOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayoutDeliverToThisAddress, "field 'relativeLayoutDeliverToThisAddress' and method 'relativeLayoutDeliverToThisAddressOnClick'");
    target.relativeLayoutDeliverToThisAddress = Utils.castView(view, R.id.relativeLayoutDeliverToThisAddress, "field 'relativeLayoutDeliverToThisAddress'", RelativeLayout.class);
    relativeLayoutDeliverToThisAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.relativeLayoutDeliverToThisAddressOnClick();
      }
    });
    target.textViewErrorLabel = Utils.findRequiredViewAsType(source, R.id.textViewErrorLabel, "field 'textViewErrorLabel'", TextViewPlus.class);
    target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMain, "field 'relativeLayoutMain'", RelativeLayout.class);
    target.textViewAddAddressIcon = Utils.findRequiredViewAsType(source, R.id.textViewAddAddressIcon, "field 'textViewAddAddressIcon'", TextViewPlus.class);
    target.textViewAddAddress = Utils.findRequiredViewAsType(source, R.id.textViewAddAddress, "field 'textViewAddAddress'", TextViewPlus.class);
    target.textViewDeliverAddress = Utils.findRequiredViewAsType(source, R.id.textViewDeliverAddress, "field 'textViewDeliverAddress'", TextViewPlus.class);
    target.linearLayoutBottomButton = Utils.findRequiredViewAsType(source, R.id.linearLayoutBottomButton, "field 'linearLayoutBottomButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectAddress target = this.target;
    // A second unbind call fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewAddressList = null;
    target.relativeLayoutAddAddressButton = null;
    target.relativeLayoutDeliverToThisAddress = null;
    target.textViewErrorLabel = null;
    target.relativeLayoutMain = null;
    target.textViewAddAddressIcon = null;
    target.textViewAddAddress = null;
    target.textViewDeliverAddress = null;
    target.linearLayoutBottomButton = null;

    // Listeners are removed after the fields are nulled, using the views kept at bind time.
    relativeLayoutAddAddressButtonView.setOnClickListener(null);
    relativeLayoutAddAddressButtonView = null;
    relativeLayoutDeliverToThisAddressView.setOnClickListener(null);
    relativeLayoutDeliverToThisAddressView = null;
  }
}
