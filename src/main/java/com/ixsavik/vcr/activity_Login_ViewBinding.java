/*
 * Wires activity_Login to its layout. ButterKnife.bind in onCreate constructs this binding, which
 * assigns the six annotated view fields from the source view. It also attaches click listeners
 * that forward the login, registration and forgot-password taps to the activity's handler methods.
 * unbind reverses all of this and may be called only once.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class activity_Login_ViewBinding implements Unbinder {
  private activity_Login target;

  private View view7f090057;

  private View view7f090321;

  private View view7f0902d3;

  public activity_Login_ViewBinding(activity_Login target) {
    // The window's decor view is the source, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public activity_Login_ViewBinding(final activity_Login target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the description string names the field in that error.
    target.editTextUserName = Utils.findRequiredViewAsType(source, R.id.editTextUserName, "field 'editTextUserName'", EditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
    target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMain, "field 'relativeLayoutMain'", LinearLayout.class);
    target.textInputLayoutUserName = Utils.findRequiredViewAsType(source, R.id.textInputLayoutUserName, "field 'textInputLayoutUserName'", TextInputLayout.class);
    target.textInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.textInputLayoutPassword, "field 'textInputLayoutPassword'", TextInputLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.buttonLogin, "method 'loginClick'");
    // Kept so unbind can later remove the listener from the login button.
    view7f090057 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a double tap starts only one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewRegistration, "method 'registrationClick'");
    view7f090321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registrationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewForgotPassword, "method 'forgotPasswordClick'");
    view7f0902d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPasswordClick();
      }
    });
  }

  @Override
  public void unbind() {
    activity_Login target = this.target;
    // Clearing target first makes a second unbind fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextUserName = null;
    target.editTextPassword = null;
    target.relativeLayoutMain = null;
    target.textInputLayoutUserName = null;
    target.textInputLayoutPassword = null;
    target.toolbar = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    view7f090057.setOnClickListener(null);
    view7f090057 = null;
    view7f090321.setOnClickListener(null);
    view7f090321 = null;
    view7f0902d3.setOnClickListener(null);
    view7f0902d3 = null;
  }
}
