/*
 * Fills the single company-name field of a CompanyListAdapter.ViewHolder from a row view and
 * clears it on unbind. The target is nulled on the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.ixsavik.vcr;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

public class CompanyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompanyListAdapter.ViewHolder target;

  public CompanyListAdapter$ViewHolder_ViewBinding(CompanyListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textViewCompanyName = Utils.findRequiredViewAsType(source, R.id.textViewCompanyName, "field 'textViewCompanyName'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    CompanyListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCompanyName = null;
  }
}
