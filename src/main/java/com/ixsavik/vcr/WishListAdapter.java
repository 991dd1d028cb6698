/*
 * Shows the wish-list products in a RecyclerView, with each row's name, prices, stock state and
 * thumbnail, and handles the row's tap, enquiry, add-to-cart and remove actions. onBindViewHolder
 * fills a row from mProducts_List and sets listeners that store selectedPosition, and for removal
 * productId, before calling the network methods. Those methods share one ProgressDialog. Removal
 * deletes the local VCRDatabase entry. For a customer with a non-empty id it also calls the server
 * and drops the row only when the server reports success. A 401 refreshes the token and retries,
 * and an emptied list makes the fragment show its empty view.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.modal.AddtoCartResponse;
import com.ixsavik.vcr.modal.ProductDataModel;
import com.ixsavik.vcr.modal.addRemoveWishList;
import com.ixsavik.vcr.modal.details.ProductDetailsPass;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.util.fragment_wish_list;
import com.ixsavik.vcr.utility.Constants;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit.client.Response;

public class WishListAdapter extends RecyclerView.Adapter<WishListAdapter.ViewHolder> {
    /**
     * Used for dialogs, toasts, colours and starting activities; add to cart also casts it to
     * activity_side_menu to update the counters.
     */
    private Activity activity;
    /**
     * Holds the caller's list object itself, so rows removed here also disappear from the caller's
     * list.
     */
    private ArrayList<ProductDataModel.ProductsBean> mProducts_List;
    private String imageUrl;
    /**
     * One dialog shared by removal and add to cart; add to cart replaces its message.
     */
    private ProgressDialog mProgressDialog;
    UserPreferenceData mUserPreferenceData;
    VCRDatabase mVcrDatabase;
    ConnectionDetector mConnectionDetector;
    /**
     * Told through setEmptyView when the last row is removed.
     */
    private fragment_wish_list fragment_wish_list;
    /**
     * Set by the remove click and read by both wish-list API methods, which send it as a string
     * id.
     */
    private String productId = "";
    /**
     * Position of the last clicked row, read later by the token-refresh retry for removal.
     */
    private int selectedPosition = 0;

    public WishListAdapter(Activity activity, ArrayList<ProductDataModel.ProductsBean> products_list, com.ixsavik.vcr.util.fragment_wish_list fragment_wishList) {
        this.activity = activity;
        mProducts_List = products_list;
        fragment_wish_list = fragment_wishList;
        mUserPreferenceData = UserPreferenceData.getInstance();
        mConnectionDetector = ConnectionDetector.getInstance();
        mVcrDatabase = VCRDatabase.getInstance(activity);
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage("loading...");
        // The dialog cannot be cancelled, so it stays up until the request path dismisses or hides
        // it.
        mProgressDialog.setCancelable(false);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wishlist_listview_rowitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Html.fromHtml renders any markup or entities in the product name instead of showing them
        // raw.
        holder.textViewProductName.setText(Html.fromHtml(mProducts_List.get(position).getName()));
        // A price of -1 means the price is not shown, so both price texts are cleared. Rows are
        // reused, so each branch resets what another branch changed (visibility, strike-through).
        if (mProducts_List.get(position).getPrice() == -1) {
            holder.textProductPrice.setText("");
            holder.textProductSpecialPrice.setText("");
        } else if (mProducts_List.get(position).getDiscount() == null) {
            holder.textProductPrice.setVisibility(View.VISIBLE);
            holder.textProductPrice.setPaintFlags(holder.textProductPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // The int cast drops any fraction, so a price of 499.99 shows as "₹ 499".
            holder.textProductPrice.setText("₹ " + (int) mProducts_List.get(position).getPrice());
            holder.textProductSpecialPrice.setText("");
        } else {
            // A discount with id 0 counts as no real discount. The regular price goes in black
            // into the special-price view, and the price view is hidden.
            if (mProducts_List.get(position).getDiscount().getSI_product_discount_id()==0) {
                holder.textProductSpecialPrice.setText(Html.fromHtml("</font></B><font color=#000000> ₹ " + (int) mProducts_List.get(position).getPrice() + "</font> "));
                holder.textProductPrice.setVisibility(View.GONE);
            } else {
                holder.textProductPrice.setVisibility(View.VISIBLE);
                holder.textProductPrice.setText("₹ " + (int) mProducts_List.get(position).getPrice());
                holder.textProductSpecialPrice.setText(Html.fromHtml("</font></B><font color=#212121> ₹ "
                        + (int) mProducts_List.get(position).getDiscount().getPrice()
                        + "</font>  <font size=6 color=#388e3c><h6>("
                        + (int) mProducts_List.get(position).getDiscount().getProduct_discount()
                        + "% off)</h6></font>"));
            }

            // Strike-through is set in both discount branches; in the id-0 branch the price view
            // is GONE, so it is not seen.
            holder.textProductPrice.setPaintFlags(holder.textProductPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // A product counts as out of stock when its quantity is below its minimum order quantity.
        // For example, quantity 2 with minimum 5 shows the out-of-stock label and disables Add to
        // Cart; any other product gets the label hidden and the button as the layout gives it.
        if (mProducts_List.get(position).getQuantity() < mProducts_List.get(position).getMinimum_quantity()) {
            holder.textViewOutofStock.setVisibility(View.VISIBLE);
            holder.buttonAddToCart.setBackgroundResource(R.drawable.disabled_add_to_cart_button_back);
            holder.buttonAddToCart.setTextColor(activity.getColor(R.color.Gray));
            holder.buttonAddToCart.setCompoundDrawablesRelativeWithIntrinsicBounds(activity.getDrawable(R.drawable.ic_shopping_cart_grey_18dp), null, null, null);
            holder.buttonAddToCart.setEnabled(false);
        } else {
            holder.textViewOutofStock.setVisibility(View.GONE);
            holder.buttonAddToCart.setBackgroundResource(R.drawable.button_back);
            holder.buttonAddToCart.setTextColor(activity.getColor(R.color.white));
            holder.buttonAddToCart.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            holder.buttonAddToCart.setEnabled(true);
        }

        // The thumbnail base URL is stored again on every bind; the product's first image name is
        // appended to it.
        imageUrl = Constants.THUMBIMAGE_URL;


        // Only the first image is loaded, and an empty image list starts no load.
        if (mProducts_List.get(position).getImage().size() > 0) {
            String imageurl = imageUrl + mProducts_List.get(position).getImage().get(0);
            // Spaces are encoded so a name such as "red shoe.jpg" becomes "red%20shoe.jpg" in the
            // URL.
            imageurl = imageurl.replaceAll(" ", "%20");

            // The same placeholder is shown while loading and when the load fails.
            Picasso.get().load(imageurl).error(R.drawable.default_placeholder_300x300)
                    .placeholder(R.drawable.default_placeholder_300x300).into(holder.imageViewProduct);

        }
//register click event
        holder.buttonSendEnquiry.setOnClickListener(v -> {
            // position is the value captured when this row was bound, not looked up at click time.
            selectedPosition = position;
            sendEnquriy(position);
        });

        holder.buttonAddToCart.setOnClickListener(v -> {
            selectedPosition = position;
            addProductToCart(position);
        });

        // productId is taken when the icon is tapped, before the user confirms. Choosing No
        // dismisses the dialog and changes nothing else.
        holder.imageViewRemoveNotification.setOnClickListener(view -> {
            selectedPosition = position;
            productId = mProducts_List.get(position).getProduct_id() + "";
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.Alert));
            builder.setCancelable(false);
            builder.setMessage(activity.getString(R.string.delete));
            builder.setPositiveButton(activity.getString(R.string.yes), (dialog1, which) -> {
                // The progress dialog is shown first, and removeWishListAPICall dismisses it on
                // each of its paths.
                mProgressDialog.show();
                removeWishListAPICall(position);
                dialog1.dismiss();
            });
            builder.setNegativeButton(activity.getString(R.string.No), (dialog1, which) -> dialog1.dismiss());

            AlertDialog dialog = builder.create();
            dialog.show();
        });
    }

    // retries the removal once the authentication token has been refreshed
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = () -> removeWishListAPICall(selectedPosition);

    /**
     * The retry callback re-runs removeWishListAPICall with selectedPosition and productId as the
     * most recent click left them. Add to cart passes its own retry instead.
     */
    public void refreshToken() {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    /**
     * Offline, the dialog is dismissed and nothing is removed or reported. Online, the path
     * depends on whether a customer id is stored.
     */
    private void removeWishListAPICall(int position) {
        if (ConnectionDetector.isConnectingToInternet()) {
            // An empty customer id means no server account, so only the local database entry and
            // the row are removed.
            if (mUserPreferenceData.get_CustomerId().equals("")) {
                mProgressDialog.dismiss();
                mVcrDatabase.removeFromWishList(productId);
                mProducts_List.remove(position);
                notifyDataSetChanged();
                if (mProducts_List.size() <= 0){
                    fragment_wish_list.setEmptyView();
                }
            } else {
                mProgressDialog.dismiss();
                // The local entry is deleted before the server call, so it is gone locally
                // whatever the server answers.
                mVcrDatabase.removeFromWishList(productId);
                // The call is asynchronous; the row leaves the list only in success, and only when
                // the response reports success.
                SingletonRestClient.get().removeWishList(productId, new Callback<addRemoveWishList>() {
                    @Override
                    public void failure(RestError restError) {
                        System.out.println("updateWishList API Call Error Response" + restError.getstrMessage() + "ProductGridItemAdapter");
                        // Only a 401 triggers a token refresh and retry; other errors are only
                        // printed.
                        if (restError.getcode() == 401) {
                            refreshToken();
                        }
                    }

                    @Override
                    public void success(addRemoveWishList addRemoveWishList, Response response) {
                        try {
                            if (addRemoveWishList.isSuccess()) {
                                Toast.makeText(activity, addRemoveWishList.getMessage(), Toast.LENGTH_SHORT).show();
                                // Removing shifts later rows up, and notifyDataSetChanged rebinds
                                // every row, so the captured positions are refreshed.
                                mProducts_List.remove(position);
                                notifyDataSetChanged();
                                if (mProducts_List.size() <= 0){
                                    fragment_wish_list.setEmptyView();
                                }
                            } else {
                                Toast.makeText(activity, addRemoveWishList.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Removes the local entry and the row before any server call, so the server result does not
     * affect what the user sees. Offline, it shows a toast and dismisses the dialog.
     */
    private void updateWishListAPICall(int position) {
        if (ConnectionDetector.isConnectingToInternet()) {
            if (mUserPreferenceData.get_CustomerId().equals("")) {
                mProgressDialog.dismiss();
                mVcrDatabase.removeFromWishList(productId);
                mProducts_List.remove(position);
                notifyDataSetChanged();
            } else {
                mProgressDialog.dismiss();
                mVcrDatabase.removeFromWishList(productId);
                mProducts_List.remove(position);
                notifyDataSetChanged();
                SingletonRestClient.get().updateWishList(productId, new Callback<addRemoveWishList>() {
                    @Override
                    public void failure(RestError restError) {
                        System.out.println("updateWishList API Call Error Response" + restError.getstrMessage() + "ProductListItemAdapter");
                        // A 401 refreshes the token through the shared retry callback.
                        if (restError.getcode() == 401) {
                            refreshToken();
                        }
                    }

                    @Override
                    public void success(addRemoveWishList addRemoveWishList, Response response) {
                        try {
                            addRemoveWishList.isSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            // Unlike removal, this path tells the user that the connection is missing.
            Toast.makeText(activity, "No Internet Connection Available!", Toast.LENGTH_SHORT).show();
            mProgressDialog.dismiss();
        }
    }

    /**
     * The dialog is shown before the connectivity check, and each path below hides it.
     */
    private void addProductToCart(int position) {
        mProgressDialog.setMessage("Please Wait, Adding product to cart!");
        mProgressDialog.show();
        if (ConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().addToCart(mProducts_List.get(position).getProduct_id(), new Callback<AddtoCartResponse>() {
                @Override
                public void failure(RestError restError) {
                    System.out.println("updateWishList API Call Error Response" + restError.getstrMessage() + "ProductGridItemAdapter");
                    if (restError.getcode() == 401) {
                        // The retry re-runs this method with the same position, which shows the
                        // dialog again after the hide below.
                        RefreshAuthenticationToken.refreshToken(() -> addProductToCart(position));
                    }
                    mProgressDialog.hide();
                }

                @Override
                public void success(AddtoCartResponse cartResponse, Response response) {
                    try {
                        // On success the host activity, cast to activity_side_menu, gets the new
                        // cart and notification counts. A failed cast or a missing counts object
                        // lands in the catch below, after the toast is shown.
                        if (cartResponse.isSuccess()) {
                            Toast.makeText(activity, cartResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            ((activity_side_menu)activity).setCartCounter(String.valueOf(cartResponse.getCounts().getCartCount()),true);
                            ((activity_side_menu)activity).setNotificationCounter(String.valueOf(cartResponse.getCounts().getNotificationCount()),true);

                        } else {
                            Toast.makeText(activity, cartResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Hidden after both outcomes so the dialog never stays up after a response.
                    mProgressDialog.hide();
                }
            });
        } else {
            // Offline, add to cart only hides the dialog and shows no message.
            mProgressDialog.hide();
        }
    }

    /**
     * Passes the whole product under "Product" and its row position under "POS" to the enquiry
     * screen.
     */
    private void sendEnquriy(int postion) {
        Intent intent = new Intent(activity, activity_enquiry_send.class);
        intent.putExtra("Product", mProducts_List.get(postion));
        intent.putExtra("POS", postion);
        activity.startActivity(intent);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        mConnectionDetector = null;
        mUserPreferenceData = null;
        mVcrDatabase = null;
    }

    @Override
    public int getItemCount() {
        // The count follows the list, so removals show up on the next layout after
        // notifyDataSetChanged.
        return mProducts_List.size();
    }

    /**
     * Its view fields are filled by ButterKnife.bind in the constructor, and the whole row acts as
     * a click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.imageViewProduct)
        ImageView imageViewProduct;
        @BindView(R.id.relativeLayoutMain)
        CardView relativeLayoutMain;
        @BindView(R.id.buttonSendEnquiry)
        TextViewPlus buttonSendEnquiry;
        @BindView(R.id.buttonAddToCart)
        TextViewPlus buttonAddToCart;
        @BindView(R.id.textViewProductName)
        TextViewPlus textViewProductName;
        @BindView(R.id.textProductPrice)
        TextViewPlus textProductPrice;
        @BindView(R.id.textViewOutofStock)
        TextViewPlus textViewOutofStock;
        @BindView(R.id.imageViewRemoveNotification)
        ImageView imageViewRemoveNotification;
        @BindView(R.id.textProductSpecialPrice)
        TextViewPlus textProductSpecialPrice;

        public ViewHolder(View view) {
            super(view);
            // Binding runs before any field use; onBindViewHolder relies on every view field being
            // set.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            Log.i("Position", "" + getAdapterPosition());


            Intent intent = new Intent(activity, ProductDetailInfoActivity.class);
            intent.putExtra("productId", String.valueOf(mProducts_List.get(getAdapterPosition()).getProduct_id()));
            ProductDetailsPass productDetailPass = new ProductDetailsPass(mProducts_List, getAdapterPosition());
            intent.putExtra("array", productDetailPass);
            activity.startActivity(intent);
        }
    }
}
