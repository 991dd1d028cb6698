/*
 * Connects fragment_user_profile's ten view fields to views in the inflated layout. It also wires
 * the change-password button to the fragment's buttonChangePasswordOnClick through a debouncing
 * listener. The button view is kept in its own field so unbind can detach that listener, which
 * holds the fragment. unbind nulls the target first, then the ten fields, then removes the
 * listener, so a second call throws IllegalStateException.
 */
package com.ixsavik.vcr.util;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.textfield.TextInputLayout;

public class fragment_user_profile_ViewBinding implements Unbinder {
  private fragment_user_profile target;

  /**
   * Kept only so unbind can remove the click listener it installs.
   */
  private View viewButtonChangePassword;

  /**
   * target is final so the anonymous click listener can capture it.
   */
  public fragment_user_profile_ViewBinding(final fragment_user_profile target, View source) {
    this.target = target;

    View view;
    target.editTextDealer = Utils.findRequiredViewAsType(source, R.id.editTextDealer, "field 'editTextDealer'", EditText.class);
    target.textInputLayoutDealer = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDealer, "field 'textInputLayoutDealer'", TextInputLayout.class);
    target.textInputLayoutFirstName = Utils.findRequiredViewAsType(source, R.id.textInputLayoutFirstName, "field 'textInputLayoutFirstName'", TextInputLayout.class);
    target.textInputLayoutLastName = Utils.findRequiredViewAsType(source, R.id.textInputLayoutLastName, "field 'textInputLayoutLastName'", TextInputLayout.class);
    target.textInputLayoutTelephone = Utils.findRequiredViewAsType(source, R.id.textInputLayoutTelephone, "field 'textInputLayoutTelephone'", TextInputLayout.class);
    target.editTextFirstName = Utils.findRequiredViewAsType(source, R.id.editTextFirstName, "field 'editTextFirstName'", EditText.class);
    target.editTextLastName = Utils.findRequiredViewAsType(source, R.id.editTextLastName, "field 'editTextLastName'", EditText.class);
    target.editTextTelephone = Utils.findRequiredViewAsType(source, R.id.editTextTelephone, "field 'editTextTelephone'", EditText.class);
    target.textViewUserName = Utils.findRequiredViewAsType(source, R.id.textViewUserName, "field 'textViewUserName'", TextViewPlus.class);
    target.textViewUserEmail = Utils.findRequiredViewAsType(source, R.id.textViewUserEmail, "field 'textViewUserEmail'", TextViewPlus.class);
    // This lookup is for a method binding, so an error message names buttonChangePasswordOnClick
    // instead of a field.
    view = Utils.findRequiredView(source, R.id.buttonChangePassword, "method 'buttonChangePasswordOnClick'");
    viewButtonChangePassword = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it re-enables
    // itself, so a fast double tap calls buttonChangePasswordOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonChangePasswordOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    fragment_user_profile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDealer = null;
    target.textInputLayoutDealer = null;
    target.textInputLayoutFirstName = null;
    target.textInputLayoutLastName = null;
    target.textInputLayoutTelephone = null;
    target.editTextFirstName = null;
    target.editTextLastName = null;
    target.editTextTelephone = null;
    target.textViewUserName = null;
    target.textViewUserEmail = null;

    // The listener is detached before the reference is dropped; otherwise the button would keep
    // the fragment reachable.
    viewButtonChangePassword.setOnClickListener(null);
    viewButtonChangePassword = null;
  }
}
