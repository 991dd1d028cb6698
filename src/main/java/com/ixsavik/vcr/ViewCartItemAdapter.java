/*
 * Shows the shopping cart as a RecyclerView of CartItemsBean rows. Each bind works out the row's
 * shown price, its subtotal and whether it is over stock, and computes a grand total that only the
 * last row displays. Minus, plus and a typed-quantity dialog change the bean in the shared list,
 * redraw every row, report totals to the host activity, and set isQtyChanged. That flag stays set
 * until a row's save label passes the quantity to the activity's UpdateCart. Removing an item goes
 * through a confirm dialog and a REST call; its success callback removes the row and stores the
 * server's cart count. Many handlers cast mActivity to ViewCart, so the adapter needs a ViewCart
 * host.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.modal.CartModel;
import com.ixsavik.vcr.modal.RemoveCartModel;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.utility.Constants;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit.client.Response;

//Code to show cart(view cart) data

public class ViewCartItemAdapter extends RecyclerView.Adapter<ViewCartItemAdapter.ViewHolder> {


    /**
     * isQtyChanged belongs to the adapter, not to a row. Any quantity edit in any row sets it, a
     * save in any row clears it, and checkout is refused while it is true.
     */
    boolean isQtyChanged = false, isSaved = false;
    /**
     * The list passed to the constructor is stored as it is. Removals and quantity changes made
     * here are therefore seen by whoever else holds the same list.
     */
    private ArrayList<CartModel.CartItemsBean> mProductListArrayList;
    private Activity mActivity;
    private VCRDatabase mVcrDatabase;
    private UserPreferenceData mStorePref;
    private Animation zoomInAnimation, zoomOutAnimation;
    /**
     * Reassigned from Constants.THUMBIMAGE_URL on every bind. The first image name of an item is
     * appended to it to form the image address.
     */
    private String IMAGE_URL;
    private String updateCartCalledFrom;

    public ViewCartItemAdapter(Activity context, ArrayList<CartModel.CartItemsBean> productListArrayList) {
        this.mActivity = context;
        this.mProductListArrayList = productListArrayList;
        // Both helpers come from getInstance calls. onDetachedFromRecyclerView sets the references
        // to null again.
        mVcrDatabase = VCRDatabase.getInstance(mActivity);
        mStorePref = UserPreferenceData.getInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewcartlistitem, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Fills one row from the bean at position i. Because rows are reused, every view whose state
     * depends on the item is set again here, and the grand total is recomputed over the whole
     * list.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        IMAGE_URL = Constants.THUMBIMAGE_URL;

        // Only the first image is used. If the image list is null or empty, the URL is the base
        // address with nothing appended.
        String imageUrl = mProductListArrayList.get(i).getImage() != null && mProductListArrayList.get(i).getImage().size() != 0 ? IMAGE_URL + mProductListArrayList.get(i).getImage().get(0) : IMAGE_URL;

        // Only the last position shows the grand-total card. For example, with three items
        // position 2 shows it and positions 0 and 1 hide it.
        if (i == mProductListArrayList.size() - 1)
            viewHolder.cardViewGrandTotal.setVisibility(View.VISIBLE);
        else
            viewHolder.cardViewGrandTotal.setVisibility(View.GONE);


        viewHolder.textViewProductName.setText(mProductListArrayList.get(i).getName());
        viewHolder.textViewQuantity.setText("" + mProductListArrayList.get(i).getCart_quantity());
        // Prices are cast to int for display, which drops the fraction, so 99.9 shows as 99. This
        // first value is overwritten below according to the discount case.
        viewHolder.textViewProductPrice.setText("" + (int)mProductListArrayList.get(i).getPrice());

        // A null discount and a discount whose id is 0 both mean no discount. In either case the
        // plain price is shown and the original-price and percent views are hidden.
        if (mProductListArrayList.get(i).getDiscount() == null) {
            viewHolder.textViewProductPrice.setText("" + (int)mProductListArrayList.get(i).getPrice());
            viewHolder.textViewOriginalPrice.setVisibility(View.GONE);
            viewHolder.textViewItemDiscount.setVisibility(View.GONE);
        } else {
            if (mProductListArrayList.get(i).getDiscount().getSI_product_discount_id() == 0) {
                viewHolder.textViewProductPrice.setText(" ₹ "+ (int)mProductListArrayList.get(i).getPrice());
                viewHolder.textViewOriginalPrice.setVisibility(View.GONE);
                viewHolder.textViewItemDiscount.setVisibility(View.GONE);
            }
            else {
                // With a discount, the list price goes to textViewOriginalPrice and the discounted
                // price to textViewProductPrice. For example, price 500, discount price 400 and
                // product_discount 20 show ₹ 500, ₹ 400 and (20% off).
                viewHolder.textViewOriginalPrice.setText( "₹ " +(int)mProductListArrayList.get(i).getPrice());
                viewHolder.textViewProductPrice.setText(" ₹ "+(int)mProductListArrayList.get(i).getDiscount().getPrice());
                viewHolder.textViewItemDiscount.setText( "(" + mProductListArrayList.get(i).getDiscount().getProduct_discount() + "% off)");
            }
        }


        // The subtotal multiplies the same price chosen above by the cart quantity and cuts the
        // result to an int only after multiplying. For example, 49.5 × 3 = 148.5 shows as = ₹ 148.
        if (mProductListArrayList.get(i).getDiscount() == null || mProductListArrayList.get(i).getDiscount().getSI_product_discount_id() == 0) {
            Double subTotal = (Double.parseDouble(String.valueOf(mProductListArrayList.get(i).getPrice())) * (Double.parseDouble(String.valueOf(mProductListArrayList.get(i).getCart_quantity()))));
            viewHolder.textViewTotalPrice.setText("= ₹ " + subTotal.intValue());
        }
        else {
            Double subTotal = (Double.parseDouble(String.valueOf(mProductListArrayList.get(i).getDiscount().getPrice())) * (Double.parseDouble(String.valueOf(mProductListArrayList.get(i).getCart_quantity()))));
            viewHolder.textViewTotalPrice.setText("= ₹ " + subTotal.intValue());
        }


        // Minus is highlighted only while the shown quantity is above the item's minimum. With
        // minimum 1 and quantity 1 it is not highlighted.
        if (Double.parseDouble(viewHolder.textViewQuantity.getText().toString()) > Double.parseDouble(String.valueOf(mProductListArrayList.get(i).getMinimum_quantity()))) {
            viewHolder.imageViewMinusIcon.setSelected(true);
        } else {
            viewHolder.imageViewMinusIcon.setSelected(false);
        }


        // A cart quantity above the maximum marks the row as out of stock. The label is shown,
        // plus is switched off and minus is switched on so the quantity can be lowered. For
        // example, maximum 2 with quantity 3 triggers this.
        if (Integer.parseInt(String.valueOf(mProductListArrayList.get(i).getMaximum_quantity())) < Integer.parseInt(String.valueOf(mProductListArrayList.get(i).getCart_quantity()))) {
            viewHolder.textViewOutofStock.setVisibility(View.VISIBLE);
            viewHolder.imageViewPlusIcon.setSelected(false);
            viewHolder.imageViewPlusIcon.setClickable(false);
            viewHolder.imageViewMinusIcon.setSelected(true);
            viewHolder.imageViewMinusIcon.setClickable(true);
        } else {
            // Rows are reused, so a row in stock hides the label an out-of-stock item left and
            // enables plus again below the maximum.
            viewHolder.textViewOutofStock.setVisibility(View.GONE);
            // Plus is active only while the quantity is below the maximum. At quantity 5 with
            // maximum 5 it is switched off.
            viewHolder.imageViewPlusIcon.setSelected(mProductListArrayList.get(i).getCart_quantity() < mProductListArrayList.get(i).getMaximum_quantity());
            viewHolder.imageViewPlusIcon.setClickable(mProductListArrayList.get(i).getCart_quantity() < mProductListArrayList.get(i).getMaximum_quantity());
        }


        // Spaces in the address are replaced with %20 before Picasso loads it. The same
        // placeholder image appears while loading and if loading fails.
        String imageFileName = imageUrl.replaceAll(" ", "%20");
        Picasso.get().load(imageFileName).error(R.drawable.default_placeholder_300x300).placeholder(R.drawable.default_placeholder_300x300).into(viewHolder.imageViewProduct);

        // The grand total adds up price × quantity over every item and uses the discounted price
        // where a discount applies. For example, 2 × 100 plain plus 1 × 80 discounted gives ₹ 280.
        // It is recomputed on every row bind but shown only in the last row's card.
        Double grandTotal = 0.0;

        for (int j = 0; j < mProductListArrayList.size(); j++) {
            if (mProductListArrayList.get(j).getDiscount() == null || mProductListArrayList.get(j).getDiscount().getSI_product_discount_id() == 0) {
                grandTotal = grandTotal + (Double.valueOf(String.valueOf(mProductListArrayList.get(j).getPrice())) * Double.valueOf(mProductListArrayList.get(j).getCart_quantity()));
            }
            else {
                grandTotal = grandTotal + (Double.valueOf(String.valueOf(mProductListArrayList.get(j).getDiscount().getPrice())) * Double.valueOf(mProductListArrayList.get(j).getCart_quantity()));
            }
        }

        //for removing scientific notations from bigger int values
        viewHolder.textViewGrandTotal.setText("₹ " + grandTotal.intValue());
    }

    @Override
    public int getItemCount() {
        return mProductListArrayList.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Releases the preference and database references when the adapter is detached from its
        // list.
        super.onDetachedFromRecyclerView(recyclerView);
        mStorePref = null;
        mVcrDatabase = null;
    }

    /**
     * Asks the server to remove cartId. adapterPos is captured when the user confirms and is used
     * unchanged when the response arrives, so the list must not be reordered in between.
     */
    public void removeProdcut(int cartId, final int adapterPos) {
        SingletonRestClient.get().removeProductInCart(cartId, new Callback<RemoveCartModel>() {
            @Override
            public void failure(RestError restError) {
                // On failure only a log line is written. The list, the stored counter and the
                // activity are left as they were.
                Log.e("syncCartFromServerForNotLoggedInUser Resp", restError.getstrMessage() + "ViewCart");
            }

            @Override
            public void success(RemoveCartModel removeCartModel, Response response) {
                // The server can answer without an error and still refuse the removal. isSuccess
                // separates the two cases, and both show the server's message.
                if (removeCartModel.isSuccess()) {
                    Toast.makeText(mActivity, removeCartModel.getMessage(), Toast.LENGTH_SHORT).show();

                    // The stored cart counter takes the count reported by the server; it is not
                    // decremented locally.
                    mStorePref.set_cart_counter_prefrence(String.valueOf(removeCartModel.getCounts().getCartCount()));

                    // The row is removed before the redraw. A full notifyDataSetChanged is used
                    // because every row's grand total and the last-row card depend on the whole
                    // list.
                    mProductListArrayList.remove(adapterPos);
                    notifyDataSetChanged();
                    // An empty cart also makes the activity refresh. Product and quantity totals
                    // are passed to the activity in both cases.
                    if(mProductListArrayList.size()==0){
                        ((ViewCart) mActivity).refreshCart();
                    }
                    ((ViewCart) mActivity).getTotalCartProduct(mProductListArrayList);
                    ((ViewCart) mActivity).setTotalQuantity(mProductListArrayList);

                } else {
                    Toast.makeText(mActivity, removeCartModel.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * An inner, non-static class, so its handlers can reach the adapter's list, activity,
     * preferences and isQtyChanged. ButterKnife.bind in the constructor fills the annotated
     * fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageViewProduct)
        ImageView imageViewProduct;
        @BindView(R.id.imageViewMinusIcon)
        ImageView imageViewMinusIcon;
        @BindView(R.id.imageViewPlusIcon)
        ImageView imageViewPlusIcon;
        @BindView(R.id.textViewProductName)
        TextViewPlus textViewProductName;
        @BindView(R.id.textViewProductPrice)
        TextViewPlus textViewProductPrice;
        @BindView(R.id.textViewTotalPrice)
        TextViewPlus textViewTotalPrice;
        @BindView(R.id.textViewQuantity)
        TextViewPlus textViewQuantity;
        @BindView(R.id.textViewGrandTotal)
        TextViewPlus textViewGrandTotal;
        @BindView(R.id.relativeLayoutContinueButton)
        RelativeLayout relativeLayoutContinueButton;
        @BindView(R.id.relativeLayoutCheckoutButton)
        RelativeLayout relativeLayoutCheckoutButton;
        @BindView(R.id.relativeLayoutRemoveCartItem)
        RelativeLayout relativeLayoutRemoveCartItem;
        @BindView(R.id.relativeLayoutSave)
        RelativeLayout relativeLayoutSave;
        @BindView(R.id.cardViewGrandTotal)
        CardView cardViewGrandTotal;
        @BindView(R.id.textViewOutofStock)
        TextViewPlus textViewOutofStock;
        @BindView(R.id.relativeLayoutMain)
        RelativeLayout relativeLayoutMain;
        @BindView(R.id.textViewOriginalPrice)
        TextViewPlus textViewOriginalPrice;
        @BindView(R.id.textViewItemDiscount)
        TextViewPlus textViewItemDiscount;
        @BindView(R.id.relativeLayoutProductPriceDetail)
        RelativeLayout relativeLayoutProductPriceDetail;
        @BindView(R.id.textViewSaveLabel)
        TextViewPlus textViewSaveLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Plus starts out highlighted. onBindViewHolder then sets it from the item's stock.
            imageViewPlusIcon.setSelected(true);
        }

        /**
         * Checks run in this order: an item over stock blocks checkout, then unsaved quantity
         * edits block it. After that, an empty customer id offers a choice between login and guest
         * checkout, and a logged-in user goes straight to address selection.
         */
        @OnClick(R.id.relativeLayoutCheckoutButton)
        public void relativeLayoutCheckoutButtonOnClick() {

            if (outOfStockIfAny()) {
                Snackbar.make(relativeLayoutMain, "Please remove out of stock products from the cart before checkout!", Snackbar.LENGTH_LONG).show();
            } else {
                if (isQtyChanged) {
                    Snackbar.make(relativeLayoutMain, "Update the cart changes first!", Snackbar.LENGTH_LONG).show();
                } else {
                    // An empty customer id is taken to mean the user is not logged in. Both
                    // checkout paths pass the grand total as the displayed text, ₹ sign included,
                    // not as a number.
                    if (mStorePref.get_CustomerId().equals("")) {
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(mActivity, R.style.AppCompatAlertDialogStyle);

                        builder.setTitle("Login Confirmation");
                        builder.setMessage("You want to login or Checkout as guest?")
                                .setCancelable(true)
                                .setIcon(R.drawable.ic_launcher)
                                .setPositiveButton("Login", (dialog, which) -> {
                                    dialog.dismiss();
                                    Intent logInIntent = new Intent(mActivity, activity_side_menu.class);
                                    logInIntent.putExtra("From", "ViewCart");
                                    // FLAG_ACTIVITY_CLEAR_TOP reuses an instance of that activity
                                    // already in the task and closes the activities above it, the
                                    // cart screen among them.
                                    logInIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mActivity.startActivity(logInIntent);
                                })
                                .setNegativeButton("Guest Checkout", (dialog, which) -> {
                                    dialog.dismiss();
                                    Log.i("price", textViewGrandTotal.getText().toString().trim().substring(1));
                                    Intent address = new Intent(mActivity, AddressAdd.class);
                                    address.putExtra("Where", "checkout");
                                    address.putExtra("cartItem", mProductListArrayList);
                                    address.putExtra("grandTotal", textViewGrandTotal.getText().toString());
                                    mActivity.startActivity(address);
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        Log.i("Proceed to checkout price",  textViewGrandTotal.getText().toString());

                        Intent address = new Intent(mActivity, SelectAddress.class);

                        address.putExtra("CartItem", mProductListArrayList);
                        address.putExtra("grandTotal", textViewGrandTotal.getText().toString());
                        mActivity.startActivity(address);
                    }
                }
            }
        }

        @OnClick(R.id.relativeLayoutContinueButton)
        public void relativeLayoutContinueButtonOnClick() {
            // Opens the menu activity and finishes the cart screen, so pressing back does not
            // return to the cart.
            Intent intent = new Intent(mActivity, activity_side_menu.class);
            intent.putExtra("From", "ContinueShopping");

            mActivity.startActivity(intent);
            mActivity.finish();
        }

        /**
         * Looks up the product id by adapter position when the click happens and asks the activity
         * to open its detail page.
         */
        @OnClick(R.id.imageViewProduct)
        public void imageViewProductOnClick() {
            ((ViewCart) mActivity).gotoDetailPage(String.valueOf(mProductListArrayList.get(getAdapterPosition()).getProduct_id()));
        }

        /**
         * The first branch handles an item over stock, where the cart quantity is above the
         * maximum. The else branch is the normal decrement. Both read the current quantity from
         * the quantity text, not from the bean, and neither goes below the item's minimum.
         */
        @OnClick(R.id.imageViewMinusIcon)
        public void imageViewMinusIconOnClick() {
            if (Integer.parseInt(String.valueOf(mProductListArrayList.get(getAdapterPosition()).getCart_quantity())) > Integer.parseInt(String.valueOf(mProductListArrayList.get(getAdapterPosition()).getMaximum_quantity()))) {
                int minQuantity = Integer.parseInt(String.valueOf(mProductListArrayList.get(getAdapterPosition()).getMinimum_quantity()));
                int quantity = Integer.parseInt(textViewQuantity.getText().toString());
                if (!(quantity == minQuantity)) {
                    quantity -= 1;
                    setCartQuantity(String.valueOf(quantity), true);

                    Integer cartCount = Integer.valueOf(mStorePref.get_cart_counter_preference());
                    if (Integer.parseInt(String.valueOf(mProductListArrayList.get(getAdapterPosition()).getCart_quantity())) <= Integer.parseInt(String.valueOf(mProductListArrayList.get(getAdapterPosition()).getMaximum_quantity()))) {
                        imageViewPlusIcon.setClickable(true);
                        imageViewPlusIcon.setSelected(true);
                        ((ViewCart) mActivity).removeHeaderView();
                        textViewProductName.setTextColor(mActivity.getResources().getColor(R.color.Gray));
                        textViewProductName.setText(mProductListArrayList.get(getAdapterPosition()).getName());
                    }

                    mProductListArrayList.get(getAdapterPosition()).setCart_quantity(quantity);
                    textViewSaveLabel.setEnabled(true);
                    textViewSaveLabel.setClickable(true);
                    textViewSaveLabel.setTextColor(ContextCompat.getColor(mActivity, (R.color.list_background_pressed)));
                    textViewSaveLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mActivity, R.drawable.ic_save_black_24dp), null, null, null);

                    // notifyDataSetChanged rebinds every row, so subtotals, the grand total and
                    // the out-of-stock label follow the new quantity.
                    notifyDataSetChanged();
                    ((ViewCart) mActivity).setupToolbar();
                    ((ViewCart) mActivity).setTotalQuantity(mProductListArrayList);
                    // Checkout stays blocked from here until a save label is tapped.
                    isQtyChanged = true;
                }
            } else {
                int minQuantity = Integer.parseInt(String.valueOf(mProductListArrayList.get(getAdapterPosition()).getMinimum_quantity()));
                int quantity = Integer.parseInt(textViewQuantity.getText().toString());

                // Plus is switched on before the check, because lowering the quantity leaves room
                // below the maximum again.
                imageViewPlusIcon.setClickable(true);
                imageViewPlusIcon.setSelected(true);
                // At the minimum nothing changes. For example, minimum 1 and quantity 1 leave the
                // row as it is.
                if (!(quantity == minQuantity)) {
                    quantity -= 1;
                    setCartQuantity(String.valueOf(quantity), true);
                    mProductListArrayList.get(getAdapterPosition()).setCart_quantity(quantity);
                    textViewQuantity.setText("" + quantity);
                    textViewSaveLabel.setEnabled(true);
                    textViewSaveLabel.setClickable(true);
                    textViewSaveLabel.setTextColor(ContextCompat.getColor(mActivity, (R.color.list_background_pressed)));
                    textViewSaveLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mActivity, R.drawable.ic_save_black_24dp), null, null, null);
                    notifyDataSetChanged();
                    ((ViewCart) mActivity).setupToolbar();
                    ((ViewCart) mActivity).setTotalQuantity(mProductListArrayList);
                    isQtyChanged = true;
                }

                // Reaching the minimum switches minus off. For example, minimum 1 and quantity 2
                // drop to 1, and minus is disabled.
                if (minQuantity == quantity) {
                    imageViewMinusIcon.setClickable(false);
                    imageViewMinusIcon.setSelected(false);
                }
            }
        }

        @OnClick(R.id.imageViewPlusIcon)
        public void imageViewPlusIconOnClick() {
            // The maximum comes from the bean and the current quantity from the text. At the
            // maximum nothing is added.
            int maxQuantity = Integer.parseInt(String.valueOf(mProductListArrayList.get(getAdapterPosition()).getMaximum_quantity()));
            int quantity = Integer.parseInt(textViewQuantity.getText().toString());

            // Minus is switched on before any change, since a quantity that can be raised can also
            // be lowered again.
            imageViewMinusIcon.setClickable(true);
            imageViewMinusIcon.setSelected(true);

            if (!(maxQuantity == quantity)) {
                quantity += 1;
                setCartQuantity(String.valueOf(quantity), true);

                mProductListArrayList.get(getAdapterPosition()).setCart_quantity(quantity);
                textViewQuantity.setText("" + quantity);
                textViewSaveLabel.setEnabled(true);
                textViewSaveLabel.setClickable(true);
                textViewSaveLabel.setTextColor(ContextCompat.getColor(mActivity, (R.color.list_background_pressed)));
                textViewSaveLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mActivity, R.drawable.ic_save_black_24dp), null, null, null);
                notifyDataSetChanged();
                ((ViewCart) mActivity).setTotalQuantity(mProductListArrayList);
                isQtyChanged = true;
            }

            // Reaching the maximum switches plus off. For example, maximum 5 and quantity 4 rise
            // to 5, and plus is then disabled.
            if (quantity == maxQuantity) {
                imageViewPlusIcon.setClickable(false);
                imageViewPlusIcon.setSelected(false);
            }
        }

        /**
         * Passes the shown quantity and the row's cart id to the activity's UpdateCart, then greys
         * the label out until the next quantity edit enables it again.
         */
        @OnClick(R.id.textViewSaveLabel)
        public void textViewSaveLabelOnClick() {
            // Checking isEnabled makes a click on a greyed-out label do nothing.
            if (textViewSaveLabel.isEnabled()) {
                // The flag is cleared as soon as the update is handed to the activity, whatever
                // the outcome of that update.
                isQtyChanged = false;
                ((ViewCart) mActivity).UpdateCart(Integer.parseInt(textViewQuantity.getText().toString()), mProductListArrayList.get(getAdapterPosition()).getCart_id(), updateCartCalledFrom);
                notifyDataSetChanged();
                textViewSaveLabel.setEnabled(false);
                textViewSaveLabel.setClickable(false);
                textViewSaveLabel.setTextColor(ContextCompat.getColor(mActivity, (R.color.Gray)));
                textViewSaveLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mActivity, R.drawable.ic_save_gray_24dp), null, null, null);
            }
        }

        @OnClick(R.id.relativeLayoutRemoveCartItem)
        public void relativeLayoutRemoveCartItemOnClick() {

            // The maximum and quantity here come from the bean, not the text, so they reflect the
            // last value stored for this row.
            int maxQuantity = Integer.parseInt(String.valueOf(mProductListArrayList.get(getAdapterPosition()).getMaximum_quantity()));
            int quantity = Integer.parseInt(String.valueOf(mProductListArrayList.get(getAdapterPosition()).getCart_quantity()));

            if (maxQuantity < quantity) {
                if (!outOfStockIfAny()) {
                    ((ViewCart) mActivity).removeHeaderView();
                }
            }

            // Before asking for confirmation, the grand total is recomputed with the same per-item
            // rule as onBindViewHolder and shown without the ₹ prefix.
            Double grandTotal = 0.0;

            for (int j = 0; j < mProductListArrayList.size(); j++) {
                if (mProductListArrayList.get(j).getDiscount() == null || mProductListArrayList.get(j).getDiscount().getSI_product_discount_id() == 0) {
                    grandTotal = grandTotal + (Double.valueOf(String.valueOf(mProductListArrayList.get(j).getPrice())) * Double.valueOf(mProductListArrayList.get(j).getCart_quantity()));
                }
                else {
                    grandTotal = grandTotal + (Double.valueOf(String.valueOf(mProductListArrayList.get(j).getDiscount().getPrice())) * Double.valueOf(mProductListArrayList.get(j).getCart_quantity()));
                }
            }

            //for removing scientific notations from bigger int values
            textViewGrandTotal.setText("" + grandTotal.intValue());

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(mActivity.getString(R.string.RemoveProduct));
            // setCancelable(false) means the dialog closes only through Yes or No.
            builder.setCancelable(false);
            builder.setMessage(mActivity.getString(R.string.delete));

            builder.setPositiveButton(
                    mActivity.getString(R.string.yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The cart id and the position are read when Yes is tapped, then
                            // passed to removeProdcut.
                            removeProdcut(mProductListArrayList.get(getAdapterPosition()).getCart_id(), getAdapterPosition());

                            dialog.dismiss();
                        }
                    });

            builder.setNegativeButton(
                    mActivity.getString(R.string.No),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }


        /**
         * Opens a dialog with a text field for typing a quantity. OK rejects values outside the
         * minimum-to-maximum range with a toast and keeps the dialog open. Otherwise it applies
         * the value the way plus and minus do and closes the dialog.
         */
        @OnClick(R.id.textViewQuantity)
        public void textViewQuantityClick() {
            LayoutInflater layoutInflater = mActivity.getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.view_change_amount_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setView(view);

            final AlertDialog dialog = builder.create();

            final EditText editTextQuantity = view.findViewById(R.id.editTextQuantity);
            RelativeLayout relativeLayoutCancel = view.findViewById(R.id.relativeLayoutCancel);
            RelativeLayout relativeLayoutOk = view.findViewById(R.id.relativeLayoutOk);

            relativeLayoutCancel.setOnClickListener(cancelView -> {
                if ((dialog != null) && dialog.isShowing()) {
                    dialog.dismiss();
                }
            });

            relativeLayoutOk.setOnClickListener(okView -> {
                int minimum_quantity = mProductListArrayList.get(getAdapterPosition()).getMinimum_quantity();
                int maximum_quantity = mProductListArrayList.get(getAdapterPosition()).getMaximum_quantity();

                // An empty field leaves the value at 0, so with minimum 1 an empty entry shows the
                // "Minimum Quantity 1" toast.
                long quantity_update = 0;
                String quantity = editTextQuantity.getText().toString();

                if (quantity != null && !quantity.equals("")) {
                    quantity_update = Integer.parseInt(quantity);
                }

                // The bounds are inclusive. With minimum 2 and maximum 10, the values 2 and 10 are
                // accepted while 1 and 11 are rejected.
                if ((quantity_update < minimum_quantity)) {
                    Toast.makeText(mActivity, "Minimum Quantity " + minimum_quantity, Toast.LENGTH_SHORT).show();
                } else if (quantity_update > maximum_quantity) {
                    Toast.makeText(mActivity, "Maximum Quantity " + maximum_quantity, Toast.LENGTH_SHORT).show();
                } else {
                    // An accepted value switches minus on, even when the value equals the minimum.
                    imageViewMinusIcon.setClickable(true);
                    imageViewMinusIcon.setSelected(true);

                    setCartQuantity(String.valueOf(quantity_update), true);

                    mProductListArrayList.get(getAdapterPosition()).setCart_quantity((int) quantity_update);
                    textViewQuantity.setText("" + quantity_update);
                    textViewSaveLabel.setEnabled(true);
                    textViewSaveLabel.setClickable(true);
                    textViewSaveLabel.setTextColor(ContextCompat.getColor(mActivity, (R.color.list_background_pressed)));
                    textViewSaveLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mActivity, R.drawable.ic_save_black_24dp), null, null, null);
                    notifyDataSetChanged();
                    ((ViewCart) mActivity).setTotalQuantity(mProductListArrayList);
                    if ((dialog != null) && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    isQtyChanged = true;
                }
                // An accepted value equal to the maximum switches plus off. For example, maximum
                // 10 and an entry of 10 disable it.
                if (quantity_update == maximum_quantity) {
                    imageViewPlusIcon.setClickable(false);
                    imageViewPlusIcon.setSelected(false);
                }
            });

            if ((dialog != null) && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.show();
        }

        /**
         * Checks every item in the cart, not just this row, and returns true if any cart quantity
         * exceeds its maximum. For example, quantities 3 and 1 with maxima 2 and 5 give true.
         */
        public Boolean outOfStockIfAny() {
            boolean outOfStock = false;
            for (int outstock_i = 0; outstock_i < mProductListArrayList.size(); outstock_i++) {
                if (mProductListArrayList.get(outstock_i).getCart_quantity() > mProductListArrayList.get(outstock_i).getMaximum_quantity())
                    outOfStock = true;
            }
            return outOfStock;
        }

        /**
         * In the animated case, both animations are loaded fresh on every call. The text is set
         * between the two startAnimation calls, and each call replaces the animation the view
         * currently has. Without animation, only the text is set.
         */
        public void setCartQuantity(String quantity, Boolean isAnimated) {
            if (isAnimated) {
                zoomInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.zoom_in);
                zoomOutAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.zoom_out);
                textViewQuantity.setAnimation(zoomInAnimation);
                textViewQuantity.setAnimation(zoomOutAnimation);
                textViewQuantity.startAnimation(zoomInAnimation);
                textViewQuantity.setText(quantity);
                textViewQuantity.startAnimation(zoomOutAnimation);
            } else {
                textViewQuantity.setText(quantity);
            }
        }




    }
}
