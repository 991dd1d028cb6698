/*
 * Puts a chat row's views into a ChatAdapter.ViewHolder. The constructor finds five required child
 * views in the row by resource id, checks each against its widget type and stores it in the
 * matching holder field. unbind later drops those references and may run only once per binding.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.ViewHolder target;

  public ChatAdapter$ViewHolder_ViewBinding(ChatAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.textViewMessage, "field 'textViewMessage'", TextView.class);
    target.textViewInfo = Utils.findRequiredViewAsType(source, R.id.textViewInfo, "field 'textViewInfo'", TextView.class);
    target.imageViewMessage = Utils.findRequiredViewAsType(source, R.id.imageViewMessage, "field 'imageViewMessage'", ImageView.class);
    target.linearLayoutContent = Utils.findRequiredViewAsType(source, R.id.linearLayoutContent, "field 'linearLayoutContent'", LinearLayout.class);
    target.linearLayoutContentWithBackground = Utils.findRequiredViewAsType(source, R.id.linearLayoutContentWithBackground, "field 'linearLayoutContentWithBackground'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a second unbind call fails with
    // IllegalStateException instead of running again on an already-cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewMessage = null;
    target.textViewInfo = null;
    target.imageViewMessage = null;
    target.linearLayoutContent = null;
    target.linearLayoutContentWithBackground = null;
  }
}
