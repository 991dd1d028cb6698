/*
 * Shows one order's details in two tabs, summary and ordered items, inside a FragmentTabHost that
 * runs on this fragment's child fragment manager. The order id from the arguments is copied into a
 * fresh Bundle, and that Bundle is given to both tab fragments. A token-refresh callback calls
 * getOrderDetails once RefreshAuthenticationToken reports the refresh.
 */
package com.ixsavik.vcr.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.activity_side_menu;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;

public class fragment_tab_host extends Fragment {
    private FragmentTabHost mTabHost;
    int order_id;
    Bundle bundle;
    private int position;
    private ConnectionDetector mConnectionDetector;
    Bundle bundleProductsList;


    public fragment_tab_host() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.order_detail_fragment_tabhost, container, false);
        ((activity_side_menu) getActivity()).setActionBarTitle("Order Details");
        mConnectionDetector = ConnectionDetector.getInstance();

        // Bundle.getInt returns 0 when "order_id" is absent.
        order_id = getArguments().getInt("order_id");
        mTabHost = rootView.findViewById(android.R.id.tabhost);
        // setup must run before addTab. Using the child fragment manager keeps the tab fragments
        // nested inside this one, with tabcontent as their container.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        Bundle b = new Bundle();
        // Both tabs receive this same Bundle, so each reads the order id under "order_id".
        b.putInt("order_id",order_id);
        mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator("ORDER SUMMARY", null), fragment_order_details.class,b );
        mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator("ORDERED ITEMS", null), fragment_order_item_list.class,b );
        return rootView;
    }

    /**
     * Passed to RefreshAuthenticationToken.refreshToken; its afterRefreshToken calls
     * getOrderDetails.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {
            getOrderDetails();
        }
    };

    public void refreshToken() {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    private void getOrderDetails() {
    }
}
