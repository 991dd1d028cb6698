/*
 * Binds the seven views of one notification list row to a NotificationListAdapter.ViewHolder and
 * clears them again. The constructor finds each view by id under the row view passed as source,
 * and it throws if an id is absent or has another type. unbind nulls the holder's fields and may
 * run only once.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

public class NotificationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationListAdapter.ViewHolder target;

  public NotificationListAdapter$ViewHolder_ViewBinding(NotificationListAdapter.ViewHolder target,
      View source) {
    // Kept so that unbind knows which holder to clear; unbind nulls it to mark the binding as
    // released.
    this.target = target;

    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textViewDescription, "field 'textViewDescription'", TextViewPlus.class);
    target.textViewNotificationDate = Utils.findRequiredViewAsType(source, R.id.textViewNotificationDate, "field 'textViewNotificationDate'", TextViewPlus.class);
    target.textViewNotificationTitle = Utils.findRequiredViewAsType(source, R.id.textViewNotificationTitle, "field 'textViewNotificationTitle'", TextViewPlus.class);
    target.imageViewRemoveNotification = Utils.findRequiredViewAsType(source, R.id.imageViewRemoveNotification, "field 'imageViewRemoveNotification'", ImageView.class);
    target.imageViewProduct = Utils.findRequiredViewAsType(source, R.id.imageViewProduct, "field 'imageViewProduct'", ImageView.class);
    target.imageViewAdvertisementImage = Utils.findRequiredViewAsType(source, R.id.imageViewAdvertisementImage, "field 'imageViewAdvertisementImage'", ImageView.class);
    target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMain, "field 'relativeLayoutMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotificationListAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, so double release shows up as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewDescription = null;
    target.textViewNotificationDate = null;
    target.textViewNotificationTitle = null;
    target.imageViewRemoveNotification = null;
    target.imageViewProduct = null;
    target.imageViewAdvertisementImage = null;
    target.relativeLayoutMain = null;
  }
}
