/*
 * Shows one product-detail page per entry of a shared product list inside a ViewPager.
 * instantiateItem inflates a page, binds the ButterKnife fields to it, and then either asks the
 * activity to fetch the product's details through CallService or fills the page at once with
 * setView. The activity can later fill a fetched page through LoadData. setView fills the views
 * and wires the click handlers, which capture their own page's view and product. Those handlers
 * call the wishlist and cart REST methods, and these refresh the auth token and retry on a 401.
 * Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged rebuilds all live
 * pages through setView, which is how wishlist toggles are redrawn.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.modal.AddtoCartResponse;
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
import com.ixsavik.vcr.widget.DiscountAdapter;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit.client.Response;

/**
 * Implements the activity's onLoadPager interface through LoadData. The page state of the latest
 * bound page lives in instance fields shared by all pages.
 */
public class ProductDetailsPagerAdapter extends PagerAdapter implements activity_detail_product.onLoadPager {
    @BindView(R.id.textViewWeight)
    TextViewPlus textViewWeight;
    @BindView(R.id.textViewModelName)
    TextViewPlus textViewModelName;
    @BindView(R.id.linearLayoutRewardPoints)
    LinearLayout linearLayoutRewardPoints;
    @BindView(R.id.textViewMinQty)
    TextViewPlus textViewMinQty;
    @BindView(R.id.linearLayoutSpecification)
    LinearLayout linearLayoutSpecification;
    @BindView(R.id.textViewSpecification)
    TextViewPlus textViewSpecification;
    @BindView(R.id.linearLayoutSpecificationDet)
    LinearLayout linearLayoutSpecificationDet;
    @BindView(R.id.textViewSpecificationLabelDet)
    TextViewPlus textViewSpecificationLabelDet;
    @BindView(R.id.textViewBrandName)
    TextViewPlus textViewBrandName;
    @BindView(R.id.llBrandDetails)
    LinearLayout llBrandDetails;
    @BindView(R.id.llModelDetails)
    LinearLayout llModelDetails;
    @BindView(R.id.rl_options)
    RelativeLayout rlOptions;
    /**
     * Static, so all adapter instances share them, and setView reassigns them to the price views
     * of the page it is filling.
     */
    public static TextViewPlus textViewItemSpecialPrice, textViewProductPrice;
    @BindView(R.id.textViewReward)
    TextViewPlus textViewReward;
    @BindView(R.id.textViewOutofStock)
    TextViewPlus textViewOutofStock;
    @BindView(R.id.imageViewGridProductFive)
    ImageView imageViewGridProductFive;
    @BindView(R.id.imageViewGridProductFour)
    ImageView imageViewGridProductFour;
    @BindView(R.id.imageViewGridProductThree)
    ImageView imageViewGridProductThree;
    @BindView(R.id.imageViewGridProductOne)
    ImageView imageViewGridProductOne;
    @BindView(R.id.imageViewGridProductTwo)
    ImageView imageViewGridProductTwo;
    @BindView(R.id.textViewDescriptionLable)
    TextViewPlus textViewDescriptionLable;
    @BindView(R.id.imageViewProductBannerImage)
    ImageView imageViewProductBannerImage;
    @BindView(R.id.textViewProductName)
    TextViewPlus textViewProductName;
    @BindView(R.id.textViewDescription)
    WebView textViewDescription;
    @BindView(R.id.textViewDiscounLable)
    TextViewPlus textViewDiscounLable;
    @BindView(R.id.buttonSendEnquiry)
    TextViewPlus buttonSendEnquiry;
    @BindView(R.id.textViewSpecificationDet)
    WebView textViewSpecificationDet;
    @BindView(R.id.buttonAddToCart)
    TextViewPlus buttonAddToCart;
    @BindView(R.id.buttonNotifyMe)
    TextViewPlus buttonNotifyMe;
    @BindView(R.id.buttonGoToCart)
    TextViewPlus buttonGoToCart;
    @BindView(R.id.rv_options)
    RecyclerView rv_options;
    OptionsItemAdapter adapter;
    @BindView(R.id.linearLayoutButton)
    LinearLayout linearLayoutButton;
    @BindView(R.id.linearLayoutDescription)
    LinearLayout linearLayoutDescription;
    @BindView(R.id.linearLayoutDiscounts)
    LinearLayout linearLayoutDiscounts;
    @BindView(R.id.linearLayoutImageStrip)
    LinearLayout linearLayoutImageStrip;
    @BindView(R.id.relativeLayoutMain)
    RelativeLayout relativeLayoutMain;
    @BindView(R.id.recyclerViewDiscounts)
    RecyclerView recyclerViewDiscounts;
    @BindView(R.id.relativeLayoutTop)
    RelativeLayout relativeLayoutTop;
    @BindView(R.id.imgaddtowishlist)
    ImageView imgaddtowishlist;
    /**
     * Set to each index ViewPager instantiates. Neighbouring pages are created ahead of time, so
     * this holds the last instantiated index, which is not necessarily the page on screen.
     */
    public int selectedProductPosition;
    /**
     * Tomorrow's date, taken once when the adapter is built and not updated afterwards.
     */
    Calendar currentdate;
    private Activity mActivity;
    private int mYear, mMonth, mDay;
    private String IMAGE_URL;
    /**
     * Holds the caller's list reference, not a copy, so the caller's changes and those from addAll
     * and removeAll act on the same list.
     */
    public ArrayList<ProductDataModel.ProductsBean> mProductDataModel;

    private VCRDatabase mVcrDatabase;
    private UserPreferenceData mStorePref;
    private ConnectionDetector mConnectionDetector;
    private ProgressDialog mProgressDialog;
    /**
     * productId is overwritten by every setView call and every logged-in wishlist click. The
     * token-refresh callback retries with whatever value is stored at that moment.
     */
    private String flag = "", productId = "";
    /**
     * showSDF formats as day/month/year and sendSDF as year/month/day.
     */
    private SimpleDateFormat showSDF, sendSDF;
    private ArrayList<String> ImageArrayList;
    private LayoutInflater inflater;
    private LinearLayoutManager mLayoutManager;
    /**
     * Reset to empty at the start of every setView.
     */
    private String selectedOptions = "";
    private LinearLayoutManager discountLayoutManager;


    /**
     * The flag argument is stored as the initial position. The one ProgressDialog built here is
     * reused by every addProductToCart call.
     */
    public ProductDetailsPagerAdapter(Activity mActivity, int flag, ArrayList<ProductDataModel.ProductsBean> productDataModel) {
        this.mActivity = mActivity;
        this.mProductDataModel = productDataModel;
        this.position = flag;
        mVcrDatabase = VCRDatabase.getInstance(mActivity);
        mStorePref = UserPreferenceData.getInstance();
        mConnectionDetector = ConnectionDetector.getInstance();
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setMessage("loading...");
        mProgressDialog.setCancelable(false);

        // Adding one day rolls the month and year over as needed, so the three fields below always
        // describe a valid calendar day.
        currentdate = Calendar.getInstance();
        /*Move to tomorrow*/
        currentdate.add(Calendar.DATE, 1);
        /*Tomorrow's year, month and day*/
        mYear = currentdate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is stored as 0.
        mMonth = currentdate.get(Calendar.MONTH);
        mDay = currentdate.get(Calendar.DAY_OF_MONTH);
        showSDF = new SimpleDateFormat("dd/MM/yyyy");
        sendSDF = new SimpleDateFormat("yyyy/MM/dd");
    }

    /**
     * Starts as the constructor's flag and is replaced by the page index on every setView.
     */
    private int position;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        selectedProductPosition = position;

        // The page index from ViewPager is below getCount, which reads this same list.
        ProductDataModel.ProductsBean productDataModel = mProductDataModel.get(position);

        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.product_details_fragment, container, false);
        // Binding has to happen before setView or CallService, because both use the bound fields.
        ButterKnife.bind(this, v);
        // A product with an id but no name has only partial data, so the activity fetches it and
        // the page is filled later. Otherwise the page is filled at once.
        if (productDataModel.getProduct_id() != 0 && productDataModel.getName() == null)
            ((activity_detail_product) mActivity).CallService(v, productDataModel, position);
        else
            setView(v, productDataModel, position);

        ((ViewPager) container).addView(v);

        // The tag names the page by its index, which the activity's share looks up.
        v.setTag("myview" + position);
        // The returned view is the page's key object. destroyItem and isViewFromObject cast it to
        // RelativeLayout, so the layout's root must be a RelativeLayout.
        return v;
    }
    /**
     * Fills one page from its product bean and wires its handlers. The lambdas capture v and
     * productDataModel, so a later click acts on this page's product even after the shared fields
     * move to another page.
     */
    private void setView(View v, ProductDataModel.ProductsBean productDataModel, int position) {
        // Reassigns the shared static price views to this page.
        textViewProductPrice = v.findViewById(R.id.textViewProductPrice);
        textViewItemSpecialPrice = v.findViewById(R.id.textViewItemSpecialPrice);

        selectedOptions = "";
        this.position = position;
        Log.i("PagerAdapter POS", position + "");
        // Both lists get their own layout manager, and nested scrolling is turned off so they
        // scroll with the page instead of on their own.
        mLayoutManager = new org.solovyev.android.views.llm.LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        discountLayoutManager = new org.solovyev.android.views.llm.LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rv_options.setLayoutManager(mLayoutManager);
        rv_options.setNestedScrollingEnabled(false);
        recyclerViewDiscounts.setLayoutManager(discountLayoutManager);
        recyclerViewDiscounts.setNestedScrollingEnabled(false);

        productId = String.valueOf(productDataModel.getProduct_id());
        // A guest (empty customer id) reads wishlist state from the local database, and a
        // logged-in user reads it from the server-provided bean flag. Only the "added" icon is set
        // here, and any other state keeps the layout's default icon.
        if (mStorePref.get_CustomerId().equals("")) {
            if (mVcrDatabase.isProductExistInWishList(String.valueOf(productDataModel.getProduct_id()))) {
                ImageView imgWishList = v.findViewById(R.id.imgaddtowishlist);
                imgWishList.setImageResource(R.drawable.ic_added_to_wishlist);
            }
        } else {
            if (productDataModel.isIsWishListProduct()) {
                ImageView imgWishList = v.findViewById(R.id.imgaddtowishlist);
                imgWishList.setImageResource(R.drawable.ic_added_to_wishlist);
            }
        }


        // Each click toggles the product in the local database. For a logged-in user it also
        // updates the bean flag and calls the server, while a guest's change stays local.
        // notifyDataSetChanged, together with POSITION_NONE, rebuilds the live pages.
        imgaddtowishlist.setTag(position);
        imgaddtowishlist.setOnClickListener(view -> {
            ImageView imageView = v.findViewById(R.id.imgaddtowishlist);

            if (mStorePref.get_CustomerId().equals("")) {
                if (mVcrDatabase.isProductExistInWishList(String.valueOf(productDataModel.getProduct_id()))) {
                    mVcrDatabase.removeFromWishList(String.valueOf(productDataModel.getProduct_id()));
                    imageView.setImageResource(R.drawable.ic_add_to_wishlist);
                    ProductDetailsPagerAdapter.this.notifyDataSetChanged();
                    relativeLayoutMain.setBackgroundColor(mActivity.getResources().getColor(R.color.Gray));
                    Toast.makeText(mActivity, "Product removed in wishlist", Toast.LENGTH_LONG).show();
                } else {
                    mVcrDatabase.insertIntoWishList(String.valueOf(productDataModel.getProduct_id()));
                    imageView.setImageResource(R.drawable.ic_added_to_wishlist);
                    ProductDetailsPagerAdapter.this.notifyDataSetChanged();
                    relativeLayoutMain.setBackgroundColor(mActivity.getResources().getColor(R.color.Gray));
                    Toast.makeText(mActivity, "Product added in wishlist", Toast.LENGTH_LONG).show();
                }
            } else {
                if (mVcrDatabase.isProductExistInWishList(String.valueOf(productDataModel.getProduct_id()))) {
                    mVcrDatabase.removeFromWishList(String.valueOf(productDataModel.getProduct_id()));
                    imageView.setImageResource(R.drawable.ic_add_to_wishlist);
                    productDataModel.setIsWishListProduct(false);
                    ProductDetailsPagerAdapter.this.notifyDataSetChanged();
                    flag = "remove";
                    productId = String.valueOf(productDataModel.getProduct_id());
                    // Called after the local removal, so the icon has already changed whatever the
                    // server answers.
                    removeWishListAPICall(productId);
                } else {
                    mVcrDatabase.insertIntoWishList(String.valueOf(productDataModel.getProduct_id()));
                    imageView.setImageResource(R.drawable.ic_added_to_wishlist);
                    productDataModel.setIsWishListProduct(true);
                    ProductDetailsPagerAdapter.this.notifyDataSetChanged();
                    flag = "add";
                    productId = String.valueOf(productDataModel.getProduct_id());
                    // The local insert and the icon change happen before the server call and are
                    // not rolled back if it fails.
                    updateWishListAPICall(productId);
                }


            }

        });

        // The thumbnails, banner, wishlist icon and buttons all carry the page index as their tag.
        // A tapped thumbnail's image goes into this page's banner. Thumbnails past the list size
        // are hidden by loadOtherImages, which limits which get(n) calls a click can reach.
        imageViewGridProductOne.setTag(position);
        // Index 0 is reachable only when loadOtherImages left this thumbnail visible, which needs
        // two or more images.
        imageViewGridProductOne.setOnClickListener(view -> {
            ImageView image = v.findViewById(R.id.imageViewProductBannerImage);
            loadImage(IMAGE_URL + productDataModel.getImage().get(0), image);
        });
        imageViewGridProductTwo.setTag(position);
        imageViewGridProductTwo.setOnClickListener(view -> {
            ImageView image = v.findViewById(R.id.imageViewProductBannerImage);
            loadImage(IMAGE_URL + productDataModel.getImage().get(1), image);
        });

        imageViewGridProductThree.setTag(position);
        imageViewGridProductThree.setOnClickListener(view -> {
            ImageView image = v.findViewById(R.id.imageViewProductBannerImage);
            loadImage(IMAGE_URL + productDataModel.getImage().get(2), image);
        });

        imageViewGridProductFour.setTag(position);
        imageViewGridProductFour.setOnClickListener(view -> {
            ImageView image = v.findViewById(R.id.imageViewProductBannerImage);
            loadImage(IMAGE_URL + productDataModel.getImage().get(3), image);
        });

        imageViewGridProductFive.setTag(position);
        // Shown only as the "see more" tile when there are four or more images. It opens
        // ImagePagerView at index 0 with the full image list, just as a banner tap does.
        imageViewGridProductFive.setOnClickListener(view -> {

            ImageArrayList = new ArrayList<>();
            ImageArrayList = productDataModel.getImage();
            Intent i = new Intent(mActivity, ImagePagerView.class);
            i.putExtra("position", 0);
            i.putExtra("Image", ImageArrayList);
            i.putExtra("ProductId", productDataModel.getProduct_id());
            i.putExtra("Title", productDataModel.getName());
            mActivity.startActivity(i);
        });

        imageViewProductBannerImage.setTag(position);
        imageViewProductBannerImage.setOnClickListener(view -> {
            ImageArrayList = new ArrayList<>();
            ImageArrayList = productDataModel.getImage();
            Intent i = new Intent(mActivity, ImagePagerView.class);
            i.putExtra("position", 0);
            i.putExtra("Image", ImageArrayList);
            i.putExtra("ProductId", productDataModel.getProduct_id());
            i.putExtra("Title", productDataModel.getName());
            mActivity.startActivity(i);
        });

        // The tag holds the page index, which is parsed back so a successful add marks the right
        // list entry as in cart.
        buttonAddToCart.setTag(position);
        buttonAddToCart.setOnClickListener(view -> {
            int pos = Integer.parseInt(view.getTag().toString());

            addProductToCart(productDataModel.getProduct_id(), pos);

        });

        /*Go To Cart Button On Click Listener*/
        buttonGoToCart.setTag(position);
        buttonNotifyMe.setOnClickListener(view -> {
            notifyMe(position);
        });
        /*Go To Cart Button On Click Listener*/
        buttonGoToCart.setOnClickListener(view -> {
            // Scans up to ten running tasks. If any has ViewCart as its top activity, this screen
            // is closed with a back press instead of starting another ViewCart.
            ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
            // The first in the list of RunningTasks is always the foreground task.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);

            boolean isExists = false;

            for (int j = 0; j < taskInfo.size(); j++) {
                if (taskInfo.get(j).topActivity.getClassName().equals(ViewCart.class.getName())) {
                    isExists = true;
                }
            }

            if (isExists) {
                mActivity.onBackPressed();
            } else {
                Intent intent = new Intent(mActivity, ViewCart.class);
                mActivity.startActivity(intent);
            }


        });

        /*Send Enquiry Button On Click Listener*/
        buttonSendEnquiry.setTag(position);
        // Putting the bean into the Intent means ProductsBean has to be Serializable or Parcelable
        // for putExtra to accept it.
        buttonSendEnquiry.setOnClickListener(view -> {
            int pos = Integer.parseInt(view.getTag().toString());
            Intent intent = new Intent(mActivity, activity_enquiry_send.class);
            intent.putExtra("Product", productDataModel);
            intent.putExtra("POS", pos);
            mActivity.startActivity(intent);
        });

        // Set after the listeners are wired, but the thumbnail lambdas read IMAGE_URL at click
        // time, so they see this value.
        IMAGE_URL = Constants.THUMBIMAGE_URL;
        String urlAddress = "";
        // A null image list leaves urlAddress empty, so loadImage loads nothing into the banner
        // and the thumbnails keep their layout visibility. An empty list still goes through
        // loadOtherImages, which hides thumbnails one to four.
        if (productDataModel.getImage() != null) {
            if (productDataModel.getImage().size() > 0)
                urlAddress = IMAGE_URL + productDataModel.getImage().get(0);
            loadOtherImages(productDataModel, productDataModel.getImage().size());
        }
        loadImage(urlAddress, imageViewProductBannerImage);

        textViewMinQty.setText(String.valueOf(productDataModel.getMinimum_quantity()));

        // The model row is shown only for a non-empty model name, and the brand row only for a
        // non-null brand.
        if (!productDataModel.getModel_name().isEmpty()) {
            llModelDetails.setVisibility(View.VISIBLE);
            textViewModelName.setText(productDataModel.getModel_name());
        } else {
            llModelDetails.setVisibility(View.GONE);
        }

        if (productDataModel.getManufacturer_name() != null) {
            llBrandDetails.setVisibility(View.VISIBLE);
            textViewBrandName.setText(productDataModel.getManufacturer_name());
        } else {
            llBrandDetails.setVisibility(View.GONE);
        }
        /**UsageOf Reward BEnefits*/
        if (productDataModel.getRewards() != null) {
            if (productDataModel.getRewards().getPoints() > productDataModel.getPoints()) {
                if (productDataModel.getRewards().getPoints() == 0) {

                    if (productDataModel.getPoints() == 0) {
                        linearLayoutRewardPoints.setVisibility(View.GONE);
                    } else {
                        linearLayoutRewardPoints.setVisibility(View.VISIBLE);
                        textViewReward.setText(String.valueOf(productDataModel.getPoints()));
                    }
                } else {
                    linearLayoutRewardPoints.setVisibility(View.VISIBLE);
                    textViewReward.setText(String.valueOf(productDataModel.getRewards().getPoints()));
                }
            } else if (productDataModel.getPoints() == 0) {
                if (productDataModel.getRewards() != null) {
                    if (productDataModel.getRewards().getPoints() == 0) {
                        linearLayoutRewardPoints.setVisibility(View.GONE);
                    } else {
                        linearLayoutRewardPoints.setVisibility(View.VISIBLE);
                        textViewReward.setText(String.valueOf(productDataModel.getRewards().getPoints()));
                    }

                } else {
                    linearLayoutRewardPoints.setVisibility(View.VISIBLE);
                    textViewReward.setText(String.valueOf(productDataModel.getPoints()));
                }
            } else {
                linearLayoutRewardPoints.setVisibility(View.VISIBLE);
                textViewReward.setText(String.valueOf(productDataModel.getPoints()));
            }
        } else {
            if (productDataModel.getPoints() == 0) {
                linearLayoutRewardPoints.setVisibility(View.GONE);
            } else {
                linearLayoutRewardPoints.setVisibility(View.VISIBLE);
                textViewReward.setText(String.valueOf(productDataModel.getPoints()));
            }
        }


        // The discount label and section appear only when the discount list has at least one
        // entry.
        if (productDataModel.getDiscountArray() == null || productDataModel.getDiscountArray().size() == 0) {
            textViewDiscounLable.setVisibility(View.GONE);
            linearLayoutDiscounts.setVisibility(View.GONE);
        } else {
            textViewDiscounLable.setVisibility(View.VISIBLE);
            linearLayoutDiscounts.setVisibility(View.VISIBLE);
        }

        // Out of stock means quantity is below the minimum quantity. For example, quantity 2 with
        // minimum 5 shows only Notify Me, while quantity 5 with minimum 5 counts as in stock.
        boolean isOutOfStock = false;
        if (productDataModel.getQuantity() < productDataModel.getMinimum_quantity()) {
            isOutOfStock = true;
            textViewOutofStock.setVisibility(View.VISIBLE);
            buttonAddToCart.setVisibility(View.GONE);
            buttonGoToCart.setVisibility(View.GONE);
            buttonNotifyMe.setVisibility(View.VISIBLE);
        }

        // In stock with a positive price shows Go To Cart if the product is already in the cart,
        // otherwise Add To Cart. A price of 0 or less shows a greyed, disabled Add To Cart.
        if (isOutOfStock == false) {
            if (productDataModel.getPrice() > 0) {
                if (productDataModel.getIs_inCart() == 1) {
                    buttonAddToCart.setVisibility(View.GONE);
                    buttonGoToCart.setVisibility(View.VISIBLE);
                    buttonNotifyMe.setVisibility(View.GONE);
                } else {
                    buttonAddToCart.setVisibility(View.VISIBLE);
                    buttonGoToCart.setVisibility(View.GONE);
                    buttonNotifyMe.setVisibility(View.GONE);
                }
            } else {
                buttonAddToCart.setBackgroundResource(R.drawable.disabled_add_to_cart_button_back);
                buttonAddToCart.setTextColor(ContextCompat.getColor(mActivity, R.color.Gray));
                buttonAddToCart.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mActivity, R.drawable.ic_shopping_cart_grey_18dp), null, null, null);
                buttonAddToCart.setEnabled(false);
                buttonAddToCart.setVisibility(View.VISIBLE);
                buttonGoToCart.setVisibility(View.GONE);
                buttonNotifyMe.setVisibility(View.GONE);
            }
        }

        // The name is rendered as HTML. The description and specification are loaded into WebViews
        // as HTML with no base URL, and each section is hidden when its text is empty.
        textViewProductName.setText(Html.fromHtml(productDataModel.getName()));
        if (productDataModel.getDescription().equals("")) {
            linearLayoutDescription.setVisibility(View.GONE);
        } else {
            linearLayoutDescription.setVisibility(View.VISIBLE);
            textViewDescription.loadDataWithBaseURL(null, productDataModel.getDescription(), "text/html", "utf-8", null);
        }
        if (productDataModel.getSpecification().equals("")) {
            linearLayoutSpecificationDet.setVisibility(View.GONE);
        } else {
            linearLayoutSpecificationDet.setVisibility(View.VISIBLE);
            textViewSpecificationDet.loadDataWithBaseURL(null, productDataModel.getSpecification(), "text/html", "utf-8", null);
        }

        // Both price views are made visible first, then the branches below hide the one not
        // needed, because a reused state must not carry over.
        textViewProductPrice.setVisibility(View.VISIBLE);
        textViewItemSpecialPrice.setVisibility(View.VISIBLE);

        // A discount id of 0 means no discount. Price 0 shows "price on request", and any other
        // price shows whole rupees, with the (int) cast truncating 499.99 to 499. With a discount,
        // price 1000, discount price 800 and 20 percent give a struck "₹ 1000" beside "₹ 800 (20%
        // off)".
        if (productDataModel.getDiscount().getSI_product_discount_id() == 0) {
            if (productDataModel.getPrice() == 0) {
                textViewItemSpecialPrice.setText(mActivity.getString(R.string.price_on_request));
                textViewProductPrice.setVisibility(View.GONE);
            } else {
                textViewItemSpecialPrice.setText("₹ " + (int) productDataModel.getPrice());
                textViewProductPrice.setVisibility(View.GONE);
            }

        } else {
            textViewProductPrice.setText("₹ " + (int) productDataModel.getPrice());
            textViewItemSpecialPrice.setText(Html.fromHtml(
                    "</font></B><font color=#212121> ₹ " +
                            (int) productDataModel.getDiscount().getPrice() +
                            "</font>" + "  " +
                            "<font size=6 color=#388e3c><small>(" +
                            productDataModel.getDiscount().getProduct_discount()
                            + "% off)</small></font>"));
        }
        // The strike-through is set in both cases, but it only shows in the discounted case,
        // because otherwise this view is hidden.
        textViewProductPrice.setPaintFlags(textViewProductPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Every discount tier of the product is listed through DiscountAdapter in the nested list.
        DiscountAdapter discountAdapter = new DiscountAdapter(mActivity, productDataModel.getDiscountArray());
        recyclerViewDiscounts.setAdapter(discountAdapter);
        setProductDetails();
    }

    private Boolean IsValidOptionsSelected(int postion) {
        return false;
    }

    /**
     * Removes the RelativeLayout that instantiateItem added. The same root-type rule applies.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {

        // Reads the shared list live. After addAll or removeAll the caller has to call
        // notifyDataSetChanged, or ViewPager reports an inconsistent count.
        return mProductDataModel.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == ((RelativeLayout) object);
    }

    /**
     * Only spaces are encoded, so "a b.jpg" becomes "a%20b.jpg". An empty address loads nothing
     * and leaves the view's current image. Picasso shows the placeholder while loading and also on
     * error.
     */
    private void loadImage(final String URLAddress, ImageView img) {

        String URL = URLAddress.replaceAll(" ", "%20");
        if (!URL.equals("")) {
            Picasso.get().load(URL).error(R.drawable.default_placeholder_300x300).placeholder(R.drawable
                    .default_placeholder_300x300).into(img);
        }

    }

    /**
     * Sizes the thumbnail strip to the image count. One image hides the whole strip, since the
     * banner already shows it. Three images show slots one to three and hide slots four and five.
     * Four or more show slots one to four plus the "see more" tile. With zero images, thumbnails
     * one to four are hidden and the strip keeps its layout visibility. The else-if branch only
     * handles sizes of two or more, because size 1 is caught first.
     */
    private void loadOtherImages(ProductDataModel.ProductsBean bean, int imageSize) {
        if (imageSize == 1) {
            imageViewGridProductOne.setVisibility(View.GONE);
            imageViewGridProductFive.setVisibility(View.GONE);
            linearLayoutImageStrip.setVisibility(View.GONE);
        } else if (imageSize >= 1) {
            linearLayoutImageStrip.setVisibility(View.VISIBLE);
            loadImage(IMAGE_URL + bean.getImage().get(0), imageViewGridProductOne);
            imageViewGridProductFive.setVisibility(View.GONE);
        } else {
            imageViewGridProductOne.setVisibility(View.GONE);
        }

        if (imageSize >= 2) {
            loadImage(IMAGE_URL + bean.getImage().get(1), imageViewGridProductTwo);
            imageViewGridProductFive.setVisibility(View.GONE);
        } else {
            imageViewGridProductTwo.setVisibility(View.GONE);
        }

        if (imageSize >= 3) {
            loadImage(IMAGE_URL + bean.getImage().get(2), imageViewGridProductThree);
            imageViewGridProductFive.setVisibility(View.GONE);
        } else {
            imageViewGridProductThree.setVisibility(View.GONE);
        }

        if (imageSize >= 4) {
            loadImage(IMAGE_URL + bean.getImage().get(3), imageViewGridProductFour);
            imageViewGridProductFive.setVisibility(View.VISIBLE);
            imageViewGridProductFive.setImageResource(R.drawable.seemore);
        } else {
            imageViewGridProductFour.setVisibility(View.GONE);
        }
    }

    private void setProductDetails() {

    }

    private void InsertFreshProductInToCart(int pos) {
    }

    private void notifyMe(int pos) {

    }


    /**
     * Offline, this does nothing, and the local wishlist change made by the click stands. A 401
     * response starts a token refresh, whose callback repeats this removal.
     */
    private void removeWishListAPICall(String removeProductWishlistAddress) {
        if (mConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().removeWishList(removeProductWishlistAddress, new Callback<addRemoveWishList>() {
                @Override
                public void failure(RestError restError) {

                    System.out.println("updateWishList API Call Error Response" + restError.getstrMessage() + "ProductGridItemAdapter");

                    if (restError.getcode() == 401) {

                        RefreshAuthenticationToken.refreshToken(() -> removeWishListAPICall(removeProductWishlistAddress));
                    }


                }

                @Override
                public void success(addRemoveWishList addRemoveWishList, Response response) {
                    // The server's message is toasted whether the flag reports success or not, and
                    // exceptions from the response are only printed.
                    try {
                        if (addRemoveWishList.isSuccess()) {

                            Toast.makeText(mActivity, addRemoveWishList.getMessage(), Toast.LENGTH_SHORT).show();


                        } else {
                            Toast.makeText(mActivity, addRemoveWishList.getMessage(), Toast.LENGTH_SHORT).show();


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });
        }
    }


    /**
     * The dialog is shown before the connectivity check and dismissed when offline. A 401
     * refreshes the token and calls this method again, which shows the dialog again. On success
     * only the bean's in-cart flag changes here, and the page's buttons switch when setView next
     * runs for that page.
     */
    private void addProductToCart(int productId, int postion) {
        mProgressDialog.setMessage("Please Wait, Adding product to cart!");
        mProgressDialog.show();
        if (mConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().addToCart(productId, new Callback<AddtoCartResponse>() {
                @Override
                public void failure(RestError restError) {

                    System.out.println("updateWishList API Call Error Response" + restError.getstrMessage() + "ProductGridItemAdapter");

                    if (restError.getcode() == 401) {

                        RefreshAuthenticationToken.refreshToken(() -> addProductToCart(productId, postion));
                    }
                    mProgressDialog.hide();

                }

                @Override
                public void success(AddtoCartResponse addToCartResponse, Response response) {

                    try {
                        if (addToCartResponse.isSuccess()) {

                            Toast.makeText(mActivity, addToCartResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            ((activity_detail_product) mActivity).setCounters(addToCartResponse.getCounts().getCartCount(),
                                    addToCartResponse.getCounts().getMessageCount(),
                                    addToCartResponse.getCounts().getNotificationCount());
                            mProductDataModel.get(postion).setIs_inCart(1);
                        } else {
                            Toast.makeText(mActivity, addToCartResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mProgressDialog.hide();
                }


            });

        } else if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The token refresh here is started only by a 401 from updateWishListAPICall.
     */
    public void refreshToken() {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    /**
     * Retries with the productId field as it stands when the refresh finishes, which is the last
     * id stored by setView or a wishlist click.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {

            updateWishListAPICall(productId);
        }
    };

    /**
     * Adds the product to the server wishlist. Offline it does nothing, and failures other than
     * 401 are dropped without a message.
     */
    public void updateWishListAPICall(String updateProductWishlistAddress) {
        if (mConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().updateWishList(updateProductWishlistAddress, new Callback<addRemoveWishList>() {
                @Override
                public void failure(RestError restError) {
                    if (restError.getcode() == 401) {

                        refreshToken();
                    }
                }

                @Override
                public void success(addRemoveWishList addRemoveWishList, Response response) {
                    try {
                        if (addRemoveWishList.isSuccess()) {

                            Toast.makeText(mActivity, addRemoveWishList.getMessage(), Toast.LENGTH_SHORT).show();


                        } else {
                            Toast.makeText(mActivity, addRemoveWishList.getMessage(), Toast.LENGTH_SHORT).show();


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });
        }
    }

    /**
     * Drops the references to the shared singletons when the adapter is finalized.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        mConnectionDetector = null;
        mStorePref = null;
        mVcrDatabase = null;
    }

    /**
     * Returning POSITION_NONE makes ViewPager destroy and re-instantiate every live page on
     * notifyDataSetChanged, so each page is rebuilt from its current bean.
     */
    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }

    /**
     * Binds the fields to the given view and fills it. The index comes from indexOf, which matches
     * by equals and gives -1 for a bean not in the list, and that index becomes the tag of the
     * page's views.
     */
    @Override
    public void LoadData(View view, ProductDataModel.ProductsBean productDataModel) {
        ButterKnife.bind(this, view);
        setView(view, productDataModel, mProductDataModel.indexOf(productDataModel));
    }

    /**
     * Appends to the shared list without notifying ViewPager.
     */
    public void addAll(ArrayList<ProductDataModel.ProductsBean> productDataModels) {
        mProductDataModel.addAll(productDataModels);
    }

    /**
     * Passing the list to its own removeAll empties it.
     */
    public void removeAll() {
        mProductDataModel.removeAll(mProductDataModel);
    }
}
