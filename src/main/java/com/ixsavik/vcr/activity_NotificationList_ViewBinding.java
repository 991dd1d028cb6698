/*
 * Looks up the notification list activity's toolbar, list view and empty-message text view under a
 * root view and stores them in the activity's fields. It also sends clicks on the notification
 * settings layout to the activity's handler. The constructor does all lookups and wiring, and
 * unbind reverses them. Unbind may run only once per binding.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class activity_NotificationList_ViewBinding implements Unbinder {
  private activity_NotificationList target;

  private View relativeLayoutNotificationSettingsView;

  @UiThread
  public activity_NotificationList_ViewBinding(activity_NotificationList target) {
    // With no source given, lookups search the window's decor view, so this must run after the
    // activity's content view is set, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public activity_NotificationList_ViewBinding(final activity_NotificationList target,
      View source) {
    this.target = target;

    View view;
    target.toolbarProductDetails = Utils.findRequiredViewAsType(source, R.id.toolbarProductDetails, "field 'toolbarProductDetails'", Toolbar.class);
    target.listViewNotificationList = Utils.findRequiredViewAsType(source, R.id.listViewNotificationList, "field 'listViewNotificationList'", ListView.class);
    target.textViewNoNotificationAvailableMessage = Utils.findRequiredViewAsType(source, R.id.textViewNoNotificationAvailableMessage, "field 'textViewNoNotificationAvailableMessage'", TextView.class);
    // The lookup names the handler method rather than a field, so a missing layout is reported
    // against that method.
    view = Utils.findRequiredView(source, R.id.relativeLayoutNotificationSettings, "method 'relativeLayoutNotificationSettingsOnClick'");
    // The view is kept so unbind can detach the click listener later.
    relativeLayoutNotificationSettingsView = view;
    // The debouncing listener suppresses rapid repeated clicks, so the settings handler is not run
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.relativeLayoutNotificationSettingsOnClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    activity_NotificationList target = this.target;
    // The first unbind nulls target, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarProductDetails = null;
    target.listViewNotificationList = null;
    target.textViewNoNotificationAvailableMessage = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    relativeLayoutNotificationSettingsView.setOnClickListener(null);
    relativeLayoutNotificationSettingsView = null;
  }
}
