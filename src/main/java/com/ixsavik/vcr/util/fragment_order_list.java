/*
 * Shows the user's orders in an endless-scrolling list loaded page by page from the REST client.
 * onCreateView binds the views, sets up the recycler view and marks the side menu entry. onResume
 * empties the list and asks for page 0. Each scroll near the end calls onMoreAsked, which asks
 * again with the current item count. Every reply goes through one callback: page 0 resets the
 * adapter through setAdapter, later pages append, and an empty or failed reply either shows the
 * empty text or stops paging through noMore. The ViewAnimator shows child 0 for the list and child
 * 1 for the offline or error panel.
 */
package com.ixsavik.vcr.util;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixsavik.vcr.OrdersListItemAdapter;
import com.ixsavik.vcr.R;
import com.ixsavik.vcr.activity_side_menu;
import com.ixsavik.vcr.modal.OrdersDetails;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.snackbar.Snackbar;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import retrofit.client.Response;

public class fragment_order_list extends Fragment implements OnMoreListener {

    @BindView(R.id.textViewNoInternetConnectionMessage)
    TextViewPlus textViewNoInternetConnectionMessage;
    private Unbinder unbinder;
    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;
    @BindView(R.id.viewAnimator)
    ViewAnimator viewAnimator;
    OrdersListItemAdapter adapter;
    private UserPreferenceData mUserPreferenceData;
    private ConnectionDetector mConnectionDetector;


    public fragment_order_list() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.order_fragment, container, false);
        // The Unbinder is kept so onDestroyView can null the bound views. Each new view hierarchy
        // is bound afresh here.
        unbinder = ButterKnife.bind(this, rootView);
        ((activity_side_menu) getActivity()).setActionBarTitle(getActivity().getResources().getString(R.string.MyOrders));
        ((activity_side_menu) getActivity()).navigationView.getMenu().getItem(6).setChecked(true);
        onInit();
        mConnectionDetector = ConnectionDetector.getInstance();
        mUserPreferenceData = UserPreferenceData.getInstance();
        return rootView;
    }

    private void onInit() {
        adapter = new OrdersListItemAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment itself is the more-listener, with 1 as the threshold, so scrolling near the
        // end of the list calls onMoreAsked.
        recyclerView.setupMoreListener(this, 1);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getResources().getDrawable(R.drawable.abc_list_divider_mtrl_alpha));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        recyclerView.getRecyclerView().setHasFixedSize(true);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.buttonRefresh)
    public void buttonRefreshOnClick() {
        // Switches back to the list child before reloading, so the error panel hides while the
        // first page is requested again.
        viewAnimator.setDisplayedChild(0);
        CallAPiForGetOrderList(0);
    }

    @Override
    public void onResume() {
        // onResume runs on the first show and on every return. Clearing the adapter first empties
        // the list at once while page 0 is fetched again. When offline, only the error panel is
        // shown.
        if (ConnectionDetector.isConnectingToInternet()) {
            if(adapter != null){
                adapter.clear();
            }
            CallAPiForGetOrderList(0);
        } else {
            viewAnimator.setDisplayedChild(1);
        }
        super.onResume();
    }

    /**
     * pageNo is sent as a string, and 0 selects the reset branches in the callback. Other values
     * come from onMoreAsked. When offline, no request is made and child 1 is shown.
     */
    private void CallAPiForGetOrderList(final int pageNo) {
        if (ConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().myOrders(String.valueOf(pageNo), new Callback<OrdersDetails>() {
                @Override
                public void success(OrdersDetails ordersDetailsResponse, Response response) {
                    // The reply can arrive after the fragment is hidden or its views are unbound,
                    // so nothing is touched unless the fragment is still visible.
                    if (isVisible()) {
                        viewAnimator.setDisplayedChild(0);
                        try {
                            if (ordersDetailsResponse.isSuccess()) {
                                if (ordersDetailsResponse.getOrders() != null) {
                                    // Only the first page resets and reattaches the adapter. Later
                                    // pages append. Example: page 0 returns 10 orders, which are
                                    // cleared in and added. Scrolling calls onMoreAsked(10, …),
                                    // which requests "10", and those orders are appended after the
                                    // first 10.
                                    if (pageNo == 0) {
                                        setAdapter();
                                    }
                                    adapter.addAll(ordersDetailsResponse.getOrders());
                                } else {
                                    // With a null order list, page 0 shows the "no orders" text in
                                    // the recycler's empty view. A later page does nothing, and
                                    // the more-listener stays set.
                                    if (pageNo == 0) {
                                        setAdapter();
                                        ((TextViewPlus) recyclerView.getEmptyView().findViewById(R.id.textViewErrorMessage)).setText(getResources().getString(R.string.noOrdersFround));
                                    }
                                }
                            } else {
                                // This exact message is treated as an expired session: stored user
                                // data is cleared, a snackbar is shown and the activity restarts.
                                // A null message throws here and lands in the catch below.
                                if (ordersDetailsResponse.getMessage().equals("Invalid API Key")) {
                                    mUserPreferenceData.Clear_data();
                                    Snackbar.make(viewAnimator, getActivity().getResources().getString(R.string.session_expire_message), Snackbar.LENGTH_SHORT).show();
                                    CommonUtils.restartActivity(getActivity());
                                } else if (pageNo == 0) {
                                    setAdapter();
                                    ((TextViewPlus) recyclerView.getEmptyView().findViewById(R.id.textViewErrorMessage)).setText(getResources().getString(R.string.noOrdersFround));
                                } else
                                    noMore();
                            }
                        } catch (Exception e) {
                            // Any exception while handling the reply, such as a null response body
                            // or message, switches to the error panel with a fixed text.
                            e.printStackTrace();
                            viewAnimator.setDisplayedChild(1);
                            textViewNoInternetConnectionMessage.setText("Server Error! Please try again.");
                        }
                    }
                }

                @Override
                public void failure(RestError restError) {
                    // After onDestroyView the bound views are null, so a late failure returns
                    // before using viewAnimator.
                    if (getView() == null) return;
                    Log.i("Order List API Call Error Response", restError.getstrMessage() + "OrderListFragment");
                    viewAnimator.setDisplayedChild(1);
                }
            });
        } else {
            viewAnimator.setDisplayedChild(1);
        }
    }

    /**
     * Removing the more-listener stops further onMoreAsked calls until the first page is loaded
     * again (setAdapter).
     */
    private void noMore() {
        recyclerView.hideMoreProgress();
        recyclerView.setupMoreListener(null, 0);
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // The item count already loaded is passed as pageNo. After 10 rows the next request sends
        // "10", not an index of 1.
        CallAPiForGetOrderList(numberOfItems);
    }

    /**
     * Because the adapter is cleared first, a first-page reply replaces the rows rather than
     * adding to them, and asks for the next pages again.
     */
    private void setAdapter() {
        adapter.clear();
        recyclerView.setAdapter(adapter);
        recyclerView.setupMoreListener(this, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the singleton references once the fragment is gone.
        mUserPreferenceData = null;
        mConnectionDetector = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. Callbacks that arrive later are stopped by the isVisible and
        // getView checks.
        unbinder.unbind();
    }
}
