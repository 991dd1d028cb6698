/*
 * Wires the contact fragment's bound fields and click handlers to views in the inflated layout.
 * The constructor looks up each required view by id, assigns it to the fragment field, and gives
 * the four social icons click listeners that call the matching handler. unbind reverses this: it
 * nulls the fields, removes the listeners, and throws if called a second time.
 */
package com.ixsavik.vcr.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.widget.TextViewPlus;

public class fargment_Contactus_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses its null state to detect a second call.
   */
  private fargment_Contactus target;

  /**
   * The icon views are kept so that unbind can remove their listeners later.
   */
  private View imageViewLinkdintIconView;
  private View imageViewFacebookIconView;
  private View imageViewGoogleIconView;
  private View imageViewTwitterIconView;

  public fargment_Contactus_ViewBinding(final fargment_Contactus target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has a different type; the description string names
    // the field in that error.
    target.term = Utils.findRequiredViewAsType(source, R.id.term, "field 'term'", TextView.class);
    target.textViewCopyright = Utils.findRequiredViewAsType(source, R.id.textViewCopyright, "field 'textViewCopyright'", TextViewPlus.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.textViewAboutUs = Utils.findRequiredViewAsType(source, R.id.textViewAboutUs, "field 'textViewAboutUs'", TextView.class);
    target.textViewContactPersonName = Utils.findRequiredViewAsType(source, R.id.textViewContactPersonName, "field 'textViewContactPersonName'", TextView.class);
    target.textViewContactPersonNumber = Utils.findRequiredViewAsType(source, R.id.textViewContactPersonNumber, "field 'textViewContactPersonNumber'", TextView.class);
    target.textViewContactPersonEmail = Utils.findRequiredViewAsType(source, R.id.textViewContactPersonEmail, "field 'textViewContactPersonEmail'", TextView.class);
    target.textViewContactPersonsWebsiteURL = Utils.findRequiredViewAsType(source, R.id.textViewContactPersonsWebsiteURL, "field 'textViewContactPersonsWebsiteURL'", TextView.class);
    target.textViewVersionName = Utils.findRequiredViewAsType(source, R.id.textViewVersionName, "field 'textViewVersionName'", TextView.class);
    // Looked up only to attach a listener, so this view is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.imageViewLinkdintIcon, "method 'imageViewLinkdintIconOnClick'");
    imageViewLinkdintIconView = view;
    // The debouncing listener drops repeated clicks that come in quick succession before
    // forwarding to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewLinkdintIconOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewFacebookIcon, "method 'imageViewFacebookIconOnClick'");
    imageViewFacebookIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewFacebookIconOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewGoogleIcon, "method 'imageViewGoogleIconOnClick'");
    imageViewGoogleIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewGoogleIconOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewTwitterIcon, "method 'imageViewTwitterIconOnClick'");
    imageViewTwitterIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewTwitterIconOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    fargment_Contactus target = this.target;
    // A second unbind fails fast here instead of touching listeners that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as released even if a later step throws.
    this.target = null;

    target.term = null;
    target.textViewCopyright = null;
    target.mainLayout = null;
    target.textViewAboutUs = null;
    target.textViewContactPersonName = null;
    target.textViewContactPersonNumber = null;
    target.textViewContactPersonEmail = null;
    target.textViewContactPersonsWebsiteURL = null;
    target.textViewVersionName = null;

    // Removing the listeners stops the icon views from holding the fragment through the anonymous
    // listener classes.
    imageViewLinkdintIconView.setOnClickListener(null);
    imageViewLinkdintIconView = null;
    imageViewFacebookIconView.setOnClickListener(null);
    imageViewFacebookIconView = null;
    imageViewGoogleIconView.setOnClickListener(null);
    imageViewGoogleIconView = null;
    imageViewTwitterIconView.setOnClickListener(null);
    imageViewTwitterIconView = null;
  }
}
