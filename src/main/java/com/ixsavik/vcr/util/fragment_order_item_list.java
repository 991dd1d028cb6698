/*
 * Lists the products of one order through FulfillmentListItemAdapter. order_id comes from the
 * fragment arguments, and the order is requested in onCreateView and again in every onResume. The
 * success callback builds the adapter from the product list and the order part. When the response
 * is not a success or holds no products, the list is hidden and the error text is shown instead. A
 * 401 starts a token refresh whose listener requests the same order again.
 */
package com.ixsavik.vcr.util;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.FulfillmentListItemAdapter;
import com.ixsavik.vcr.R;
import com.ixsavik.vcr.modal.OrderDetails;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;

import java.util.ArrayList;

import retrofit.client.Response;

public class fragment_order_item_list extends Fragment {
    @BindView(R.id.listViewOrderFulfillmentList)
    ListView listViewOrderFulfillmentList;
    @BindView(R.id.textViewErrorMessage)
    TextView textViewErrorMessage;
    private ConnectionDetector mConnectionDetector;
    private ProgressDialog mProgressDialog;
    private UserPreferenceData mUserPreferenceData;
    private ArrayList<OrderDetails.ProductsBean> mProducts;
    FulfillmentListItemAdapter adapter;
    /**
     * Read once from the arguments. It stays 0 when there are none, and onResume still sends a
     * request with that value.
     */
    int order_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fulfillment_fragment, container, false);
        ButterKnife.bind(this, view);
        mConnectionDetector = ConnectionDetector.getInstance();
        mUserPreferenceData = UserPreferenceData.getInstance();
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("Please Wait...");
        mProgressDialog.setCancelable(false);
        Bundle args = getArguments();
        if (args != null) {
            order_id = args.getInt("order_id");
            getOrderDetails(order_id);
        } else {
            mConnectionDetector.show_alert("Something wrong!", "Server Error.try again!", getActivity());
        }
        return view;
    }

    @Override
    public void onResume() {
        // On first display this follows the request already made in onCreateView, so the order is
        // fetched twice. Each later resume refreshes the list.
        getOrderDetails(order_id);
        super.onResume();
    }

    private void getOrderDetails(int order_id) {
        mProgressDialog.show();
        SingletonRestClient.get().orderDetails(order_id, new Callback<OrderDetails>() {
            @Override
            public void failure(RestError restError) {
                Log.i("Order List API Call Error Response", restError.getstrMessage() + "OrderListFragment");
                // The general alert below shows even when a 401 starts a refresh, and the reload
                // after the refresh shows the progress dialog again.
                if (restError.getcode() == 401) {
                    refreshToken();
                }
                mProgressDialog.dismiss();
                mConnectionDetector.show_alert(getActivity());
            }

            @Override
            public void success(OrderDetails orderDetails, Response response) {
                try {
                    if (orderDetails.isSuccess()) {
                        mProducts = orderDetails.getProducts();
                        if (mProducts.size() > 0) {
                            // A new adapter is set on each successful load, so a resume replaces
                            // the rows rather than adding to them.
                            adapter = new FulfillmentListItemAdapter(getActivity(), mProducts, orderDetails.getOrder());
                            listViewOrderFulfillmentList.setAdapter(adapter);
                        } else {
                            listViewOrderFulfillmentList.setVisibility(View.GONE);
                            textViewErrorMessage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        listViewOrderFulfillmentList.setVisibility(View.GONE);
                        textViewErrorMessage.setVisibility(View.VISIBLE);
                    }

                    mProgressDialog.dismiss();
                } catch (Exception e) {
                    mProgressDialog.dismiss();
                    e.printStackTrace();
                    mConnectionDetector.show_alert("Something wrong!",
                            "Server Error.try again!", getActivity());
                }
            }
        });

    }

    public void refreshToken() {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    /**
     * Passed to the token refresh. It reloads the order using the current order_id.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {
            getOrderDetails(order_id);
        }
    };

}
