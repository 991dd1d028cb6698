/*
 * Connects ViewCart's annotated fields to the views with those ids under a root view, and routes
 * clicks on the continue-shopping layout to relativeLayoutButtonContinueShoppingOnClick. unbind
 * nulls every field and detaches that click listener, and it can run only once.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

public class ViewCart_ViewBinding implements Unbinder {
  private ViewCart target;

  /**
   * This view is kept only so that unbind can remove the click listener from it.
   */
  private View view2131296716;

  public ViewCart_ViewBinding(ViewCart target) {
    // Without an explicit root, the lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ViewCart_ViewBinding(final ViewCart target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.recyclerViewCartItem = Utils.findRequiredViewAsType(source, R.id.recyclerViewCartItem, "field 'recyclerViewCartItem'", RecyclerView.class);
    // The view is found as a plain View first, because the same object receives both the cast
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.relativeLayoutButtonContinueShopping, "field 'relativeLayoutButtonContinueShopping' and method 'relativeLayoutButtonContinueShoppingOnClick'");
    target.relativeLayoutButtonContinueShopping = Utils.castView(view, R.id.relativeLayoutButtonContinueShopping, "field 'relativeLayoutButtonContinueShopping'", RelativeLayout.class);
    view2131296716 = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // processed, so a fast double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.relativeLayoutButtonContinueShoppingOnClick();
      }
    });
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", LinearLayout.class);
    target.cardViewOutOfStockMessage = Utils.findRequiredViewAsType(source, R.id.cardViewOutOfStockMessage, "field 'cardViewOutOfStockMessage'", CardView.class);
    target.textViewEmptyCart = Utils.findRequiredViewAsType(source, R.id.textViewEmptyCart, "field 'textViewEmptyCart'", TextViewPlus.class);
    target.textViewMyCart = Utils.findRequiredViewAsType(source, R.id.textViewMyCart, "field 'textViewMyCart'", TextViewPlus.class);
    target.textViewProduct = Utils.findRequiredViewAsType(source, R.id.textViewProduct, "field 'textViewProduct'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    ViewCart target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.recyclerViewCartItem = null;
    target.relativeLayoutButtonContinueShopping = null;
    target.rl_main = null;
    target.cardViewOutOfStockMessage = null;
    target.textViewEmptyCart = null;
    target.textViewMyCart = null;
    target.textViewProduct = null;

    // Removing the listener drops the view's hold on target through the anonymous listener, so the
    // activity is no longer reachable from the view.
    view2131296716.setOnClickListener(null);
    view2131296716 = null;
  }
}
