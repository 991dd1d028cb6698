/*
 * Connects an AddressAdd screen to its layout. The constructor looks up each view, stores it in
 * the target's fields and gives five views a debounced click listener that calls the matching
 * target method. unbind undoes this: it clears the target's fields and removes the listeners from
 * the five views kept in this object's own fields. unbind can run only once, because it nulls
 * target first and then throws if it finds it already null.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds AddressAdd's views and wires its clicks: the save button, the default-address row and
 * the country, state and city pickers. Every id must exist in the layout with the listed type, or
 * construction throws.
 */
public class AddressAdd_ViewBinding implements Unbinder {
  /**
   * Holds the screen from construction until unbind; null afterwards, which is how a second unbind
   * is detected.
   */
  private AddressAdd target;

  /**
   * The five View fields keep each view that got a click listener, so unbind can remove those
   * listeners later; the save button has no target field, so this field is the only reference to
   * it.
   */
  private View relativeLayoutButtonAddAddressView;

  private View linearLayoutDefaultAddressView;

  private View editTextStateView;

  private View editTextCountryView;

  private View editTextCityView;

  public AddressAdd_ViewBinding(AddressAdd target) {
    // Searches the decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Used directly when the views live under some view other than the window's decor view, such as
   * an inflated layout.
   */
  public AddressAdd_ViewBinding(final AddressAdd target, View source) {
    this.target = target;

    // Reused for each clickable view, so one lookup serves the cast, the stored reference and the
    // listener.
    View view;
    target.editTextFirstName = Utils.findRequiredViewAsType(source, R.id.editTextFirstName, "field 'editTextFirstName'", EditText.class);
    target.editTextAddress = Utils.findRequiredViewAsType(source, R.id.editTextAddress, "field 'editTextAddress'", EditText.class);
    target.editTextAddress2 = Utils.findRequiredViewAsType(source, R.id.editTextAddress2, "field 'editTextAddress2'", EditText.class);
    // The description string only feeds the error message thrown when the id is missing, so it
    // names both the field and the click method that depend on that id.
    view = Utils.findRequiredView(source, R.id.editTextCity, "field 'editTextCity' and method 'ClickCity'");
    target.editTextCity = Utils.castView(view, R.id.editTextCity, "field 'editTextCity'", EditText.class);
    editTextCityView = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it, so
    // a fast double tap calls ClickCity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ClickCity();
      }
    });
    target.editTextPostCode = Utils.findRequiredViewAsType(source, R.id.editTextPostCode, "field 'editTextPostCode'", EditText.class);
    target.editTextTelephone = Utils.findRequiredViewAsType(source, R.id.editTextTelephone, "field 'editTextTelephone'", EditText.class);
    target.editTextLastName = Utils.findRequiredViewAsType(source, R.id.editTextLastName, "field 'editTextLastName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.editTextState, "field 'editTextState' and method 'ClickState'");
    target.editTextState = Utils.castView(view, R.id.editTextState, "field 'editTextState'", EditText.class);
    editTextStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ClickState();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextCountry, "field 'editTextCountry' and method 'ClickCountry'");
    target.editTextCountry = Utils.castView(view, R.id.editTextCountry, "field 'editTextCountry'", EditText.class);
    editTextCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ClickCountry();
      }
    });
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.linearLayoutDefaultAddress, "field 'linearLayoutDefaultAddress' and method 'linearLayoutDefaultAddressClick'");
    target.linearLayoutDefaultAddress = Utils.castView(view, R.id.linearLayoutDefaultAddress, "field 'linearLayoutDefaultAddress'", LinearLayout.class);
    linearLayoutDefaultAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.linearLayoutDefaultAddressClick();
      }
    });
    target.checkBoxIsDefault = Utils.findRequiredViewAsType(source, R.id.checkBoxIsDefault, "field 'checkBoxIsDefault'", CheckBox.class);
    target.textInputLayoutFirstName = Utils.findRequiredViewAsType(source, R.id.textInputLayoutFirstName, "field 'textInputLayoutFirstName'", TextInputLayout.class);
    target.textInputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.textInputLayoutEmail, "field 'textInputLayoutEmail'", TextInputLayout.class);
    target.textInputLayoutLastName = Utils.findRequiredViewAsType(source, R.id.textInputLayoutLastName, "field 'textInputLayoutLastName'", TextInputLayout.class);
    target.textInputLayoutAddress = Utils.findRequiredViewAsType(source, R.id.textInputLayoutAddress, "field 'textInputLayoutAddress'", TextInputLayout.class);
    target.textInputLayoutCity = Utils.findRequiredViewAsType(source, R.id.textInputLayoutCity, "field 'textInputLayoutCity'", TextInputLayout.class);
    target.textInputLayoutCountry = Utils.findRequiredViewAsType(source, R.id.textInputLayoutCountry, "field 'textInputLayoutCountry'", TextInputLayout.class);
    target.textInputLayoutPostCode = Utils.findRequiredViewAsType(source, R.id.textInputLayoutPostCode, "field 'textInputLayoutPostCode'", TextInputLayout.class);
    target.textInputLayoutTelephone = Utils.findRequiredViewAsType(source, R.id.textInputLayoutTelephone, "field 'textInputLayoutTelephone'", TextInputLayout.class);
    // Only a click is bound here and no target field is set, so unbind just clears this view's
    // listener.
    view = Utils.findRequiredView(source, R.id.relativeLayoutButtonAddAddress, "method 'relativeLayoutButtonAddAddressOnClick'");
    relativeLayoutButtonAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.relativeLayoutButtonAddAddressOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddressAdd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later unbind call fails the check above instead of
    // touching views again.
    this.target = null;

    // Each field the constructor set is nulled, so after unbind the screen holds no view
    // references from this binding.
    target.editTextFirstName = null;
    target.editTextAddress = null;
    target.editTextAddress2 = null;
    target.editTextCity = null;
    target.editTextPostCode = null;
    target.editTextTelephone = null;
    target.editTextLastName = null;
    target.editTextState = null;
    target.editTextCountry = null;
    target.editTextEmail = null;
    target.linearLayoutDefaultAddress = null;
    target.checkBoxIsDefault = null;
    target.textInputLayoutFirstName = null;
    target.textInputLayoutEmail = null;
    target.textInputLayoutLastName = null;
    target.textInputLayoutAddress = null;
    target.textInputLayoutCity = null;
    target.textInputLayoutCountry = null;
    target.textInputLayoutPostCode = null;
    target.textInputLayoutTelephone = null;

    // The anonymous listeners capture target, so removing them from the views is needed as well as
    // dropping this object's references.
    relativeLayoutButtonAddAddressView.setOnClickListener(null);
    relativeLayoutButtonAddAddressView = null;
    linearLayoutDefaultAddressView.setOnClickListener(null);
    linearLayoutDefaultAddressView = null;
    editTextStateView.setOnClickListener(null);
    editTextStateView = null;
    editTextCountryView.setOnClickListener(null);
    editTextCountryView = null;
    editTextCityView.setOnClickListener(null);
    editTextCityView = null;
  }
}
