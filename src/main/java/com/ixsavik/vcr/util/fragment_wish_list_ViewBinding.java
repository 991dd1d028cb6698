/*
 * Wires a fragment_wish_list instance to its inflated layout and later undoes that wiring. The
 * constructor looks up each view in source, stores it in the target's fields, and attaches two
 * debounced click listeners that forward to the target's handler methods. unbind clears those
 * fields and detaches the listeners. A binding can be unbound only once, because the second call
 * finds target already null and throws.
 */
package com.ixsavik.vcr.util;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.widget.TextViewPlus;

/**
 * Binds fragment_wish_list's views and wires the refresh and continue-shopping clicks. Every id
 * must exist in the layout with the listed type, or construction throws.
 */
public class fragment_wish_list_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private fragment_wish_list target;

  /**
   * Kept here rather than read back from the target, because unbind nulls the target's fields
   * before it detaches the listeners.
   */
  private View buttonRefreshView;

  private View relativeLayoutButtonContinueShoppingView;

  public fragment_wish_list_ViewBinding(final fragment_wish_list target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text only appears in that exception's message.
    target.recyclerViewWishListProductList = Utils.findRequiredViewAsType(source, R.id.recyclerViewWishListProductList, "field 'recyclerViewWishListProductList'", RecyclerView.class);
    target.textViewNoProductAvailable = Utils.findRequiredViewAsType(source, R.id.textViewNoProductAvailable, "field 'textViewNoProductAvailable'", TextView.class);
    target.relativeLayoutWishListProductList = Utils.findRequiredViewAsType(source, R.id.relativeLayoutWishListProductList, "field 'relativeLayoutWishListProductList'", RelativeLayout.class);
    target.relativeLayoutEmptyWishList = Utils.findRequiredViewAsType(source, R.id.relativeLayoutEmptyWishList, "field 'relativeLayoutEmptyWishList'", RelativeLayout.class);
    target.mProgressBarLoadMore = Utils.findRequiredViewAsType(source, R.id.mProgressBarLoadMore, "field 'mProgressBarLoadMore'", ProgressBar.class);
    target.imageViewWifiIcon = Utils.findRequiredViewAsType(source, R.id.imageViewWifiIcon, "field 'imageViewWifiIcon'", ImageView.class);
    target.textViewErrorMessage = Utils.findRequiredViewAsType(source, R.id.textViewErrorMessage, "field 'textViewErrorMessage'", TextView.class);
    // A clickable view is first found untyped so that one View object can take the listener and be
    // kept for unbind; it is then cast for the target's field.
    view = Utils.findRequiredView(source, R.id.buttonRefresh, "field 'buttonRefresh' and method 'buttonRefreshOnClick'");
    target.buttonRefresh = Utils.castView(view, R.id.buttonRefresh, "field 'buttonRefresh'", Button.class);
    buttonRefreshView = view;
    // The debouncing listener drops a click that comes right after the previous one, so a fast
    // double tap calls buttonRefreshOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This calls the final constructor parameter, not this.target, so the listener would keep
        // reaching the fragment after unbind if it were left attached.
        target.buttonRefreshOnClick();
      }
    });
    target.relativeLayoutNoInterNetConnection = Utils.findRequiredViewAsType(source, R.id.relativeLayoutNoInterNetConnection, "field 'relativeLayoutNoInterNetConnection'", RelativeLayout.class);
    target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMain, "field 'relativeLayoutMain'", RelativeLayout.class);
    target.textViewAddAddressIcon = Utils.findRequiredViewAsType(source, R.id.textViewAddAddressIcon, "field 'textViewAddAddressIcon'", TextViewPlus.class);
    target.textViewAddAddress = Utils.findRequiredViewAsType(source, R.id.textViewAddAddress, "field 'textViewAddAddress'", TextViewPlus.class);
    view = Utils.findRequiredView(source, R.id.relativeLayoutButtonContinueShopping, "field 'relativeLayoutButtonContinueShopping' and method 'relativeLayoutButtonContinueShoppingOnClick'");
    target.relativeLayoutButtonContinueShopping = Utils.castView(view, R.id.relativeLayoutButtonContinueShopping, "field 'relativeLayoutButtonContinueShopping'", RelativeLayout.class);
    relativeLayoutButtonContinueShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.relativeLayoutButtonContinueShoppingOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the field clearing below still has an
    // object to work on.
    fragment_wish_list target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewWishListProductList = null;
    target.textViewNoProductAvailable = null;
    target.relativeLayoutWishListProductList = null;
    target.relativeLayoutEmptyWishList = null;
    target.mProgressBarLoadMore = null;
    target.imageViewWifiIcon = null;
    target.textViewErrorMessage = null;
    target.buttonRefresh = null;
    target.relativeLayoutNoInterNetConnection = null;
    target.relativeLayoutMain = null;
    target.textViewAddAddressIcon = null;
    target.textViewAddAddress = null;
    target.relativeLayoutButtonContinueShopping = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, which the
    // views would otherwise keep holding.
    buttonRefreshView.setOnClickListener(null);
    buttonRefreshView = null;
    relativeLayoutButtonContinueShoppingView.setOnClickListener(null);
    relativeLayoutButtonContinueShoppingView = null;
  }
}
