/*
 * Shows products as cards with name, price, thumbnail and a wishlist toggle, and opens a product's
 * detail screen when a row is tapped. onBindViewHolder fills each row from the shared product list
 * and installs a wishlist click handler. For a guest the wishlist lives only in the local
 * database. For a signed-in customer the product's own flag decides the state, the local database
 * is updated too, and the change is sent to the server. The server calls read the flag and
 * productId fields set by the click handler, and a 401 answer refreshes the auth token and then
 * repeats the call.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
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

/** Adapter to show products in a list. */

public class ProductListItemAdapter extends RecyclerView.Adapter<ProductListItemAdapter.ViewHolder>
{
    /**
     * Row holder whose whole item view is the click target for opening the detail screen.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.relativeLayoutMain)
        CardView relativeLayoutMain;
        @BindView(R.id.imageViewProduct)
        ImageView imageViewProduct;
        @BindView(R.id.textViewProductName)
        TextViewPlus textViewProductName;
        @BindView(R.id.textProductPrice)
        TextViewPlus textProductPrice;
        @BindView(R.id.imgaddtowishlist)
        ImageView imgaddtowishlist;
        @BindView(R.id.textViewItemSpecialPrice)
        TextViewPlus textViewItemSpecialPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must run before any annotated field is read; the generated binding assigns
            // all six views or throws.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Log.i("Position", "" + getAdapterPosition());
            // The holder's current adapter position picks the product, whose id travels as a
            // string extra named productId.
            Intent intent = new Intent(activity, ProductDetailInfoActivity.class);
            intent.putExtra("productId", String.valueOf(mProducts_List.get(getAdapterPosition()).getProduct_id()));
            activity.startActivity(intent);
        }
    }
    private Activity activity;
    /**
     * Held by reference as passed in; the adapter reads items by position and writes only their
     * wishlist flag.
     */
    private ArrayList<ProductDataModel.ProductsBean> mProducts_List;
    private int page;
    private int totalPageCount;
    private String CategoryID;
    private String imageUrl;
    private VCRDatabase mVcrDatabase;
    private UserPreferenceData mUserPreferenceData;
    private ConnectionDetector mConnectionDetector;
    /**
     * Holds "add" or "remove" for the last signed-in wishlist tap, so the token-refresh retry
     * knows which call to repeat.
     */
    private String flag = "";
    /**
     * Id of the product from the last signed-in wishlist tap; both server calls send this value.
     */
    private String productId = "";
    private String SelectedFilterCriteria = "";
    private HashMap<String,String> params;
    private String type;


    /**
     * The preference, connectivity and database singletons are fetched once here so binding and
     * clicks reuse them.
     */
    public ProductListItemAdapter(Activity activity,
                                  ArrayList<ProductDataModel.ProductsBean> mProducts_List, int
                                          page, int
                                          totalPageCount, String categoryID,
                                  String SelectedFilterCriteria ) {
        this.activity  = activity;
        this.page  = page;
        this.totalPageCount  = totalPageCount;
        this.CategoryID  = categoryID;
        this.SelectedFilterCriteria  = SelectedFilterCriteria;
        this.mProducts_List = mProducts_List;
        mUserPreferenceData=UserPreferenceData.getInstance();
        mConnectionDetector = ConnectionDetector.getInstance();
        mVcrDatabase = VCRDatabase.getInstance(activity);
        this.params = params;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is recycled only into the same
        // position; for example, a holder created for position 3 can later serve only position 3.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes if items move.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the row itself, so the inflater must not; the parent only supplies
        // layout parameters.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_listview_rowitem, parent, false);
        ViewHolder mViewHolder = new ViewHolder(row);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder mViewHolder, final int position) {
        // The name is parsed as HTML, so entities and tags in it are rendered rather than shown
        // literally.
        mViewHolder.textViewProductName.setText(Html.fromHtml(mProducts_List.get(position).getName()));
        // A price of -1 blanks the price view and nothing else is set.
        if(mProducts_List.get(position).getPrice() == -1) {
            mViewHolder.textProductPrice.setText("");
        }else if(String.valueOf(mProducts_List.get(position).getPrice()).equals("")) {
            mViewHolder.textProductPrice.setText("" + (int) mProducts_List.get(position).getPrice());
            mViewHolder.textViewItemSpecialPrice.setText("");
        }else{
            // A discount id of 0 means no discount: the single price goes into the special-price
            // view and the regular-price view is hidden.
            if(mProducts_List.get(position).getDiscount().getSI_product_discount_id() == 0) {
                // A zero price shows the price-on-request text instead of a number.
                if(mProducts_List.get(position).getPrice() == 0) {
                    mViewHolder.textViewItemSpecialPrice.setText(activity.getString(R.string.price_on_request));
                    mViewHolder.textProductPrice.setVisibility(View.GONE);
                } else{
                    // Casting to int drops any fraction, so a price of 499.75 is shown as the
                    // rupee sign followed by 499.
                    mViewHolder.textViewItemSpecialPrice.setText(Html.fromHtml("</font></B><font color=#000000> \u20b9 " + (int) mProducts_List.get(position).getPrice() + "</font> "));
                    mViewHolder.textProductPrice.setVisibility(View.GONE);
                }

            }else{
                // With a discount the regular price stays visible beside the discounted price and
                // its percent off, for example 1000 next to 800 (20% off).
                mViewHolder.textProductPrice.setText("\u20b9 " + (int) mProducts_List.get(position).getPrice());
                mViewHolder.textViewItemSpecialPrice.setText(Html.fromHtml("</font></B><font color=#212121> \u20b9 " + mProducts_List.get(position).getDiscount().getPrice()+ "</font>  <font size=6 color=#388e3c><h6>("+mProducts_List.get(position).getDiscount().getProduct_discount()+"% off)</h6></font>"));
            }

            // The strike-through is ORed onto the existing paint flags so other flags stay set,
            // and it is applied in every branch of this block, including those where the view is
            // hidden.
            mViewHolder.textProductPrice.setPaintFlags(mViewHolder.textProductPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Only the product's first image is used, appended to the thumbnail base URL.
        imageUrl = Constants.THUMBIMAGE_URL;
        if (mProducts_List.get(position).getImage() != null && mProducts_List.get(position).getImage().size() > 0) {
            String url = imageUrl + mProducts_List.get(position).getImage().get(0);
            // Spaces are percent-encoded so the URL loads, e.g. "red bag.jpg" becomes
            // "red%20bag.jpg".
            url= url.replaceAll(" ", "%20");
            Log.e("url",""+url);
            // Picasso shows the placeholder while loading and the same drawable if loading fails;
            // rows with no image make no request.
            Picasso.get().load(url).error(R.drawable.default_placeholder_300x300).placeholder(R.drawable.default_placeholder_300x300).into(mViewHolder.imageViewProduct);
        }
        // The icon choice mirrors the click handler below, so a rebind shows the state that the
        // last tap left behind.
        if(mUserPreferenceData.get_CustomerId().equals("")) {
            if (mVcrDatabase.isProductExistInWishList(String.valueOf(mProducts_List.get(position).getProduct_id()))) {
                mViewHolder.imgaddtowishlist.setImageResource(R.drawable.ic_added_to_wishlist);
            } else {
                mViewHolder.imgaddtowishlist.setImageResource(R.drawable.ic_add_to_wishlist);
            }
        }else{
            if(mProducts_List.get(position).isIsWishListProduct()){
                mViewHolder.imgaddtowishlist.setImageResource(R.drawable.ic_added_to_wishlist);
            } else {
                mViewHolder.imgaddtowishlist.setImageResource(R.drawable.ic_add_to_wishlist);
            }
        }


        // The listener runs later, so the position from this holder's latest bind is kept in the
        // tag and read back on click.
        mViewHolder.imgaddtowishlist.setTag(position);
        mViewHolder.imgaddtowishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int wishPosition = (Integer) mViewHolder.imgaddtowishlist.getTag();
                if(mUserPreferenceData.get_CustomerId().equals("")) {
                    if (mVcrDatabase.isProductExistInWishList(String.valueOf(mProducts_List.get(wishPosition).getProduct_id()))) {
                        mVcrDatabase.removeFromWishList(String.valueOf(mProducts_List.get(wishPosition).getProduct_id()));
                        mViewHolder.imgaddtowishlist.setImageResource(R.drawable.ic_add_to_wishlist);
                        // Rebinding every row makes all icons re-read the wishlist state that was
                        // just changed.
                        notifyDataSetChanged();
                    } else {
                        mVcrDatabase.insertIntoWishList(String.valueOf(mProducts_List.get(wishPosition).getProduct_id()));
                        mViewHolder.imgaddtowishlist.setImageResource(R.drawable.ic_added_to_wishlist);
                        notifyDataSetChanged();
                    }
                }else{
                    // The local flag and database change before the server answers, so the icon
                    // flips at once even if the request later fails or is never sent.
                    if(mProducts_List.get(wishPosition).isIsWishListProduct()){
                        mVcrDatabase.removeFromWishList(String.valueOf(mProducts_List.get(wishPosition).getProduct_id()));
                        mViewHolder.imgaddtowishlist.setImageResource(R.drawable.ic_add_to_wishlist);
                        mProducts_List.get(wishPosition).setIsWishListProduct(false);
                        notifyDataSetChanged();
                        // flag and productId must be set before the call, because both server
                        // calls and the token retry read these fields rather than taking
                        // arguments.
                        flag = "remove";
                        productId = String.valueOf(mProducts_List.get(wishPosition).getProduct_id());
                        removeWishListAPICall();
                    }else{
                        mVcrDatabase.insertIntoWishList(String.valueOf(mProducts_List.get(wishPosition).getProduct_id()));
                        mViewHolder.imgaddtowishlist.setImageResource(R.drawable.ic_added_to_wishlist);
                        mProducts_List.get(wishPosition).setIsWishListProduct(true);
                        notifyDataSetChanged();
                        flag = "add";
                        productId = String.valueOf(mProducts_List.get(wishPosition).getProduct_id());
                        updateWishListAPICall();
                    }
                  }

            }

        });

    }

    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        // Any flag value other than "remove" repeats the add call. The fields are read when the
        // refresh finishes, so the retry acts on the most recent tap.
        @Override
        public void afterRefreshToken() {
            // Retry the wishlist call that failed before the token was refreshed
            if ("remove".equals(flag)) {
                removeWishListAPICall();
            } else {
                updateWishListAPICall();
            }
        }
    };

    private void removeWishListAPICall() {
        // Without a connection nothing is sent and no message is shown, while the local change
        // already made stays.
        if(mConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().removeWishList(productId, new Callback<addRemoveWishList>() {
                @Override
                public void success(addRemoveWishList addRemoveWishList, Response response) {
                    try {
                        // Both outcomes show the server's message; any exception while doing so is
                        // printed and ignored.
                        if (addRemoveWishList.isSuccess()) {
                            Toast.makeText(activity,addRemoveWishList.getMessage() , Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity,addRemoveWishList.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RestError restError) {
                    System.out.println("updateWishList API Call Error Response" + restError.getstrMessage() + "ProductGridItemAdapter");
                    // Only a 401 starts a token refresh, which repeats the remove through the
                    // listener; other errors are just logged.
                    if (restError.getcode() == 401) {
                        refreshToken();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mProducts_List.size();
    }

    public void refreshToken() {
        // Hands over the retry listener so the last wishlist call can run again with the new
        // token.
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Drops this adapter's reference to the preference singleton when the adapter is
        // finalized.
        mUserPreferenceData = null;
    }

    public void setParams(HashMap<String,String> params){
        this.params=params;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void updateWishListAPICall() {
        if(mConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().updateWishList(productId, new Callback<addRemoveWishList>()
            {
                @Override
                public void success(addRemoveWishList addRemoveWishList, Response response) {
                    try {
                        // Only a successful answer shows a message, a fixed confirmation text; an
                        // unsuccessful one stays silent.
                        if (addRemoveWishList.isSuccess()) {
                            Toast.makeText(activity,"Product added in wishlist" , Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RestError restError) {
                    System.out.println("updateWishList API Call Error Response" + restError.getstrMessage() + "ProductListItemAdapter");
                    // A 401 refreshes the token and, through the listener, repeats this add call
                    // for the stored productId.
                    if (restError.getcode() == 401) {
                        refreshToken();
                    }
                }
            });
        }
    }
}
