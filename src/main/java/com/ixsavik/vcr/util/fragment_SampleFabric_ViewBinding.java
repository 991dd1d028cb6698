/*
 * Binds the sample fabric request dialog's layout. The constructor finds five EditText fields and
 * their five TextInputLayout wrappers by id, stores them on the target, and makes the submit
 * layout call relativeLayoutButtonSubmitOnClick(). unbind() sets all ten fields to null and
 * removes the click listener, after which the target's views must not be used.
 */
package com.ixsavik.vcr.util;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;
import com.google.android.material.textfield.TextInputLayout;

public class fragment_SampleFabric_ViewBinding implements Unbinder {
  private fragment_SampleFabric target;

  /**
   * Held only so unbind() can remove the click listener, because the submit view has no field on
   * the target.
   */
  private View relativeLayoutButtonSubmitView;

  public fragment_SampleFabric_ViewBinding(final fragment_SampleFabric target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. A layout that loses one of these ids therefore fails when the dialog is created, not
    // later on use.
    target.editTextFirstName = Utils.findRequiredViewAsType(source, R.id.editTextFirstName, "field 'editTextFirstName'", EditText.class);
    target.editTextLastName = Utils.findRequiredViewAsType(source, R.id.editTextLastName, "field 'editTextLastName'", EditText.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
    target.editTextAddress = Utils.findRequiredViewAsType(source, R.id.editTextAddress, "field 'editTextAddress'", EditText.class);
    target.editTextTelephone = Utils.findRequiredViewAsType(source, R.id.editTextTelephone, "field 'editTextTelephone'", EditText.class);
    target.textInputLayoutFirstName = Utils.findRequiredViewAsType(source, R.id.textInputLayoutFirstName, "field 'textInputLayoutFirstName'", TextInputLayout.class);
    target.textInputLayoutLastName = Utils.findRequiredViewAsType(source, R.id.textInputLayoutLastName, "field 'textInputLayoutLastName'", TextInputLayout.class);
    target.textInputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.textInputLayoutEmail, "field 'textInputLayoutEmail'", TextInputLayout.class);
    target.textInputLayoutAddress = Utils.findRequiredViewAsType(source, R.id.textInputLayoutAddress, "field 'textInputLayoutAddress'", TextInputLayout.class);
    target.textInputLayoutTelephone = Utils.findRequiredViewAsType(source, R.id.textInputLayoutTelephone, "field 'textInputLayoutTelephone'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.relativeLayoutButtonSubmit, "method 'relativeLayoutButtonSubmitOnClick'");
    relativeLayoutButtonSubmitView = view;
    // The debouncing wrapper drops taps that come back to back, so a quick double tap does not run
    // the submit handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relativeLayoutButtonSubmitOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    fragment_SampleFabric target = this.target;
    // target is cleared on the first call, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextFirstName = null;
    target.editTextLastName = null;
    target.editTextEmail = null;
    target.editTextAddress = null;
    target.editTextTelephone = null;
    target.textInputLayoutFirstName = null;
    target.textInputLayoutLastName = null;
    target.textInputLayoutEmail = null;
    target.textInputLayoutAddress = null;
    target.textInputLayoutTelephone = null;

    relativeLayoutButtonSubmitView.setOnClickListener(null);
    relativeLayoutButtonSubmitView = null;
  }
}
