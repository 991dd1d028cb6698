/*
 * Shows a list of products as grid rows and handles taps on them. Each bind fills the name, picks
 * the price lines from the price and discount data, loads the first thumbnail and sets the wish
 * list icon. A tap on the row opens the product detail screen. A tap on the icon toggles the wish
 * list: guests change only the local database, while signed-in customers change it locally and
 * also send an add or remove request. The fields flag and productId carry the latest tap to those
 * requests and to the token refresh callback, which resends the request after a 401 answer.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.modal.ProductDataModel;
import com.ixsavik.vcr.modal.addRemoveWishList;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.utility.Constants;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.client.Response;

public class ProductGridItemAdapter extends RecyclerView.Adapter<ProductGridItemAdapter.ViewHolder> {

    /**
     * The list passed in is kept by reference, so changes the caller makes appear after a notify
     * call.
     */
    private ArrayList<ProductDataModel.ProductsBean> mProducts_List;
    private Activity activity;
    private String CategoryID, IMAGE_URL, categoryname;
    private int totalpagecount, page;
    /**
     * Written by each wish list tap for a signed-in customer and read by the request methods and
     * the refresh callback, so a later tap overwrites an earlier one.
     */
    private String flag = "", productId = "";
    private HashMap<String, String> params;
    private UserPreferenceData mUserPreferenceData;
    private VCRDatabase mVcrDatabase;
    private ConnectionDetector mConnectionDetector;
    private String type, SelectedFilterCriteria = "";

    public ProductGridItemAdapter(Activity activity, ArrayList<ProductDataModel.ProductsBean> products_Lists, int page
            , int totalpagecount, String CategoryID, String categoryname, String SelectedFilterCriteria) {
        this.activity = activity;
        this.page = page;
        this.totalpagecount=totalpagecount;
        this.CategoryID = CategoryID;
        this.categoryname = categoryname;
        this.mProducts_List = products_Lists;
        this.SelectedFilterCriteria = SelectedFilterCriteria;
        // The three helpers are fetched once here and shared by every row bind and tap.
        mUserPreferenceData = UserPreferenceData.getInstance();
        mConnectionDetector = ConnectionDetector.getInstance();
        mVcrDatabase = VCRDatabase.getInstance(activity);
    }


    @NonNull
    @Override
    public ProductGridItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing false for attachToRoot leaves adding the row to RecyclerView, while the parent
        // still supplies layout parameters.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.productgrid_adapter_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder mViewHolder, final int position) {
        // The name is parsed as HTML, so markup and entities in it render instead of showing as
        // raw text.
        mViewHolder.textViewItemName.setText(Html.fromHtml(mProducts_List.get(position).getName()));

        // A price of exactly -1.0 means there is no price to show, so the price lines are left
        // blank.
        if (mProducts_List.get(position).getPrice() == -1.0) {
            mViewHolder.textViewItemPrice.setText("");
            mViewHolder.textViewItemSpecialPrice.setText("");
            mViewHolder.textViewItemDiscount.setText("");
        } else {
            // With no discount object the base price is shown. The cast to int truncates it, so
            // 499.99 displays as "₹ 499". The views a row of another product hid or filled are
            // reset, as rows are reused.
            if (mProducts_List.get(position).getDiscount() == null) {
                mViewHolder.textViewItemPrice.setVisibility(View.VISIBLE);
                mViewHolder.textViewItemPrice.setText("\u20B9 " + (int) mProducts_List.get(position).getPrice());
                mViewHolder.textViewItemSpecialPrice.setText("");
                mViewHolder.textViewItemDiscount.setText("");
            } else {
                // A discount object whose id is 0 counts as no offer, so only the single
                // special-price line is used.
                if (mProducts_List.get(position).getDiscount().getSI_product_discount_id() == 0) {
                    Log.e("fisrt", "" + mProducts_List.get(position).getPrice());
                    // An exact price of 0 shows the price-on-request text in place of an amount.
                    if (mProducts_List.get(position).getPrice() == 0.00) {
                        mViewHolder.textViewItemSpecialPrice.setText(activity.getString(R.string.price_on_request));
                        mViewHolder.textViewItemPrice.setVisibility(View.GONE);
                        mViewHolder.textViewItemDiscount.setVisibility(View.GONE);
                    } else {
                        // With no offer, the price goes in the special-price line, and the other
                        // two lines are hidden.
                        mViewHolder.textViewItemSpecialPrice.setText("\u20B9 " + (int) mProducts_List.get(position).getPrice());
                        mViewHolder.textViewItemPrice.setVisibility(View.GONE);
                        mViewHolder.textViewItemDiscount.setVisibility(View.GONE);
                    }

                } else {
                    // With a real offer both prices are shown. For example, price 1000, discount
                    // price 800 and product_discount 20 give "₹ 1000", "₹ 800" and "(20% off)".
                    // The percentage is shown as received, not computed here. The views a row
                    // without an offer hid are shown again, as rows are reused.
                    mViewHolder.textViewItemPrice.setVisibility(View.VISIBLE);
                    mViewHolder.textViewItemDiscount.setVisibility(View.VISIBLE);
                    mViewHolder.textViewItemPrice.setText("\u20B9 " + (int) mProducts_List.get(position).getPrice());
                    mViewHolder.textViewItemSpecialPrice.setText("\u20B9 " + (int) mProducts_List.get(position).getDiscount().getPrice());
                    mViewHolder.textViewItemDiscount.setText("(" + mProducts_List.get(position).getDiscount().getProduct_discount() + "% off)");
                }
            }
        }


        // The thumbnail base is joined with the first image name only. Any further images in the
        // list are not used here.
        IMAGE_URL = Constants.THUMBIMAGE_URL;
        if (mProducts_List.get(position).getImage() != null) {
            if (mProducts_List.get(position).getImage().size() > 0)  {
                final String url = IMAGE_URL + mProducts_List.get(position).getImage().get(0);
                Log.e("url", "" + url);
                // Only spaces are escaped, for example "red shirt.jpg" becomes "red%20shirt.jpg".
                String new_url = url.replaceAll(" ", "%20");
                // The same drawable stands in while the image loads and stays if the load fails.
                Picasso.get()
                        .load(new_url)
                        .error(R.drawable.default_placeholder_300x300)
                        .placeholder(R.drawable.default_placeholder_300x300)
                        .into(mViewHolder.imageViewNewArrivalItem);
            }}
        // An empty customer id means a guest. For guests the icon follows the local wish list
        // table, and for signed-in customers it follows the product's own wish list flag.
        if (mUserPreferenceData.get_CustomerId().equals("")) {
            // The product id is turned into a string because the local table is keyed by that
            // string.
            if (mVcrDatabase.isProductExistInWishList(String.valueOf(mProducts_List.get(position).getProduct_id()))) {
                mViewHolder.imgaddtowishlist.setImageResource(R.drawable.ic_added_to_wishlist);
            } else {
                mViewHolder.imgaddtowishlist.setImageResource(R.drawable.ic_add_to_wishlist);
            }
        } else {
            if (mProducts_List.get(position).isIsWishListProduct()) {
                mViewHolder.imgaddtowishlist.setImageResource(R.drawable.ic_added_to_wishlist);
            } else {
                mViewHolder.imgaddtowishlist.setImageResource(R.drawable.ic_add_to_wishlist);
            }
        }

        mViewHolder.imgaddtowishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests only touch the local database. For signed-in customers the product flag the
                // icon shows decides between add and remove. Both the table and the product flag
                // change before the request is sent, and the icon updates at once.
                if (mUserPreferenceData.get_CustomerId().equals("")) {
                    if (mVcrDatabase.isProductExistInWishList(String.valueOf(mProducts_List.get(position).getProduct_id()))) {
                        mVcrDatabase.removeFromWishList(String.valueOf(mProducts_List.get(position).getProduct_id()));
                        mViewHolder.imgaddtowishlist.setImageResource(R.drawable.ic_add_to_wishlist);
                        // Rebinding all rows makes every visible icon reflect the updated table.
                        notifyDataSetChanged();
                    } else {
                        mVcrDatabase.insertIntoWishList(String.valueOf(mProducts_List.get(position).getProduct_id()));
                        mViewHolder.imgaddtowishlist.setImageResource(R.drawable.ic_added_to_wishlist);
                        notifyDataSetChanged();
                    }
                } else {
                    if (mProducts_List.get(position).isIsWishListProduct()) {
                        mVcrDatabase.removeFromWishList(String.valueOf(mProducts_List.get(position).getProduct_id()));
                        mViewHolder.imgaddtowishlist.setImageResource(R.drawable.ic_add_to_wishlist);
                        // The product's flag is changed too, so the next bind and the next tap see
                        // the new state without waiting for the server.
                        mProducts_List.get(position).setIsWishListProduct(false);
                        notifyDataSetChanged();

                        // These fields are set before the call because removeWishListAPICall and
                        // the refresh callback read them, not arguments.
                        flag = "remove";
                        productId = String.valueOf(mProducts_List.get(position).getProduct_id());
                        removeWishListAPICall();
                    } else {
                        mVcrDatabase.insertIntoWishList(String.valueOf(mProducts_List.get(position).getProduct_id()));
                        mViewHolder.imgaddtowishlist.setImageResource(R.drawable.ic_added_to_wishlist);
                        mProducts_List.get(position).setIsWishListProduct(true);
                        notifyDataSetChanged();

                        // An add request follows the same path as a removal, with flag set to
                        // "add".
                        flag = "add";
                        productId = String.valueOf(mProducts_List.get(position).getProduct_id());
                        updateWishListAPICall();
                    }
                }

            }
        });
    }

    private void removeWishListAPICall() {
        // Offline, no request is made, and the local change from the tap stays as it is.
        if (mConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().removeWishList(productId, new Callback<addRemoveWishList>() {
                @Override
                public void failure(RestError restError) {
                    System.out.println("updateWishList API Call Error Response" + restError.getstrMessage() + "ProductGridItemAdapter");
                    // A 401 answer starts a token refresh, which then resends this removal.
                    if (restError.getcode() == 401) {
                        refreshToken();
                    }
                }

                @Override
                public void success(addRemoveWishList addRemoveWishList, Response response) {
                    // The server's message is shown as a toast whether or not the request
                    // succeeded.
                    try {
                        if (addRemoveWishList.isSuccess()) {
                            Toast.makeText(activity, addRemoveWishList.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, addRemoveWishList.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per product in the shared list.
        return mProducts_List.size();
    }


    /**
     * Holds the views of one row and opens the product detail screen when the whole row is tapped.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.imageViewNewArrivalItem)
        ImageView imageViewNewArrivalItem;
        @BindView(R.id.relativeLayoutMain)
        RelativeLayout relativeLayoutMain;
        @BindView(R.id.textViewItemName)
        TextViewPlus textViewItemName;
        @BindView(R.id.textViewItemPrice)
        TextViewPlus textViewItemPrice;
        @BindView(R.id.textViewItemDiscount)
        TextViewPlus textViewItemDiscount;
        @BindView(R.id.imgaddtowishlist)
        ImageView imgaddtowishlist;
        @BindView(R.id.textViewItemSpecialPrice)
        TextViewPlus textViewItemSpecialPrice;
        @BindView(R.id.relativeLayoutoutOfStock)
        RelativeLayout relativeLayoutoutOfStock;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through ProductGridItemAdapter$ViewHolder_ViewBinding,
            // which looks up each id in itemView.
            ButterKnife.bind(this, itemView);
            // The holder itself handles taps on the row, while the wish list icon has its own
            // listener set in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, not at bind time, so a row that moved still opens
            // the product now shown in it.
            Log.i("Position", "" + getAdapterPosition());
            Intent intent = new Intent(activity, ProductDetailInfoActivity.class);
            // The detail screen receives the product id as a string under the key "productId".
            intent.putExtra("productId", String.valueOf(mProducts_List.get(getAdapterPosition()).getProduct_id()));

            activity.startActivity(intent);
        }
    }

    /**
     * Starts a token refresh and hands it the callback below, which runs once the new token is in
     * place.
     */
    public void refreshToken() {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    /**
     * Once the token is refreshed, the request of the latest tap (flag) is sent again for the
     * current productId: a removal for "remove", else an add.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {
            if ("remove".equals(flag)) {
                removeWishListAPICall();
            } else {
                updateWishListAPICall();
            }
        }
    };

    /**
     * Sends the add request for the current productId. A 401 answer triggers the same refresh and
     * resend cycle as a removal.
     */
    public void updateWishListAPICall() {
        if (mConnectionDetector.isConnectingToInternet()) {
            // The callback runs after the request finishes, so flag and productId may already hold
            // a later tap by then.
            SingletonRestClient.get().updateWishList(productId, new Callback<addRemoveWishList>() {
                @Override
                public void failure(RestError restError) {
                    System.out.println("updateWishList API Call Error Response" + restError.getstrMessage() + "ProductGridItemAdapter");
                    if (restError.getcode() == 401) {
                        refreshToken();
                    }
                }

                @Override
                public void success(addRemoveWishList addRemoveWishList, Response response) {
                    try {
                        // Both outcomes show the server's message in a short toast.
                        if (addRemoveWishList.isSuccess()) {
                            Toast.makeText(activity, addRemoveWishList.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, addRemoveWishList.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The adapter drops its reference to the preference data when the list releases it.
        mUserPreferenceData = null;
    }

    public void setType(String type) {
        this.type = type;
    }
}
