/*
 * Shows one product's detail screen: it reads a product id from the launching intent, asks the
 * REST client for that product, and on success keeps the first returned product and its reviews
 * and fills every view from them in initData. The toolbar carries a custom action bar view whose
 * cart, message and notification badges are read from the UserPreferenceData counters; setCounters
 * writes new counts there and rebuilds the bar. The wishlist, add-to-cart and notify-me buttons
 * call their own REST endpoints and update the shared mProductDataModel, and a successful
 * add-to-cart runs initData again so the buttons switch. The thumbnail strip and the banner image
 * share the index of the shown image through the banner's view tag, which a banner tap passes on
 * to the full-screen image pager. Sharing needs the storage write permission: when granted, a
 * background task saves the banner bitmap and opens a chooser, and refusals are handled in
 * onRequestPermissionsResult.
 */
package com.ixsavik.vcr;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.modal.AddtoCartResponse;
import com.ixsavik.vcr.modal.ProductDataModel;
import com.ixsavik.vcr.modal.SelectedOptions;
import com.ixsavik.vcr.modal.addRemoveWishList;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.CommonUtils;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.util.PermissionUtils;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.util.fragment_SampleFabric;
import com.ixsavik.vcr.utility.Constants;
import com.ixsavik.vcr.widget.DiscountAdapter;
import com.ixsavik.vcr.widget.ReviewAdapter;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

/**
 * Product Details Screen
 */
public class ProductDetailInfoActivity extends AppCompatActivity implements ImagesListAdapter.OnItemClickListener {

    //Instance Variables
    private ProgressDialog mProgressDialog;
    /**
     * Preference singleton holding the cart, message and notification counters as strings; each
     * badge is shown only when its stored value is not the text "0". It is set to null in
     * onDestroy.
     */
    private UserPreferenceData mStorePref;
    /**
     * Checked before every REST call in this screen; when offline, only getProductDetail shows an
     * alert, the other calls do nothing.
     */
    private ConnectionDetector mConnectionDetector;
    /**
     * Thumbnail base address; it is set from Constants.THUMBIMAGE_URL just before use and the
     * product's image file names are appended to it.
     */
    private String IMAGE_URL;

    //Product Details
    public ProductDataModel.ProductsBean mProductDataModel;
    /**
     * Replaced by the reviews of each successful detail response; initData shows the review list
     * only when this is non-null and non-empty.
     */
    private ArrayList<ProductDataModel.ReviewsBean> mReviewsArrayList = new ArrayList<>();
    /**
     * Starts with one fixed entry added in initView so the thumbnail strip has an item before data
     * arrives; initData then points it at the product's own image list.
     */
    private ArrayList<String> ImageArrayList = new ArrayList<>();

    //View Variables
    @BindView(R.id.toolbarProductDetails)
    Toolbar toolbarProductDetails;
    /**
     * Adapter of the horizontal thumbnail strip; taps on a thumbnail come back through onItemClick
     * with the image index.
     */
    private ImagesListAdapter imagesListAdapter;
    @BindView(R.id.recyclerViewImages)
    RecyclerView recyclerViewImages;

    //Badges TextViews on Toolbar
    private TextViewPlus textViewNotificationBadgeCount, textViewAddToCartBadgeCount, textViewMessageBadgeCount;

    //Product Details View Variables
    @BindView(R.id.linearLayoutDescription)
    LinearLayout linearLayoutDescription;
    @BindView(R.id.linearLayoutReviewList)
    LinearLayout linearLayoutReviewList;
    @BindView(R.id.linearLayoutAverageRating)
    LinearLayout linearLayoutAverageRating;
    @BindView(R.id.linearLayoutSpecification)
    LinearLayout linearLayoutSpecification;
    @BindView(R.id.linearLayoutSpecificationDet)
    LinearLayout linearLayoutSpecificationDet;
    @BindView(R.id.linearLayoutDetails)
    LinearLayout linearLayoutDetails;
    @BindView(R.id.linearLayoutRewardPoints)
    LinearLayout linearLayoutRewardPoints;
    /**
     * Large product image; its view tag holds the index of the image it shows, set by initData (0)
     * and by onItemClick, and read when it is tapped.
     */
    @BindView(R.id.imageViewProductBannerImage)
    ImageView imageViewProductBannerImage;

    /**
     * Swipeable image pager; its page changes drive which slider dot is drawn as active.
     */
    @BindView(R.id.viewPagerImages)
    ViewPager viewPager;

    @BindView(R.id.textViewProductName)
    TextViewPlus textViewProductName;
    @BindView(R.id.textViewProductPrice)
    TextViewPlus textViewProductPrice;
    @BindView(R.id.textViewItemDiscount)
    TextViewPlus textViewItemDiscount;
    @BindView(R.id.textViewItemSpecialPrice)
    TextViewPlus textViewItemSpecialPrice;
    @BindView(R.id.textViewAverageRating)
    TextViewPlus textViewAverageRating;
    @BindView(R.id.textViewTotalRating)
    TextViewPlus textViewTotalRating;
    /**
     * Shows the product description as HTML, loaded with loadDataWithBaseURL in initData.
     */
    @BindView(R.id.textViewDescription)
    WebView textViewDescription;
    /**
     * Shows the product specification as HTML in the same way as the description.
     */
    @BindView(R.id.textViewSpecificationDet)
    WebView textViewSpecificationDet;
    @BindView(R.id.textViewDetailsLable)
    TextViewPlus textViewDetailsLable;
    @BindView(R.id.textViewModelLabel)
    TextViewPlus textViewModelLabel;
    @BindView(R.id.textViewModelName)
    TextViewPlus textViewModelName;
    @BindView(R.id.textViewAvailabilityLabel)
    TextViewPlus textViewAvailabilityLabel;
    @BindView(R.id.textViewAvailability)
    TextViewPlus textViewAvailability;
    @BindView(R.id.textViewBrandLabel)
    TextViewPlus textViewBrandLabel;
    @BindView(R.id.textViewBrandName)
    TextViewPlus textViewBrandName;
    @BindView(R.id.textViewMinQtyLabel)
    TextViewPlus textViewMinQtyLabel;
    @BindView(R.id.textViewMinQty)
    TextViewPlus textViewMinQty;
    @BindView(R.id.textViewRewardLabel)
    TextViewPlus textViewRewardLabel;
    @BindView(R.id.textViewReward)
    TextViewPlus textViewReward;

    @BindView(R.id.textViewDiscounLable)
    TextViewPlus textViewDiscounLable;
    @BindView(R.id.textViewDescriptionLable)
    TextViewPlus textViewDescriptionLable;
    @BindView(R.id.textViewWeight)
    TextViewPlus textViewWeight;

    /**
     * Shown only when the product's getVcr_certified value is non-zero.
     */
    @BindView(R.id.img_vcr_certified)
    ImageView img_vcr_certified;
    @BindView(R.id.imgaddtowishlist)
    ImageView imgaddtowishlist;
    /**
     * Made visible when stock is below the minimum order quantity.
     */
    @BindView(R.id.textViewOutofStock)
    TextViewPlus textViewOutofStock;

    @BindView(R.id.linearLayoutButton)
    LinearLayout linearLayoutButton;
    @BindView(R.id.textViewSpecificationLabelDet)
    TextViewPlus textViewSpecificationLabelDet;
    @BindView(R.id.buttonAddToCart)
    TextViewPlus buttonAddToCart;
    @BindView(R.id.textViewSpecification)
    TextViewPlus textViewSpecification;
    @BindView(R.id.llModelDetails)
    LinearLayout llModelDetails;
    @BindView(R.id.llBrandDetails)
    LinearLayout llBrandDetails;
    @BindView(R.id.buttonGoToCart)
    TextViewPlus buttonGoToCart;
    @BindView(R.id.buttonNotifyMe)
    TextViewPlus buttonNotifyMe;
    @BindView(R.id.lola)
    View lola;
    @BindView(R.id.buttonSendEnquiry)
    TextViewPlus buttonSendEnquiry;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.relativeLayoutMain)
    RelativeLayout relativeLayoutMain;

    /**
     * Static, so it is shared by every instance of this screen; onCreate replaces it with a new
     * empty map each time the screen is created.
     */
    public static HashMap<String, SelectedOptions> mSelectedOptionsMap;
    @BindView(R.id.view111)
    View view111;
    @BindView(R.id.viewRating)
    View viewRating;
    @BindView(R.id.linearLayoutRating)
    LinearLayout linearLayoutRating;
    @BindView(R.id.recyclerViewReview)
    RecyclerView recyclerViewReview;
    @BindView(R.id.relativeSeeAllReview)
    RelativeLayout relativeSeeAllReview;
    @BindView(R.id.txtSeeAllReview)
    TextViewPlus txtSeeAllReview;
    @BindView(R.id.detailsView)
    View detailsView;
    @BindView(R.id.relativeLayoutTop)
    RelativeLayout relativeLayoutTop;
    @BindView(R.id.nestedScrollViewMain)
    NestedScrollView nestedScrollViewMain;
    /**
     * Shimmer placeholder started in onCreate and stopped only at the end of initData, so it keeps
     * running when the request fails or no product is returned.
     */
    @BindView(R.id.shimmer_view_container1)
    ShimmerFrameLayout shimmer_view_container1;
    @BindView(R.id.recyclerViewDiscounts)
    RecyclerView recyclerViewDiscounts;
    @BindView(R.id.linearLayoutDiscounts)
    LinearLayout linearLayoutDiscounts;
    @BindView(R.id.textViewDiscountLabel)
    TextViewPlus textViewDiscountLabel;
    @BindView(R.id.textViewDiscountPercetange)
    TextViewPlus textViewDiscountPercetange;
    @BindView(R.id.textViewDiscountPrice)
    TextViewPlus textViewDiscountPrice;

    /**
     * Holds "add" or "remove"; the wishlist click and the two wishlist callbacks set it to the
     * action the next tap would take.
     */
    private String flag = "";
    /**
     * Product id as text; used for the detail request, notify-me and the sample request dialog,
     * and overwritten with the loaded product's id on a wishlist tap.
     */
    private String productId = "";
    private String selectedOptions = "";

    private int position;

    //Calendar set to the next day
    Calendar currentdate;
    /**
     * These three fields hold the year, zero-based month and day of tomorrow, computed once in
     * onCreate.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Two date formats built in onCreate: one with day first and slashes, the other with year
     * first and slashes.
     */
    private SimpleDateFormat showSDF, sendSDF;

    //ViewPager SlideShow
    ProductDetailImageViewPagerAdapter productDetailImageViewPagerAdapter;
    OptionsItemAdapter adapter;
    private LayoutInflater inflater = null;

    //SlideShow Dots
    private int dotscount;
    private ImageView[] dots;
    @BindView(R.id.SliderDots)
    LinearLayout sliderDotspanel;

    /**
     * Order matters: views are bound before anything touches them, the toolbar and listeners are
     * set up, and only then is the product requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_info);
        // Fills every @BindView field from the inflated layout; each line below that uses a bound
        // view depends on this running after setContentView.
        ButterKnife.bind(this);
        shimmer_view_container1.startShimmerAnimation();
        mStorePref = UserPreferenceData.getInstance();
        mConnectionDetector = ConnectionDetector.getInstance();
        // Replaces the static options map with an empty one for this screen.
        mSelectedOptionsMap = new HashMap<>();
        setSupportActionBar(toolbarProductDetails);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.list_background_pressed)));
        getSupportActionBar().setTitle("");
        // Dialog reused by the detail and add-to-cart callbacks; a share tap later replaces this
        // field with a new dialog.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("loading...");
        mProgressDialog.setCancelable(false);
        // Calendar.add rolls over month and year, so on the last day of a month the result is day
        // 1 of the next month; MONTH stays zero-based.
        currentdate = Calendar.getInstance();
        currentdate.add(Calendar.DATE, 1);
        mYear = currentdate.get(Calendar.YEAR);
        mMonth = currentdate.get(Calendar.MONTH);
        mDay = currentdate.get(Calendar.DAY_OF_MONTH);
        showSDF = new SimpleDateFormat("dd/MM/yyyy");
        sendSDF = new SimpleDateFormat("yyyy/MM/dd");

        // Both branches read the same "productId" extra, so productId ends up null when the extra
        // is absent; the launching intent is expected to carry extras, since bundle is used
        // without a null check.
        Bundle bundle = getIntent().getExtras();
        if (bundle.getString("productId") != null) {
            productId = bundle.getString("productId");
        } else {
            productId = getIntent().getStringExtra("productId");
        }
        // setupToolbar installs the toolbar, setupActionbar the custom bar view, and initView
        // registers click listeners; listeners that need the product return early while
        // mProductDataModel is still null.
        setupToolbar();
        setupActionbar();
        initView();
        // onResume follows onCreate on launch and calls getProductDetail again, so on first
        // display the details are requested twice.
        getProductDetail();
    }

    @Override
    protected void onResume() {
        // Fetches the product again on every resume, so cart and wishlist changes made on other
        // screens show up when returning here.
        getProductDetail();
        super.onResume();
        // A non-zero cart counter shows and animates the badge in place; a counter of "0" rebuilds
        // the whole action bar, which hides the badge.
        if (!mStorePref.get_cart_counter_preference().equals("0")) {
            textViewAddToCartBadgeCount.setVisibility(View.VISIBLE);
            setCartCounter(mStorePref.get_cart_counter_preference(), true);
        } else {
            setupActionbar();
        }
    }

    /**
     * Set Cart, Message and Notification Badge Counts
     *
     * @param cartCount         Set Cart Badge Count
     * @param messageCount      Set Message Badge Count
     * @param notificationCount Set Notification Badge Count
     **/
    public void setCounters(int cartCount, int messageCount, int notificationCount) {
        // Counts are stored as strings because setupActionbar compares them with "0" as text.
        mStorePref.set_Notification_counter_prefrence(String.valueOf(notificationCount));
        mStorePref.set_Message_counter_prefrence(String.valueOf(messageCount));
        mStorePref.set_cart_counter_prefrence(String.valueOf(cartCount));
        // Rebuilds the custom bar so the badges show the counts just stored.
        setupActionbar();
    }

    /**
     * Setup ActionBar
     **/
    private void setupToolbar() {
        // Looks the toolbar up again by id and returns without changing the action bar when the
        // layout has none.
        toolbarProductDetails = findViewById(R.id.toolbarProductDetails);
        if (toolbarProductDetails == null) {
            return;
        }
        setSupportActionBar(toolbarProductDetails);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Setup Toolbar and Set Badge Counts and Set onClickListeners For Badges
     **/
    public void setupActionbar() {
        // Inflates a fresh bar view on each call, and the badge fields below are pointed at its
        // TextViews, so the counter setters always write into the latest bar.
        ViewGroup actionBarView = (ViewGroup) getLayoutInflater().inflate(R.layout.actionbar_layout, null);
        TextViewPlus textViewActionBarTitle = actionBarView.findViewById(R.id.textViewActionBarTitle);//ActionBar Title
        RelativeLayout rl_chat = actionBarView.findViewById(R.id.rl_chat);//Chat Counter
        // The chat icon is hidden and the share icon shown on this screen.
        rl_chat.setVisibility(View.GONE);
        RelativeLayout rl_share = actionBarView.findViewById(R.id.rl_share);//Share Button
        rl_share.setVisibility(View.VISIBLE);

        ImageView imageViewAddToCart = actionBarView.findViewById(R.id.imageViewAddToCart);
        ImageView imageViewSearch = actionBarView.findViewById(R.id.imageViewSearch);
        ImageView imageViewShare = actionBarView.findViewById(R.id.imageViewShare);
        ImageView imageViewNotificationCount = actionBarView.findViewById(R.id.imageViewNotificationCount);

        //Set TextView Badges for Menu Items
        textViewAddToCartBadgeCount = actionBarView.findViewById(R.id.textViewAddToCartBadgeCount);
        textViewNotificationBadgeCount = actionBarView.findViewById(R.id.textViewNotificationBadgeCount);
        textViewMessageBadgeCount = actionBarView.findViewById(R.id.textViewMessageBadgeCount);

        //Set Cart Count
        if (!mStorePref.get_cart_counter_preference().equals("0")) {
            textViewAddToCartBadgeCount.setVisibility(View.VISIBLE);
            setCartCounter(mStorePref.get_cart_counter_preference(), true);
        } else {
            textViewAddToCartBadgeCount.setVisibility(View.GONE);
        }
        //Set Message Count
        if (!mStorePref.get_Message_counter_preference().equals("0")) {
            textViewMessageBadgeCount.setVisibility(View.VISIBLE);
            setMessageCounter(mStorePref.get_Message_counter_preference(), true);
        } else {
            textViewMessageBadgeCount.setVisibility(View.GONE);
        }
        //Set Notification Count
        if (!mStorePref.get_Notification_counter_preference().equals("0")) {
            textViewNotificationBadgeCount.setVisibility(View.VISIBLE);
            setNotificationCounter(mStorePref.get_Notification_counter_preference(), true);
        } else {
            textViewNotificationBadgeCount.setVisibility(View.GONE);
        }

        //Set OnClickListener on Menu Items For Different Screens
        imageViewAddToCart.setOnClickListener(v -> {
            startActivity(new Intent(ProductDetailInfoActivity.this, ViewCart.class));
        });
        imageViewNotificationCount.setOnClickListener(v -> {
            startActivity(new Intent(ProductDetailInfoActivity.this, activity_NotificationList.class));
        });

        imageViewSearch.setOnClickListener(v -> {
            startActivity(new Intent(ProductDetailInfoActivity.this, Product_Search.class));
        });
        // Sharing does nothing until the product has loaded; without the storage write permission
        // it only requests it with code 100, and a later grant does not start the share, so the
        // user taps again.
        imageViewShare.setOnClickListener(v -> {
            if (mProductDataModel == null) return;
            if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // A new dialog replaces mProgressDialog here, and ShareImageInSocial dismisses
                // this one when the chooser opens.
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Please Wait...");
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                new ShareImageInSocial().execute();
            } else {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        });

        // Custom display must be enabled for the inflated bar to replace the default title area.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(actionBarView);
    }

    /**
     * Set Notification Badge Count on Menu Items
     *
     * @param text set Notification Badge Count
     **/
    public void setNotificationCounter(String text, Boolean flag) {
        // With flag true the badge is animated; setAnimation is called twice so the zoom-out is
        // the one attached, and since startAnimation replaces a running animation, the zoom-out
        // started last is what plays while the new text is shown.
        if (flag) {
            Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);

            textViewNotificationBadgeCount.setAnimation(zoomin);
            textViewNotificationBadgeCount.setAnimation(zoomOut);
            textViewNotificationBadgeCount.startAnimation(zoomin);
            textViewNotificationBadgeCount.setText(text);
            textViewNotificationBadgeCount.startAnimation(zoomOut);
        } else {
            textViewNotificationBadgeCount.setText(text);
        }

    }

    /**
     * Set Message Badge Count on Menu Items
     *
     * @param text Set Message Badge Count
     **/
    public void setMessageCounter(String text, Boolean flag) {
        // Works like setNotificationCounter, but on the message badge of the current bar view.
        if (flag) {
            Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);

            textViewMessageBadgeCount.setAnimation(zoomin);
            textViewMessageBadgeCount.setAnimation(zoomOut);
            textViewMessageBadgeCount.startAnimation(zoomin);
            textViewMessageBadgeCount.setText(text);
            textViewMessageBadgeCount.startAnimation(zoomOut);
        } else {
            textViewMessageBadgeCount.setText(text);
        }

    }

    /**
     * Set Cart Badge Count on Menu Items
     *
     * @param text Set Cart Badge Count
     **/
    public void setCartCounter(String text, Boolean flag) {
        // Works like setNotificationCounter, but on the cart badge; called from setupActionbar and
        // onResume with the stored counter.
        if (flag) {
            Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);

            textViewAddToCartBadgeCount.setAnimation(zoomin);
            textViewAddToCartBadgeCount.setAnimation(zoomOut);
            textViewAddToCartBadgeCount.startAnimation(zoomin);
            textViewAddToCartBadgeCount.setText(text);
            textViewAddToCartBadgeCount.startAnimation(zoomOut);
        } else {
            textViewAddToCartBadgeCount.setText(text);
        }

    }

    /**
     * Init View Set onClickListeners
     **/
    private void initView() {
        // Runs once from onCreate, before any product data exists, so every listener here either
        // checks mProductDataModel or is reached only after data has loaded.
        selectedOptions = "";
        // One entry so the thumbnail strip has an item before the product arrives; initData swaps
        // in the product's real image list.
        ImageArrayList.add("abdf.png");
        imagesListAdapter = new ImagesListAdapter(this, ImageArrayList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewImages.setLayoutManager(layoutManager);
        recyclerViewImages.setAdapter(imagesListAdapter);
        recyclerViewImages.setNestedScrollingEnabled(false);

        // Toggles the wishlist from the product's current flag: a listed product is removed,
        // otherwise added; the success callbacks flip the flag and icon.
        imgaddtowishlist.setOnClickListener(view -> {
            if (mProductDataModel == null) return;
            if (mProductDataModel.isIsWishListProduct()) {
                flag = "remove";
                productId = String.valueOf(mProductDataModel.getProduct_id());
                removeWishListAPICall(productId);
            } else {
                flag = "add";
                productId = String.valueOf(mProductDataModel.getProduct_id());
                updateWishListAPICall(productId);
            }
        });

        buttonAddToCart.setOnClickListener(view -> {
            // The numeric product id of the loaded product is sent, not the productId text field.
            if (mProductDataModel != null) addProductToCart(mProductDataModel.getProduct_id());
        });

        buttonNotifyMe.setOnClickListener(view -> notifyMe(position));

        // Looks at up to 4 running tasks; since Android 5.0 getRunningTasks returns only the
        // caller's own tasks. If any task has ViewCart on top, this screen goes back; otherwise a
        // new ViewCart is started.
        buttonGoToCart.setOnClickListener(view -> {
            boolean cartIsOpen = false;
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(4);
            for (int i = 0; i < taskList.size(); i++) {
                if (taskList.get(i).topActivity.getClassName().equals(ViewCart.class.getName()))
                    cartIsOpen = true;
            }
            if (cartIsOpen) {
                onBackPressed();
            } else {
                startActivity(new Intent(ProductDetailInfoActivity.this, ViewCart.class));
            }
        });

        // The whole product object is passed as the "Product" extra, so the enquiry screen gets
        // every field without a second request.
        buttonSendEnquiry.setOnClickListener(view -> {
            if (mProductDataModel == null) return;
            Intent intent = new Intent(ProductDetailInfoActivity.this, activity_enquiry_send.class);
            intent.putExtra("Product", mProductDataModel);
            startActivity(intent);
        });

        // Opens the full review list for the loaded product, passing its numeric id as the
        // "ProductID" extra.
        relativeSeeAllReview.setOnClickListener(view -> {
            Intent intent = new Intent(ProductDetailInfoActivity.this, activity_all_review.class);
            intent.putExtra("ProductID", mProductDataModel.getProduct_id());
            startActivity(intent);
        });
    }

    /**
     * Init Data Set On View
     **/
    private void initData() {

        // Runs after each successful detail response and after a successful add to cart; a null
        // image list becomes an empty list so the pager adapter always gets a list.
        productDetailImageViewPagerAdapter = new ProductDetailImageViewPagerAdapter(this, mProductDataModel.getImage() != null ? mProductDataModel.getImage() : new ArrayList<>());
        viewPager.setAdapter(productDetailImageViewPagerAdapter);

        // Dots are rebuilt from scratch; removeAllViews clears earlier dots so repeated initData
        // calls do not pile them up. With 3 images there are 3 dots and dot 0 starts active.
        dotscount = productDetailImageViewPagerAdapter.getCount();
        dots = new ImageView[dotscount];
        sliderDotspanel.removeAllViews();
        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot_non));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots[i], params);
        }
        if (dotscount > 0) {
            dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
        }

        // The listener reads the dots and dotscount fields, so it always works on the array built
        // by the latest initData call.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot_non));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The banner shows the first image and its tag is set to 0; with no images imageUrl stays
        // empty, loadImage skips it and the banner keeps whatever it showed before.
        IMAGE_URL = Constants.THUMBIMAGE_URL;
        String imageUrl = "";
        if (mProductDataModel.getImage() != null) {
            if (mProductDataModel.getImage().size() > 0) {
                imageUrl = IMAGE_URL + mProductDataModel.getImage().get(0);
                imageViewProductBannerImage.setTag(0);
            }
            // The thumbnail list now refers to the product's own image list, and refreshAdapter
            // passes it to the strip.
            ImageArrayList = mProductDataModel.getImage();
        }
        loadImage(imageUrl, imageViewProductBannerImage);
        imagesListAdapter.refreshAdapter(ImageArrayList);

        // The tag gives the index of the image on the banner, so the pager opens at the same
        // picture; nothing happens when the product has no images.
        imageViewProductBannerImage.setOnClickListener(view -> {
            if (mProductDataModel.getImage() != null && mProductDataModel.getImage().size() > 0) {
                int position = Integer.parseInt(view.getTag().toString());
                ImageArrayList = new ArrayList<>();
                ImageArrayList = mProductDataModel.getImage();
                Intent intent = new Intent(ProductDetailInfoActivity.this, ImagePagerView.class);
                intent.putExtra("position", position);
                intent.putExtra("Image", ImageArrayList);
                intent.putExtra("ProductId", mProductDataModel.getProduct_id());
                intent.putExtra("Title", mProductDataModel.getName());
                startActivity(intent);
            }
        });

        // The availability row shows the raw stock quantity as a number.
        textViewAvailability.setText(String.valueOf(mProductDataModel.getQuantity()));
        textViewAverageRating.setText(String.valueOf(mProductDataModel.getAverage_rating()));
        // The label is "Review" only for a count of 0 and "Reviews" otherwise, so 0 gives "0
        // Review", 1 gives "1 Reviews" and 5 gives "5 Reviews".
        textViewTotalRating.setText(String.valueOf(mProductDataModel.getTotal_review()) + " " + ((mProductDataModel.getTotal_review() > 0) ? "Reviews" : "Review"));
        txtSeeAllReview.setText("All " + mProductDataModel.getTotal_review() + " reviews");

        // The certified icon follows the server value: 0 hides it, any other value shows it.
        if (mProductDataModel.getVcr_certified() == 0) {
            img_vcr_certified.setVisibility(View.GONE);
        } else {
            img_vcr_certified.setVisibility(View.VISIBLE);
        }
        // The heart icon reflects the server's wishlist flag each time data is shown.
        if (mProductDataModel.isIsWishListProduct()) {
            imgaddtowishlist.setImageResource(R.drawable.ic_added_to_wishlist);
        } else {
            imgaddtowishlist.setImageResource(R.drawable.ic_add_to_wishlist);
        }

        textViewMinQty.setText(String.valueOf(mProductDataModel.getMinimum_quantity()));

        // An empty model name hides the model row; the name is expected to be non-null because
        // isEmpty is called on it directly.
        if (!mProductDataModel.getModel_name().isEmpty()) {
            llModelDetails.setVisibility(View.VISIBLE);
            textViewModelName.setText(mProductDataModel.getModel_name());
        } else {
            llModelDetails.setVisibility(View.GONE);
        }
        // The brand row is hidden only when the manufacturer name is null; an empty name still
        // shows the row.
        if (mProductDataModel.getManufacturer_name() != null) {
            llBrandDetails.setVisibility(View.VISIBLE);
            textViewBrandName.setText(mProductDataModel.getManufacturer_name());
        } else {
            llBrandDetails.setVisibility(View.GONE);
        }

        // For non-negative values the row shows the larger of getRewards().getPoints() and
        // getPoints() and hides when both are 0: rewards 50 and points 10 show 50, rewards 10 and
        // points 50 show 50, rewards 20 and points 0 show 20, both 0 hide. Without a rewards
        // object getPoints() alone decides.
        if (mProductDataModel.getRewards() != null) {
            if (mProductDataModel.getRewards().getPoints() > mProductDataModel.getPoints()) {
                if (mProductDataModel.getRewards().getPoints() == 0) {
                    if (mProductDataModel.getPoints() == 0) {
                        linearLayoutRewardPoints.setVisibility(View.GONE);
                    } else {
                        linearLayoutRewardPoints.setVisibility(View.VISIBLE);
                        textViewReward.setText(String.valueOf(mProductDataModel.getPoints()));
                    }
                } else {
                    linearLayoutRewardPoints.setVisibility(View.VISIBLE);
                    textViewReward.setText(String.valueOf(mProductDataModel.getRewards().getPoints()));
                }
            } else {
                if (mProductDataModel.getPoints() == 0) {
                    if (mProductDataModel.getRewards() != null) {
                        if (mProductDataModel.getRewards().getPoints() == 0) {
                            linearLayoutRewardPoints.setVisibility(View.GONE);
                        } else {
                            linearLayoutRewardPoints.setVisibility(View.VISIBLE);
                            textViewReward.setText(String.valueOf(mProductDataModel.getRewards().getPoints()));
                        }
                    } else {
                        linearLayoutRewardPoints.setVisibility(View.VISIBLE);
                        textViewReward.setText(String.valueOf(mProductDataModel.getPoints()));
                    }
                } else {
                    linearLayoutRewardPoints.setVisibility(View.VISIBLE);
                    textViewReward.setText(String.valueOf(mProductDataModel.getPoints()));
                }
            }
        } else {
            if (mProductDataModel.getPoints() == 0) {
                linearLayoutRewardPoints.setVisibility(View.GONE);
            } else {
                linearLayoutRewardPoints.setVisibility(View.VISIBLE);
                textViewReward.setText(String.valueOf(mProductDataModel.getPoints()));
            }
        }

        // A null or empty discount list hides both the label and the list; otherwise each discount
        // row is shown in a vertical list.
        if ((mProductDataModel.getDiscountArray() == null || mProductDataModel.getDiscountArray().size() == 0)) {
            textViewDiscounLable.setVisibility(View.GONE);
            linearLayoutDiscounts.setVisibility(View.GONE);
        } else {
            textViewDiscounLable.setVisibility(View.VISIBLE);
            linearLayoutDiscounts.setVisibility(View.VISIBLE);

            LinearLayoutManager discountLayoutManager = new LinearLayoutManager(this);
            discountLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewDiscounts.setLayoutManager(discountLayoutManager);
            recyclerViewDiscounts.setAdapter(new DiscountAdapter(this, mProductDataModel.getDiscountArray()));
            recyclerViewDiscounts.setNestedScrollingEnabled(false);
        }

        // Reviews from the last response are listed here; the list is hidden when there are none.
        if (mReviewsArrayList != null && mReviewsArrayList.size() > 0) {
            linearLayoutReviewList.setVisibility(View.VISIBLE);
            LinearLayoutManager reviewLayoutManager = new LinearLayoutManager(this);
            reviewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewReview.setLayoutManager(reviewLayoutManager);
            recyclerViewReview.setAdapter(new ReviewAdapter(this, mReviewsArrayList));
            recyclerViewReview.setNestedScrollingEnabled(false);
        } else {
            linearLayoutReviewList.setVisibility(View.GONE);
        }

        // Out of stock means stock below the minimum order quantity; for example quantity 2 with
        // minimum 5 shows the out-of-stock text and Notify Me and hides both cart buttons.
        boolean isOutOfStock = false;
        if (mProductDataModel.getQuantity() < mProductDataModel.getMinimum_quantity()) {
            textViewOutofStock.setVisibility(View.VISIBLE);
            buttonAddToCart.setVisibility(View.GONE);
            buttonGoToCart.setVisibility(View.GONE);
            buttonNotifyMe.setVisibility(View.VISIBLE);

            isOutOfStock = true;
        }

        // The remaining button choice applies only to products in stock.
        if (isOutOfStock == false) {
            // A price of 0 or less greys out and disables Add to Cart; relative compound drawables
            // need API 17 (JELLY_BEAN_MR1), so older devices keep the existing icon.
            if (mProductDataModel.getPrice() <= 0) {
                buttonAddToCart.setBackgroundResource(R.drawable.disabled_add_to_cart_button_back);
                buttonAddToCart.setTextColor(ContextCompat.getColor(this, R.color.Gray));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    buttonAddToCart.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_shopping_cart_grey_18dp), null, null, null);
                }
                buttonAddToCart.setEnabled(false);
                buttonAddToCart.setVisibility(View.VISIBLE);
                buttonGoToCart.setVisibility(View.GONE);
                buttonNotifyMe.setVisibility(View.GONE);
            } else {
                // A product already in the cart (getIs_inCart 1) shows Go to Cart instead of Add
                // to Cart.
                if (mProductDataModel.getIs_inCart() == 1) {
                    buttonAddToCart.setVisibility(View.GONE);
                    buttonGoToCart.setVisibility(View.VISIBLE);
                    buttonNotifyMe.setVisibility(View.GONE);
                } else {
                    buttonAddToCart.setVisibility(View.VISIBLE);
                    buttonGoToCart.setVisibility(View.GONE);
                    buttonNotifyMe.setVisibility(View.GONE);
                }
            }
        }
        // The name is parsed as HTML so entities and tags from the server render as text.
        textViewProductName.setText(Html.fromHtml(mProductDataModel.getName()));
        // An empty description hides the section; otherwise the HTML is loaded into the WebView
        // with no base URL, so relative links in it have nothing to resolve against.
        if (mProductDataModel.getDescription().equals("")) {
            linearLayoutDescription.setVisibility(View.GONE);
        } else {
            linearLayoutDescription.setVisibility(View.VISIBLE);
            textViewDescription.loadDataWithBaseURL(null, mProductDataModel.getDescription(), "text/html", "utf-8", null);
        }

        // The specification section follows the same rule as the description.
        if (mProductDataModel.getSpecification().equals("")) {
            linearLayoutSpecificationDet.setVisibility(View.GONE);
        } else {
            linearLayoutSpecificationDet.setVisibility(View.VISIBLE);
            textViewSpecificationDet.loadDataWithBaseURL(null, mProductDataModel.getSpecification(), "text/html", "utf-8", null);
        }

        textViewProductPrice.setVisibility(View.VISIBLE);
        textViewItemSpecialPrice.setVisibility(View.VISIBLE);
        textViewItemDiscount.setVisibility(View.VISIBLE);
        // A discount id of 0 means no discount: price 0 shows the price-on-request text, any other
        // price shows only the special price, truncated by the int cast so 499.99 shows as "₹
        // 499". With a discount, price 1000, discount price 800 and 20 percent give "₹ 1000", " ₹
        // 800" and "(20% off)".
        if (mProductDataModel.getDiscount().getSI_product_discount_id() == 0) {
            if (mProductDataModel.getPrice() == 0) {
                textViewProductPrice.setVisibility(View.GONE);
                textViewItemSpecialPrice.setText(getString(R.string.price_on_request));
                textViewItemDiscount.setVisibility(View.GONE);
            } else {
                textViewItemSpecialPrice.setText("₹ " + (int) mProductDataModel.getPrice());
                textViewProductPrice.setVisibility(View.GONE);
                textViewItemDiscount.setVisibility(View.GONE);
            }
        } else {
            textViewProductPrice.setText("₹ " + (int) mProductDataModel.getPrice());
            textViewItemSpecialPrice.setText(" ₹ " + (int) mProductDataModel.getDiscount().getPrice());
            textViewItemDiscount.setText("(" + (int) mProductDataModel.getDiscount().getProduct_discount() + "% off)");
        }
        // Stopped only after every view is filled, so the placeholder stays until the screen is
        // complete.
        shimmer_view_container1.stopShimmerAnimation();
    }

    /**
     * Opens the full-screen image pager at the given index with the product's images, id and name,
     * the same extras the banner tap sends; the image list is expected to be non-null.
     */
    public void gotoImageSliderDetail(int position) {
        if (mProductDataModel.getImage().size() > 0) {
            ImageArrayList = new ArrayList<>();
            ImageArrayList = mProductDataModel.getImage();
            Intent intent = new Intent(ProductDetailInfoActivity.this, ImagePagerView.class);
            intent.putExtra("position", position);
            intent.putExtra("Image", ImageArrayList);
            intent.putExtra("ProductId", mProductDataModel.getProduct_id());
            intent.putExtra("Title", mProductDataModel.getName());
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu file is inflated and the sample request item is added in code with
        // R.id.action_sample_request, which onOptionsItemSelected matches.
        getMenuInflater().inflate(R.menu.menu_product_details, menu);
        menu.add(Menu.NONE, R.id.action_sample_request, Menu.NONE, R.string.request_sample);
        return true;
    }

    //Menu Items Actions
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Each branch handles its item and returns true so the item is not passed on; unknown ids
        // go to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_notification) {
            startActivity(new Intent(this, activity_NotificationList.class));
            return true;
        }
        if (id == R.id.action_cart) {
            startActivity(new Intent(this, ViewCart.class));
            return true;
        }
        if (id == R.id.action_sample_request) {
            // The sample request dialog for the product shown.
            fragment_SampleFabric sampleFabric = new fragment_SampleFabric();
            // The dialog receives the productId text field, which holds the intent's id or, after
            // a wishlist tap, the loaded product's id.
            Bundle bundle = new Bundle();
            bundle.putString("productId", productId);
            sampleFabric.setArguments(bundle);
            sampleFabric.show(getFragmentManager(), "fragment_SampleFabric");
            return true;
        }
        if (id == R.id.action_share) {
            // The share menu item only shows a toast; actual sharing is started from the share
            // icon in the custom action bar.
            Toast.makeText(this, "action_share", Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Call Web-Service for getting Product Details
     * API URL :SingletonRestClient.get().getProductDetails(
     **/
    private void getProductDetail() {
        // Offline, the loading dialog is dismissed and the connection alert is shown; the request
        // itself is not retried.
        if (mConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().getProductDetails(
                    String.valueOf(productId),

                    new Callback<ProductDataModel>() {
                        @Override
                        public void failure(RestError restError) {
                            // Callbacks may arrive after the screen is gone, so they return early
                            // rather than touch destroyed views.
                            if (isDestroyed()) return;
                            System.out.println("Product Details API Call Error Response" + restError.getstrMessage() + "activity_detail_product");
                            mProgressDialog.dismiss();
                            // A 401 error produces no alert here; every other failure shows the
                            // server error dialog.
                            if (restError.getcode() != 401) {
                                mConnectionDetector.show_alert("Failure", "Server Error! Please try again.", ProductDetailInfoActivity.this);
                            }
                        }

                        @Override
                        public void success(ProductDataModel productModel, Response response) {
                            if (isDestroyed()) return;
                            mProgressDialog.dismiss();
                            Log.d("response", response.toString());
                            // Only a successful response with at least one product fills the
                            // screen, and only the first product is used; every other case shows
                            // "No Product Found." and the shimmer keeps running.
                            if (productModel.isSuccess()) {
                                if (productModel.getProducts() != null) {
                                    if (productModel.getProducts().size() > 0) {

                                        mProductDataModel = productModel.getProducts().get(0);
                                        mReviewsArrayList = productModel.getReviews();
                                        initData();

                                    } else {
                                        Snackbar.make(relativeLayoutMain, "No Product Found.", Snackbar.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Snackbar.make(relativeLayoutMain, "No Product Found.", Snackbar.LENGTH_SHORT).show();
                                }
                            } else {
                                Snackbar.make(relativeLayoutMain, "No Product Found.", Snackbar.LENGTH_SHORT).show();

                            }
                        }
                    }
            );
        } else {
            mProgressDialog.dismiss();
            mConnectionDetector.show_alert(ProductDetailInfoActivity.this);
        }


    }

    /**
     * Call Web-Service for removeWishListAPICall
     * API URL :SingletonRestClient.get().removeWishList(
     **/
    private void removeWishListAPICall(String productId) {
        // Offline, nothing happens and no message is shown; a failed call is only printed to
        // standard output.
        if (mConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().removeWishList(
                    productId,
                    new Callback<addRemoveWishList>() {
                        @Override
                        public void failure(RestError restError) {
                            System.out.println("updateWishList API Call Error Response" + restError.getstrMessage() + "ProductGridItemAdapter");
                            restError.getcode().intValue();
                        }

                        @Override
                        public void success(addRemoveWishList addRemoveWishList, Response response) {
                            // Any exception from reading the response is caught and printed so the
                            // callback cannot crash the screen.
                            try {
                                if (addRemoveWishList.isSuccess()) {
                                    Toast.makeText(getApplicationContext(), addRemoveWishList.getMessage(), Toast.LENGTH_SHORT).show();
                                    // On success the icon and the product flag both go back to
                                    // "not listed", so the next tap adds the product again; on a
                                    // server refusal the icon stays on "listed".
                                    imgaddtowishlist.setImageResource(R.drawable.ic_add_to_wishlist);
                                    mProductDataModel.setIsWishListProduct(false);
                                    flag = "add";
                                } else {
                                    Toast.makeText(getApplicationContext(), addRemoveWishList.getMessage(), Toast.LENGTH_SHORT).show();
                                    imgaddtowishlist.setImageResource(R.drawable.ic_added_to_wishlist);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Call Web-Service for addProductToCart
     * API URL :SingletonRestClient.get().addToCart(
     **/
    private void addProductToCart(int productId) {
        // The dialog is shown before the connectivity check, so the offline branch hides it again.
        mProgressDialog.setMessage("Please Wait, Adding product to cart!");
        mProgressDialog.show();
        if (mConnectionDetector.isConnectingToInternet()) {
            // The int parameter here is the product's numeric id and takes precedence over the
            // productId text field inside this method.
            SingletonRestClient.get().addToCart(
                    productId,
                    new Callback<AddtoCartResponse>() {
                        @Override
                        public void failure(RestError restError) {
                            if (isDestroyed()) return;
                            System.out.println("updateWishList API Call Error Response" + restError.getstrMessage() + "ProductGridItemAdapter");
                            restError.getcode().intValue();
                            // hide keeps the dialog object so it can be shown again on the next
                            // add-to-cart tap.
                            mProgressDialog.hide();
                        }

                        @Override
                        public void success(AddtoCartResponse addToCartResponse, Response response) {
                            if (isDestroyed()) return;
                            try {
                                if (addToCartResponse.isSuccess()) {
                                    Toast.makeText(getApplicationContext(), addToCartResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                    // The new counts are stored and the bar rebuilt, e.g. a cart
                                    // count of 3 is saved as "3" and the badge shows it; marking
                                    // the product as in the cart and calling initData then swaps
                                    // Add to Cart for Go to Cart.
                                    setCounters(addToCartResponse.getCounts().getCartCount(), addToCartResponse.getCounts().getMessageCount(), addToCartResponse.getCounts().getNotificationCount());
                                    mProductDataModel.setIs_inCart(1);
                                    initData();
                                } else {
                                    Toast.makeText(getApplicationContext(), addToCartResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs after both the success and the refusal branch, and after any
                            // caught exception.
                            mProgressDialog.hide();
                        }
                    }
            );
        } else {
            mProgressDialog.hide();
        }
    }

    /**
     * Call Web-Service for notifyMe
     * API URL :SingletonRestClient.get().notifyMe(
     **/
    private void notifyMe(int position) {
        // Sends the productId text field; the position argument is not sent. Offline, nothing
        // happens.
        if (mConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().notifyMe(
                    productId,
                    new Callback<addRemoveWishList>() {
                        @Override
                        public void failure(RestError restError) {
                            restError.getcode().intValue();
                        }

                        @Override
                        public void success(addRemoveWishList addRemoveWishList, Response response) {
                            try {
                                // Both branches show the server's message, so success and refusal
                                // look alike apart from the text.
                                if (addRemoveWishList.isSuccess()) {
                                    Toast.makeText(getApplicationContext(), addRemoveWishList.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), addRemoveWishList.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        }

    }

    /**
     * Call Web-Service for adding to WishList
     * API URL :SingletonRestClient.get().updateWishList(
     **/
    public void updateWishListAPICall(String productId) {
        // Mirrors removeWishListAPICall: on success the icon and product flag switch to "listed"
        // and flag becomes "remove"; a refusal resets the icon to "not listed".
        if (mConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().updateWishList(
                    productId,
                    new Callback<addRemoveWishList>() {
                        @Override
                        public void failure(RestError restError) {
                            restError.getcode().intValue();
                        }

                        @Override
                        public void success(addRemoveWishList addRemoveWishList, Response response) {
                            try {
                                if (addRemoveWishList.isSuccess()) {
                                    Toast.makeText(getApplicationContext(), addRemoveWishList.getMessage(), Toast.LENGTH_SHORT).show();
                                    imgaddtowishlist.setImageResource(R.drawable.ic_added_to_wishlist);
                                    mProductDataModel.setIsWishListProduct(true);
                                    flag = "remove";
                                } else {
                                    Toast.makeText(getApplicationContext(), addRemoveWishList.getMessage(), Toast.LENGTH_SHORT).show();
                                    imgaddtowishlist.setImageResource(R.drawable.ic_add_to_wishlist);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        }

    }

    /**
     * Load an image URL into the given view
     **/
    private void loadImage(String image_url, ImageView imageView) {
        // An empty URL is skipped, leaving the view's current image; spaces are encoded, so "a
        // b.jpg" becomes "a%20b.jpg", and Picasso shows the placeholder while loading and on
        // error.
        if (!image_url.equals("")) {
            image_url = image_url.replaceAll(" ", "%20");
            Picasso.get()
                    .load(image_url)
                    .error(R.drawable.default_placeholder_300x300)
                    .placeholder(R.drawable.default_placeholder_300x300)
                    .into(imageView);
        }
    }

    /**
     * Refresh Token When Session Expired
     **/
    public void refreshToken() {
        // Once the token is refreshed, iRefreshAuthenticationToken requests the product details
        // again.
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    /**
     * Callback whose only action is to repeat the detail request after a new token is obtained.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {
            getProductDetail();
        }
    };

    @Override
    public void onItemClick(Integer position) {
        if (mProductDataModel == null) return;
        IMAGE_URL = Constants.THUMBIMAGE_URL;
        String imageUrl = "";
        if (mProductDataModel.getImage() != null) {
            if (mProductDataModel.getImage().size() > 0) {
                imageUrl = IMAGE_URL + mProductDataModel.getImage().get(position);
            }
        }

        imageViewProductBannerImage.setTag(position);
        loadImage(imageUrl, imageViewProductBannerImage);
    }

    /**
     * Stays true until the settings dialog has been shown once, so that dialog appears at most
     * once per screen instance.
     */
    boolean permissionFlag = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty permissions array means the request was interrupted, so there is nothing to
        // evaluate.
        if (permissions.length == 0) {
            return;
        }
        boolean allPermissionsGranted = true;
        // Any result other than PERMISSION_GRANTED marks the request as not fully granted; an
        // empty grant array counts as granted.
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
            // A permission with no rationale to show that is still not granted is treated as
            // denied with "never ask again", and only that case leads to the settings dialog.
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
            if (somePermissionsForeverDenied && permissionFlag) {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Permissions Required")
                        .setMessage("You have forcefully denied some of the required permissions " +
                                "for this action. Please open settings, go to permissions and allow them.")
                        .setPositiveButton("Settings", (dialog, which) -> {
                            // Opens this app's own details page in system settings, addressed by a
                            // package URI built from the app's package name.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                // Cleared after the dialog is shown so later refusals in this screen do not show
                // it again.
                permissionFlag = false;
            }
        }
    }

    /**
     * Saves the banner bitmap to a local file off the main thread, then opens a share chooser with
     * it; the banner must hold a BitmapDrawable, since the cast runs when the task object is
     * created.
     */
    public class ShareImageInSocial extends AsyncTask<String, Integer, String> {
        String response_str = "";
        /**
         * This field initializer runs on the main thread when the task is created, so the bitmap
         * is read before doInBackground starts.
         */
        Bitmap bmp = ((BitmapDrawable) imageViewProductBannerImage.getDrawable()).getBitmap();
        Uri bmpUri;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... strings) {
            // Writes the bitmap through CommonUtils on the background thread, named after the
            // product's name with HTML removed, and keeps the returned URI for onPostExecute.
            bmpUri = CommonUtils.getLocalBitmapUri(ProductDetailInfoActivity.this, bmp, Html.fromHtml(mProductDataModel.getName()).toString());
            response_str = "Done";
            return response_str;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The share intent carries the image stream, the plain product name as title, and as
            // text a product page address built from the ROOT_URL string resource and the product
            // id.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);

            sharingIntent.setType("image/*");

            sharingIntent.putExtra(Intent.EXTRA_TITLE, Html.fromHtml(mProductDataModel.getName()).toString());

            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.ROOT_URL) + "index.php?route=product/product&product_id=" + mProductDataModel.getProduct_id());

            sharingIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);

            startActivity(Intent.createChooser(sharingIntent, "Share Image!"));
            // Dismisses the dialog created by the share tap once the chooser is opened.
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving the screen's window,
        // which Android reports as a leaked window.
        super.onDestroy();
        mStorePref = null;
        mProgressDialog.dismiss();
    }
}
