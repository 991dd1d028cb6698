/*
 * Shows one order in two tabs, a summary and the ordered items, with a custom action bar whose
 * cart, message and notification badges mirror counts held in UserPreferenceData. onCreate reads
 * the order id from the launching intent and passes it to both tab fragments. It then installs the
 * toolbar and the custom action bar, and asks the server for fresh counts; onResume asks again.
 * Counts go from the server into the preferences as strings, and from there to the badges, and a
 * badge is shown only when its stored string is not "0". A 401 from the counts call starts a token
 * refresh whose listener calls getOrderDetails. setupActionbar must run before any badge setter,
 * because it is what assigns the badge fields.
 */
package com.ixsavik.vcr;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabWidget;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTabHost;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.modal.CountsModel;
import com.ixsavik.vcr.modal.SelectedOptions;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.util.fragment_order_details;
import com.ixsavik.vcr.util.fragment_order_item_list;
import com.ixsavik.vcr.widget.TextViewPlus;

import java.util.HashMap;

import retrofit.client.Response;

public class OrderDetailActivity extends AppCompatActivity 
{
 /**
  * Filled by ButterKnife.bind in onCreate. The tab host, its content frame and its tab strip use
  * the framework ids that FragmentTabHost works with.
  */
 @BindView(android.R.id.tabhost)
	FragmentTabHost tabhost;
	Bundle bundleProductsList;
	Bundle bundle;
	/**
	 * The three badge fields are null until setupActionbar first runs. Each later call points them
	 * at the views of a newly inflated layout.
	 */
	private TextViewPlus textViewAddToCartBadgeCount;
	private TextViewPlus textViewNotificationBadgeCount;
	@BindView(android.R.id.tabcontent)
    FrameLayout tabcontent;
	@BindView(android.R.id.tabs)
    TabWidget tabs;
	/**
	 * Static, so one map is shared by every instance of this activity. Each onCreate replaces it
	 * with a new empty map.
	 */
	public static  HashMap<String, SelectedOptions> mSelectedOptionsMap;
	 @BindView(R.id.toolbarOrderDetails)
	    Toolbar toolbarOrderDetails;

	private UserPreferenceData mStorePref;
	private ConnectionDetector mConnectionDetector;
	private TextViewPlus textViewMessageBadgeCount;
	private int position;
	/**
	 * Id of the order on show. It is 0 when the launching intent carried no "order_id" extra.
	 */
	int order_id ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		ButterKnife.bind(this);
		 order_id =     getIntent().getIntExtra("order_id",0);
		// One args bundle carries the same order id to both tab fragments.
		Bundle tabArgs = new Bundle();
		tabArgs.putInt("order_id", order_id);
		mStorePref = UserPreferenceData.getInstance();
		mConnectionDetector = ConnectionDetector.getInstance();
		mSelectedOptionsMap = new HashMap<>();
		setSupportActionBar(toolbarOrderDetails);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor( R.color.list_background_pressed)));
		// setup must come before addTab. It gives the tab host the fragment manager and the
		// container that the tab fragments are placed in.
		tabhost.setup(this, getSupportFragmentManager(),
				android.R.id.tabcontent);
		// The tab host creates each fragment class itself and hands it tabArgs. The tags "tab1"
		// and "tab2" identify the tabs.
		tabhost.addTab(
				tabhost.newTabSpec("tab1").setIndicator("ORDER SUMMARY", null),
				fragment_order_details.class, tabArgs);
		tabhost.addTab(
				tabhost.newTabSpec("tab2")
						.setIndicator("ORDERED ITEMS", null),
				fragment_order_item_list.class, tabArgs);
		
        // Order matters: setupActionbar puts its custom view on the action bar that the toolbar
        // provides. getCount runs last because its success path writes to badge fields that
        // setupActionbar assigns.
        setupToolbar();
		setupActionbar();
		getCount();
		
	}
	/**
	 * Run by iRefreshAuthenticationToken once a token refresh has finished.
	 */
	private void getOrderDetails() {
		

	}
	 /**
     * Get all counts
     */
    private void getCount() {
        // With no connection no request is sent, and the badges keep whatever values are already
        // stored.
        if (mConnectionDetector.isConnectingToInternet()) {
            // The request is asynchronous, so the callbacks below run after this method has
            // returned.
            SingletonRestClient.get().getCounts(new Callback<CountsModel>() {
                @Override
                public void failure(RestError restError) {
                    Log.e("syncCartFromServerForNotLoggedInUser API Call Error Response", restError.getstrMessage() + "ViewCart");
                    // Only a 401 starts a token refresh. Any other error is only logged.
                    if (restError.getcode() == 401) {
                        
                        refreshToken();
                    }
                }

                @Override
                public void success(final CountsModel listCountModel, Response response) {

                    // Counts are stored only if the response is non-null, reports success, and the
                    // app says an activity of interest is visible. Otherwise the preferences are
                    // left as they were.
                    if (listCountModel != null && listCountModel.isSuccess() && VCRApplication.getInstance().isInterestingActivityVisible()) {
                        // Any exception in this block is caught and ignored. Counters stored
                        // before the exception stay stored.
                        try {

                            // Each int count is stored as a string by concatenating it with "".
                            // For example, a count of 3 is stored as "3", and a count of 0 as "0",
                            // which hides that badge.
                            mStorePref.set_Notification_counter_prefrence(listCountModel.getCounts().getNotificationCount() + "");
                            mStorePref.set_Message_counter_prefrence(listCountModel.getCounts().getMessageCount() + "");
                            mStorePref.set_cart_counter_prefrence(listCountModel.getCounts().getCartCount() + "");
                            Log.e("get_Notification_counter_preference", mStorePref.get_Notification_counter_preference() + "  " + listCountModel.getCounts().getNotificationCount());
                            Log.e("get_cart_counter_preference", mStorePref.get_cart_counter_preference() + "  " + listCountModel.getCounts().getCartCount());
                            Log.e("get_Message_counter_preference", mStorePref.get_Message_counter_preference() + "  " + listCountModel.getCounts().getMessageCount());
                            // A badge is hidden only for the exact string "0". A value such as "3"
                            // shows the badge and sets its text with the animated path.
                            if (!mStorePref.get_Notification_counter_preference().equals("0")) {
                                textViewNotificationBadgeCount.setVisibility(View.VISIBLE);
                                setNotificationCounter(mStorePref.get_Notification_counter_preference(), true);
                            } else {
                                textViewNotificationBadgeCount.setVisibility(View.GONE);
                            }
                            if (!mStorePref.get_cart_counter_preference().equals("0")) {
                                textViewAddToCartBadgeCount.setVisibility(View.VISIBLE);
                                setCartCounter(mStorePref.get_cart_counter_preference(), true);
                            } else {
                                textViewAddToCartBadgeCount.setVisibility(View.GONE);
                            }
                            if (!mStorePref.get_Message_counter_preference().equals("0")) {
                                textViewMessageBadgeCount.setVisibility(View.VISIBLE);
                                setMessageCounter(mStorePref.get_Message_counter_preference(), true);
                            } else {
                                textViewMessageBadgeCount.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {

                        }
                    }
                }
            });
        }
    }

	@Override
	protected void onResume() {
		// getCount only starts the request, so the cart check below reads the count stored
		// earlier, not the new server response.
		getCount();
		super.onResume();
		// A non-zero cart only refreshes the cart badge on the existing bar. A zero cart rebuilds
		// the whole bar, which also rechecks the message and notification badges.
		if(!mStorePref.get_cart_counter_preference().equals("0"))
		{
			
			textViewAddToCartBadgeCount.setVisibility(View.VISIBLE);
			setCartCounter(mStorePref.get_cart_counter_preference(), true);
		}else{
	        	setupActionbar();
				
			}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int id = item.getItemId();

	    // The home (up) arrow simply closes this activity and returns to whatever screen is below
	    // it.
	    if (id == android.R.id.home) {
	        finish();
	        return true;
	    }

	    return super.onOptionsItemSelected(item);
	}

	/**
	 * Stores the three counts as strings, for example 0 becomes "0", then rebuilds the action bar
	 * so every badge reflects them.
	 */
	public void setCounters(int cartCount, int messageCount,
			int notificationCount) {

		mStorePref.set_Notification_counter_prefrence(String
				.valueOf(notificationCount));

		mStorePref.set_Message_counter_prefrence(String.valueOf(messageCount));

		mStorePref.set_cart_counter_prefrence(String.valueOf(cartCount));
    	setupActionbar();
	}

	 private void setupToolbar(){
	        // Looks the toolbar up again in the content view and returns early if the layout has
	        // no such view.
	        this.toolbarOrderDetails = findViewById(R.id.toolbarOrderDetails);

	        if(this.toolbarOrderDetails == null)return;

	        setSupportActionBar(this.toolbarOrderDetails);
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	        getSupportActionBar().setHomeButtonEnabled(true);
	    }
	 
	    /**
	     * Each call inflates a fresh layout and replaces the action bar's custom view. The badge
	     * fields are reassigned to the new views, so any earlier references point at views no
	     * longer on screen.
	     */
	    public void setupActionbar(){
	        View view = getLayoutInflater().inflate(R.layout.actionbar_layout, null);

	        TextViewPlus textViewActionBarTitle = view.findViewById(R.id.textViewActionBarTitle);
	        textViewActionBarTitle.setText("Order Details");

	        RelativeLayout rl_chat =  view.findViewById(R.id.rl_chat);
	        // On this screen the chat area is shown and the share area is hidden.
	        rl_chat.setVisibility(view.VISIBLE);

	        RelativeLayout rl_share =  view.findViewById(R.id.rl_share);
	        rl_share.setVisibility(view.GONE);

	        ImageView imageViewAddToCart=view.findViewById(R.id.imageViewAddToCart);
	        ImageView imageViewSearch=view.findViewById(R.id.imageViewSearch);
	        ImageView imageViewShare=view.findViewById(R.id.imageViewShare);
	        ImageView imageViewNotificationCount=view.findViewById(R.id.imageViewNotificationCount);
	        
	        textViewAddToCartBadgeCount=view.findViewById(R.id.textViewAddToCartBadgeCount);
	        textViewNotificationBadgeCount=view.findViewById(R.id.textViewNotificationBadgeCount);
	        textViewMessageBadgeCount=view.findViewById(R.id.textViewMessageBadgeCount);


	        // The same "0" rule as in getCount decides each badge, here using the counts already
	        // stored in the preferences.
	        if(!mStorePref.get_cart_counter_preference().equals("0"))
	            {
	                textViewAddToCartBadgeCount.setVisibility(View.VISIBLE);
	                setCartCounter(mStorePref.get_cart_counter_preference(), true);
	            }
	            else{
	                textViewAddToCartBadgeCount.setVisibility(View.GONE);

	            }
	            if(!mStorePref.get_Message_counter_preference().equals("0"))
	            {
	                textViewMessageBadgeCount.setVisibility(View.VISIBLE);
	                setMessageCounter(mStorePref.get_Message_counter_preference(), true);
	            }
	            else{
	                textViewMessageBadgeCount.setVisibility(View.GONE);

	            }

	            if(!mStorePref.get_Notification_counter_preference().equals("0"))
	            {


	                textViewNotificationBadgeCount.setVisibility(View.VISIBLE);
	                setNotificationCounter(mStorePref.get_Notification_counter_preference(), true);
	            }
	            else{
	                textViewNotificationBadgeCount.setVisibility(View.GONE);

	            }


	        // Cart opens ViewCart, the notification icon opens activity_NotificationList, and
	        // search opens Product_Search. Each is started from this activity.
	        imageViewAddToCart.setOnClickListener(v -> startActivity(new Intent(OrderDetailActivity.this ,ViewCart.class)));

	        imageViewNotificationCount.setOnClickListener(v -> startActivity(new Intent(OrderDetailActivity.this,activity_NotificationList.class)));

	        imageViewSearch.setOnClickListener(v ->
	                startActivity(new Intent(OrderDetailActivity.this,Product_Search.class))
	                );

	        // Custom display must be enabled for the view set next to appear in the action bar.
	        getSupportActionBar().setDisplayShowCustomEnabled(true);
	        getSupportActionBar().setCustomView(view);

	    }

	    /**
	     * When the flag is true, loads zoom_in and zoom_out, starts zoom_in, sets the text, then
	     * starts zoom_out on the same badge. When false, only the text is set.
	     * textViewNotificationBadgeCount must already be assigned.
	     */
	    public void setNotificationCounter(String final_count, Boolean ifcomigfrom_api)
	    {
	        if(ifcomigfrom_api) {
	            Animation bottomUp = AnimationUtils.loadAnimation(this,
	                    R.anim.zoom_in);

	            Animation bottomDown = AnimationUtils.loadAnimation(this,
	                    R.anim.zoom_out);
	            textViewNotificationBadgeCount.setAnimation(bottomUp);
	            textViewNotificationBadgeCount.setAnimation(bottomDown);
	            textViewNotificationBadgeCount.startAnimation(bottomUp);
	            textViewNotificationBadgeCount.setText(final_count);
	            textViewNotificationBadgeCount.startAnimation(bottomDown);
	        }
	        else
	            textViewNotificationBadgeCount.setText(final_count);
	    }

	    /**
	     * Same steps as setNotificationCounter, applied to the message badge. It needs
	     * setupActionbar to have assigned textViewMessageBadgeCount.
	     */
	    public void setMessageCounter(String final_count, Boolean ifcomigfrom_api)
	    {
	        if(ifcomigfrom_api) {
	            Animation bottomUp = AnimationUtils.loadAnimation(this,
	                    R.anim.zoom_in);

	            Animation bottomDown = AnimationUtils.loadAnimation(this,
	                    R.anim.zoom_out);
	            textViewMessageBadgeCount.setAnimation(bottomUp);
	            textViewMessageBadgeCount.setAnimation(bottomDown);
	            textViewMessageBadgeCount.startAnimation(bottomUp);
	            textViewMessageBadgeCount.setText(final_count);
	            textViewMessageBadgeCount.startAnimation(bottomDown);
	        }
	        else
	            textViewMessageBadgeCount.setText(final_count);
	    }

	    /**
	     * Same steps as setNotificationCounter, applied to the cart badge. It needs setupActionbar
	     * to have assigned textViewAddToCartBadgeCount.
	     */
	    public void setCartCounter(String final_count, Boolean ifcomigfrom_api)
	    {
	        if(ifcomigfrom_api) {

	            Animation bottomUp = AnimationUtils.loadAnimation(this,
	                    R.anim.zoom_in);

	            Animation bottomDown = AnimationUtils.loadAnimation(this,
	                    R.anim.zoom_out);
	            textViewAddToCartBadgeCount.setAnimation(bottomUp);
	            textViewAddToCartBadgeCount.setAnimation(bottomDown);
	            textViewAddToCartBadgeCount.startAnimation(bottomUp);

	            textViewAddToCartBadgeCount.setText(final_count);
	            textViewAddToCartBadgeCount.startAnimation(bottomDown);
	        }
	        else
	            textViewAddToCartBadgeCount.setText(final_count);
	    }
	    /**
	     * Listener given to the token refresh. Once the refresh completes it calls
	     * getOrderDetails.
	     */
	    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken =new AfterAuthenticationTokenRefreshed() {


	        @Override
	        public void afterRefreshToken() {
	          getOrderDetails();
	        }
	    };
		/**
		 * Called from getCount's failure path on a 401. It starts the refresh with the listener
		 * above.
		 */
		public void refreshToken() {
	       
	        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
	    }
	  
}
