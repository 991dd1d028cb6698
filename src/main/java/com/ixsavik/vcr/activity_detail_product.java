/*
 * Shows a swipeable pager of product detail pages for a product list passed in the launching
 * intent, under a custom action bar with cart, message and notification badges read from stored
 * preferences. onCreate reads the intent extras; onResume redraws the badges and builds a new
 * pager adapter from that list on each resume, opening at the position the list carries. When the
 * last page is selected, the next batch is fetched from the search or product-list endpoint with
 * an offset equal to the number of pages loaded, and appended to the adapter. The share menu item
 * writes the current page's banner bitmap to a local file on a background task, then opens a share
 * chooser. The static selected-options map is shared with other code and is cleared on each resume
 * and before opening the cart.
 */
package com.ixsavik.vcr;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.ixsavik.vcr.modal.ProductDataModel;
import com.ixsavik.vcr.modal.SelectedOptions;
import com.ixsavik.vcr.modal.details.ProductDetailsPass;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.CommonUtils;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.util.PermissionUtils;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.util.fragment_product;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * CLASS : PRODUCT_DETAILS ACTIVITY
 **/

public class activity_detail_product extends AppCompatActivity implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener {

    public static String productPrice = "";

    //******************************************************************************************************************************
    public static HashMap<String, SelectedOptions> mSelectedOptionsMap;
    //******************************************************************************************************************************
    ProductDetailsPagerAdapter mProductDetailsPagerAdapter;
    /**
     * Holds the same adapter as mProductDetailsPagerAdapter, typed as the page-loading callback;
     * the assignment in onResume only compiles because ProductDetailsPagerAdapter implements
     * onLoadPager.
     */
    private onLoadPager onLoadPagerObject;
    /**
     * Set from the "object" extra when no "productId" extra is given, or to the first product
     * returned by getProductDetailsFromServer.
     */
    ProductDataModel.ProductsBean mProductDataModels;
    ProductDataModel.ProductsBean DuplicateProducts_list;
    /**
     * Each flag is set to true when the matching request fails with HTTP 401, instead of showing
     * an error alert.
     */
    Boolean newProductsListAccessDenied = false, singleProductDetailsAccessDenied = false;
    private UserPreferenceData mStorePref;
    private TextViewPlus textViewNotificationBadgeCount;
    private ConnectionDetector mConnectionDetector;

    private TextViewPlus textViewMessageBadgeCount;
    private TextViewPlus textViewAddToCartBadgeCount;
    /**
     * Parcelable "array" extra; its product list feeds every adapter built here and its position
     * picks the first page shown, so the extra must be present or onCreate fails on the loop
     * below.
     */
    private ProductDetailsPass detailsModel;
    @BindView(R.id.viewPagerProductDetails)
    ViewPager viewPagerProductDetails;

    @BindView(R.id.toolbarProductDetails)
    Toolbar toolbarProductDetails;

    @BindView(R.id.swipeToRefreshLayout)
    SwipeRefreshLayout swipeToRefreshLayout;
    @BindView(R.id.relativeLayoutMain)
    RelativeLayout relativeLayoutMain;
    private ProgressDialog mProgressDialog;

    private ArrayList<String> mArrayListSpecification;

    /**
     * Start index handed to the adapter constructor; taken from the "POS" extra, overwritten with
     * the last page index when paging starts, and saved from the pager in onPause.
     */
    private int position = 0;
    private int page = 1;
    private int totalPageCount = 0;
    private String CategoryId = "";
    private String productId = "";
    private String SelectedFilterCriteria = "";

    // extras used to load more products while paging
    private HashMap<String, String> params;
    /**
     * "search" or fragment_product.TYPE picks the endpoint used to load more pages; when the extra
     * is absent it stays null and onPageSelected never pages.
     */
    private String type="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        ButterKnife.bind(this);

        // Pull-to-refresh is switched off; the listener is still set, and onRefresh only stops the
        // spinner.
        swipeToRefreshLayout.setEnabled(false);
        swipeToRefreshLayout.setOnRefreshListener(this);

        mStorePref = UserPreferenceData.getInstance();
        mConnectionDetector = ConnectionDetector.getInstance();
        mArrayListSpecification = new ArrayList<String>();
        // The map is static, so this replaces the instance seen by every other user of
        // activity_detail_product.mSelectedOptionsMap.
        mSelectedOptionsMap = new HashMap<>();
        // One dialog is reused for product loads and for the share task; its message is changed
        // before sharing.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("loading...");
        mProgressDialog.setCancelable(false);


        // setupToolbar must run first, because setupActionbar calls getSupportActionBar(), which
        // only returns the toolbar once setSupportActionBar has been called.
        setupToolbar();
        setupActionbar();

        detailsModel = getIntent().getParcelableExtra("array");
        for (ProductDataModel.ProductsBean bean : detailsModel.getProductsBeenList())
            Log.e("array object----", bean.getProduct_id() + "   " + bean.getName());

        Intent i = getIntent();
        // The same map is later given an "offset" key in getNewProduct and sent as the request
        // parameters for each extra batch.
        params= (HashMap<String, String>)i.getSerializableExtra("params");
        type=i.getStringExtra("type");
        Log.e("params",params+" type"+type);


        // Two launch modes: a single product id, or the list context (position, page, page count,
        // category and filter) of the screen that opened this one.
        if (getIntent().hasExtra("productId")) {
            productId = getIntent().getStringExtra("productId");
        } else {
            mProductDataModels = getIntent().getParcelableExtra("object");
            position = getIntent().getIntExtra("POS", 0);
            page = getIntent().getIntExtra("Page", 0);
            totalPageCount = getIntent().getIntExtra("TotalPageCount", 0);
            CategoryId = getIntent().getStringExtra("CategoryId");

            SelectedFilterCriteria = getIntent().getStringExtra("SelectedFilterCriteria");

        }


    }

    /**
     * Returns early without touching the action bar when the layout has no toolbar with this id.
     */
    private void setupToolbar() {
        toolbarProductDetails = findViewById(R.id.toolbarProductDetails);
        if (toolbarProductDetails == null)
            return;
        setSupportActionBar(toolbarProductDetails);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Inflates a new custom view on every call and points the three badge fields at its views, so
     * onResume and setCounters call this again to redraw the whole bar. A badge is shown only when
     * its stored counter is not the string "0": a stored "3" shows a badge reading 3, and "0"
     * hides it.
     */
    public void setupActionbar() {
        ViewGroup actionBarView = (ViewGroup) getLayoutInflater().inflate(R.layout.actionbar_layout, null);

        TextViewPlus titleView = actionBarView.findViewById(R.id.textViewActionBarTitle);

        ImageView addToCartIcon = actionBarView.findViewById(R.id.imageViewAddToCart);
        ImageView searchIcon = actionBarView.findViewById(R.id.imageViewSearch);
        ImageView notificationIcon = actionBarView.findViewById(R.id.imageViewNotificationCount);

        textViewAddToCartBadgeCount = actionBarView.findViewById(R.id.textViewAddToCartBadgeCount);
        textViewNotificationBadgeCount = actionBarView.findViewById(R.id.textViewNotificationBadgeCount);
        textViewMessageBadgeCount = actionBarView.findViewById(R.id.textViewMessageBadgeCount);

        Boolean animate = true;

        if (!mStorePref.get_cart_counter_preference().equals("0")) {
            textViewAddToCartBadgeCount.setVisibility(View.VISIBLE);
            setCartCounter(mStorePref.get_cart_counter_preference(), animate);
        } else {
            textViewAddToCartBadgeCount.setVisibility(View.GONE);
        }


        if (!mStorePref.get_Message_counter_preference().equals("0")) {
            textViewMessageBadgeCount.setVisibility(View.VISIBLE);
            setMessageCounter(mStorePref.get_Message_counter_preference(), animate);
        } else {
            textViewMessageBadgeCount.setVisibility(View.GONE);
        }


        if (!mStorePref.get_Notification_counter_preference().equals("0")) {
            textViewNotificationBadgeCount.setVisibility(View.VISIBLE);
            setNotificationCounter(mStorePref.get_Notification_counter_preference(), animate);
        } else {
            textViewNotificationBadgeCount.setVisibility(View.GONE);
        }


        // Clearing the shared options and refreshing the pager drops any selections on the pages
        // before the cart screen opens.
        addToCartIcon.setOnClickListener(v -> {
            mSelectedOptionsMap.clear();

            if (mProductDetailsPagerAdapter != null)
                mProductDetailsPagerAdapter.notifyDataSetChanged();
            Intent cartIntent = new Intent(this, ViewCart.class);
            startActivity(cartIntent);
        });

        notificationIcon.setOnClickListener(v -> {
            Intent notificationIntent = new Intent(this, activity_NotificationList.class);
            startActivity(notificationIntent);
        });

        searchIcon.setOnClickListener(v -> {
            Intent searchIntent = new Intent(this, Product_Search.class);
            startActivity(searchIntent);
        });

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(actionBarView);
    }


    /**
     * With animate true the text is set between starting the zoom-in and the zoom-out;
     * View.startAnimation replaces the running animation, so the zoom-out is the one left playing.
     * With animate false only the text changes. The message and cart setters below follow the same
     * pattern.
     */
    public void setNotificationCounter(String text, Boolean animate) {

        if (animate) {
            Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
            textViewNotificationBadgeCount.setAnimation(zoomIn);
            textViewNotificationBadgeCount.setAnimation(zoomOut);
            textViewNotificationBadgeCount.startAnimation(zoomIn);
            textViewNotificationBadgeCount.setText(text);
            textViewNotificationBadgeCount.startAnimation(zoomOut);
        } else {
            textViewNotificationBadgeCount.setText(text);
        }

    }

    public void setMessageCounter(String text, Boolean animate) {
        if (animate) {
            Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
            textViewMessageBadgeCount.setAnimation(zoomIn);
            textViewMessageBadgeCount.setAnimation(zoomOut);
            textViewMessageBadgeCount.startAnimation(zoomIn);
            textViewMessageBadgeCount.setText(text);
            textViewMessageBadgeCount.startAnimation(zoomOut);
        } else {
            textViewMessageBadgeCount.setText(text);
        }
    }

    public void setCartCounter(String text, Boolean animate) {
        if (animate) {
            Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
            textViewAddToCartBadgeCount.setAnimation(zoomIn);
            textViewAddToCartBadgeCount.setAnimation(zoomOut);
            textViewAddToCartBadgeCount.startAnimation(zoomIn);
            textViewAddToCartBadgeCount.setText(text);
            textViewAddToCartBadgeCount.startAnimation(zoomOut);
        } else {
            textViewAddToCartBadgeCount.setText(text);
        }
    }

    /**
     * Re-reads only the stored cart count and redraws that badge, animated, without rebuilding the
     * action bar.
     */
    public void refreshProductCountBadge() {
        if (!mStorePref.get_cart_counter_preference().equals("0")) {
            textViewAddToCartBadgeCount.setVisibility(View.VISIBLE);
            setCartCounter(mStorePref.get_cart_counter_preference(), true);
        } else {
            textViewAddToCartBadgeCount.setVisibility(View.GONE);
        }
    }

    /**
     * When the stored cart count is "0" the whole action bar is rebuilt, which also re-evaluates
     * the message and notification badges; otherwise those two badges are only shown here, never
     * hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Boolean animate = true;
        if (!mStorePref.get_cart_counter_preference().equals("0")) {
            textViewAddToCartBadgeCount.setVisibility(View.VISIBLE);
            setCartCounter(mStorePref.get_cart_counter_preference(), animate);
        } else {
            setupActionbar();
        }


        if (!mStorePref.get_Message_counter_preference().equals("0")) {
            textViewMessageBadgeCount.setVisibility(View.VISIBLE);
            setMessageCounter(mStorePref.get_Message_counter_preference(), animate);
        }


        if (!mStorePref.get_Notification_counter_preference().equals("0")) {
            textViewNotificationBadgeCount.setVisibility(View.VISIBLE);
            setNotificationCounter(mStorePref.get_Notification_counter_preference(), animate);
        }

        mSelectedOptionsMap.clear();

        // The adapter is built fresh from the intent's list and the position saved in onPause,
        // while the page shown comes from detailsModel's own position.
        mProductDetailsPagerAdapter = new ProductDetailsPagerAdapter(activity_detail_product.this, position, detailsModel.getProductsBeenList());
        onLoadPagerObject = mProductDetailsPagerAdapter;
        viewPagerProductDetails.setAdapter(mProductDetailsPagerAdapter);
        // ViewPager treats any limit below 1 as 1, so one page on each side is still kept.
        viewPagerProductDetails.setOffscreenPageLimit(0);
        viewPagerProductDetails.setCurrentItem(detailsModel.getPosition());
        viewPagerProductDetails.setPageTransformer(true, new CubeOutTransformer());
        viewPagerProductDetails.addOnPageChangeListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.product_details_menu, menu);
        return true;
    }

    /**
     * Returns true for every item, handled or not. Home closes the screen. Share needs storage
     * write permission: if it is missing, the permission is requested with code 100 and nothing is
     * shared until the item is chosen again, because onRequestPermissionsResult does not start the
     * share.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_share_catalogue:
                // The dialog is shown here, before the task starts, and ShareImageInSocial
                // dismisses it in onPostExecute.
                if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    mProgressDialog.setMessage("Please Wait...");
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                    // =============================================== Share Image in Social Networks ======================== // Use for Social Network Image
                    new ShareImageInSocial().execute();

                } else {
                    PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
                break;
        }


        return true;
    }

    /**
     * Handles every request code the same way. An empty permissions array, or an empty
     * grantResults array (an interrupted request), leaves nothing to do. When any permission is
     * refused, each one with no rationale to show that is still not granted counts as permanently
     * denied, and then a dialog sends the user to this app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (permissions.length == 0) {
            return;
        }
        boolean allPermissionsGranted = true;
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }
        if (!allPermissionsGranted) {
            boolean somePermissionsForeverDenied = false;
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    //denied
                    Log.e("denied", permission);
                } else {
                    if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        //allowed
                        Log.e("allowed", permission);
                    } else {
                        //set to never ask again
                        Log.e("set to never ask again", permission);
                        somePermissionsForeverDenied = true;
                    }
                }
            }
            // permissionFlag keeps the settings dialog to at most once for this activity instance.
            if (somePermissionsForeverDenied && permissionFlag) {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder
                        .setTitle("Permissions Required")
                        .setMessage("You have forcefully denied some of the required permissions " +
                                "for this action. Please open settings, go to permissions and allow them.")
                        .setPositiveButton("Settings",
                                (dialog, id) -> {
                                    // Opens the system app-details screen for this package, where
                                    // permissions can be switched on by hand.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                })
                        .setCancelable(false).create().show();
                permissionFlag = false;

            }
        }
    }
    boolean permissionFlag = true;

    /**
     * The dialog is shown before the connectivity check, so the offline branch must dismiss it.
     * Each callback returns early once the activity is destroyed, because onDestroy nulls the
     * connection detector and views may be gone. On success the adapter is rebuilt from the
     * intent's list at position 0; the fetched product is stored only in mProductDataModels.
     */
    private void getProductDetailsFromServer(String productId) {
        mProgressDialog.show();
        if (mConnectionDetector.isConnectingToInternet()) {

            SingletonRestClient.get().getProductDetails(productId, new Callback<ProductDataModel>() {

                @Override
                public void failure(RestError retrofitError) {
                    if (isDestroyed()) return;
                    System.out.println("Product Details API Call Error Response" + retrofitError.getstrMessage() + "activity_detail_product");

                    mProgressDialog.dismiss();
                    if (retrofitError.getcode() == 401) {
                        singleProductDetailsAccessDenied = true;
                    } else {
                        mConnectionDetector.show_alert("Failure", "Server Error! Please try again.", activity_detail_product.this);
                    }
                }

                @Override
                public void success(ProductDataModel productsDatamodel, Response response) {
                    if (isDestroyed()) return;

                    mProgressDialog.dismiss();
                    Log.e("ori", "res");
                    if (productsDatamodel.isSuccess()) {
                        position = 0;
                        mProductDataModels = productsDatamodel.getProducts().get(0); // set globally
                        mProductDetailsPagerAdapter = new ProductDetailsPagerAdapter(activity_detail_product.this, position, detailsModel.getProductsBeenList());
                        viewPagerProductDetails.setAdapter(mProductDetailsPagerAdapter);
                        mProductDetailsPagerAdapter.notifyDataSetChanged();
                    } else {
                        Snackbar.make(relativeLayoutMain, "No Product Found.", Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            mProgressDialog.dismiss();
            mConnectionDetector.show_alert(this);
        }
    }


    /**
     * Finds the current page by the tag "myview" plus its index, so the adapter must tag page
     * views that way, and the banner drawable must be a BitmapDrawable or the cast fails. Only the
     * product name and a product-page link built from its id are sent; the bitmap is not attached.
     */
    public void shareImage() {
        // =============================================== Share Image in Social Networks ======================== // Use for Social Network Image

        ImageView imgDisplay = viewPagerProductDetails.findViewWithTag("myview" + viewPagerProductDetails.getCurrentItem()).findViewById(R.id.imageViewProductBannerImage);
        Bitmap myBitmap = ((BitmapDrawable) imgDisplay.getDrawable()).getBitmap();
        ProductDataModel.ProductsBean product = mProductDetailsPagerAdapter.mProductDataModel.get(viewPagerProductDetails.getCurrentItem());

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TITLE, product.getName());
        shareIntent.putExtra(Intent.EXTRA_TEXT, "\"" + "http://shop.example/index.php?route=product/product&product_id=" + product.getProduct_id());
        startActivity(Intent.createChooser(shareIntent, "Share Image!"));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void setCurrentVisibleProductPrice() {

    }

    /**
     * Callback for filling a page view with a product; the pager adapter implements it.
     */
    public interface onLoadPager {
        public void LoadData(View view, ProductDataModel.ProductsBean item);
    }

    /**
     * Starts paging only when the selected page is the last item of the intent's list and a type
     * was passed. For example, with 10 products, selecting index 9 stores 9 as the position and
     * requests the next batch.
     */
    @Override
    public void onPageSelected(int position) {
        if (type != null) {
            if (position == detailsModel.getProductsBeenList().size() - 1) {
                this.position=position;
                getNewProduct();
            }
        }
    }

    /**
     * The offset is the adapter's current page count, so with 10 pages loaded the request asks for
     * items from "10" on, replacing any earlier offset in params. A 401 failure only sets
     * newProductsListAccessDenied; any other failure is just logged. Both success callbacks pass
     * the product model and the raw body text to handleProductListResponse.
     */
    private void getNewProduct() {
        if (mProductDetailsPagerAdapter != null) {
            // Types other than "search" and fragment_product.TYPE fall through to the outer else
            // and get the connection alert; when the type matches but there is no connection,
            // nothing is requested and no alert is shown.
            if (type.equalsIgnoreCase("search") || type.equalsIgnoreCase(fragment_product.TYPE)) {
                String offset = String.valueOf(mProductDetailsPagerAdapter.getCount());

                if (mConnectionDetector.isConnectingToInternet()) {
                    params.put("offset", offset);

                    if (type.equalsIgnoreCase("search")) {
                        SingletonRestClient.get().searchedProductList(params, new Callback<ProductDataModel>() {
                            @Override
                            public void failure(RestError retrofitError) {
                                Log.i("Product List API Call Error Response", retrofitError.getstrMessage() + "activity_detail_product");
                                if (retrofitError.getcode() == 401) {
                                    newProductsListAccessDenied = true;
                                }
                            }

                            @Override
                            public void success(ProductDataModel productsDatamodel, Response response) {

                                handleProductListResponse(productsDatamodel, new String(((TypedByteArray) response.getBody()).getBytes()));
                            }

                        });
                    } else if (type.equalsIgnoreCase(fragment_product.TYPE)) {

                        SingletonRestClient.get().productList(params, new Callback<ProductDataModel>() {
                            @Override
                            public void failure(RestError retrofitError) {
                                Log.i("Product List API Call Error Response", retrofitError.getstrMessage() + "activity_detail_product");
                                if (retrofitError.getcode() == 401) {
                                    newProductsListAccessDenied = true;
                                }

                            }

                            @Override
                            public void success(ProductDataModel productsDatamodel, Response response) {
                                handleProductListResponse(productsDatamodel, new String(((TypedByteArray) response.getBody()).getBytes()));

                            }

                        });

                    } else {
                        ConnectionDetector.show_alert(this);
                    }
                }
            } else {
                ConnectionDetector.show_alert(this);
            }
        }


    }

    /**
     * Appends the new batch after the pages already loaded, so the next offset follows it. A
     * response whose success flag is false is taken as the end of the list.
     */
    public void handleProductListResponse(ProductDataModel productsDatamodel, String response_str) {

        // notifyDataSetChanged is needed after addAll so the ViewPager reads the new page count
        // and lets the user swipe onto the added pages.
        if (productsDatamodel.isSuccess()) {
            mProductDetailsPagerAdapter.addAll(productsDatamodel.getProducts());
            mProductDetailsPagerAdapter.notifyDataSetChanged();

        } else {
            Snackbar.make(relativeLayoutMain, "End of the list", Snackbar.LENGTH_SHORT).show();

        }

    }

    /**
     * The preference and detector references are nulled; callbacks that check isDestroyed() stop
     * before using them. Dismissing the dialog here keeps a showing dialog from outliving the
     * activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        mStorePref = null;
        mConnectionDetector = null;
        mProgressDialog.dismiss();
    }

    /**
     * Saving the current page before pausing lets onResume hand it to the new adapter.
     */
    @Override
    protected void onPause() {
        position = viewPagerProductDetails.getCurrentItem();
        super.onPause();
    }

    @Override
    public void onRefresh() {
        swipeToRefreshLayout.setRefreshing(false);

    }

    /**
     * Stores the three counts as strings, then rebuilds the action bar so the badges match. For
     * example, setCounters(2, 0, 5) stores "2", "0" and "5", which shows the cart and notification
     * badges and hides the message badge.
     */
    public void setCounters(int cartCounter, int messageCounter, int notifactionCounter) {
        mStorePref.set_Notification_counter_prefrence(String.valueOf(notifactionCounter));
        mStorePref.set_Message_counter_prefrence(String.valueOf(messageCounter));
        mStorePref.set_cart_counter_prefrence(String.valueOf(cartCounter));
        setupActionbar();
    }

    /**
     * Fetches the full details of one product and replaces the adapter's entry at the given
     * position with the first product returned, then refreshes the pager. A success flag with a
     * null or empty list gives the "No Product Found." snackbar. The dialog is dismissed on every
     * path, and the callbacks stop early once the activity is destroyed.
     */
    public void CallService(View view, final ProductDataModel.ProductsBean item,final int position){
        mProgressDialog.show();
        if (mConnectionDetector.isConnectingToInternet()) {

            SingletonRestClient.get().getProductDetails(String.valueOf(item.getProduct_id()), new Callback<ProductDataModel>() {

                @Override
                public void failure(RestError retrofitError) {
                    if (isDestroyed()) return;
                    System.out.println("Product Details API Call Error Response" + retrofitError.getstrMessage() + "activity_detail_product");

                    mProgressDialog.dismiss();
                    if (retrofitError.getcode() == 401) {
                        singleProductDetailsAccessDenied = true;
                    } else {
                        mConnectionDetector.show_alert("Failure", "Server Error! Please try again.", activity_detail_product.this);
                    }
                }

                @Override
                public void success(ProductDataModel productsDatamodel, Response response) {
                    if (isDestroyed()) return;

                    mProgressDialog.dismiss();
                    Log.e("ori", "res");
                    if (productsDatamodel.isSuccess() && productsDatamodel.getProducts()!=null && productsDatamodel.getProducts().size()>0) {
                        mProductDetailsPagerAdapter.mProductDataModel.set(position,productsDatamodel.getProducts().get(0));
                        mProductDetailsPagerAdapter.notifyDataSetChanged();
                    } else {
                        Snackbar.make(relativeLayoutMain, "No Product Found.", Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            mProgressDialog.dismiss();
            mConnectionDetector.show_alert(this);
        }
    }
    /**
     * Its field initialisers run when the task is created on the UI thread, so the current page's
     * banner bitmap and product are captured before any background work and do not change if the
     * user swipes while the file is written. The bitmap is written in doInBackground;
     * onPostExecute, back on the UI thread, dismisses the dialog and opens the share chooser.
     */
    public class ShareImageInSocial extends AsyncTask<String, Integer, String> {
        String response_str = "";

        View view = viewPagerProductDetails.findViewWithTag("myview" + viewPagerProductDetails.getCurrentItem());
        ImageView imgDisplay = view.findViewById(R.id.imageViewProductBannerImage);
        Bitmap myBitmap = ((BitmapDrawable) imgDisplay.getDrawable()).getBitmap();
        ProductDataModel.ProductsBean product = mProductDetailsPagerAdapter.mProductDataModel.get(viewPagerProductDetails.getCurrentItem());

        Uri bmpUri;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Writes the bitmap to a local file, named using the product's name, and keeps the
         * returned Uri for onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {
            // Writes the bitmap off the UI thread. The name of the product shown is passed along
            // with it.
            bmpUri = CommonUtils.getLocalBitmapUri(activity_detail_product.this, myBitmap, product.getName()); //image now ready to be shared
            response_str = "Done";
            return response_str;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();

            // Sends the product name, a product-page link built from the ROOT_URL string resource
            // and the product id, and the saved image Uri as the stream to share.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TITLE, product.getName());
            shareIntent.putExtra(Intent.EXTRA_TEXT, "\"" + getResources().getString(R.string.ROOT_URL) + "index.php?route=product/product&product_id=" + product.getProduct_id());
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            startActivity(Intent.createChooser(shareIntent, "Share Image!"));
        }
    }

}
