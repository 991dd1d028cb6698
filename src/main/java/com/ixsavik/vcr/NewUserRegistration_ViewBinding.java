/*
 * Wires the registration screen's views to the fields of a NewUserRegistration instance and routes
 * three clicks to its handler methods. The constructor finds each view by id under the source
 * view, casts it to the expected widget type and assigns it to the target. If an id is missing or
 * has the wrong type, Utils throws at binding time with the field's name in the message. The three
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners. unbind clears every target field and listener and must be called only once.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class NewUserRegistration_ViewBinding implements Unbinder {
  /**
   * The bound screen; unbind sets it to null, which is how a second unbind is detected.
   */
  private NewUserRegistration target;

  /**
   * Held apart from target.btnPrivacyPolicy so unbind can still reach the view after it has
   * cleared the target's field; the next two fields work the same way.
   */
  private View btnPrivacyPolicyView;

  private View btnTermsView;

  private View buttonRegistrationView;

  /**
   * Binds against the activity's window decor view, so the layout must already be set on the
   * window before this runs, or the required lookups throw.
   */
  public NewUserRegistration_ViewBinding(NewUserRegistration target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewUserRegistration_ViewBinding(final NewUserRegistration target, View source) {
    this.target = target;

    // Reused for each of the three clickable views: found once as a plain View, then cast for the
    // target's field and kept for unbinding.
    View view;
    target.editTextFirstName = Utils.findRequiredViewAsType(source, R.id.editTextFirstName, "field 'editTextFirstName'", EditText.class);
    target.editTextLastName = Utils.findRequiredViewAsType(source, R.id.editTextLastName, "field 'editTextLastName'", EditText.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
    target.editTextCompanyName = Utils.findRequiredViewAsType(source, R.id.editTextCompanyName, "field 'editTextCompanyName'", EditText.class);
    target.editTextTelephone = Utils.findRequiredViewAsType(source, R.id.editTextTelephone, "field 'editTextTelephone'", EditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
    target.editTextConfirmPassword = Utils.findRequiredViewAsType(source, R.id.editTextConfirmPassword, "field 'editTextConfirmPassword'", EditText.class);
    target.textInputLayoutFirstName = Utils.findRequiredViewAsType(source, R.id.textInputLayoutFirstName, "field 'textInputLayoutFirstName'", TextInputLayout.class);
    target.textInputLayoutLastName = Utils.findRequiredViewAsType(source, R.id.textInputLayoutLastName, "field 'textInputLayoutLastName'", TextInputLayout.class);
    target.textInputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.textInputLayoutEmail, "field 'textInputLayoutEmail'", TextInputLayout.class);
    target.textInputLayoutCompanyName = Utils.findRequiredViewAsType(source, R.id.textInputLayoutCompanyName, "field 'textInputLayoutCompanyName'", TextInputLayout.class);
    target.textInputLayoutTelephone = Utils.findRequiredViewAsType(source, R.id.textInputLayoutTelephone, "field 'textInputLayoutTelephone'", TextInputLayout.class);
    target.textInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.textInputLayoutPassword, "field 'textInputLayoutPassword'", TextInputLayout.class);
    target.textInputLayoutConfirmPassword = Utils.findRequiredViewAsType(source, R.id.textInputLayoutConfirmPassword, "field 'textInputLayoutConfirmPassword'", TextInputLayout.class);
    target.toolbarRegistration = Utils.findRequiredViewAsType(source, R.id.toolbarRegistration, "field 'toolbarRegistration'", Toolbar.class);
    target.relativeLayoutMainRegistration = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMainRegistration, "field 'relativeLayoutMainRegistration'", RelativeLayout.class);
    target.chkTerms = Utils.findRequiredViewAsType(source, R.id.chkTerms, "field 'chkTerms'", CheckBox.class);
    // The description names both the field and the click method, so a missing id reports both uses
    // in the exception message.
    view = Utils.findRequiredView(source, R.id.btnPrivacyPolicy, "field 'btnPrivacyPolicy' and method 'btnPrivacyPolicyOnClick'");
    target.btnPrivacyPolicy = Utils.castView(view, R.id.btnPrivacyPolicy, "field 'btnPrivacyPolicy'", TextView.class);
    btnPrivacyPolicyView = view;
    // A DebouncingOnClickListener ignores further clicks from any such listener until the main
    // thread has run its pending re-enable, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPrivacyPolicyOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTerms, "field 'btnTerms' and method 'btnTermsOnClick'");
    target.btnTerms = Utils.castView(view, R.id.btnTerms, "field 'btnTerms'", TextView.class);
    btnTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTermsOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRegistration, "field 'buttonRegistration' and method 'buttonRegistrationOnClick'");
    target.buttonRegistration = Utils.castView(view, R.id.buttonRegistration, "field 'buttonRegistration'", Button.class);
    buttonRegistrationView = view;
    // Same pattern for the registration button; the clicked view p0 is ignored and the handler
    // takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonRegistrationOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the method can still clear the target's
    // views while this object already records that it is unbound.
    NewUserRegistration target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextFirstName = null;
    target.editTextLastName = null;
    target.editTextEmail = null;
    target.editTextCompanyName = null;
    target.editTextTelephone = null;
    target.editTextPassword = null;
    target.editTextConfirmPassword = null;
    target.textInputLayoutFirstName = null;
    target.textInputLayoutLastName = null;
    target.textInputLayoutEmail = null;
    target.textInputLayoutCompanyName = null;
    target.textInputLayoutTelephone = null;
    target.textInputLayoutPassword = null;
    target.textInputLayoutConfirmPassword = null;
    target.toolbarRegistration = null;
    target.relativeLayoutMainRegistration = null;
    target.chkTerms = null;
    target.btnPrivacyPolicy = null;
    target.btnTerms = null;
    target.buttonRegistration = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds target and would otherwise keep the screen reachable through its view.
    btnPrivacyPolicyView.setOnClickListener(null);
    btnPrivacyPolicyView = null;
    btnTermsView.setOnClickListener(null);
    btnTermsView = null;
    buttonRegistrationView.setOnClickListener(null);
    buttonRegistrationView = null;
  }
}
