/*
 * Binds the EditProfileActivity view fields to the views of its layout and routes clicks on the
 * Save area to onViewRelativeLayoutButtonSaveClicked. ButterKnife.bind(this) in the activity
 * creates it with the activity as target, and unbind later clears every bound field and removes
 * the click listener. Each lookup is required, so a layout missing one of these ids fails at bind
 * time instead of leaving a null field.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.textfield.TextInputLayout;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  private View relativeLayoutButtonSaveView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set,
   * as onCreate does before binding.
   */
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    target.editTextFirstName = Utils.findRequiredViewAsType(source, R.id.editTextFirstName, "field 'editTextFirstName'", EditText.class);
    target.textInputLayoutFirstName = Utils.findRequiredViewAsType(source, R.id.textInputLayoutFirstName, "field 'textInputLayoutFirstName'", TextInputLayout.class);
    target.editTextLastName = Utils.findRequiredViewAsType(source, R.id.editTextLastName, "field 'editTextLastName'", EditText.class);
    target.textInputLayoutLastName = Utils.findRequiredViewAsType(source, R.id.textInputLayoutLastName, "field 'textInputLayoutLastName'", TextInputLayout.class);
    target.editTextDealerName = Utils.findRequiredViewAsType(source, R.id.editTextDealerName, "field 'editTextDealerName'", EditText.class);
    target.textInputLayoutDealerName = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDealerName, "field 'textInputLayoutDealerName'", TextInputLayout.class);
    target.editTextContactNumber = Utils.findRequiredViewAsType(source, R.id.editTextContactNumber, "field 'editTextContactNumber'", EditText.class);
    target.textInputLayoutContactNumber = Utils.findRequiredViewAsType(source, R.id.textInputLayoutContactNumber, "field 'textInputLayoutContactNumber'", TextInputLayout.class);
    target.textViewSave = Utils.findRequiredViewAsType(source, R.id.textViewSave, "field 'textViewSave'", TextViewPlus.class);
    // The Save area is looked up once as a plain View, so the same reference can be cast into the
    // field and kept for removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.relativeLayoutButtonSave, "field 'relativeLayoutButtonSave' and method 'onViewRelativeLayoutButtonSaveClicked'");
    target.relativeLayoutButtonSave = Utils.castView(view, R.id.relativeLayoutButtonSave, "field 'relativeLayoutButtonSave'", RelativeLayout.class);
    relativeLayoutButtonSaveView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap does not run validation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewRelativeLayoutButtonSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextFirstName = null;
    target.textInputLayoutFirstName = null;
    target.editTextLastName = null;
    target.textInputLayoutLastName = null;
    target.editTextDealerName = null;
    target.textInputLayoutDealerName = null;
    target.editTextContactNumber = null;
    target.textInputLayoutContactNumber = null;
    target.textViewSave = null;
    target.relativeLayoutButtonSave = null;

    // Removing the listener stops the view from referring to this binding, and through it to the
    // activity.
    relativeLayoutButtonSaveView.setOnClickListener(null);
    relativeLayoutButtonSaveView = null;
  }
}
