/*
 * Binds fragment_messages' five view fields and its two click handlers to views in an inflated
 * layout, and undoes both in unbind. Each field is filled by findRequiredViewAsType, which fails
 * on a missing id or a wrong type. Both buttons are kept in fields so unbind can detach their
 * listeners.
 */
package com.ixsavik.vcr.util;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;

public class fragment_messages_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. Set to null by unbind, and a null value marks the binding as
   * cleared.
   */
  private fragment_messages target;

  private View view2131296351;

  private View view2131296349;

  /**
   * The fragment has to be final because both anonymous listeners capture it.
   */
  public fragment_messages_ViewBinding(final fragment_messages target, View source) {
    this.target = target;

    View view;
    target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.editTextMessage, "field 'editTextMessage'", EditText.class);
    target.listViewMessages = Utils.findRequiredViewAsType(source, R.id.listViewMessages, "field 'listViewMessages'", ListView.class);
    target.textViewUserLabel = Utils.findRequiredViewAsType(source, R.id.textViewUserLabel, "field 'textViewUserLabel'", TextView.class);
    target.textViewAdminLabel = Utils.findRequiredViewAsType(source, R.id.textViewAdminLabel, "field 'textViewAdminLabel'", TextView.class);
    target.textViewNoMessage = Utils.findRequiredViewAsType(source, R.id.textViewNoMessage, "field 'textViewNoMessage'", TextView.class);
    // The send button routes through a debouncing listener, so rapid taps call
    // buttonSendMessageOnClick once.
    view = Utils.findRequiredView(source, R.id.buttonSendMessage, "method 'buttonSendMessageOnClick'");
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonSendMessageOnClick();
      }
    });
    // The image button opens the picker dialog through buttonSelectionImageOptionOnClick.
    view = Utils.findRequiredView(source, R.id.buttonSelectionImageOption, "method 'buttonSelectionImageOptionOnClick'");
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonSelectionImageOptionOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    fragment_messages target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextMessage = null;
    target.listViewMessages = null;
    target.textViewUserLabel = null;
    target.textViewAdminLabel = null;
    target.textViewNoMessage = null;

    // Clearing both listeners releases the fragment that the anonymous classes capture.
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
  }
}
