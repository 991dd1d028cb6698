/*
 * Binds fragment_setting's version text and its two notification switches from the inflated
 * layout. unbind nulls them again. Every lookup is required and type-checked, so a missing id or a
 * non-Switch view throws at bind time.
 */
package com.ixsavik.vcr.util;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;

public class fragment_setting_ViewBinding implements Unbinder {
  private fragment_setting target;

  @UiThread
  public fragment_setting_ViewBinding(fragment_setting target, View source) {
    this.target = target;

    target.textViewVersionNumber = Utils.findRequiredViewAsType(source, R.id.textViewVersionNumber, "field 'textViewVersionNumber'", TextView.class);
    target.switchForNotification = Utils.findRequiredViewAsType(source, R.id.switchForNotification, "field 'switchForNotification'", Switch.class);
    target.switchForNotificationSound = Utils.findRequiredViewAsType(source, R.id.switchForNotificationSound, "field 'switchForNotificationSound'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    fragment_setting target = this.target;
    // unbind clears target before the fields, so a repeated call throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewVersionNumber = null;
    target.switchForNotification = null;
    target.switchForNotificationSound = null;
  }
}
