/*
 * Shows product categories in a single-column list loaded from the server. onCreateView sets up
 * the recycler, then either shows a spinner and starts the fetch or shows the no-connection panel.
 * The fetch callback fills the adapter on success, asks for a token refresh on a 401 and reruns
 * the fetch through iRefreshAuthenticationToken, and shows a server-error panel on other failures.
 * The refresh button hides the panel and fetches again. Both callbacks return early once the
 * fragment's view is gone.
 */
package com.ixsavik.vcr.util;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixsavik.vcr.HomeFragmentCategoryAdapter;
import com.ixsavik.vcr.R;
import com.ixsavik.vcr.activity_side_menu;
import com.ixsavik.vcr.modal.BannerImages;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.widget.TextViewPlus;

import java.util.ArrayList;

import retrofit.client.Response;

/**
 * The bound views and mCategoryList are shared between onCreateView, the fetch callbacks and the
 * retry button.
 */
public class fragment_Category extends Fragment {


    @BindView(R.id.textViewNoInternetConnectionMessage)
    TextViewPlus textViewNoInternetConnectionMessage;
    @BindView(R.id.progressBarNoInternetConnection)
    ProgressBar progressBarNoInternetConnection;
    @BindView(R.id.relativeLayoutNoInterNetConnection)
    RelativeLayout relativeLayoutNoInterNetConnection;
    @BindView(R.id.recyclerViewCategories)
    RecyclerView recyclerViewCategories;

    private Unbinder unbinder;

    private RecyclerView.LayoutManager mLayoutManager;
    private ConnectionDetector mConnectionDetector;
    /**
     * Starts empty and is replaced by the server's list on a successful response.
     */
    ArrayList<BannerImages.HomeCategoriesBean> mCategoryList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_category, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Writes a static title field on the activity class, which other fragments share.
        activity_side_menu.mTitle = this.getActivity().getResources().getString(R.string.Categories);
        ((activity_side_menu) getActivity()).navigationView.getMenu().getItem(4).setChecked(true);
        mConnectionDetector = ConnectionDetector.getInstance();

        mCategoryList = new ArrayList<>();

        // Two decorations are added: the divider drawable here and the spacing decoration below,
        // and both apply to every item.
        recyclerViewCategories.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.abc_list_divider_mtrl_alpha)));
        // A span count of 1 lays the grid out as a single vertical column.
        recyclerViewCategories.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerViewCategories.setItemAnimator(new DefaultItemAnimator());

        recyclerViewCategories.addItemDecoration(new SpaceItemDecoration(4, 4, true));
        // Allows the recycler to skip relayout when its contents change, since its size does not
        // depend on the adapter.
        recyclerViewCategories.setHasFixedSize(true);
        // Connectivity is checked here and again inside the fetch; offline, the spinner is hidden
        // and the no-connection panel shown.
        if (ConnectionDetector.isConnectingToInternet()) {
            progressBarNoInternetConnection.setVisibility(View.VISIBLE);
            getCategoriesFromServerAPICall();
        } else {
            relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
            progressBarNoInternetConnection.setVisibility(View.GONE);
        }
        ((activity_side_menu) getActivity()).setActionBarTitle(getArguments().getString("title"));
        return view;
    }

    /**
     * Only calls super; no reload happens on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Fetches the categories from the server and shows them in the grid.
     */
    private void getCategoriesFromServerAPICall() {

        // Check Internet Connection
        if (ConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().category(new Callback<BannerImages>() {

                @Override
                public void success(final BannerImages allproducts, final Response response) {
                    // The callback can arrive after the view is destroyed; getView() is then null,
                    // and returning avoids using released view fields.
                    if (getView() == null) return;
                    progressBarNoInternetConnection.setVisibility(View.GONE);
                    try {

                        // A response with a false success flag only hides the spinner, leaving the
                        // list empty with no message.
                        if (allproducts.isSuccess()) {
                            mCategoryList = allproducts.getHomeCategories();
                            Log.e("mCategoryList Size", mCategoryList.size() + "###");
                            // The adapter is set only for a non-empty list; an empty list leaves
                            // the recycler blank with no message.
                            if (mCategoryList.size() > 0)
                                recyclerViewCategories.setAdapter(new HomeFragmentCategoryAdapter(getActivity(), mCategoryList));

                        }
                    } catch (Exception e) {
                        // Errors while handling the response, such as a null category list, show
                        // the panel with a server-error message.
                        Log.e("Category page err", "" + e);
                        e.printStackTrace();
                        relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
                        textViewNoInternetConnectionMessage.setText("Server Error! Please try again.");

                    }
                }

                @Override
                public void failure(final RestError error) {
                    if (getView() == null) return;
                    // A 401 refreshes the token; any other failure stops the spinner and shows the
                    // retry panel with a server-error message.
                    if (error.getcode().intValue() == 401) {
                        // A 401 does not hide the spinner, because the fetch runs again once the
                        // token is refreshed.
                        refreshToken();
                    } else {
                        progressBarNoInternetConnection.setVisibility(View.GONE);
                        relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
                        textViewNoInternetConnectionMessage.setText("Server Error! Please try again.");
                    }
                }
            });
        } else {
            // Offline at fetch time, for example on a retry, the no-connection panel is shown
            // again.
            relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The method reference is handed to the token refresher, so a successful refresh reruns the
     * category fetch.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = this::getCategoriesFromServerAPICall;

    @OnClick(R.id.buttonRefresh)
    public void refreshOnClick() {
        // The panel is hidden before refetching; the fetch shows it again if the device is still
        // offline or the server fails.
        relativeLayoutNoInterNetConnection.setVisibility(View.GONE);
        getCategoriesFromServerAPICall();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mConnectionDetector = null;
        // The view bindings are released here when the fragment is destroyed, rather than when its
        // view is destroyed.
        unbinder.unbind();
    }

    public void refreshToken() {
        // Refreshes the authentication token and, afterwards, calls back into
        // iRefreshAuthenticationToken.
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }
}
