/*
 * Binds the six @BindView fields of fragment_my_account to the views found by id under the given
 * root view, and sets them back to null when unbind is called.
 */
package com.ixsavik.vcr.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.widget.TextViewPlus;

public class fragment_my_account_ViewBinding implements Unbinder {
  private fragment_my_account target;

  /**
   * Each lookup needs the view to exist and have the stated type; the quoted field name is used in
   * the error message if either check fails.
   */
  public fragment_my_account_ViewBinding(fragment_my_account target, View source) {
    this.target = target;

    target.recyclerViewMyAccount = Utils.findRequiredViewAsType(source, R.id.recyclerViewMyAccount, "field 'recyclerViewMyAccount'", RecyclerView.class);
    target.textUserName = Utils.findRequiredViewAsType(source, R.id.textUserName, "field 'textUserName'", TextViewPlus.class);
    target.textDealerName = Utils.findRequiredViewAsType(source, R.id.textDealerName, "field 'textDealerName'", TextViewPlus.class);
    target.textEmail = Utils.findRequiredViewAsType(source, R.id.textEmail, "field 'textEmail'", TextViewPlus.class);
    target.textContact = Utils.findRequiredViewAsType(source, R.id.textContact, "field 'textContact'", TextViewPlus.class);
    target.textRewardPoints = Utils.findRequiredViewAsType(source, R.id.textRewardPoints, "field 'textRewardPoints'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    fragment_my_account target = this.target;
    // A second unbind throws because the first one clears the target; fragment_my_account calls
    // unbind once, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewMyAccount = null;
    target.textUserName = null;
    target.textDealerName = null;
    target.textEmail = null;
    target.textContact = null;
    target.textRewardPoints = null;
  }
}
