/*
 * Puts a complaint row's four views into a ComplainListAdapter.ViewModel: the description, date
 * and status labels and the remove icon. Each is found by resource id and checked against its
 * widget type, and all four are cleared again on unbind.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

public class ComplainListAdapter$ViewModel_ViewBinding implements Unbinder {
  private ComplainListAdapter.ViewModel target;

  public ComplainListAdapter$ViewModel_ViewBinding(ComplainListAdapter.ViewModel target, View source) {
    this.target = target;

    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textViewDescription, "field 'textViewDescription'", TextViewPlus.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDate, "field 'textViewDate'", TextViewPlus.class);
    target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.textViewStatus, "field 'textViewStatus'", TextViewPlus.class);
    target.imageViewRemoveCompain = Utils.findRequiredViewAsType(source, R.id.imageViewRemoveCompain, "field 'imageViewRemoveCompain'", ImageView.class);
  }

  @Override
  public void unbind() {
    ComplainListAdapter.ViewModel target = this.target;
    // Nulling target on the first unbind turns any repeat call into an IllegalStateException
    // instead of a second clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewDescription = null;
    target.textViewDate = null;
    target.textViewStatus = null;
    target.imageViewRemoveCompain = null;
  }
}
