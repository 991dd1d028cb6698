/*
 * Lists the customer's saved addresses from the server and either lets the user pick one to
 * deliver the cart to or just shows them, depending on the isDisplayList extra. The cart items and
 * grand total pass through unchanged to the add-address and order screens. The chosen address
 * lives in the shared Constants.SELECTED_ADDRESS, where 0 means nothing is chosen. The static
 * sOnResume flag decides whether the list is fetched in onCreate or in onResume. A 401 reply
 * refreshes the auth token and then repeats the fetch.
 */
package com.ixsavik.vcr;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.modal.AddressListDataModel;
import com.ixsavik.vcr.modal.CartModel;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.utility.Constants;
import com.ixsavik.vcr.widget.TextViewPlus;

import java.util.ArrayList;

import retrofit.client.Response;

public class SelectAddress extends AppCompatActivity {
    private UserPreferenceData mStorePref;
    /**
     * Replaced as a whole by each successful fetch and saved in onSaveInstanceState, so a
     * recreated screen can redraw without the network.
     */
    private ArrayList<AddressListDataModel.AddressBean> addressListArrayList;
    private ProgressDialog mProgressDialog;
    private ConnectionDetector mConnectionDetector;
    private ArrayList<CartModel.CartItemsBean> mProductListArrayList;
    private String grandTotal;
    /**
     * Static, so it outlives this activity; the shown code only ever sets it to true, when leaving
     * for another screen. Later instances therefore skip the fetch in onCreate and fetch in
     * onResume instead. Because onResume always follows onCreate, each creation still fetches
     * exactly once.
     */
    public   static  Boolean sOnResume = false;
    @BindView(R.id.relativeLayoutMain)
    RelativeLayout relativeLayoutMain;
    @BindView(R.id.textViewErrorLabel)
    TextViewPlus textViewErrorLabel;
    @BindView(R.id.relativeLayoutAddAddressButton)
    RelativeLayout relativeLayoutAddAddressButton;
    @BindView(R.id.textViewAddAddressIcon)
    TextViewPlus textViewAddAddressIcon;
    @BindView(R.id.textViewAddAddress)
    TextViewPlus textViewAddAddress;
    @BindView(R.id.recyclerViewAddressList)
    RecyclerView recyclerViewAddressList;
    @BindView(R.id.textViewDeliverAddress)
    TextViewPlus textViewDeliverAddress;
    @BindView(R.id.linearLayoutBottomButton)
    LinearLayout linearLayoutBottomButton;
    @BindView(R.id.relativeLayoutDeliverToThisAddress)
    RelativeLayout relativeLayoutDeliverToThisAddress;
    AddressListItemAdapter mAddressListItemAdapter;
    /**
     * True means the screen only shows addresses, with the bottom deliver button hidden.
     */
    private Boolean isDisplayList = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_selection);
        ButterKnife.bind(this);
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.list_background_pressed)));
        mConnectionDetector = ConnectionDetector.getInstance();
        mStorePref = UserPreferenceData.getInstance();
        mProductListArrayList = new ArrayList<>();
        addressListArrayList = new ArrayList<>();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.dialog_message));
        mProgressDialog.setCancelable(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewAddressList.setLayoutManager(mLayoutManager);

        // Recreation path: the lists and total come from the saved bundle instead of the Intent
        // and the server.
        if (savedInstanceState != null) {
            // Restore value of members from saved state
            grandTotal = savedInstanceState.getString("grandTotal");
            Log.i("GrandTotal", grandTotal);
            mProductListArrayList = savedInstanceState.getParcelableArrayList("CartItem");
            addressListArrayList = savedInstanceState.getParcelableArrayList("AddressList");
            if(addressListArrayList != null && addressListArrayList.size() > 0) {
                textViewErrorLabel.setVisibility(View.GONE);
                recyclerViewAddressList.setVisibility(View.VISIBLE);
                // A restored screen starts with no address chosen, even if one was chosen before
                // recreation.
                Constants.SELECTED_ADDRESS = 0;
                mAddressListItemAdapter = new AddressListItemAdapter(SelectAddress.this, addressListArrayList,mProductListArrayList,grandTotal);
                recyclerViewAddressList.setAdapter(mAddressListItemAdapter);
            } else {
                textViewErrorLabel.setVisibility(View.VISIBLE);
                recyclerViewAddressList.setVisibility(View.GONE);
                relativeLayoutAddAddressButton.setVisibility(View.VISIBLE);
            }
        } else {
            // The Intent key here is "CartItem", while the screens started from here receive the
            // list under "cartItem".
            mProductListArrayList = getIntent().getParcelableArrayListExtra("CartItem");
            grandTotal = getIntent().getStringExtra("grandTotal");
            isDisplayList = getIntent().getBooleanExtra("isDisplayList", false);
            if (isDisplayList) {
                linearLayoutBottomButton.setVisibility(View.GONE);
                setTitle("My Address");
            }else{
                linearLayoutBottomButton.setVisibility(View.VISIBLE);
                setTitle("Select Address");
            }
            // On the first instance the flag is still false, so the fetch happens here and
            // onResume skips it.
            if (!sOnResume) {
                if (ConnectionDetector.isConnectingToInternet()) {
                    getCustomerAddressListAPICall();
                } else {
                    mConnectionDetector.show_alert(SelectAddress.this);
                }
            }
        }
    }

    @OnClick(R.id.relativeLayoutAddAddressButton)
    public void relativeLayoutAddAddressButtonOnClick() {
        // Setting the flag makes onResume fetch again on return, so a newly added address shows
        // up.
        sOnResume = true;
        Intent intent = new Intent(SelectAddress.this, AddressAdd.class);
        intent.putExtra("Where", "New");
        intent.putExtra("cartItem", mProductListArrayList);
        intent.putExtra("grandTotal", grandTotal);
        startActivity(intent);
    }

    @OnClick(R.id.relativeLayoutDeliverToThisAddress)
    public void relativeLayoutDeliverToThisAddressOnClick() {
        // 0 means no address has been chosen, either by the fetch or in the list.
        if (Constants.SELECTED_ADDRESS != 0) {
            sOnResume = true;
            Intent intent = new Intent(SelectAddress.this, send_order_activity.class);
            intent.putExtra("selectedAddressId", Constants.SELECTED_ADDRESS);
            intent.putExtra("cartItem", mProductListArrayList);
            intent.putExtra("grandTotal", grandTotal);
            // Cleared before the order screen starts, so coming back requires a fresh choice or a
            // fresh fetch.
            Constants.SELECTED_ADDRESS = 0;
            startActivity(intent);
        } else {
            Toast.makeText(SelectAddress.this,"Please select address...!"
                    , Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The address list is saved together with the cart, so the restore branch of onCreate can
        // rebuild the adapter.
        outState.putParcelableArrayList("CartItem", mProductListArrayList);
        outState.putString("grandTotal", grandTotal);
        outState.putParcelableArrayList("AddressList", addressListArrayList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True whenever another screen was opened from here, or from an earlier instance, so
        // returning reloads the list.
        if (sOnResume) {
            if (ConnectionDetector.isConnectingToInternet()) {
                getCustomerAddressListAPICall();
            } else {
                mConnectionDetector.show_alert(SelectAddress.this);
            }
        }
    }

    /* getCustomerAddressListAPICall.. start   */
    private void getCustomerAddressListAPICall() {
        // Both callbacks dismiss this dialog before doing anything else; once the screen is gone
        // they do nothing, and onDestroy has dismissed it.
        mProgressDialog.show();
        SingletonRestClient.get().getAddressList(new Callback<AddressListDataModel>() {
            @Override
            public void failure(RestError restError) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                Log.e("AddressList API Call Error Response", restError.getstrMessage() + "SelectAddress");
                // Token expiry: refreshToken's callback calls this method again after a new token
                // is obtained.
                if (restError.getcode()==401) {
                    refreshToken();
                } else {
                    mConnectionDetector.show_alert("Something wrong!!","Server error.Please try again!", SelectAddress.this);
                }
            }

            @Override
            public void success(AddressListDataModel addressListDataModel, Response Response) {
                if (isDestroyed()) return;
                mProgressDialog.dismiss();
                // The outer catch also covers a reply whose message is null in the error branch.
                try {
                    if (addressListDataModel.isSuccess()) {
                        try {
                            // A null address list makes size() throw; the inner catch logs it and
                            // the views stay as they were.
                            addressListArrayList = addressListDataModel.getAddress();
                            if (addressListArrayList.size() > 0) {
                                // Preselects the first address flagged active, with value 1. If
                                // none is active, SELECTED_ADDRESS keeps the value it already
                                // held.
                                for (int i = 0; i < addressListArrayList.size(); i++) {
                                    if (addressListArrayList.get(i).getAddress_active() == 1) {
                                        Constants.SELECTED_ADDRESS = addressListArrayList.get(i).getAddress_id();
                                        break;
                                    }
                                }

                                textViewErrorLabel.setVisibility(View.GONE);
                                recyclerViewAddressList.setVisibility(View.VISIBLE);
                                // The adapter gets the cart and total as well, to pass on from
                                // within the list.
                                mAddressListItemAdapter = new AddressListItemAdapter(SelectAddress.this, addressListArrayList,mProductListArrayList,grandTotal);
                                recyclerViewAddressList.setAdapter(mAddressListItemAdapter);
                            } else {
                                textViewErrorLabel.setVisibility(View.VISIBLE);
                                recyclerViewAddressList.setVisibility(View.GONE);
                                relativeLayoutAddAddressButton.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            Log.e("CheckoutActivity err", e + "");
                            e.printStackTrace();
                        }
                    } else {
                        // A message equal to the invalid_api string means the session is no longer
                        // valid. Stored user data is cleared and the user is sent to the side-menu
                        // screen.
                        if (addressListDataModel.getMessage().equalsIgnoreCase(getResources().getString(R.string.invalid_api))) {
                            mStorePref.Clear_data();
                            Toast.makeText(SelectAddress.this, getResources().getString(R.string.session_expire_message), Toast.LENGTH_SHORT).show();
                            finish();
                            Intent intent = new Intent(SelectAddress.this, activity_side_menu.class);
                            startActivity(intent);
                        } else {
                            // Any other unsuccessful reply is shown as an empty list, with the add
                            // button offered.
                            textViewErrorLabel.setVisibility(View.VISIBLE);
                            recyclerViewAddressList.setVisibility(View.GONE);
                            relativeLayoutAddAddressButton.setVisibility(View.VISIBLE);
                        }
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /* getCustomerAddressListAPICall.. end   */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_address_selection, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Same action as the add-address button: sets the flag and opens the add screen in "New"
        // mode.
        if (id == R.id.action_add_address) {
            sOnResume = true;
            Intent intent = new Intent(SelectAddress.this, AddressAdd.class);
            intent.putExtra("Where", "New");
            intent.putExtra("cartItem", mProductListArrayList);
            intent.putExtra("grandTotal", grandTotal);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the isDestroyed checks in the callbacks, so a reply that arrives late never
        // touches a dismissed dialog.
        mProgressDialog.dismiss();
        mStorePref = null;
        mConnectionDetector = null;
    }
    /* refresh api call after if session expire.. start  */
    public void refreshToken() {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    /**
     * Created with the activity, so every refresh reports back to this instance. The isDestroyed
     * check stops a retry from reaching a closed screen.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {
            if (isDestroyed()) return;
            getCustomerAddressListAPICall();
        }
    };
    /* refresh api call after if session expire.. end   */
}
