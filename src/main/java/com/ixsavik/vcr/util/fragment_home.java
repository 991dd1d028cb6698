/*
 * Builds the app's home screen: a banner slider and a category list loaded from the home endpoint,
 * a floating button whose email and call actions use the about-us settings, and a toolbar search
 * that opens a product list. onCreateView binds the views, then requests home data only when a
 * connection is detected. The main layout stays hidden until that response arrives, and an offline
 * panel with a refresh button is shown instead when there is no connection or the call fails.
 * About-us data is cached as raw JSON in user preferences, and each successful home load reads it
 * back into mAboutUs or fetches it again when the cache is empty.
 */
package com.ixsavik.vcr.util;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.HomeFragmentCategoryAdapter;
import com.ixsavik.vcr.ImageSliderAdapter;
import com.ixsavik.vcr.R;
import com.ixsavik.vcr.VCRDatabase;
import com.ixsavik.vcr.activity_side_menu;
import com.ixsavik.vcr.modal.AboutUs;
import com.ixsavik.vcr.modal.BannerImages;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.utility.Constants;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Implements the floating-action label-list listener so that taps on the floating menu's items
 * come back to this fragment.
 */
public class fragment_home extends Fragment implements RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener{

    private RecyclerView.LayoutManager mLayoutManager;
    private ConnectionDetector mConnectionDetector;
    private UserPreferenceData mUserPreferenceData;

    /**
     * Contact settings used by the floating menu; null until the about-us call succeeds or the
     * cached JSON is parsed, and FloatingButtonActionPerform does nothing while it is null.
     */
    private AboutUs mAboutUs;
    private FragmentManager fragmentManager;

    /**
     * Shared by every search submit, so each search overwrites the same keys before the bundle is
     * handed to the product fragment.
     */
    private Bundle bundle;
    private SearchManager searchManager;
    private SearchView searchView;

    private VCRDatabase mVcrDatabase;

    private HomeFragmentCategoryAdapter mHomeFragmentCategoryAdapter;

    @BindView(R.id.slider)
    SliderView mSliderLayout;

    @BindView(R.id.recyclerViewCategoryList)
    RecyclerView recyclerViewCategoryList;

    @BindView(R.id.progressBarNoInternetConnection)
    ProgressBar progressBarNoInternetConnection;

    @BindView(R.id.textViewErrorMessage)
    TextViewPlus textViewErrorMessage;

    @BindView(R.id.relativeLayoutMain)
    LinearLayout relativeLayoutMain;
    @BindView(R.id.relativeLayoutNoInterNetConnection)
    RelativeLayout relativeLayoutNoInterNetConnection;

    @BindView(R.id.rapidFloatingActionButton)
    RapidFloatingActionButton rapidFloatingActionButton;

    @BindView(R.id.rapidFloatingActionLayout)
    RapidFloatingActionLayout rapidFloatingActionLayout;

    private RapidFloatingActionHelper rapidFloatingActionHelper;

    /**
     * Starts as an empty list and is replaced by the server's list on each successful home load;
     * setupSlider reads whatever list is current at the time it is called.
     */
    private List<BannerImages.HomeSlidersBean> bannerImage;
    /**
     * Starts empty so that MyGridLayoutManager's odd/even size check has a list to read before any
     * data arrives; replaced wholesale by the server's list rather than appended to.
     */
    private List<BannerImages.HomeCategoriesBean>mCategoryList;
    /**
     * App settings taken from the last about-us response and also published through
     * Constants.appSettingsBean.
     */
    AboutUs.AppSettingsBean mHomeFooter;

    /**
     * Callback that reloads the home data once an authentication token has been refreshed.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {
            getHomePageDataFromServerAPICall();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the returned view is not attached here; the fragment
        // manager attaches it.
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Must run before any bound view is touched; every @BindView field is null until this
        // call.
        ButterKnife.bind(fragment_home.this, view);

        recyclerViewCategoryList.setNestedScrollingEnabled(false);
        recyclerViewCategoryList.setHasFixedSize(false);

        // Keeps this fragment instance across configuration changes, so fields such as the
        // category list survive a rotation.
        setRetainInstance(true);
        // The toolbar's search (onCreateOptionsMenu) is this fragment's menu.
        setHasOptionsMenu(true);
        ((activity_side_menu) getActivity()).navigationView.getMenu().getItem(1).setChecked(true);
        bundle = new Bundle();

        // Singleton helpers are fetched here; onDestroy nulls these two references again.
        mConnectionDetector= ConnectionDetector.getInstance();
        mUserPreferenceData = UserPreferenceData.getInstance();
        mVcrDatabase =  VCRDatabase.getInstance(getActivity());
        mCategoryList = new ArrayList<>();
        bannerImage=new ArrayList<>();
        fragmentManager = getFragmentManager();

        // The floating menu is built before any network call, so it exists even when offline; it
        // may be hidden further down.
        setUpFloatingActionButton(view);
        API_last_access_datetime();
        // The about-us request starts in parallel with the home request; whichever returns first,
        // mAboutUs ends up set by the later writer.
        CallAboutUsApi();

        ((activity_side_menu)getActivity()).setActionBarTitle(getResources().getString(R.string.app_name));

        // The main content stays hidden until the home callback has data, which avoids showing an
        // empty slider and list.
        relativeLayoutMain.setVisibility(View.GONE);

        recyclerViewCategoryList.addItemDecoration(
                new DividerItemDecoration(getResources().getDrawable(R.drawable.abc_list_divider_mtrl_alpha)));

        // For a deviceSpecification value below 6 or above 8, CommonUtils.getScreenOrientation is
        // called; both inner branches make the same call, and its return value is not kept.
        if(CommonUtils.deviceSpecification(getActivity()) < 6 || CommonUtils.deviceSpecification(getActivity()) > 8){

            if (CommonUtils.deviceSpecification(getActivity())>=9 && CommonUtils.deviceSpecification(getActivity())<=11) {
                CommonUtils.getScreenOrientation(getActivity());
            } else {
                CommonUtils.getScreenOrientation(getActivity());
            }
        }

        // A single-span grid, so categories appear one per row; the spacing decoration adds 4 on
        // each side.
        recyclerViewCategoryList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerViewCategoryList.addItemDecoration(new SpaceItemDecoration(4, 4, true));

        // Online: show the spinner and start the home request. Offline: show only the offline
        // panel.
        if (mConnectionDetector.isConnectingToInternet()){
            progressBarNoInternetConnection.setVisibility(View.VISIBLE);
            relativeLayoutNoInterNetConnection.setVisibility(View.GONE);
            getHomePageDataFromServerAPICall();
        } else {
            relativeLayoutMain.setVisibility(View.GONE);
            relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
            progressBarNoInternetConnection.setVisibility(View.GONE);
            // With no about-us JSON cached, the contact actions would have no email or number, so
            // the floating button is hidden until a refresh loads the data.
            if (mUserPreferenceData.get_aboutUs().equals("")){
                rapidFloatingActionButton.setVisibility(View.GONE);

            }

        }
        Log.e("customer id", mUserPreferenceData.get_CustomerId());

        return view;
    }



    /**
     * Builds a fresh adapter over the current bannerImage list each time it is called, then starts
     * auto-cycling: the slider moves back and forth through the banners, advancing every 4
     * seconds.
     */
    private void setupSlider() {
        ImageSliderAdapter sliderAdapter = new ImageSliderAdapter(getActivity(), bannerImage);

        mSliderLayout.setSliderAdapter(sliderAdapter);

        mSliderLayout.setIndicatorAnimation(IndicatorAnimations.WORM);
        mSliderLayout.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        mSliderLayout.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        mSliderLayout.setIndicatorSelectedColor(Color.WHITE);
        mSliderLayout.setIndicatorUnselectedColor(Color.GRAY);
        mSliderLayout.setScrollTimeInSec(4); //set scroll delay in seconds
        mSliderLayout.startAutoCycle();

    }

    /**
     * Reports the access with the platform string "android"; the result is ignored either way, and
     * nothing is sent when offline.
     */
    private void API_last_access_datetime(){

        if (mConnectionDetector.isConnectingToInternet()){
            SingletonRestClient.get().last_access_datetime("android", new Callback<Object>() {
                @Override
                public void success(Object mObj, Response response) {
                }

                @Override
                public void failure(RestError error) {
                }
            });
        }
    }

    /**
     * Sends the locally stored wish list to the server only when online and when the stored string
     * is not empty.
     */
    private void SyncWishList(){
        if (mConnectionDetector.isConnectingToInternet()){

            if (!mVcrDatabase.GetWishList().equals("")){

                // The first character of the stored wish list string is dropped before sending.
                SingletonRestClient.get().synchronizeWishlist(mVcrDatabase.GetWishList().substring(1), new Callback<Response>() {

                    @Override
                    public void success(Response mObjResponse, Response response) {
                        JSONObject mJsonResponse;
                        try {
                            // The raw body bytes are parsed as JSON by hand because this callback
                            // is typed to the raw Response, not a model class.
                            mJsonResponse = new JSONObject(
                                    new String(((TypedByteArray) mObjResponse.getBody())
                                            .getBytes()));

                            // getString throws JSONException if either key is missing, and the
                            // catch below only prints it.
                            String responseStatus = mJsonResponse.getString("responseStatus");
                            String responseMessage = mJsonResponse.getString("responseMessage");
                            System.out.println("synchronizeWishlist Response: responseStatus: " + responseStatus + "\nresponseMessage: " + responseMessage);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RestError error) {
                        System.out.println("synchronizeWishlist API Call Error Response" + error.getstrMessage() + "Home Fragment");

                    }
                });
            }
        }


    }

    /**
     * The refresh button of the offline panel retries the load.
     */
    @OnClick(R.id.buttonRefresh)
    public void refreshOnClick() {
        // Retries the home load when a connection is now detected, and also fetches about-us again
        // and re-shows the floating button if no about-us JSON is cached.
        if (mConnectionDetector.isConnectingToInternet()){
            progressBarNoInternetConnection.setVisibility(View.VISIBLE);
            relativeLayoutNoInterNetConnection.setVisibility(View.GONE);
            getHomePageDataFromServerAPICall();
            if (mUserPreferenceData.get_aboutUs().equals("")){
                CallAboutUsApi();
                rapidFloatingActionButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Still offline: keep only the offline panel visible.
            relativeLayoutMain.setVisibility(View.GONE);
            progressBarNoInternetConnection.setVisibility(View.GONE);
            relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches about-us settings when online; when offline it shows the connection alert instead of
     * making the request.
     */
    private void CallAboutUsApi() {
        if (mConnectionDetector.isConnectingToInternet()){

            SingletonRestClient.get().aboutUs(new Callback<AboutUs>() {

                @Override
                public void success(AboutUs mObjResponse, Response response) {
                    // The response is kept and its settings published to Constants before the
                    // success flag is checked, so a response with success false still replaces
                    // both.
                    mAboutUs = mObjResponse;

                        mHomeFooter=mAboutUs.getAppSettings();
                    Constants.appSettingsBean=mHomeFooter;
                    if (mAboutUs.isSuccess()){
                        try {

                            // Clears the app-info preference flag when it is set.
                            if (mUserPreferenceData.get_AppInfo()){
                                mUserPreferenceData.set_AppInfo(false);
                            }

                            // Caches the raw response body rather than the parsed object, so
                            // getHomePageDataFromServerAPICall can rebuild mAboutUs later with
                            // Gson.
                            mUserPreferenceData.set_aboutUs(new String(
                                    ((TypedByteArray) response.getBody())
                                            .getBytes()));

                            System.out.println("mUserPreferenceData.set_aboutUs" + new String(
                                    ((TypedByteArray) response.getBody())
                                            .getBytes()));

                        } catch (Exception e) {
                            Log.e("Home page Images err",""+e);
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void failure(RestError error) {
                    System.out.println("AboutUs API Call Error Response" + error.getstrMessage() + "fragment_home");
                    // A 401 here takes no further action.
                    if (error.getcode() == 401) {
                    }
                }
            });
        } else {
            mConnectionDetector.show_alert(getActivity());
        }

    }

    public void refreshToken() {
    }

    /**
     * Inner grid layout manager that measures itself from its children. It reads the enclosing
     * fragment's mCategoryList and activity, so it can only be used while the fragment is
     * attached.
     */
    public class MyGridLayoutManager extends GridLayoutManager {

        private int[] mMeasuredDimension = new int[2];

        public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            // The span count passed to the superclass is always 2; the spanCount argument is not
            // used.
            super(context, 2, orientation, reverseLayout);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

            final int widthMode = View.MeasureSpec.getMode(widthSpec);
            final int heightMode = View.MeasureSpec.getMode(heightSpec);
            final int widthSize = View.MeasureSpec.getSize(widthSpec);
            final int heightSize = View.MeasureSpec.getSize(heightSpec);

            int width = 0;
            int height = 0;
            // Each adapter item is measured one at a time through measureScrapChild, which writes
            // into the shared mMeasuredDimension array.
            for (int i = 0; i < getItemCount(); i++) {
                if (getOrientation() == HORIZONTAL) {
                    measureScrapChild(recycler, i,
                            View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                            mMeasuredDimension);

                    width = width + mMeasuredDimension[0];
                    if (i == 0) {
                        height = mMeasuredDimension[1];
                    }
                } else {
                    measureScrapChild(recycler, i,
                            View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                            mMeasuredDimension);

                    height = height + mMeasuredDimension[1];
                    if (i == 0) {
                        width = mMeasuredDimension[0];
                    }
                }
            }
            // Only EXACTLY changes the value: it replaces the summed size with the given size.
            // AT_MOST and UNSPECIFIED keep the summed size.
            switch (widthMode) {
                case View.MeasureSpec.EXACTLY:
                    width = widthSize;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
            }

            switch (heightMode) {
                case View.MeasureSpec.EXACTLY:
                    height = heightSize;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
            }


            // The even/odd test uses the fragment's category count, not getItemCount, so both must
            // describe the same list.
            if(mCategoryList.size()%2==0){
                setMeasuredDimension(width, height / 2);
            }else{
                // odd item count: add a share of the screen height for the last row
                Display display=getActivity().getWindowManager().getDefaultDisplay();
                Point size=new Point();
                display.getSize(size);
                // The extra height is a share of the display height. For a 2000 px display,
                // 2000*14.10/100 = 282; for a 1280 px display, 1280*15.25/100 = 195.2, which
                // truncates to 195. With 5 items of 200 px, 1000/2 + 282 = 782.
                int h=size.y;
                Log.e("calculate hight:",""+h);
                if(h>1500){
                    h=(int)((h*14.10)/100);
                }else{
                    h=(int)((h*15.25)/100);
                }
                Log.e("final hight:",""+h);
                setMeasuredDimension(width, (height / 2) + h);
            }

        }

        /**
         * Measures one item outside the normal layout pass. A failed getViewForPosition is
         * swallowed, and in that case measuredDimension is left unchanged.
         */
        private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                       int heightSpec, int[] measuredDimension) {
            View view = null;
            try {
                view = recycler.getViewForPosition(position);
            } catch (Exception ignore) {

            }
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Child specs account for this manager's padding and the item's own layout width
                // and height, as a normal layout pass would.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(
                        widthSpec,
                        getPaddingLeft() + getPaddingRight(),
                        p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(
                        heightSpec,
                        getPaddingTop() + getPaddingBottom(),
                        p.height);
                view.measure(childWidthSpec, childHeightSpec);
                // Margins are added so the summed sizes in onMeasure include the space between
                // items.
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // Returns the temporary view to the recycler so it can be reused by the real
                // layout.
                recycler.recycleView(view);
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds the two-item contact menu. An item's wrapper value matches its position: 0 for email
     * and 1 for call. FloatingButtonActionPerform switches on that position.
     */
    private void setUpFloatingActionButton(View view) {

        RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(getActivity());

        List<RFACLabelItem> items = new ArrayList<>();
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
        items.add(new RFACLabelItem<Integer>()
                .setLabel("Email Us")
                .setResId(R.drawable.email_icon_selector)
                .setIconNormalColor(0xffd84315)
                .setIconPressedColor(0xffbf360c)
                .setLabelColor(0xffd84315)
                .setWrapper(0)
        );
        items.add(new RFACLabelItem<Integer>()
                .setLabel("Call Us")
                .setResId(R.drawable.phone_icon_selector)
                .setIconNormalColor(0xff4e342e)
                .setIconPressedColor(0xff3e2723)
                .setLabelColor(0xff4e342e)
                .setWrapper(1)
        );


        rfaContent
                .setItems(items)
                .setIconShadowRadius(ABTextUtil.dip2px(getActivity(), 5))
                .setIconShadowColor(0xff888888)
                .setIconShadowDy(ABTextUtil.dip2px(getActivity(), 5))
        ;

        // build() wires the layout, button and label list together so that tapping the button
        // expands the menu.
        rapidFloatingActionHelper = new RapidFloatingActionHelper(
                getActivity(),
                rapidFloatingActionLayout,
                rapidFloatingActionButton,
                rfaContent
        ).build();

    }

    /**
     * Runs the action for the tapped menu position, using the contact settings from mAboutUs.
     * Nothing happens until mAboutUs has been loaded.
     */
    private void FloatingButtonActionPerform(int position, RFACLabelItem item){

        if (mAboutUs != null){

            switch (position) {
                case 0:

                    // An empty contact email skips the action entirely, with no message to the
                    // user.
                    if (!mAboutUs.getAppSettings().getAbout_contact_email().equals("")){
                        Intent EmailIntent = new Intent(Intent.ACTION_SENDTO);
                        EmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mAboutUs.getAppSettings().getAbout_contact_email()});
                        EmailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
                        Intent intent = Intent.createChooser(EmailIntent, getActivity().getResources().getString(R.string.chooser_title_email));
                        // Checks that some app can handle the mailto intent before starting the
                        // chooser; otherwise a toast tells the user that no email app was found.
                        if (EmailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "Email application not found in your phone!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                case 1:
                    try {
                        // An empty number skips the action. The number is URI-encoded so
                        // characters such as '+' or '#' survive in the tel: URI.
                        if (!mAboutUs.getAppSettings().getAbout_contact_number().equals("")){
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + Uri.encode(mAboutUs.getAppSettings().getAbout_contact_number())));
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call. A missing dialer surfaces as an exception, which is
                            // caught below and reported with a toast.
                            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(callIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "No application found for call!", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 2:
                    try {
                        // Position 2 shares a store link built from this app's package name, sent
                        // as plain text to WhatsApp only.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getActivity().getResources().getString(R.string.watsapp_share_text) + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                        sendIntent.setType("text/plain");
                        sendIntent.setPackage("com.whatsapp");
                        startActivity(sendIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "whatsapp application not found in your phone!", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 3:

                    try {
                        // Position 3 opens the store page for this app's package. A failure to
                        // start the activity is caught and reported with a toast.
                        Intent viewIntent =
                                new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id="+getActivity().getPackageName()));
                        startActivity(viewIntent);


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "No application found in your phone to perform this action!", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

    }

    /**
     * Loads the banners and categories. On success it fills the slider and list and makes sure
     * mAboutUs is available. On failure or a parse error it swaps to the offline panel with a
     * server error message.
     */
    public void getHomePageDataFromServerAPICall() {

        if (mConnectionDetector.isConnectingToInternet()){

            SingletonRestClient.get().home(new Callback<BannerImages>() {

                @Override
                public void success(BannerImages mHomeObject, Response response) {
                    // The spinner is hidden and the main layout shown as soon as any response
                    // arrives, even if the success flag turns out to be false.
                    progressBarNoInternetConnection.setVisibility(View.GONE);
                    relativeLayoutMain.setVisibility(View.VISIBLE);
                       try {
                        if (mHomeObject.isSuccess()){
                            bannerImage=mHomeObject.getHomeSliders();
                            mCategoryList = mHomeObject.getHomeCategories();
                           // The slider is rebuilt on every successful load, even when the banner
                           // list is empty.
                           setupSlider();
                            Log.e("mCategoryList Size",mCategoryList.size() + "##############" + "Home Fragment");
                            // With no categories, no adapter is set and the list keeps whatever
                            // adapter and visibility it had before.
                            if (mCategoryList.size()>0){
                                recyclerViewCategoryList.setVisibility(View.VISIBLE);
                                mHomeFragmentCategoryAdapter = new HomeFragmentCategoryAdapter(getActivity(), mCategoryList);
                                recyclerViewCategoryList.setAdapter(mHomeFragmentCategoryAdapter);

                            }
                               // Prefers the cached about-us JSON; only an empty or missing cache
                               // triggers another about-us request.
                               if (mUserPreferenceData.get_aboutUs() != null && !mUserPreferenceData.get_aboutUs().equals("")){
                                   Gson gson = new GsonBuilder().create();

                                   mAboutUs = gson.fromJson(mUserPreferenceData.get_aboutUs(), AboutUs.class);
                               }else {
                                   CallAboutUsApi();
                               }

                            if ((mUserPreferenceData.get_sync_GCM_ID())){
                                if (!mUserPreferenceData.get_GCM_RegistrationID().equals("")){
                                } else {

                                }
                            }

                        }

                    } catch (Exception e) {
                        // Any exception while applying the data, such as a null list from the
                        // server, hides the content and shows the error panel.
                        e.printStackTrace();

                       relativeLayoutMain.setVisibility(View.GONE);
                       relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
                       textViewErrorMessage.setText("Server error.Please try again!");

                    }

                }

                @Override
                public void failure(RestError error) {
                    progressBarNoInternetConnection.setVisibility(View.GONE);
                    relativeLayoutMain.setVisibility(View.GONE);
                    relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
                    textViewErrorMessage.setText("Server error.Please try again!");
                    // For a 401 the error panel shown just above is hidden again, and refreshToken
                    // is called.
                    if (error.getcode() == 401) {

                            relativeLayoutNoInterNetConnection.setVisibility(View.GONE);
                            refreshToken();

                    }
                    System.out.println("HomePage API Error Response" + error.getstrMessage() + "fragment_home");
                }
            });
        } else {
            // The offline branch leaves the spinner untouched, so callers set its visibility
            // themselves.
            relativeLayoutNoInterNetConnection.setVisibility(View.VISIBLE);
            relativeLayoutMain.setVisibility(View.GONE);
        }


    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search action view comes from this fragment's menu, which onCreateView enabled with
        // setHasOptionsMenu.
        inflater.inflate(R.menu.search_menu, menu);

        MenuItem item = menu.findItem(R.id.action_searchbarview);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        try {
            if(searchView != null){
                searchView.setIconifiedByDefault(true);
                searchView.setQueryHint("Product Name");
                searchView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

                // Looks up the SearchView's internal text field so its hint color shows on the
                // white background.
                EditText hintText = searchView.findViewById(R.id.search_src_text);
                hintText.setHintTextColor(Color.BLACK);

                SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Typing only logs; no live filtering happens until the query is
                        // submitted.
                        Log.e("Query Text",""+newText);
                        return true;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Clears any saved filter so the product list starts with only the
                        // keyword.
                        UserPreferenceData.getInstance().set_FilterCriteria("");
                        Log.e("Query Submit",""+query);
                       // The query is passed under both "title" and "searchkeyword". The product
                       // fragment is opened through the host activity with the tag "new_main".
                       bundle.putString("title",query);
                        bundle.putString("searchkeyword",query);
                        fragment_product myFragment = new fragment_product();
                        myFragment.setArguments(bundle);
                        ((activity_side_menu)getActivity()).loadChildFragment(myFragment,bundle,"new_main");
                        return true;
                    }
                };
                searchView.setOnQueryTextListener(queryListener);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Returning true consumes the tap on the search item, so the SearchView expands itself
            // and nothing else handles it.
            case R.id.action_searchbarview: {

                return true;

            }

        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        // Label taps and icon taps run the same action for the same position.
        FloatingButtonActionPerform(position, item);


    }

    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        FloatingButtonActionPerform(position, item);
    }

    @Override
    public void onResume() {
        ((activity_side_menu)getActivity()).setActionBarTitle("VCR");
        super.onResume();
        activity_side_menu.mTitle = getActivity().getResources().getString(R.string.app_name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to the singletons; any callback that finishes after this point
        // would find these fields null.
        mUserPreferenceData = null;
        mConnectionDetector = null;
    }
}
