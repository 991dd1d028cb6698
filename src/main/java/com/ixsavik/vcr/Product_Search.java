/*
 * Searches products by keyword and shows the results as a grid or a list, loading more pages as
 * the user scrolls and offering suggestions while they type. A keyword reaches
 * getProductListAfterSearch from the keyboard search action, the search icon or a picked
 * suggestion. Its success callback stores the page and price totals, then
 * handleProductListResponse appends the page to the shared accumulated list and
 * display_productData shows it. Calbedor's onLoadMore advances currentPage and asks for the next
 * page, and isLoading is reported back to it. A 401 from either request starts a token refresh,
 * whose callback reruns the search from page 1 through startCall.
 */
package com.ixsavik.vcr;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.modal.AutoCompleteModel;
import com.ixsavik.vcr.modal.ProductDataModel;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.CommonUtils;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calbedor.Calbedor;
import com.calbedor.CalbedorCallbacks;
import com.calbedor.attachers.BaseAttacher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class Product_Search extends AppCompatActivity {

    /**
     * Request code that onActivityResult requires, together with RESULT_OK, before it reruns the
     * search.
     */
    private static final int FILTER = 10;
    @BindView(R.id.relativeLayoutMain)
    RelativeLayout relativeLayoutMain;
    @BindView(R.id.mCoordinatorLayout)
    RelativeLayout mCoordinatorLayout;
    @BindView(R.id.separator)
    View separator;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.imageViewSorting)
    ImageView imageViewSorting;
    @BindView(R.id.textView_sort_lable)
    TextViewPlus textViewSortLable;
    @BindView(R.id.textView_sort_dec)
    TextViewPlus textViewSortDec;
    @BindView(R.id.imageViewFilter)
    ImageView imageViewFilter;
    @BindView(R.id.textView_filter_lable)
    TextViewPlus textViewFilterLable;
    @BindView(R.id.textView_filter_dec)
    TextViewPlus textView_filter_dec;
    @BindView(R.id.top_left)
    RelativeLayout topLeft;
    @BindView(R.id.top_right)
    RelativeLayout topRight;
    @BindView(R.id.rl_top)
    LinearLayout rlTop;

    @BindView(R.id.myEditText)
    AppCompatAutoCompleteTextView mEditText;
    @BindView(R.id.recyclerViewProductList)
    RecyclerView recyclerViewProductList;
    @BindView(R.id.floatingActionButton)
    FloatingActionButton floatingActionButton;
    ProductListItemAdapter productListItemAdapter;
    ProductGridItemAdapter productGridItemAdapter;
    @BindView(R.id.textViewErrorMessage)
    TextView textViewErrorMessage;
    @BindView(R.id.buttonRefresh)
    Button buttonRefresh;
    @BindView(R.id.imageViewWifiIcon)
    ImageView imageViewWifiIcon;
    @BindView(R.id.relativeLayoutNoInterNetConnection)
    RelativeLayout relativeLayoutNoInterNetConnection;
    @BindView(R.id.textViewNoProductAvailable)
    TextView textViewNoProductAvailable;

    @BindView(R.id.relativeLayoutProductList)
    RelativeLayout relativeLayoutProductList;

    /**
     * Latest successful search response. display_productData reads the total product count from
     * it, and the grid/list toggle passes it on.
     */
    private ProductDataModel mProductDataModel;
    private UserPreferenceData mUserPreferenceData;
    /**
     * Set by a 401 from either request so that afterRefreshToken knows a search has to be rerun;
     * cleared there before the rerun.
     */
    Boolean getProductListAfterSearchAccessDenied = false;
    /**
     * Handed to both adapters through setType after each display.
     */
    public static final String TYPE = "search";
    /**
     * Request map from the most recent search; it is rebuilt per request and passed to the
     * adapters with setParams.
     */
    HashMap<String, String> params;
    /**
     * Copied from the price block of each successful response.
     */
    int minPrice, maxPrice, rangeDiff;
    /**
     * Static, and holds only the most recent page. Whether it is empty decides between showing
     * items and the "No Product Found." message.
     */
    private static ArrayList<ProductDataModel.ProductsBean> Products_list;
    /**
     * Static list that accumulates every page of the current search. The adapters are built on
     * this same object, so appending to it and calling notifyDataSetChanged shows new pages
     * without a new adapter. onCreate replaces both static lists with new ones.
     */
    private static ArrayList<ProductDataModel.ProductsBean> DuplicateProducts_list;
    /**
     * Filters from the last response; only whether it is empty is used, to choose the filter
     * label.
     */
    private ArrayList<ProductDataModel.FilterBean> mFilterses;
    private ArrayList<String> list_specification;
    /**
     * Calbedor reads this through isLoading(). It is set true when a search request is sent and reset
     * only when a non-empty page is displayed.
     */
    private Boolean isLoading=false;


    private BaseAttacher mBaseAttacher;
    /**
     * 0 until a search runs. Every new search sets it to 1, which clears the accumulated list and
     * builds a fresh adapter. onLoadMore raises it one step at a time but never past
     * totalPageCount.
     */
    private int currentPage = 0;
    /**
     * Totals from the last successful response. totalPageCount bounds paging, and totalProducts is
     * compared with the accumulated size to hide the progress bar.
     */
    private int totalProducts = 0;
    private int totalPageCount = 0;


    private ConnectionDetector mConnectionDetector;
    /**
     * false means grid and true means list; the floating button flips it.
     */
    private Boolean displayTypeFlag = false;
    /**
     * null until the first search action, so the startCall from onCreate sends no request.
     */
    private String searchKeyword;
    private Toolbar toolbarSearch;
    private RecyclerView.LayoutManager mLayoutManager;
    DatabaseHelper databaseHelper;

    final Handler handler = new Handler();
    /**
     * Suggestion names that back the drop-down adapter; the item click listener reads from it by
     * position.
     */
    private List<String> autoComplete;
    /**
     * True while a picked suggestion is being searched, so that the text change it causes does not
     * fetch suggestions again. A tap on the clear icon or a suggestion response resets it.
     */
    private boolean isSeachResultClicked = false;
    @BindView(R.id.mProgressBarLoadMore)
    ProgressBar mProgressBarLoadMore;
    /**
     * Last suggestion picked; text equal to it does not trigger a new suggestion request.
     */
    private String lastKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        mConnectionDetector = ConnectionDetector.getInstance();
        databaseHelper = new DatabaseHelper(this);
        Products_list = new ArrayList<>();
        DuplicateProducts_list = new ArrayList<>();
        list_specification = new ArrayList<>();
        mProgressBarLoadMore.setVisibility(View.GONE);
        mUserPreferenceData = UserPreferenceData.getInstance();
        // Maps sort names to indices, with priceHighToLow at 0 and priceLowToHigh at 1.
        // selectedSortingCriteria starts at 1.
        getSelectedItem = new HashMap<>();
        getSelectedItem.put("priceHighToLow", 0);
        getSelectedItem.put("priceLowToHigh", 1);
        autoComplete = new ArrayList<>();
        // Opens the keyboard with the screen so the user can type right away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Log.i("search activity", "search activity");


        setupToolbar();

        // The column count depends on CommonUtils.deviceSpecification and orientation: 6 to 8
        // gives 4 columns in either orientation, 9 to 11 gives 3 in portrait or 5 in landscape,
        // and any other value gives 2 or 3. A value of 10 in landscape gives 5 columns. The
        // two-argument display_productData repeats this rule.
        if (CommonUtils.deviceSpecification(this) >= 6 && CommonUtils.deviceSpecification(this) <= 8) {
            mLayoutManager = new GridLayoutManager(this, 4);
        } else if (CommonUtils.deviceSpecification(this) >= 9 && CommonUtils.deviceSpecification(this) <= 11) {
            if (CommonUtils.getScreenOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
                mLayoutManager = new GridLayoutManager(this, 3);
            } else {
                mLayoutManager = new GridLayoutManager(this, 5);
            }
        } else {
            if (CommonUtils.getScreenOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
                mLayoutManager = new GridLayoutManager(this, 2);
            } else {
                mLayoutManager = new GridLayoutManager(this, 3);
            }
        }

        recyclerViewProductList.setLayoutManager(mLayoutManager);
        recyclerViewProductList.setItemAnimator(new DefaultItemAnimator());
        recyclerViewProductList.setHasFixedSize(true);

        // Attaches Calbedor before any data exists; with currentPage and totalPageCount both 0,
        // hasLoadedAllItems reports true at this point.
        startPagination();

        recyclerViewProductList.setLayoutManager(mLayoutManager);
        recyclerViewProductList.setItemAnimator(new DefaultItemAnimator());
        recyclerViewProductList.setHasFixedSize(true);

        // Flips between grid and list and rebuilds the layout manager and adapter from the items
        // already loaded, without sending a request.
        floatingActionButton.setOnClickListener(v -> {

            if (displayTypeFlag)
                displayTypeFlag = false;
            else
                displayTypeFlag = true;
            display_productData(mProductDataModel, displayTypeFlag);
        });

        mEditText.requestFocus();

        // The keyboard search action hides the keyboard and restarts at page 1 with the field
        // text. Unlike the search icon, it keeps the stored filter criteria.
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                searchKeyword = mEditText.getText().toString();
                handled = true;
                currentPage = 1;
                getProductListAfterSearch(currentPage + "");
            }
            return handled;
        });

        // Clears the stored filter criteria first, so an icon search, and a suggestion pick that
        // goes through it, runs without the filter.
        imgSearch.setOnClickListener(v -> {
            mUserPreferenceData.set_FilterCriteria("");
            searchKeyword = mEditText.getText().toString();
            currentPage = 1;
            getProductListAfterSearch(currentPage + "");
        });

        // A tap on the trailing drawable clears the search text
        mEditText.setOnTouchListener((v, event) -> {
            // Only a finger lift at or to the right of the inner edge of the right padding counts
            // as an icon tap. For example, with getRight at 1000 and total right padding at 80,
            // any raw x from 920 up clears the text. Returning true consumes that tap; every other
            // event returns false so that normal editing continues.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (event.getRawX() >= (mEditText.getRight() - mEditText.getTotalPaddingRight())) {
                    Log.i("icon click", "icon click");
                    mEditText.setText("");
                    isSeachResultClicked = false;
                    return true;
                }
            }
            return false;
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Suggestions are fetched only for text longer than three characters. "abc" clears
                // the list while "abcd" fetches, and four spaces trim to empty and also clear it.
                if (s.toString().trim().equals("") || s.toString().length() <= 3) {
                    if (autoComplete.size() > 0)
                        autoComplete.clear();
                } else {
                    // Setting the field to a picked suggestion fires this watcher; matching
                    // lastKeyword stops that text from fetching suggestions again.
                    if (!lastKeyword.equals(s.toString()))
                        autoSuggestion(s.toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // The flag is set before the search is started, so the text change from the pick does not
        // reopen suggestions. The search icon's handler then reads the keyword from the field.
        mEditText.setOnItemClickListener((parent, view, position, id) -> {
            isSeachResultClicked = true;
            lastKeyword = autoComplete.get(position);
            imgSearch.callOnClick();
        });

        // The button stays hidden until handleProductListResponse shows a successful page.
        floatingActionButton.setVisibility(View.GONE);

        // At creation searchKeyword is still null and the accumulated list is new, so this call
        // only sets the filter label when criteria are stored.
        startCall();


    }

    /**
     * When a token refresh finishes, the search is rerun through startCall, from page 1 with the
     * page counter reset, whichever page failed, and only if a 401 set the flag. A 401 from
     * autoSuggestion also sets the flag, so it too leads to a product search after the refresh,
     * once a keyword has been searched.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {
            if (getProductListAfterSearchAccessDenied) {
                getProductListAfterSearchAccessDenied = false;
                startCall();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns without a request while a picked suggestion is being searched. The load-more
     * progress bar also serves as the indicator for this request.
     */
    private void autoSuggestion(String str) {
        if (isSeachResultClicked) {
            return;
        }
        mProgressBarLoadMore.setVisibility(View.VISIBLE);
        SingletonRestClient.get().autoComplete(str, new Callback<AutoCompleteModel>() {
            @Override
            public void failure(RestError error) {
                // A failed suggestion request shows the same error panel as a failed search and
                // hides the product list.
                Log.i("AutoComplete Response", "" + error.getstrMessage());
                relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
                textViewErrorMessage.setText("Server error.Please try again!");
                mProgressBarLoadMore.setVisibility(View.GONE);
                relativeLayoutProductList.setVisibility(View.GONE);
                if (error.getcode() == 401) {
                    refreshToken();
                    getProductListAfterSearchAccessDenied = true;
                }
            }

            @Override
            public void success(AutoCompleteModel autoCompleteModel, Response response) {
                // Each response replaces the whole suggestion list and wraps it in a new
                // ArrayAdapter.
                if (autoCompleteModel.isSuccess()) {
                    autoComplete.clear();
                    for (AutoCompleteModel.ProductsBean product :
                            autoCompleteModel.getAutoComplete()) {
                        autoComplete.add(product.getName());
                    }
                    ArrayAdapter adapter = new ArrayAdapter<>(Product_Search.this, android.R.layout.simple_list_item_1, autoComplete);

                    mEditText.setDropDownBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
                    mEditText.setHintTextColor(Color.BLACK);
                    mEditText.setTextColor(Color.BLACK);
                    mEditText.setAdapter(adapter);
                    // The drop-down opens only when no suggestion was picked while the request was
                    // running. The keyboard is then hidden, which leaves more of the screen for
                    // the drop-down.
                    if (!isSeachResultClicked)
                        mEditText.showDropDown();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                    // Reset so that the next edit fetches suggestions again.
                    isSeachResultClicked = false;
                    textViewNoProductAvailable.setVisibility(View.GONE);
                    mProgressBarLoadMore.setVisibility(View.GONE);
                } else {
                    // An unsuccessful suggestion response reuses the no-product message.
                    textViewNoProductAvailable.setVisibility(View.VISIBLE);
                    mProgressBarLoadMore.setVisibility(View.GONE);
                    textViewNoProductAvailable.setText("No Product Found!");
                }
            }

        });
    }

    /**
     * This updates the filter label and reruns page 1 when a keyword exists. If items are held, it
     * refreshes the adapter for the current mode. It runs at creation, where searchKeyword is
     * still null, again when the filter screen returns RESULT_OK, and after a token refresh.
     */
    private void startCall() {

        // The label is set only when criteria are stored. A later successful search response
        // overwrites it with "No Filters" or "No Filter Applied".
        if (!mUserPreferenceData.get_FilterCriteria().isEmpty()) {
            textView_filter_dec.setText("Filter Applied");
        }

        if (searchKeyword != null) {
            currentPage = 1;
            getProductListAfterSearch(currentPage + "");
        }
        // Notifies whichever adapter the current mode built. If items are held, an adapter for
        // that mode exists, because display_productData builds one on page 1 or on a toggle.
        if (DuplicateProducts_list != null && DuplicateProducts_list.size() > 0) {
            if (!displayTypeFlag) {
                productGridItemAdapter.notifyDataSetChanged();
            } else {
                productListItemAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled filter screen, leaves the current results as they
        // are.
        if (resultCode == RESULT_OK && requestCode == FILTER) {
            startCall();
        }
    }

    private void setupToolbar() {
        toolbarSearch = findViewById(R.id.toolbarSearch);
        // If the layout has no toolbar, no action bar is set, and the up button does not appear.
        if (toolbarSearch == null) {
            return;
        }
        setSupportActionBar(toolbarSearch);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow closes this screen.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Each call creates a new Calbedor attacher on the RecyclerView. It runs again whenever the
     * adapter is rebuilt. Loading more starts when the user scrolls within 24 items of the end.
     */
    private void startPagination() {
        mBaseAttacher = Calbedor.with(recyclerViewProductList, new CalbedorCallbacks() {
            @Override
            public void onLoadMore() {

                Log.e("page", currentPage + "P");
                // When offline, an alert is shown and the page counter does not change.
                if (mConnectionDetector.isConnectingToInternet()) {
                    // The counter stops at totalPageCount: with 3 pages it moves 1, 2, 3 and then
                    // stays at 3.
                    if (currentPage < totalPageCount) {
                        currentPage += 1;
                    }

                    if (!searchKeyword.equals(""))
                        getProductListAfterSearch(currentPage + "");


                    // The bar stays visible until the accumulated count equals the reported total,
                    // for example 60 of 60.
                    if (DuplicateProducts_list.size() == totalProducts) {
                        mProgressBarLoadMore.setVisibility(View.GONE);
                    } else {

                        mProgressBarLoadMore.setVisibility(View.VISIBLE);
                    }
                } else
                    ConnectionDetector.show_alert(Product_Search.this);
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                // Returns false while pages remain, so on page 2 of 5 loading continues. Otherwise
                // a "No More Products!" toast is shown each time the check runs.
                if (currentPage < totalPageCount) {
                    mProgressBarLoadMore.setVisibility(View.GONE);
                    return false;
                } else {
                    Toast.makeText(getApplicationContext(), "No More Products!", Toast.LENGTH_SHORT).show();
                    mProgressBarLoadMore.setVisibility(View.GONE);
                    return true;
                }
            }
        }).start();
        // Both settings are applied to the new attacher right after start, each time this method
        // runs.
        mBaseAttacher.setLoadMoreEnabled(true);
        mBaseAttacher.setLoadMoreOffset(24);
    }

    private void getProductListAfterSearch(String page) {
        // A blank or space-only keyword shows a toast and returns before any state is changed, so
        // currentPage and isLoading stay as they were.
        if (searchKeyword.trim().equals("")) {
            Toast.makeText(this,
                    "Enter the keyword your are looking for!",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        textViewNoProductAvailable.setVisibility(View.GONE);
        mProgressBarLoadMore.setVisibility(View.VISIBLE);
        // When offline, the error panel replaces the list and no request is sent.
        if (mConnectionDetector.isConnectingToInternet()) {
            isLoading = true;
            // Every filter, price and brand value comes from the user preference store, so the
            // filter screen affects a search through that store. The category is always sent
            // empty, and the page number arrives as a string.
            params = new HashMap<>();
            params.put("category", "");
            params.put("Filter", mUserPreferenceData.get_FilterCriteria());
            params.put("sortCriteria", "" + selectedSortingCriteria);
            params.put("keyword", searchKeyword);
            params.put("Page", page);
            params.put("MinPrice", mUserPreferenceData.get_MinPrice());
            params.put("MaxPrice", mUserPreferenceData.get_MaxPrice());
            params.put("Brands", mUserPreferenceData.getBrands());

            SingletonRestClient.get().searchedProductList(params, new Callback<ProductDataModel>() {
                @Override
                public void failure(RestError error) {
                    Log.i("Error Response", "" + error.getstrMessage());
                    relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
                    textViewErrorMessage.setText("Server error.Please try again!");
                    mProgressBarLoadMore.setVisibility(View.GONE);
                    relativeLayoutProductList.setVisibility(View.GONE);
                    // After a 401 the token is refreshed, and its callback reruns the search from
                    // page 1 rather than the page that failed.
                    if (error.getcode() == 401) {
                        refreshToken();
                        getProductListAfterSearchAccessDenied = true;
                    }
                }

                @Override
                public void success(ProductDataModel productDataModel, Response response) {
                    // An answer replaces the error panel an earlier failure left, with the list.
                    relativeLayoutNoInterNetConnection.setVisibility(View.GONE);
                    relativeLayoutProductList.setVisibility(View.VISIBLE);
                    if (productDataModel.isSuccess()) {
                        recyclerViewProductList.setVisibility(View.VISIBLE);
                        mProductDataModel = productDataModel;
                        // The totals are stored before handleProductListResponse runs, because the
                        // paging checks and the display read them.
                        minPrice = mProductDataModel.getPrices().getMinPrice();
                        maxPrice = mProductDataModel.getPrices().getMaxPrice();
                        rangeDiff = mProductDataModel.getPrices().getRangeDiff();
                        totalPageCount = productDataModel.getTotalPages();
                        totalProducts = productDataModel.getTotalProducts();
                        mFilterses = productDataModel.getFilter();
                        // This label overwrites the "Filter Applied" text that startCall may have
                        // set.
                        if (mFilterses == null || mFilterses.size() == 0) {
                            textView_filter_dec.setText("No Filters");
                        } else {
                            textView_filter_dec.setText("No Filter Applied");
                        }

                        handleProductListResponse(mProductDataModel);
                    } else {
                        // An unsuccessful answer hides the list and shows the message; isLoading
                        // is not reset on this path.
                        recyclerViewProductList.setVisibility(View.GONE);
                        textViewNoProductAvailable.setVisibility(View.VISIBLE);
                        mProgressBarLoadMore.setVisibility(View.GONE);
                        textViewNoProductAvailable.setText("No Product Found!");
                    }
                }
            });
        } else {
            relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
            mProgressBarLoadMore.setVisibility(View.GONE);
            relativeLayoutProductList.setVisibility(View.GONE);
        }
    }


    /**
     * Sort labels in the order low-to-high, then high-to-low.
     */
    final CharSequence[] itemstodisplay = new CharSequence[]{"Price -- Low To High", "Price -- High To Low"};
    /**
     * Sent as the sortCriteria request parameter.
     */
    private int selectedSortingCriteria = 1;
    private String showProductCount = "false";
    HashMap<String, Integer> getSelectedItem;

    /**
     * Page 1 empties the accumulated list before appending, and later pages append to it. If page
     * 1 and page 2 each return 20 items, the list holds 20 and then 40. The products are read from
     * mProductDataModel, which the caller has just set to this same response.
     */
    private void handleProductListResponse(ProductDataModel productDataModel) {
        textViewNoProductAvailable.setVisibility(View.GONE);
        mProgressBarLoadMore.setVisibility(View.GONE);
        try {
            if (productDataModel.isSuccess()) {
                floatingActionButton.setVisibility(View.VISIBLE);
                Products_list = mProductDataModel.getProducts();
                if (currentPage == 1)
                    DuplicateProducts_list.clear();
                DuplicateProducts_list.addAll(Products_list);
                display_productData(mProductDataModel);
            } else {
                // An unsuccessful response after page 1 leaves the items already shown on screen.
                if (currentPage == 1) {
                    recyclerViewProductList.setVisibility(View.GONE);
                    Log.i("No Product",
                            String.valueOf(mProductDataModel.isSuccess()));
                    textViewNoProductAvailable.setVisibility(View.VISIBLE);
                    mProgressBarLoadMore.setVisibility(View.GONE);
                    textViewNoProductAvailable.setText("No Product Found.");
                }
            }
        } catch (Exception e) {

            // Any exception while handling the page, such as a null products list passed to
            // addAll, swaps the list for the error panel.
            Log.e("error onSuccess", e + "");
            e.printStackTrace();
            relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
            textViewErrorMessage.setText("Server error.Please try again!");
            mProgressBarLoadMore.setVisibility(View.GONE);
            relativeLayoutProductList.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on each grid/list toggle. It builds a new layout manager and adapter over the whole
     * accumulated list and attaches a new Calbedor instance through startPagination. The adapter
     * receives currentPage and totalPageCount as they stand at that moment. If the last page came
     * back empty, the toggle changes nothing.
     */
    public void display_productData(ProductDataModel productDataModel, Boolean displayTypeFlag) {
        if (Products_list.size() != 0) {

            if (!displayTypeFlag) {
                if (CommonUtils.deviceSpecification(this) >= 6
                        && CommonUtils.deviceSpecification(this) <= 8) {
                    mLayoutManager = new GridLayoutManager(this, 4);
                } else if (CommonUtils.deviceSpecification(this) >= 9 && CommonUtils.deviceSpecification(this) <= 11) {
                    if (CommonUtils.getScreenOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
                        mLayoutManager = new GridLayoutManager(this, 3);
                    } else {
                        mLayoutManager = new GridLayoutManager(this, 5);
                    }
                } else {
                    if (CommonUtils.getScreenOrientation(this) == Configuration.ORIENTATION_PORTRAIT) {
                        mLayoutManager = new GridLayoutManager(this, 2);
                    } else {
                        mLayoutManager = new GridLayoutManager(this, 3);
                    }
                }

                recyclerViewProductList.setLayoutManager(mLayoutManager);
                recyclerViewProductList.setItemAnimator(new DefaultItemAnimator());
                recyclerViewProductList.setHasFixedSize(true);


                productGridItemAdapter = new ProductGridItemAdapter(this, DuplicateProducts_list,
                        currentPage, totalPageCount, "", "", "");
                recyclerViewProductList.setAdapter(productGridItemAdapter);

                // The icon shows the mode a tap would switch to: a list icon while in grid and a
                // grid icon while in list.
                floatingActionButton.setImageResource(R.drawable.ic_action_action_view_headline);
                startPagination();
            } else {

                mLayoutManager = new LinearLayoutManager(this);
                recyclerViewProductList.setLayoutManager(mLayoutManager);
                recyclerViewProductList.setItemAnimator(new DefaultItemAnimator());
                recyclerViewProductList.setHasFixedSize(true);


                productListItemAdapter = new ProductListItemAdapter(this, DuplicateProducts_list,
                        currentPage, totalPageCount, "", "");
                recyclerViewProductList.setAdapter(productListItemAdapter);

                floatingActionButton.setImageResource(R.drawable.ic_action_image_grid_on);
                startPagination();

            }
            if (DuplicateProducts_list.size() == totalProducts) {
                mProgressBarLoadMore.setVisibility(View.GONE);

            }

        } else {
            // With an empty last page and no items loaded, the no-product message takes the place
            // of the list.
            if (DuplicateProducts_list.size() == 0) {
                recyclerViewProductList.setVisibility(View.GONE);
                mProgressBarLoadMore.setVisibility(View.GONE);
                textViewNoProductAvailable.setVisibility(View.VISIBLE);
                textViewNoProductAvailable.setText("No Product Found.");
            }
        }

    }

    public static void setIsWishListProduct(int position, String flag) {
    }

    /**
     * Page 1 installs a new adapter. Later pages only notify the existing one, because its backing
     * list is the same object that was just appended to. This path is also what sets isLoading
     * back to false, which lets Calbedor ask for the next page.
     */
    public void display_productData(ProductDataModel productDataModel) {
        recyclerViewProductList.setVisibility(View.VISIBLE);
        // Products_list holds only the last page, so an empty later page leaves the earlier items
        // showing.
        if (Products_list.size() != 0) {
            Log.e("DuplicateProducts size", DuplicateProducts_list.size() + "");
            // Reset before the adapter work so that Calbedor can ask for the next page.
            isLoading = false;
            mProgressBarLoadMore.setVisibility(View.GONE);
            Log.i("Total products", totalProducts + "");
            if (!displayTypeFlag) {
                if (currentPage == 1) {
                    productGridItemAdapter = new ProductGridItemAdapter(this, DuplicateProducts_list,
                            currentPage, totalPageCount, "", "", "");
                    recyclerViewProductList.setAdapter(productGridItemAdapter);
                } else {
                    productGridItemAdapter.notifyDataSetChanged();
                }
            } else {
                if (currentPage == 1) {
                    productListItemAdapter = new ProductListItemAdapter(this, DuplicateProducts_list,
                            currentPage, totalPageCount, "", "");
                    recyclerViewProductList.setAdapter(productListItemAdapter);
                } else {
                    productListItemAdapter.notifyDataSetChanged();
                }
            }
            if (DuplicateProducts_list.size() == totalProducts) {
                mProgressBarLoadMore.setVisibility(View.GONE);
            }

            // Shows loaded against total, for example "Products 40 / 95".
            Toast.makeText(getApplicationContext(), "Products " + DuplicateProducts_list.size() + " / " + productDataModel.getTotalProducts(), Toast.LENGTH_SHORT).show();

        } else {
            if (DuplicateProducts_list.size() == 0) {
                recyclerViewProductList.setVisibility(View.GONE);
                mProgressBarLoadMore.setVisibility(View.GONE);
                textViewNoProductAvailable.setVisibility(View.VISIBLE);
                textViewNoProductAvailable.setText("No Product Found.");
            }
        }
        // Params and TYPE go to every adapter that exists, including one that an earlier toggle
        // built for the other mode.
        if (productGridItemAdapter != null) {
            productGridItemAdapter.setParams(params);
            productGridItemAdapter.setType(TYPE);
        }
        if (productListItemAdapter != null) {
            productListItemAdapter.setParams(params);
            productListItemAdapter.setType(TYPE);
        }
    }

    public void refreshToken() {
        // Passes iRefreshAuthenticationToken so that afterRefreshToken runs once the refresh
        // completes.
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the stored brand and price values so that the next search screen starts without
        // them; the filter criteria are not cleared here. The helper's tables are dropped before
        // super.onDestroy.
        mUserPreferenceData.setBrands("");
        mUserPreferenceData.set_MaxPrice("");
        mUserPreferenceData.set_MinPrice("");
        mUserPreferenceData = null;
        databaseHelper.dropTable();
        databaseHelper.dropBrandTable();

        super.onDestroy();
    }


}
