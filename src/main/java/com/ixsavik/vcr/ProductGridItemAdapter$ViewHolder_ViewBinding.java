/*
 * Links each view field of a product grid row holder to the view with the matching id in the row
 * layout, and clears those links again on unbind. The constructor must run before unbind, and
 * unbind may run only once per binding.
 */
package com.ixsavik.vcr;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavik.vcr.widget.TextViewPlus;

public class ProductGridItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is set to null on unbind, which is how a second
   * unbind is detected.
   */
  private ProductGridItemAdapter.ViewHolder target;

  @UiThread
  public ProductGridItemAdapter$ViewHolder_ViewBinding(ProductGridItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. The quoted
    // text names the field in the error Butter Knife raises when the view is absent.
    target.imageViewNewArrivalItem = Utils.findRequiredViewAsType(source, R.id.imageViewNewArrivalItem, "field 'imageViewNewArrivalItem'", ImageView.class);
    target.relativeLayoutMain = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMain, "field 'relativeLayoutMain'", RelativeLayout.class);
    target.textViewItemName = Utils.findRequiredViewAsType(source, R.id.textViewItemName, "field 'textViewItemName'", TextViewPlus.class);
    target.textViewItemPrice = Utils.findRequiredViewAsType(source, R.id.textViewItemPrice, "field 'textViewItemPrice'", TextViewPlus.class);
    target.textViewItemDiscount = Utils.findRequiredViewAsType(source, R.id.textViewItemDiscount, "field 'textViewItemDiscount'", TextViewPlus.class);
    target.imgaddtowishlist = Utils.findRequiredViewAsType(source, R.id.imgaddtowishlist, "field 'imgaddtowishlist'", ImageView.class);
    target.textViewItemSpecialPrice = Utils.findRequiredViewAsType(source, R.id.textViewItemSpecialPrice, "field 'textViewItemSpecialPrice'", TextViewPlus.class);
    target.relativeLayoutoutOfStock = Utils.findRequiredViewAsType(source, R.id.relativeLayoutoutOfStock, "field 'relativeLayoutoutOfStock'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductGridItemAdapter.ViewHolder target = this.target;
    // A repeated call fails here, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // holder.
    this.target = null;

    // The holder's view fields are released, so any use of them after unbind finds null.
    target.imageViewNewArrivalItem = null;
    target.relativeLayoutMain = null;
    target.textViewItemName = null;
    target.textViewItemPrice = null;
    target.textViewItemDiscount = null;
    target.imgaddtowishlist = null;
    target.textViewItemSpecialPrice = null;
    target.relativeLayoutoutOfStock = null;
  }
}
