/*
 * Loads the signed-in customer's wish list from the REST service and shows it in a RecyclerView.
 * It switches among the list, an empty-list panel, a progress bar and an error panel. The fetch
 * runs when the view is created and on every resume while a connection exists, on the refresh
 * button, and again after a token refresh triggered by a 401 failure. Successful answers go
 * through handleProductListResponse, which reads the mProductDataModel field. That method shows
 * the list or the empty panel depending on isSuccess; other failures and any exception while
 * handling the answer show the error panel.
 */
package com.ixsavik.vcr.util;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.VCRDatabase;
import com.ixsavik.vcr.WishListAdapter;
import com.ixsavik.vcr.activity_side_menu;
import com.ixsavik.vcr.modal.ProductDataModel;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.widget.TextViewPlus;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit.client.Response;

public class fragment_wish_list extends Fragment {
    private RecyclerView.LayoutManager mLayoutManager;
    @BindView(R.id.recyclerViewWishListProductList)
    RecyclerView recyclerViewWishListProductList;
    @BindView(R.id.textViewNoProductAvailable)
    TextView textViewNoProductAvailable;
    @BindView(R.id.relativeLayoutWishListProductList)
    RelativeLayout relativeLayoutWishListProductList;
    @BindView(R.id.relativeLayoutEmptyWishList)
    RelativeLayout relativeLayoutEmptyWishList;
    @BindView(R.id.mProgressBarLoadMore)
    ProgressBar mProgressBarLoadMore;
    @BindView(R.id.imageViewWifiIcon)
    ImageView imageViewWifiIcon;
    @BindView(R.id.textViewErrorMessage)
    TextView textViewErrorMessage;
    @BindView(R.id.buttonRefresh)
    Button buttonRefresh;
    @BindView(R.id.relativeLayoutNoInterNetConnection)
    RelativeLayout relativeLayoutNoInterNetConnection;
    @BindView(R.id.relativeLayoutMain)
    RelativeLayout relativeLayoutMain;
    @BindView(R.id.textViewAddAddressIcon)
    TextViewPlus textViewAddAddressIcon;
    @BindView(R.id.textViewAddAddress)
    TextViewPlus textViewAddAddress;
    @BindView(R.id.relativeLayoutButtonContinueShopping)
    RelativeLayout relativeLayoutButtonContinueShopping;
    private VCRDatabase mVcrDatabase;
    /**
     * Assigned in the success callback just before handleProductListResponse, which reads this
     * field rather than its parameter.
     */
    private ProductDataModel mProductDataModel;
    /**
     * Replaced by the server's product list on each successful answer, and handed to a new
     * WishListAdapter.
     */
    private ArrayList<ProductDataModel.ProductsBean> Products_list;
    private JSONObject data;
    private UserPreferenceData mUserPreferenceData;
    private ConnectionDetector mConnectionDetector;
    private WishListAdapter adapter;
    public fragment_wish_list() {
    }

    /**
     * Sets an empty arguments Bundle, so getArguments() is non-null for this instance.
     */
    public static fragment_wish_list newInstance() {
        fragment_wish_list fragment = new fragment_wish_list();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wish_list, container, false);
        // Binding also wires the @OnClick methods, so it must precede any view access below.
        ButterKnife.bind(this, rootView);
        ((activity_side_menu) getActivity()).navigationView.getMenu().getItem(11).setChecked(true);
        mConnectionDetector = ConnectionDetector.getInstance();
        mUserPreferenceData = UserPreferenceData.getInstance();
        mVcrDatabase = new VCRDatabase();
        Products_list = new ArrayList<ProductDataModel.ProductsBean>();
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewWishListProductList.setLayoutManager(mLayoutManager);
        recyclerViewWishListProductList.setItemAnimator(new DefaultItemAnimator());
        recyclerViewWishListProductList.setHasFixedSize(true);
        // onResume repeats this fetch each time the fragment comes back to the foreground while
        // connected.
        if (ConnectionDetector.isConnectingToInternet()) {
            getWishListAPICall();
        }
        ((activity_side_menu) getActivity()).setActionBarTitle("My Wishlist");
        return rootView;
    }

    @Override
    public void onResume() {
        // The fetch is started before super.onResume.
        if (ConnectionDetector.isConnectingToInternet()) {
            getWishListAPICall();
        }
        super.onResume();
    }

    private void getWishListAPICall() {
        Log.e("WishList", mUserPreferenceData.get_CustomerId() + " +_");
        // Without a stored customer id no request is sent, and the panels keep their current
        // visibility.
        if (!mUserPreferenceData.get_CustomerId().equals("")) {
            SingletonRestClient.get().getWishList(new Callback<ProductDataModel>() {
                @Override
                public void failure(RestError restError) {
                    System.out.println("WishList API Call Error Response" + restError.getstrMessage()+ "fragment_wish_list");
                    // A 401 starts a token refresh whose callback calls getWishListAPICall again.
                    // Every other code hides the list and shows the error panel.
                    if(restError.getcode() == 401)
                    {
                        refreshToken();
                    }
                    else
                    {
                        mProgressBarLoadMore.setVisibility(View.GONE);
                        relativeLayoutWishListProductList.setVisibility(View.GONE);
                        relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
                        textViewErrorMessage.setText("Server error.Please try again!");
                    }
                }

                @Override
                public void success(ProductDataModel result, Response response) {
                    mProductDataModel = result;
                    handleProductListResponse(result);
                }
            });
        }
    }

    @OnClick(R.id.buttonRefresh)
    public void buttonRefreshOnClick() {
        relativeLayoutNoInterNetConnection.setVisibility(View.GONE);
        relativeLayoutEmptyWishList.setVisibility(View.GONE);
        mProgressBarLoadMore.setVisibility(View.VISIBLE);
        relativeLayoutWishListProductList.setVisibility(View.VISIBLE);
        getWishListAPICall();
    }

    private void handleProductListResponse(ProductDataModel result) {
        System.out.println("handleProductListResponse: " + result);
        // An answer replaces the error panel an earlier failure left, with the list.
        relativeLayoutNoInterNetConnection.setVisibility(View.GONE);
        relativeLayoutWishListProductList.setVisibility(View.VISIBLE);
        relativeLayoutEmptyWishList.setVisibility(View.GONE);
        mProgressBarLoadMore.setVisibility(View.GONE);
        // Any exception while reading the model or building the adapter, such as a null model,
        // ends in the catch below. The catch shows the error panel in place of the list.
        try {
                // When isSuccess is false, the list and progress bar are hidden and the
                // empty-wish-list panel is shown.
                if (mProductDataModel.isSuccess()) {
                    recyclerViewWishListProductList.setVisibility(View.VISIBLE);
                    Products_list = mProductDataModel.getProducts();
                    // The fragment itself is passed to the adapter, and setEmptyView is public.
                    adapter = new WishListAdapter(getActivity(), Products_list,this);
                    recyclerViewWishListProductList.setAdapter(adapter);
                } else {
                    recyclerViewWishListProductList.setVisibility(View.GONE);
                    Log.i("No Product", String.valueOf(mProductDataModel.isSuccess()));
                    relativeLayoutEmptyWishList.setVisibility(View.VISIBLE);
                    mProgressBarLoadMore.setVisibility(View.GONE);
                }
        } catch (Exception e){
            Log.e("error onsuccess lister", "" + e);
            e.printStackTrace();
            relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
            textViewErrorMessage.setText("Server error.Please try again!");
            mProgressBarLoadMore.setVisibility(View.GONE);
            relativeLayoutWishListProductList.setVisibility(View.GONE);
        }
    }



    /**
     * After each token refresh, the wish-list request is sent again with the same customer check.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = () -> getWishListAPICall();

    public void refreshToken()
    {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }
    public void setEmptyView() {
       // Does nothing unless all three views are bound, so calling it without a bound view has no
       // effect.
       if(relativeLayoutEmptyWishList!=null && mProgressBarLoadMore!=null && recyclerViewWishListProductList!=null){
           recyclerViewWishListProductList.setVisibility(View.GONE);
           relativeLayoutEmptyWishList.setVisibility(View.VISIBLE);
           mProgressBarLoadMore.setVisibility(View.GONE);
       }
    }
    @OnClick(R.id.relativeLayoutButtonContinueShopping)
    public void relativeLayoutButtonContinueShoppingOnClick() {
        ((activity_side_menu) getActivity()).onBackPressed();
    }
}
