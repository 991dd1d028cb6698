/*
 * Fills the five view fields of an EnquiryChatAdapter.ViewHolder from a row view, and clears them
 * again, in Butter Knife's binder form. The constructor looks up each view by id under source and
 * casts it to the field's type. unbind nulls those same fields and drops the holder, and it may
 * run only once.
 */
package com.ixsavik.vcr.chat.apater;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;

public class EnquiryChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EnquiryChatAdapter.ViewHolder target;

  /**
   * Each lookup throws if source has no view with that id or the view is of another type, so a row
   * layout that lacks any of the five ids fails here at bind time.
   */
  public EnquiryChatAdapter$ViewHolder_ViewBinding(EnquiryChatAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.textViewMessage, "field 'textViewMessage'", TextView.class);
    target.textViewInfo = Utils.findRequiredViewAsType(source, R.id.textViewInfo, "field 'textViewInfo'", TextView.class);
    target.imageViewMessage = Utils.findRequiredViewAsType(source, R.id.imageViewMessage, "field 'imageViewMessage'", ImageView.class);
    target.linearLayoutContent = Utils.findRequiredViewAsType(source, R.id.linearLayoutContent, "field 'linearLayoutContent'", LinearLayout.class);
    target.linearLayoutContentWithBackground = Utils.findRequiredViewAsType(source, R.id.linearLayoutContentWithBackground, "field 'linearLayoutContentWithBackground'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EnquiryChatAdapter.ViewHolder target = this.target;
    // The holder reference is cleared along with the fields, so a second unbind reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewMessage = null;
    target.textViewInfo = null;
    target.imageViewMessage = null;
    target.linearLayoutContent = null;
    target.linearLayoutContentWithBackground = null;
  }
}
