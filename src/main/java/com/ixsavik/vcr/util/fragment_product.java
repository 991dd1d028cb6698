/*
 * Shows a paged product list for one of three modes chosen from the fragment arguments: a category
 * listing, a keyword search, or a listing driven by a saved filter. initMethod picks the mode and
 * asks for page 1. The server answer goes through handleProductListResponse, which adds that page
 * to an accumulated list, and then display_productData, which either builds a new adapter or
 * refreshes the existing one. The Calbedor pager calls onLoadMore to fetch later pages. The sort
 * dialog, the filter screen, the refresh button and the token-refresh retry all reset to page 1
 * and reuse the same request methods. The layout toggle rebuilds the RecyclerView as a grid or a
 * linear list over the same accumulated data.
 */
package com.ixsavik.vcr.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.DatabaseHelper;
import com.ixsavik.vcr.Filters_activity;
import com.ixsavik.vcr.ProductGridItemAdapter;
import com.ixsavik.vcr.ProductListItemAdapter;
import com.ixsavik.vcr.R;
import com.ixsavik.vcr.activity_side_menu;
import com.ixsavik.vcr.modal.ProductDataModel;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calbedor.Calbedor;
import com.calbedor.CalbedorCallbacks;
import com.calbedor.attachers.BaseAttacher;

import java.util.ArrayList;
import java.util.HashMap;

public class fragment_product extends Fragment {
    /**
     * Request code for the filter screen. A RESULT_OK reply carrying this code makes
     * onActivityResult run initMethod again.
     */
    private static final int FILTER = 101;
    /**
     * The dialog's chosen index is stored in selectedSortingCriteria and sent as sortCriteria.
     * Index 0 is low to high and index 1 is high to low.
     */
    final CharSequence[] itemstodisplay = {"Price -- Low To High", "Price -- High To Low"};
    /**
     * Request map from the most recent call. display_productData hands it to whichever adapters
     * exist.
     */
    HashMap<String, String> params;
    /**
     * Set to "all" by the category request and to "search" by the keyword request. It is passed to
     * the adapters through setType. Because it is static, every instance of this fragment shares
     * it.
     */
    public static String TYPE = "all";
    ProductGridItemAdapter productGridItemAdapter;
    ProductListItemAdapter productListItemAdapter;
    @BindView(R.id.recyclerViewProductList)
    RecyclerView recyclerViewProductList;
    @BindView(R.id.relativeLayoutProductList)
    LinearLayout relativeLayoutProductList;
    @BindView(R.id.mProgressBarLoadMore)
    ProgressBar mProgressBarLoadMore;
    @BindView(R.id.textViewNoProductAvailable)
    TextView textViewNoProductAvailable;
    @BindView(R.id.relativeLayoutNoInterNetConnection)
    RelativeLayout relativeLayoutNoInterNetConnection;
    @BindView(R.id.textViewErrorMessage)
    TextView textViewErrorMessage;
    @BindView(R.id.floatingActionButton)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.top_right)
    RelativeLayout top_right;
    DatabaseHelper databaseHelper;
    @BindView(R.id.separator)
    View separator;
    @BindView(R.id.rl_top)
    LinearLayout rl_top;
    @BindView(R.id.top_left)
    RelativeLayout top_left;
    /**
     * The two flags record which request got a 401. The token-refresh callback reads them to
     * decide which request to repeat.
     */
    Boolean getProductListAfterSearchAccessDenied = false;
    Boolean getProductListFromServerAccessDenied = false;
    private View rootView;
    private ProductDataModel mProductDataModel;
    private ArrayList<ProductDataModel.FilterBean> mFilterses;
    /**
     * Holds only the products of the most recently received page. It is replaced on every
     * successful answer.
     */
    private ArrayList<ProductDataModel.ProductsBean> Products_list;
    /**
     * Holds every page received since the last page-1 request. Both adapters are built over this
     * list, so adding to it and calling notifyDataSetChanged shows new pages without making a new
     * adapter.
     */
    private ArrayList<ProductDataModel.ProductsBean> DuplicateProducts_list;
    /**
     * Empty until the first successful answer, then "true". It is passed to the filter screen as
     * an extra.
     */
    private String ShowProductCount;
    private UserPreferenceData mUserPreferenceData;
    private ConnectionDetector mConnectionDetector;
    private String categoryId;
    private String searchKeyword;
    private String categoryName;
    private int currentPage;
    private int totalPageCount;
    private Boolean isLoading;
    private int totalProducts;
    /**
     * The price bounds and range step from the last answer. They are forwarded to the filter
     * screen.
     */
    int minPrice, maxPrice, rangeDiff;
    @BindView(R.id.textView_sort_dec)
    TextViewPlus textView_sort_dec;
    @BindView(R.id.textView_filter_dec)
    TextViewPlus textView_filter_dec;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * false means the grid adapter is shown and true means the linear list adapter is shown. The
     * floating button flips it.
     */
    private Boolean displayTypeFlag;
    /**
     * Starts at 1, which matches the "High To Low" label that onCreateView sets on the sort text.
     */
    private int selectedSortingCriteria;
    private BaseAttacher mBaseAttacher;

    int visibleItemCount = 0;
    int pastVisiblesItems = 0;
    int totalItemCount = 0;

    private boolean loading = true;

    /**
     * These defaults hold until initMethod sets the page to 1. An empty searchKeyword is what
     * later marks the screen as a listing rather than a search.
     */
    public fragment_product() {
        this.currentPage = 0;
        this.totalProducts = 0;
        this.totalPageCount = 0;
        this.categoryId = "";
        this.searchKeyword = "";
        this.categoryName = "";
        this.selectedSortingCriteria = 1;
        this.isLoading = false;
        this.displayTypeFlag = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.productlist_layout, container, false);
        ButterKnife.bind(this,rootView);
        mFilterses = new ArrayList<>();
        databaseHelper = new DatabaseHelper(getActivity());
        mConnectionDetector = ConnectionDetector.getInstance();
        mUserPreferenceData = UserPreferenceData.getInstance();
        Products_list = new ArrayList<>();
        DuplicateProducts_list = new ArrayList<>();
        mFilterses = new ArrayList<>();
        ShowProductCount = "";
        // The column count depends on the value CommonUtils.deviceSpecification returns and on
        // orientation. Values 6 to 8 give 4 columns. Values 9 to 11 give 3 columns in portrait and
        // 5 in landscape. Any other value gives 2 or 3. For example, a value of 10 in landscape
        // gives a 5-column grid.
        if (CommonUtils.deviceSpecification(getActivity()) >= 6 && CommonUtils.deviceSpecification(getActivity()) <= 8) {
            mLayoutManager = new GridLayoutManager(getActivity(), 4);
        } else if (CommonUtils.deviceSpecification(getActivity()) >= 9 && CommonUtils.deviceSpecification(getActivity()) <= 11) {
            if (CommonUtils.getScreenOrientation(getActivity()) == Configuration.ORIENTATION_PORTRAIT)
                mLayoutManager = new GridLayoutManager(getActivity(), 3);
            else
                mLayoutManager = new GridLayoutManager(getActivity(), 5);
        } else {
            if (CommonUtils.getScreenOrientation(getActivity()) == Configuration.ORIENTATION_PORTRAIT)
                mLayoutManager = new GridLayoutManager(getActivity(), 2);
            else
                mLayoutManager = new GridLayoutManager(getActivity(), 3);
        }
        recyclerViewProductList.setLayoutManager(mLayoutManager);
        recyclerViewProductList.setItemAnimator(new DefaultItemAnimator());
        recyclerViewProductList.setHasFixedSize(true);
        // Toggling only rebuilds the view. It reuses mProductDataModel and the accumulated list
        // and makes no new request.
        floatingActionButton.setOnClickListener(view -> {
            if (!displayTypeFlag)
                displayTypeFlag = true;
            else
                displayTypeFlag = false;
            display_productData(mProductDataModel, displayTypeFlag);
        });

        // Calbedor is attached here and again on every layout rebuild in display_productData.
        startPagination();
        textView_sort_dec.setText("Price -- High To Low");
        // The title becomes both the action bar title and categoryName, which the grid adapter
        // also receives.
        categoryName = getArguments().getString("title");
        Log.e("category name", categoryName);
        ((activity_side_menu) getActivity()).setActionBarTitle(categoryName);
        ((activity_side_menu) getActivity()).navigationView.getMenu().getItem(2).setChecked(true);
        return rootView;
    }

    @Override
    public void onResume() {
        ((activity_side_menu) getActivity()).setActionBarTitle(categoryName);
        ((activity_side_menu) getActivity()).navigationView.getMenu().getItem(2).setChecked(true);
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first request runs only here, after the activity exists, because initMethod calls
        // into the hosting activity and reads the fragment arguments.
        initMethod();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FILTER) {
            if (resultCode == Activity.RESULT_OK) {
                initMethod();
            }
        }

    }

    /**
     * The mode is chosen in a fixed order: a category id wins over a search keyword, and a
     * non-empty saved filter criteria is used only when neither is present. If none of the three
     * applies, no request is made. Setting the page to 1 first makes the answer clear the
     * accumulated list instead of adding to it.
     */
    private void initMethod() {
        currentPage = 1;

        if (getArguments().containsKey("category_id")) {
            categoryId = getArguments().getString("category_id");
            ((activity_side_menu) getActivity()).setTitle(getArguments().getString("title"));

            if (mConnectionDetector.isConnectingToInternet()) {
                getProductListFromServerAPICall(String.valueOf(currentPage));
            } else {
                relativeLayoutProductList.setVisibility(View.GONE);
                mProgressBarLoadMore.setVisibility(View.GONE);
                relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
            }
        } else if (getArguments().containsKey("searchkeyword")) {
            // A search has no sort or filter bar, so the top row and its separator are hidden.
            rl_top.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
            searchKeyword = getArguments().getString("searchkeyword");
            if (mConnectionDetector.isConnectingToInternet()) {
                getProductListAfterSearch(String.valueOf(currentPage));
            } else {
                relativeLayoutProductList.setVisibility(View.GONE);
                mProgressBarLoadMore.setVisibility(View.GONE);
                relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
            }
        } else if (!mUserPreferenceData.get_FilterCriteria().equals("")) {
            String filterDescription = mUserPreferenceData.get_FilterDescription();
            if (filterDescription.equals(""))
                textView_filter_dec.setText("No Filters");
            else
                textView_filter_dec.setText(filterDescription.substring(0, filterDescription.length() - 1));
            // This branch does not check connectivity itself. getProductListFromServerAPICall
            // shows the no-connection panel when the device is offline.
            getProductListFromServerAPICall(String.valueOf(1));
        }
    }

    @OnClick(R.id.buttonRefresh)
    public void buttonRefreshOnClick() {
        // Restores the visibility that an error or an empty result changed, and shows the progress
        // bar before the request starts.
        relativeLayoutNoInterNetConnection.setVisibility(View.GONE);
        textViewNoProductAvailable.setVisibility(View.GONE);
        mProgressBarLoadMore.setVisibility(View.VISIBLE);
        relativeLayoutProductList.setVisibility(View.VISIBLE);
        currentPage = 1;
        // The refresh repeats the request of this screen's mode, a search or a listing.
        if (!searchKeyword.equals("")) {
            getProductListAfterSearch(String.valueOf(currentPage));
        } else {
            getProductListFromServerAPICall(String.valueOf(currentPage));
        }
    }

    @OnClick(R.id.top_left)
    public void filterOnClick() {
        // The filter screen opens only after an answer has supplied at least one filter group.
        // Before that, or when the list is empty, the tap does nothing.
        if (mFilterses != null && mFilterses.size() > 0) {
            Intent mIntent = new Intent(getActivity(), Filters_activity.class);
            mIntent.putExtra("categoryId", categoryId);
            mIntent.putExtra("prodcutFilter", mFilterses);
            mIntent.putExtra("ShowProductCount", ShowProductCount);
            mIntent.putExtra("minPrice", minPrice);
            mIntent.putExtra("maxPrice", maxPrice);
            mIntent.putExtra("rangeDiff", rangeDiff);
            // Started through the activity with request code 101, and the code is then matched in
            // onActivityResult.
            getActivity().startActivityForResult(mIntent, FILTER);
        }
    }

    @OnClick(R.id.top_right)
    public void sortingOnClick() {
        // A visible progress bar means a request is still in flight. Opening the dialog is refused
        // until that request finishes, so two page-1 requests do not run at the same time.
        if (mProgressBarLoadMore.getVisibility() == View.GONE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("SORT BY");
            builder.setSingleChoiceItems(itemstodisplay, selectedSortingCriteria,
                    (dialog, which) -> {
                        dialog.dismiss();
                        textView_sort_dec.setText(itemstodisplay[which]);
                        selectedSortingCriteria = which;
                        // Choosing a sort starts again at page 1, so the list is rebuilt in the
                        // new order instead of new items being added to the old order.
                        currentPage = 1;
                        getProductListFromServerAPICall(String.valueOf(currentPage));
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            Toast.makeText(getActivity(), "Please wait, while process has beeing done", Toast.LENGTH_LONG).show();
        }
    }

    private void startPagination() {
        mBaseAttacher = Calbedor.with(recyclerViewProductList, new CalbedorCallbacks() {

            @Override
            public void onLoadMore() {
                // The page advances only while it is below totalPageCount. For example, with page
                // 2 of 3 the next request asks for page 3. The request itself always goes out, to
                // the search or to the listing depending on whether a keyword is set.
                if (currentPage < totalPageCount)
                    currentPage = currentPage + 1;
                if (!searchKeyword.equals("")) {
                    getProductListAfterSearch(String.valueOf(currentPage));
                } else {
                    getProductListFromServerAPICall(String.valueOf(currentPage));
                }
                // When the accumulated count already equals the server's total, the load-more
                // spinner stays hidden.
                if (DuplicateProducts_list.size() == totalProducts) {
                    mProgressBarLoadMore.setVisibility(View.GONE);
                } else {
                    mProgressBarLoadMore.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public boolean isLoading() {
                // isLoading is set at the start of each request and cleared only when a page with
                // products is displayed. Calbedor reads it here to hold back further load-more calls.
                return isLoading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                // Reports that all items are loaded once the current page reaches the total page
                // count. Both branches hide the progress bar.
                if (currentPage < totalPageCount) {
                    mProgressBarLoadMore.setVisibility(View.GONE);
                    return false;
                } else {
                    mProgressBarLoadMore.setVisibility(View.GONE);
                    return true;
                }
            }
        }).start();
        // Load-more is switched on each time the pager is attached, including each time
        // display_productData re-attaches it.
        mBaseAttacher.setLoadMoreEnabled(true);
        mBaseAttacher.setLoadMoreOffset(24);

    }

    private void getProductListFromServerAPICall(String page) {

        // Marks a request as running before the connectivity check, so the pager does not ask for
        // more pages while this one is in progress.
        isLoading = true;
        mProgressBarLoadMore.setVisibility(View.VISIBLE);
        if (mConnectionDetector.isConnectingToInternet()) {
            TYPE = "all";
            params = new HashMap<>();
            params.put("category", categoryId);
            // Filter, price and brand values come from the saved user preferences, so choices made
            // on the filter screen apply to every later page request.
            params.put("Filter", mUserPreferenceData.get_FilterCriteria());
            params.put("sortCriteria", selectedSortingCriteria + "");
            params.put("Page", page);
            params.put("MinPrice", mUserPreferenceData.get_MinPrice());
            params.put("MaxPrice", mUserPreferenceData.get_MaxPrice());
            params.put("Brands", mUserPreferenceData.getBrands());

            SingletonRestClient.get().productList(params, new Callback<ProductDataModel>() {
                @Override
                public void failure(RestError e) {
                    System.out.println("Product List API Call Error Response" + e.getstrMessage() + "fragment_product");
                    {
                        // On a 401 the token is refreshed and this flag is set, so the callback
                        // repeats the listing from page 1. Any other error replaces the list with
                        // the error panel.
                        if (e.getcode() == 401) {
                            refreshToken();
                            getProductListFromServerAccessDenied = true;
                        } else {

                            mProgressBarLoadMore.setVisibility(View.GONE);
                            relativeLayoutProductList.setVisibility(View.GONE);
                            relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
                            textViewErrorMessage.setText("Server error.Please try again!");
                        }
                    }
                }

                @Override
                public void success(ProductDataModel model, retrofit.client.Response response) {

                    // The page totals and price bounds are stored before handleProductListResponse
                    // runs, because that method and display_productData read these fields rather
                    // than the model passed in.
                    mProductDataModel = model;
                    minPrice = model.getPrices().getMinPrice();
                    maxPrice = model.getPrices().getMaxPrice();
                    rangeDiff = model.getPrices().getRangeDiff();
                    totalPageCount = model.getTotalPages();
                    totalProducts = model.getTotalProducts();

                    handleProductListResponse(model);
                }
            });

        } else {
            relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
            mProgressBarLoadMore.setVisibility(View.GONE);
            relativeLayoutProductList.setVisibility(View.GONE);
        }
    }


    /**
     * Works the same way as the category request, but sends an empty category and the keyword. It
     * also sets TYPE to "search", so the adapters receive the search mode.
     */
    private void getProductListAfterSearch(String page) {
        isLoading = true;
        mProgressBarLoadMore.setVisibility(View.VISIBLE);
        if (mConnectionDetector.isConnectingToInternet()) {
            TYPE = "search";
            params = new HashMap<>();
            params.put("category", "");
            params.put("Filter", mUserPreferenceData.get_FilterCriteria());
            params.put("sortCriteria", selectedSortingCriteria + "");
            params.put("keyword", searchKeyword);
            params.put("Page", page);
            params.put("MinPrice", mUserPreferenceData.get_MinPrice());
            params.put("MaxPrice", mUserPreferenceData.get_MaxPrice());
            params.put("Brands", mUserPreferenceData.getBrands());

            SingletonRestClient.get().searchedProductList(params, new Callback<ProductDataModel>() {
                @Override
                public void failure(RestError e) {
                    System.out.println("searchedProductList API Call Error Response" + e.getstrMessage() + "fragment_product");

                    // Unlike the category request, every failure here shows the error panel,
                    // including a 401. The 401 case also triggers the token refresh and a retry.
                    relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
                    textViewErrorMessage.setText("Server error.Please try again!");
                    mProgressBarLoadMore.setVisibility(View.GONE);
                    relativeLayoutProductList.setVisibility(View.GONE);

                    if (e.getcode() == 401) {
                        refreshToken();
                        getProductListAfterSearchAccessDenied = true;
                    }

                }

                @Override
                public void success(ProductDataModel model, retrofit.client.Response response) {
                    mProductDataModel = model;
                    minPrice = model.getPrices().getMinPrice();
                    maxPrice = model.getPrices().getMaxPrice();
                    rangeDiff = model.getPrices().getRangeDiff();
                    totalPageCount = model.getTotalPages();
                    totalProducts = model.getTotalProducts();

                    handleProductListResponse(mProductDataModel);
                }
            });

        } else {
            relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
            mProgressBarLoadMore.setVisibility(View.GONE);
            relativeLayoutProductList.setVisibility(View.GONE);
        }
        ((activity_side_menu) getActivity()).setActionBarTitle(searchKeyword);
    }

    private void handleProductListResponse(ProductDataModel response) {

        // An answer replaces the error panel an earlier failure left, with the list.
        relativeLayoutNoInterNetConnection.setVisibility(View.GONE);
        relativeLayoutProductList.setVisibility(View.VISIBLE);
        textViewNoProductAvailable.setVisibility(View.GONE);
        mProgressBarLoadMore.setVisibility(View.GONE);
        try {
            if (response.isSuccess()) {
                // Reads the model from the field. The success callbacks assign that field to the
                // same object before calling this method.
                Products_list = mProductDataModel.getProducts();
                mFilterses = mProductDataModel.getFilter();
                if (mFilterses == null || mFilterses.size() == 0) {
                    textView_filter_dec.setText("No Filters");
                }

                // A page-1 answer starts a new result set, so earlier pages are dropped. Later
                // pages are appended. For example, pages of 20 and 20 give 40 accumulated items.
                if (currentPage == 1) {
                    DuplicateProducts_list.clear();
                }
                DuplicateProducts_list.addAll(Products_list);

                ShowProductCount = "true";
                display_productData(mProductDataModel);
            } else {
                // An unsuccessful answer shows "No Product Found." only for page 1. For a later
                // page it leaves the items already shown in place.
                if (currentPage == 1) {
                    recyclerViewProductList.setVisibility(View.GONE);
                    Log.i("No Product", mProductDataModel.getMessage());
                    textViewNoProductAvailable.setVisibility(View.VISIBLE);
                    mProgressBarLoadMore.setVisibility(View.GONE);
                    textViewNoProductAvailable.setText("No Product Found.");
                }

            }
        } catch (Exception e) {
            System.out.println("error onSuccess listener" + e);
            e.printStackTrace();
            relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
            textViewErrorMessage.setText("Server error.Please try again!");
            mProgressBarLoadMore.setVisibility(View.GONE);
            relativeLayoutProductList.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the RecyclerView from scratch for the toggled view. It creates a new layout
     * manager, a new adapter over the whole accumulated list, and a new pager. The floating
     * button's icon is switched to the other view. Unlike the single-argument version, it does not
     * clear isLoading.
     */
    public void display_productData(final ProductDataModel mProductDataModel, Boolean displayTypeFlag) {
        if (Products_list.size() != 0) {

            if (!displayTypeFlag) {
                // The same column rules as in onCreateView, because the grid's layout manager is
                // replaced whenever the user comes back from the linear list.
                if (CommonUtils.deviceSpecification(getActivity()) >= 6 && CommonUtils.deviceSpecification(getActivity()) <= 8) {
                    mLayoutManager = new GridLayoutManager(getActivity(), 4);
                } else if (CommonUtils.deviceSpecification(getActivity()) >= 9 && CommonUtils.deviceSpecification(getActivity()) <= 11) {
                    if (CommonUtils.getScreenOrientation(getActivity()) == Configuration.ORIENTATION_PORTRAIT)
                        mLayoutManager = new GridLayoutManager(getActivity(), 3);
                    else
                        mLayoutManager = new GridLayoutManager(getActivity(), 5);
                } else {
                    if (CommonUtils.getScreenOrientation(getActivity()) == Configuration.ORIENTATION_PORTRAIT)
                        mLayoutManager = new GridLayoutManager(getActivity(), 2);
                    else
                        mLayoutManager = new GridLayoutManager(getActivity(), 3);
                }
                recyclerViewProductList.setLayoutManager(mLayoutManager);
                recyclerViewProductList.setItemAnimator(new DefaultItemAnimator());
                recyclerViewProductList.setHasFixedSize(true);

                productGridItemAdapter = new ProductGridItemAdapter(getActivity(), DuplicateProducts_list, currentPage, totalPageCount, categoryId, categoryName, mUserPreferenceData.get_FilterCriteria());
                recyclerViewProductList.setAdapter(productGridItemAdapter);
                floatingActionButton.setImageResource(R.drawable.ic_action_action_view_headline);
                startPagination();
            } else {
                mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerViewProductList.setLayoutManager(mLayoutManager);
                recyclerViewProductList.setItemAnimator(new DefaultItemAnimator());
                recyclerViewProductList.setHasFixedSize(true);
                productListItemAdapter = new ProductListItemAdapter(getActivity(), DuplicateProducts_list, currentPage, totalPageCount, categoryId, mUserPreferenceData.get_FilterCriteria());
                recyclerViewProductList.setAdapter(productListItemAdapter);
                floatingActionButton.setImageResource(R.drawable.ic_action_image_grid_on);
                startPagination();
            }
            // Hides the spinner once every product the server reported has been loaded.
            if (DuplicateProducts_list.size() == totalProducts) {
                mProgressBarLoadMore.setVisibility(View.GONE);
            }

        } else {
            // The empty message appears only when nothing at all is accumulated. If the latest
            // page is empty but earlier items exist, they stay on screen.
            if (DuplicateProducts_list.size() == 0) {
                recyclerViewProductList.setVisibility(View.GONE);
                mProgressBarLoadMore.setVisibility(View.GONE);
                textViewNoProductAvailable.setVisibility(View.VISIBLE);
                textViewNoProductAvailable.setText("No Product Found.");
            }
        }
    }

    /**
     * Shows the result of a request in the current view mode. Page 1 gets a new adapter. Later
     * pages only notify the existing adapter, because it already holds the growing accumulated
     * list. Clearing isLoading here is what lets the pager ask for the next page.
     */
    public void display_productData(final ProductDataModel mProductDataModel){


        recyclerViewProductList.setVisibility(View.VISIBLE);


        if (Products_list.size() != 0) {

            System.out.println("DuplicateProducts_list size "+DuplicateProducts_list.size());

            isLoading = false;
            mProgressBarLoadMore.setVisibility(View.GONE);
            Log.i("Total products", totalProducts + "");

            if (displayTypeFlag) {
                if (currentPage == 1) {
                    productListItemAdapter = new ProductListItemAdapter(getActivity(), DuplicateProducts_list, currentPage, totalPageCount, categoryId, mUserPreferenceData.get_FilterCriteria());
                    recyclerViewProductList.setAdapter(productListItemAdapter);
                } else {
                    productListItemAdapter.notifyDataSetChanged();
                }
            } else {

                if (currentPage == 1) {
                    productGridItemAdapter = new ProductGridItemAdapter(getActivity(), DuplicateProducts_list, currentPage, totalPageCount, categoryId, categoryName, mUserPreferenceData.get_FilterCriteria());
                    recyclerViewProductList.setAdapter(productGridItemAdapter);
                } else {
                    productGridItemAdapter.notifyDataSetChanged();
                }
            }
            if (DuplicateProducts_list.size() == totalProducts) {
                mProgressBarLoadMore.setVisibility(View.GONE);
            }
            // Shows loaded versus total, for example "Products 40 / 95" after two pages of 20 out
            // of 95.
            Toast.makeText(getActivity(), "Products " + DuplicateProducts_list.size() + " / " + mProductDataModel.getTotalProducts(), Toast.LENGTH_SHORT).show();

        } else {
            if (DuplicateProducts_list.size() == 0) {
                recyclerViewProductList.setVisibility(View.GONE);
                mProgressBarLoadMore.setVisibility(View.GONE);
                textViewNoProductAvailable.setVisibility(View.VISIBLE);
                textViewNoProductAvailable.setText("No Product Found.");
            }
        }

        // Both adapters can exist once the view has been toggled, so each one that exists gets the
        // latest request map and TYPE.
        if(productGridItemAdapter!=null){
            productGridItemAdapter.setParams(params);
            productGridItemAdapter.setType(TYPE);
        }
        if(productListItemAdapter!=null){
            productListItemAdapter.setParams(params);
            productListItemAdapter.setType(TYPE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen clears the saved brand selection and price range and drops both
        // tables, so filter choices do not carry over to the next visit.
        mUserPreferenceData.setBrands("");
        mUserPreferenceData.set_MinPrice("");
        mUserPreferenceData.set_MaxPrice("");
        // The helper references are nulled after the preferences are cleared, because the
        // preference calls above still need them.
        mConnectionDetector = null;
        mUserPreferenceData = null;
        if (databaseHelper != null) {
            databaseHelper.dropTable();
            databaseHelper.dropBrandTable();
        }
    }

    /**
     * Refreshes the authentication token.
     */
    public void refreshToken() {
        // Passes the retry callback below, which repeats the request that received the 401.
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    // Retries the request that was denied before the token was refreshed
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = () -> {
        // The retry asks for page 1, so the page counter goes back to 1 and the answer replaces
        // the list rather than being appended to it. The search flag is checked first. If both
        // flags are set, only the search is retried, and the other flag stays set for the next
        // refresh.
        currentPage = 1;
        // Clearing the flag before the retry means a second 401 sets it again, so the retry stays
        // tied to the latest denial.
        if (getProductListAfterSearchAccessDenied) {
            getProductListAfterSearchAccessDenied = false;
            getProductListAfterSearch(String.valueOf(1));
        } else if (getProductListFromServerAccessDenied) {
            getProductListFromServerAccessDenied = false;
            getProductListFromServerAPICall(String.valueOf(1));
        }
    };
}
