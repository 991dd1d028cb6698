/*
 * Checkout screen that totals the server cart, takes reward cash off the total, and submits the
 * order with the chosen payment type. onCreate reads the delivery details from saved state or from
 * the launching intent. getAllCartProducts then sums the cart into graTotal, and setRedeem deducts
 * the allowed reward cash into newGrandTotal; the redeem dialog may replace that deduction with an
 * amount the user types. Confirming the place-order dialog calls callShippingMethodApi, whose
 * response opens the success screen, starts a Paytm SDK transaction through onStartTransaction, or
 * opens WebActivity through onClick. A 401 from an order call sets an access-denied flag and
 * refreshes the token, and iRefreshAuthenticationToken reads that flag to choose what to rerun.
 */
package com.ixsavik.vcr;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.modal.AddAddressResponse;
import com.ixsavik.vcr.modal.CartModel;
import com.ixsavik.vcr.modal.ShippingDetailsModel;
import com.ixsavik.vcr.modal.UserInfo;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.utility.Constants;
import com.ixsavik.vcr.utility.ServiceUtility;
import com.ixsavik.vcr.utility.WebActivity;
import com.ixsavik.vcr.widget.AmountDetailsAdapter;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Most state is kept in fields that the network callbacks and the dialogs share, so the order in
 * which the callbacks fire decides what the order request sends.
 */
public class send_order_activity extends AppCompatActivity {

    /**
     * Sent as the payment type of the order request. It starts as "COD" to match rbCOD, which
     * onCreate checks, and the radio group listener overwrites it.
     */
    String paymentType = "COD";
    @BindView(R.id.scrollviewPlaceOrder)
    ScrollView scrollviewPlaceOrder;
    @BindView(R.id.textViewInfo)
    TextViewPlus textViewInfo;
    @BindView(R.id.textViewPlaceOrder)
    TextViewPlus textViewPlaceOrder;
    @BindView(R.id.recyclerViewAmountDetails)
    RecyclerView recyclerViewAmountDetails;
    @BindView(R.id.radioGroupPaymentOption)
    RadioGroup radioGroupPaymentOption;
    @BindView(R.id.rbCOD)
    RadioButton rbCOD;
    @BindView(R.id.rbCCAvenue)
    RadioButton rbCCAvenue;
    @BindView(R.id.textViewGrandTotal)
    TextViewPlus textViewGrandTotal;
    @BindView(R.id.spinnerReferrers)
    Spinner spinnerReferrers;
    @BindView(R.id.textViewReedemCashLabel)
    TextViewPlus textViewReedemCashLabel;
    @BindView(R.id.editTextRedeemCash)
    EditText editTextRedeemCash;
    @BindView(R.id.btnRedeemCash)
    TextView btnRedeemCash;
    @BindView(R.id.btnInfoRedeem)
    ImageView btnInfoRedeem;
    @BindView(R.id.textViewAddToOrderValue)
    TextViewPlus textViewAddToOrderValue;
    @BindView(R.id.relativeLayoutPaymentInfo)
    RelativeLayout relativeLayoutPaymentInfo;
    @BindView(R.id.textViewCourierInfo)
    TextViewPlus textViewCourierInfo;
    @BindView(R.id.textViewShippingCharges)
    TextViewPlus textViewShippingCharges;
    @BindView(R.id.textViewRedeemCashLabel)
    TextViewPlus textViewRedeemCashLabel;
    @BindView(R.id.textViewSubTotal)
    TextViewPlus textViewSubTotal;
    @BindView(R.id.radioGroupShippingOption)
    RadioGroup radioGroupShippingOption;
    /**
     * Set just before refreshToken so afterRefreshToken knows which request got the 401. Each flag
     * is cleared before its retry runs.
     */
    Boolean shippingMethodAccessDenied = false, placeOrderAccessDenied = false;
    private int position = 0;
    private String refferalId = "";
    /**
     * Kept as a string because the order request takes it that way. An int extra of 0 becomes "0"
     * when no address id was passed.
     */
    private String addressId = "";
    private String grandTotal = "";
    private String bankInfo = "";
    private String paymentMethod = "";
    private String shippingMethod = "";
    private String pricePerKg = "";
    private String shippingId = "";
    private double addToOrderValue = 0, totalWeight = 0, totalAfterDelivery = 0;
    private ProgressDialog mProgressDialog;
    private ConnectionDetector mConnectionDetector;
    private UserPreferenceData mStorePref;
    private VCRDatabase mVcrDatabase;
    /**
     * "checkout" means the delivery details arrived as separate fields. Any other value, or none,
     * means a saved address id is used. onSaveInstanceState and onCreate both branch on it.
     */
    private String Where = "";
    /**
     * Stays null until the redeem dialog accepts an amount. callShippingMethodApi uses that null
     * to fall back to allowedRedeem.
     */
    String enteredCash;
    LinearLayoutManager mLayoutManager;
    private ArrayList<CartModel.CartItemsBean> mProductListArrayList;
    private String redeemCash = "0.00";
    private String firstName;
    private String lastName;
    private String email;
    private String address;
    private String city;
    private String stateId;
    private String phoneNumber;

    /**
     * Copied from the customer's rewards only when the redeem dialog's OK is pressed. Until then
     * it holds 0.
     */
    double availableCash ;
    /**
     * Cart subtotal summed by getAllCartProducts. It starts at 0 and is only added to, so it is
     * correct only when the cart loads once.
     */
    double graTotal;
    double newCashBalance;
    /**
     * Amount to pay after the redeem deduction. callShippingMethodApi reads 0.0 as not computed
     * yet and sends graTotal instead.
     */
    double newGrandTotal;
    private String postCode;
    /**
     * Null until the cart call succeeds. The redeem button, the info button and the dialog all
     * read the customer's rewards through it.
     */
    private CartModel cartModels;
    /**
     * Runs after RefreshAuthenticationToken finishes. At most one request is rerun, with
     * place-order checked first. A 401 from the profile call sets neither flag, so nothing is
     * rerun for it.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {
            if (placeOrderAccessDenied) {
                placeOrderAccessDenied = false;
                writeJson();
            } else if (shippingMethodAccessDenied) {
                shippingMethodAccessDenied = false;
                callShippingMethodApi();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        ButterKnife.bind(this);
        // getSupportActionBar assumes the theme supplies an action bar; the Up arrow is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.list_background_pressed)));
        // Built before the two network calls below because getAllCartProducts shows it at once.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.dialog_message));
        mProgressDialog.setCancelable(false);
        getCustomerRewardsFromServerAPICall();
        // The cart response sets mProductListArrayList, graTotal and the redeem views through
        // setRedeem. Its list replaces the one created or restored further down.
        getAllCartProducts();
        // Checking rbCOD here happens before the listener is attached, so paymentType keeps its
        // "COD" default rather than being set by the listener.
        rbCOD.setChecked(true);
        mConnectionDetector = ConnectionDetector.getInstance();
        mStorePref = UserPreferenceData.getInstance();
        mVcrDatabase = VCRDatabase.getInstance(this);
        mProductListArrayList = new ArrayList<>();
        // A LinearLayoutManager from a separate library, stored in the androidx type, that is set
        // on the amount list before any adapter exists.
        mLayoutManager = new org.solovyev.android.views.llm.LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewAmountDetails.setLayoutManager(mLayoutManager);

        // Restored state takes priority over the intent. The keys read here must match those
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            Where = savedInstanceState.getString("Where");
            if (Where.equals("checkout")) {
                mProductListArrayList = savedInstanceState.getParcelableArrayList("cartItem");
                grandTotal = savedInstanceState.getString("grandTotal");
                firstName = savedInstanceState.getString("firstName");
                lastName = savedInstanceState.getString("lastName");
                email = savedInstanceState.getString("email");
                address = savedInstanceState.getString("address");
                city = savedInstanceState.getString("city");
                stateId = savedInstanceState.getString("stateId");
                phoneNumber = savedInstanceState.getString("phoneNumber");
                postCode = savedInstanceState.getString("postCode");
            } else {
                mProductListArrayList = savedInstanceState.getParcelableArrayList("cartItem");
                // Saved as a string in onSaveInstanceState
                addressId = savedInstanceState.getString("selectedAddressId");
                grandTotal = savedInstanceState.getString("grandTotal");
            }
        } else {
            // Without a "Where" extra, Where stays "", and the screen works from the address id as
            // in the non-checkout branch.
            if (getIntent().hasExtra("Where")) {
                Where = getIntent().getStringExtra("Where");
                if (getIntent().getStringExtra("Where").equals("checkout")) {
                    firstName = getIntent().getStringExtra("firstName");
                    lastName = getIntent().getStringExtra("lastName");
                    email = getIntent().getStringExtra("email");
                    address = getIntent().getStringExtra("address");
                    city = getIntent().getStringExtra("city");
                    stateId = getIntent().getStringExtra("stateId");
                    phoneNumber = getIntent().getStringExtra("phoneNumber");
                    postCode = getIntent().getStringExtra("postCode");
                } else {
                    addressId = String.valueOf(getIntent().getIntExtra("selectedAddressId", 0));
                }
            } else {
                addressId = String.valueOf(getIntent().getIntExtra("selectedAddressId", 0));
            }
        }
        // Maps the checked radio id to the payment type string that callShippingMethodApi branches
        // on. An unknown id falls back to "COD".
        radioGroupPaymentOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {

                    case R.id.rbCOD:
                        paymentType = "COD";
                        break;
                    case R.id.rbCCAvenue:
                        paymentType = "CCAvenue";
                        break;
                    case R.id.paytm:
                        paymentType = "paytm";
                        break;
                    default:
                        paymentType = "COD";
                        break;
                }

            }
        });
        // The offline alert is shown only on a fresh start, not after a restore.
        // getAllCartProducts and the rewards call above have already skipped their requests in
        // that case.
        if (savedInstanceState == null && !ConnectionDetector.isConnectingToInternet()) {
            ConnectionDetector.show_alert(this);
        }

    }
    /**
     * Lets the user replace the automatic deduction with an amount of their own. It checks the
     * amount against the reward balance and against allowedRedeem, then recomputes the grand total
     * from graTotal.
     */
    private void RedeemCashDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Redeem Cash");
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_redeem_cash, null);
        builder.setView(view);
        builder.setCancelable(false);
        EditText etReedemCash = view.findViewById(R.id.etReedemCash);

        // The field holds text such as "₹ 50" after an earlier accepted entry, so one leading
        // character is dropped before the number is shown for editing.
        if(editTextRedeemCash.getText().toString().isEmpty())
        {
            etReedemCash.setText(editTextRedeemCash.getText().toString());
        }else
        {
            etReedemCash.setText(editTextRedeemCash.getText().toString().substring(1));
        }

        // Puts the cursor after the prefilled amount so typing adds to it.
        etReedemCash.setSelection(etReedemCash.getText().toString().length());
        // The positive button gets its own listener below so the dialog stays open on invalid input
        builder.setPositiveButton("OK", null);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // The button is only available after show(). Replacing its listener keeps the dialog open
        // while an error is shown on the field.
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rewards are read again on every press, so the check uses the balance in the
                // loaded cart model.
                enteredCash = etReedemCash.getText().toString();
                availableCash = cartModels.getCustomer().getCustomer_rewards();
                // Checks run in order: empty, above the reward balance, above allowedRedeem. With
                // rewards 60 and allowedRedeem 40, typing 50 fails the third check and typing 70
                // fails the second.
                if (enteredCash.isEmpty()) {
                    etReedemCash.setError("Please enter amount");
                }else if (Double.parseDouble(enteredCash) > availableCash)
                {
                    etReedemCash.setError("Note : The only amount which is lesser from Available Redeem cash is applicable on total amount.");
                }else if (Double.parseDouble(enteredCash) > allowedRedeem)
                {
                    etReedemCash.setError("Note : The only amount which is lesser from  Discount(%) is applicable on total amount.");
                }else
                {
                    // Both totals start again from the original values, so a second redeem
                    // replaces the first. For graTotal 1000 and an entry of 30, newGrandTotal is
                    // 970 and rewards 60 leave newCashBalance 30.
                    newCashBalance = availableCash - Double.parseDouble(enteredCash);
                    newGrandTotal = graTotal - Double.parseDouble(enteredCash);
                    // The int cast truncates, so 969.6 is shown as "₹ 969".
                    textViewGrandTotal.setText("₹ "+((int)newGrandTotal+""));
                    editTextRedeemCash.setVisibility(View.VISIBLE);
                    editTextRedeemCash.setText("₹ " + Integer.parseInt(enteredCash));
                    btnRedeemCash.setVisibility(View.GONE);
                    alertDialog.dismiss();

                }
            }
        });

    }

    /**
     * Writes the same keys that onCreate reads back, split on Where in the same way. The checkout
     * branch keeps the address fields, and the other branch keeps the address id as a string.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (Where.equals("checkout")) {
            outState.putString("Where", Where);
            outState.putSerializable("cartItem", mProductListArrayList);
            outState.putString("grandTotal", grandTotal);
            outState.putString("firstName", firstName);
            outState.putString("email", email);
            outState.putString("address", address);
            outState.putString("city", city);
            outState.putString("stateId", stateId);
            outState.putString("phoneNumber", phoneNumber);
            outState.putString("postCode", postCode);
        } else {
            outState.putString("Where", Where);
            outState.putSerializable("cartItem", mProductListArrayList);
            outState.putString("grandTotal", grandTotal);
            outState.putString("selectedAddressId", addressId);
        }
    }

    /**
     * Sends the order with the address id, the amount to pay, the number of cart lines, the
     * payment type and the redeemed cash. The payment type then decides the next screen.
     */
    private void callShippingMethodApi() {
        mProgressDialog.show();
        // The user's accepted amount takes priority over the automatic allowedRedeem. Both are
        // formatted by pricePoint.
        String reedeemCash = enteredCash==null?VCRApplication.getInstance().pricePoint(allowedRedeem):VCRApplication.getInstance().pricePoint(Double.parseDouble(enteredCash));
        // A zero newGrandTotal, which is also its value before setRedeem runs, sends graTotal
        // instead.
        String payAmount =  newGrandTotal==0.0 ?
                VCRApplication.getInstance().pricePoint(graTotal):
                VCRApplication.getInstance().pricePoint(newGrandTotal);
        SingletonRestClient.get().Order(addressId,payAmount, mProductListArrayList.size(), paymentType,reedeemCash, new Callback<ShippingDetailsModel>() {

            @Override
            public void failure(RestError error) {
                mProgressDialog.dismiss();
                Log.e("ShippingAPI", error.getstrMessage() + "send_order_activity");
                // A 401 marks this call for a retry after the token refresh. afterRefreshToken
                // then calls this method again with the field values as they are at that time.
                if (error.getcode() == 401) {
                    shippingMethodAccessDenied = true;
                    refreshToken();
                } else {
                    ConnectionDetector.show_alert("Something wrong!!", "Server error.Please try again!", send_order_activity.this);
                }
            }

            @Override
            public void success(ShippingDetailsModel shippingDetailsModel, Response response) {
                mProgressDialog.dismiss();
                try {
                    // An unsuccessful response only shows its message; the screen stays open so
                    // the user can try again.
                    if (shippingDetailsModel.isSuccess()) {
                        // Cash on delivery ends here: a toast and the success screen, with this
                        // activity left on the back stack.
                        if (paymentType.equals("COD"))
                        {
                            Toast.makeText(send_order_activity.this,
                                    shippingDetailsModel.getMessage(), Toast.LENGTH_SHORT).show();

                            Intent orderSuccessIntent = new Intent(send_order_activity.this,
                                    activity_order_success.class);
                            startActivity(orderSuccessIntent);
                        }else if (paymentType.equals("paytm"))
                        {
                            // With no payment details in the response, the paytm branch does
                            // nothing more.
                            if (shippingDetailsModel.getPaytm()!=null)
                            {
                                Toast.makeText(send_order_activity.this,
                                        shippingDetailsModel.getMessage(), Toast.LENGTH_SHORT).show();
                                onStartTransaction(shippingDetailsModel.getPaytm());
                            }}
                        else
                        {
                            Toast.makeText(send_order_activity.this,
                                    "Please wait...", Toast.LENGTH_SHORT).show();
                            // Covers "CCAvenue" and any other type: the server's order id and
                            // total amount are passed to onClick, which opens WebActivity.
                            onClick(shippingDetailsModel.getOrders().getOrderUniqID(),shippingDetailsModel.getOrders().getTotal_amount());
                        }
                    } else {
                        Toast.makeText(send_order_activity.this,
                                shippingDetailsModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A missing part of the response, such as a null orders object in the web
                    // payment branch, is caught here and only logged.
                    e.printStackTrace();
                    Log.e("shipping error", e.getLocalizedMessage());
                }

            }
        });
    }

    /**
     * Copies the server-supplied order parameters, including the checksum, into the map the SDK
     * expects and starts the transaction on the production service. Each outcome callback below
     * either reports success or returns to the side menu.
     */
    public void onStartTransaction(ShippingDetailsModel.PaytmEntity paytm) {
        PaytmPGService Service = PaytmPGService.getProductionService();
        HashMap<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("MID", paytm.getMID());
        paramMap.put("ORDER_ID", paytm.getORDER_ID());
        paramMap.put("CUST_ID", paytm.getCUST_ID());
        paramMap.put("INDUSTRY_TYPE_ID", paytm.getINDUSTRY_TYPE_ID());
        paramMap.put("CHANNEL_ID", paytm.getCHANNEL_ID());
        paramMap.put("TXN_AMOUNT", paytm.getTXN_AMOUNT());
        paramMap.put("WEBSITE", paytm.getWEBSITE());
        paramMap.put("CALLBACK_URL", paytm.getCALLBACK_URL());
        paramMap.put("CHECKSUMHASH", paytm.getCHECKSUMHASH());
        // Keys are the SDK's parameter names, and the values are passed unchanged from the
        // shipping response.
        PaytmOrder Order = new PaytmOrder(paramMap);

        Service.initialize(Order, null);
        Service.startPaymentTransaction(this, true, true,
                new PaytmPaymentTransactionCallback() {
                    @Override
                    public void someUIErrorOccurred(String inErrorMessage) {
                        Toast.makeText(getApplicationContext(), inErrorMessage, Toast.LENGTH_LONG).show();
                        // Each failure path clears the task and starts the side menu afresh, then
                        // finishes, so Back cannot return to this checkout.
                        Intent i = new Intent(send_order_activity.this, activity_side_menu.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onTransactionResponse(Bundle inResponse) {
                        Log.d("LOG", "Payment Transaction : " + inResponse);
                        // A null bundle or a missing STATUS leaves the screen as it is, with no
                        // toast and no navigation.
                        if (inResponse != null) {
                            if (inResponse.getString("STATUS") != null) {
                                if (inResponse.getString("STATUS").equals("TXN_SUCCESS")) {
                                    mProgressDialog.show();

                                    // The gateway response bundle is sent as its toString text
                                    // together with the order id so the server can record the
                                    // payment.
                                    SingletonRestClient.get().paytmTransaction(paytm.getORDER_ID(), inResponse.toString(), new Callback<AddAddressResponse>() {
                                        // Both outcomes of this report call show the same success
                                        // toast and screen, because the gateway has already
                                        // returned TXN_SUCCESS.
                                        @Override
                                        public void failure(RestError error) {
                                            mProgressDialog.dismiss();
                                            Toast.makeText(getApplicationContext(), "Payment Transaction successful", Toast.LENGTH_LONG).show();
                                            Intent i = new Intent(send_order_activity.this, activity_order_success.class);
                                            startActivity(i);
                                        }

                                        @Override
                                        public void success(AddAddressResponse addAddressResponse, Response response) {
                                            mProgressDialog.dismiss();
                                            Toast.makeText(getApplicationContext(), "Payment Transaction successful", Toast.LENGTH_LONG).show();
                                            Intent i = new Intent(send_order_activity.this, activity_order_success.class);
                                            startActivity(i);
                                        }
                                    });

                                } else {
                                    // Any STATUS other than TXN_SUCCESS is treated as a failed
                                    // payment.
                                    Toast.makeText(getApplicationContext(), "Payment Transaction failed", Toast.LENGTH_LONG).show();
                                    Intent i = new Intent(send_order_activity.this, activity_side_menu.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                    finish();
                                }
                            }
                        }

                    }

                    @Override
                    public void networkNotAvailable() {
                        Toast.makeText(getBaseContext(), getString(R.string.nointernetconnection), Toast.LENGTH_LONG).show();
                        Intent i = new Intent(send_order_activity.this, activity_side_menu.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void clientAuthenticationFailed(String inErrorMessage) {
                        Toast.makeText(getApplicationContext(), inErrorMessage, Toast.LENGTH_LONG).show();
                        Intent i = new Intent(send_order_activity.this, activity_side_menu.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onErrorLoadingWebPage(int iniErrorCode,
                                                      String inErrorMessage, String inFailingUrl) {
                        Toast.makeText(getApplicationContext(), inErrorMessage, Toast.LENGTH_LONG).show();
                        Intent i = new Intent(send_order_activity.this, activity_side_menu.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onBackPressedCancelTransaction() {
                        Toast.makeText(getBaseContext(), "Payment Transaction Cancel ", Toast.LENGTH_LONG).show();
                        Intent i = new Intent(send_order_activity.this, activity_side_menu.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                        Log.d("LOG", "Payment Transaction Failed " + inErrorMessage);
                        Toast.makeText(getBaseContext(), "Payment Transaction Failed ", Toast.LENGTH_LONG).show();
                        Intent i = new Intent(send_order_activity.this, activity_side_menu.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }

                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The Up arrow only finishes this screen, returning to whatever launched it.
        if (id == android.R.id.home) {

            finish();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.relativeLayoutPlaceOrder})
    public void relativeLayoutPlaceOrderOnClick() {
        // The order is sent only from the confirmation dialog's positive button, not by this
        // click.
        show_alert("Confirmation", "Are you sure you want to place order?");


    }

    @OnClick(R.id.relativeLayoutPaymentInfo)
    public void relativeLayoutPaymentInfoOnClick() {
        // The bank info dialog opens only when paymentMethod equals "Bank Transfer".
        if (paymentMethod.equals("Bank Transfer")) {
            ConnectionDetector.show_alert("Bank Payment Info", bankInfo, this);
        }
    }

    /**
     * Confirmation dialog for placing the order. Cancel only closes it, and Ok logs the result of
     * writeJson and then sends the order through callShippingMethodApi.
     */
    public void show_alert(String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);

        builder.setTitle(title);

        builder.setMessage(message).setCancelable(true).setIcon(R.drawable.ic_launcher);
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.setPositiveButton("Ok", (dialog, which) -> {
            dialog.cancel();
            String orderJson = writeJson();
            Log.i("Place Order Json", orderJson);
            callShippingMethodApi();


        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends an order body and passes the raw response text to placeOrderAPIResponse. A 401 sets
     * placeOrderAccessDenied, which makes afterRefreshToken call writeJson.
     */
    private void PlaceOrder(String orderJson) {
        mProgressDialog.setMessage(getResources().getString(R.string.dialog_message) + " We are placing your order.");
        mProgressDialog.show();
        Log.e("hiiii+_+_+_+", orderJson);
        SingletonRestClient.get().placeOrder(orderJson, new Callback<Response>() {
            @Override
            public void failure(RestError error) {
                mProgressDialog.dismiss();
                Log.i("PlaceOrder", error.getstrMessage() + "send_order_activity");
                if (error.getcode() == 401) {
                    placeOrderAccessDenied = true;
                    refreshToken();
                } else {
                    ConnectionDetector.show_alert("Something wrong!!", "Server error.Please try again!", send_order_activity.this);
                }
            }

            @Override
            public void success(Response response, Response response2) {
                // The body is read as raw bytes, which assumes Retrofit delivered it as a
                // TypedByteArray; another body type would throw a ClassCastException.
                String resposeString = new String(((TypedByteArray) response.getBody()).getBytes());
                placeOrderAPIResponse(resposeString);
            }
        });

    }

    /**
     * Parses the order reply. On success it stores the new reward balance, confirms the order and
     * empties the local cart. If the message matches the invalid-key string it logs the user out.
     * Any parse error or missing key falls to the generic error alert.
     */
    public void placeOrderAPIResponse(String response) {
        mProgressDialog.dismiss();
        try {
            Log.e("response:", response);

            JSONObject jsonObject = new JSONObject(response);
            // responseStatus is compared as the text "true", so a JSON boolean true also matches
            // once getString turns it into a string.
            if (jsonObject.getString("responseStatus").equals("true")) {
                String data = jsonObject.getString("data");

                // "data" is read as a string and parsed again, so it may arrive either as a nested
                // object or as JSON text.
                JSONObject dataObject = new JSONObject(data);
                String cashBalance = dataObject.getString("totalRewardPoints");
                UserPreferenceData.getInstance().setCashBalance(cashBalance);
                showOrderConfirmedDialog();
                // The local cart table and the badge counter are reset only after the server has
                // confirmed the order.
                mVcrDatabase.deleteTableRecord("ProductCart", null);
                mStorePref.set_cart_counter_prefrence("0");
            } else if (jsonObject.getString(getResources().getString(R.string.response_message_key)).equalsIgnoreCase(getResources().getString(R.string.invalid_api))) {
                // Clear UserInfo and cart item.
                mStorePref.Clear_data();
                // Toast Session Expire.
                Toast.makeText(this, getResources().getString(R.string.session_expire_message), Toast.LENGTH_SHORT).show();
                // Finish activity.
                this.finish();
                // Go back to the side menu screen.
                this.startActivity(new Intent(this, activity_side_menu.class));
            } else {
                // Any other failure keeps the cart and the screen so the order can be tried again.
                ConnectionDetector.show_alert("Something wrong!!", "Server error.Please try again!", send_order_activity.this);
            }
        } catch (Exception e) {
            ConnectionDetector.show_alert("Error", "Server Error!! Please Try Again, After some time.", send_order_activity.this);
            Log.e("place order err", e.getLocalizedMessage() + "");
            e.printStackTrace();
        }

    }

    /**
     * Builds the WebActivity launch for the web payment from the server's order id and amount. The
     * fixed merchant values are checked first, and an error alert is shown if any of them is
     * empty.
     */
    public void onClick(String orderId,String orderAmount) {

        boolean isValid = true;

        String accessCode = ServiceUtility.chkNull("YOUR_CCAVENUE_ACCESS_CODE").toString().trim();
        String merchantId = ServiceUtility.chkNull("YOUR_CCAVENUE_MERCHANT_ID").toString().trim();
        String currency = ServiceUtility.chkNull("INR").toString().trim();
        // This fixed amount is used only for the empty check; the intent carries orderAmount.
        String amount = ServiceUtility.chkNull("1.00").toString().trim();

        if ((accessCode.equals("") || merchantId.equals("") || currency.equals("") || amount.equals("")))
            isValid = false;

        if (isValid) {

            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("access_code", ServiceUtility.chkNull("YOUR_CCAVENUE_ACCESS_CODE").toString().trim());
            intent.putExtra("merchant_id", ServiceUtility.chkNull("YOUR_CCAVENUE_MERCHANT_ID").toString().trim());
            intent.putExtra("order_id",ServiceUtility.chkNull(orderId).toString().trim());
            intent.putExtra("currency", ServiceUtility.chkNull("INR").toString().trim());
            // orderAmount is the order's total amount from the shipping response, not the local
            // newGrandTotal.
            intent.putExtra("amount", ServiceUtility.chkNull(orderAmount).toString().trim());

            intent.putExtra("redirect_url", ServiceUtility.chkNull("https://shop.example/api/CCAV/ccavResponseHandler.php").toString().trim());
            intent.putExtra("cancel_url", ServiceUtility.chkNull("https://shop.example/api/CCAV/ccavResponseHandler.php").toString().trim());
            intent.putExtra("rsa_key_url", ServiceUtility.chkNull("https://shop.example/api/CCAV/getrsakey.php").toString().trim());

            startActivity(intent);
        } else {
            ConnectionDetector.show_alert("Error", "Server Error!! Please Try Again, After some time.", send_order_activity.this);
        }
    }

    private String writeJson() {
        return "json";
    }

    /**
     * The dialog cannot be cancelled, so Done is the only way out. It returns to the side menu.
     */
    private void showOrderConfirmedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Order Confirmed");
        builder.setMessage(getResources().getString(R.string.order_confirmed_message)).setCancelable(false).setIcon(R.drawable.ic_launcher);

        builder.setPositiveButton("Done", (dialog, which) -> {
            dialog.cancel();
            Intent intent = new Intent(send_order_activity.this, activity_side_menu.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing side-menu instance,
            // including this one, when such an instance is on the stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps a dialog that is still showing from outliving the destroyed
        // window.
        mProgressDialog.dismiss();
        mStorePref = null;
        mConnectionDetector = null;
        mVcrDatabase = null;
    }

    /**
     * The result arrives in iRefreshAuthenticationToken, which reads the access-denied flags to
     * decide on a retry.
     */
    public void refreshToken() {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    /**
     * Runs only when online. A 401 starts a token refresh, but since no access-denied flag is set,
     * afterRefreshToken reruns nothing for this call.
     */
    public void getCustomerRewardsFromServerAPICall() {
        if (ConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().profile( new Callback<UserInfo>() {
                @Override
                public void failure(RestError error) {
                    if (error.getcode() == 401) {
                        refreshToken();
                    }
                    Log.e("CustomerRewards", error.getstrMessage() + "activity_side_menu");
                }

                @Override
                public void success(UserInfo userInfo, Response response) {
                    Log.i("CustomerRewards", String.valueOf(userInfo.isSuccess()));
                    try {
                        userInfo.isSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Cap on the redeemed cash, set by setRedeem to the lower of the reward percentage of graTotal
     * and the customer's rewards; both the dialog and the order request read it.
     */
    private double allowedRedeem;
    /**
     * Percentage label for the info dialog, such as "0%" when redemption is off.
     */
    private String allowedRedeemText;
    /**
     * Loads the server cart, sums it into graTotal, fills the amount list and then calls
     * setRedeem. setRedeem needs cartModels and graTotal, so it must run only after this response.
     */
    private void getAllCartProducts() {
        if (ConnectionDetector.isConnectingToInternet()) {
            mProgressDialog.show();

            SingletonRestClient.get().getProductInCart(new Callback<CartModel>() {
                @Override
                public void failure(RestError error) {
                    Log.e("AllCartProducts", error.getstrMessage() + "ViewCart");
                    mProgressDialog.dismiss();
                }

                @Override
                public void success(CartModel cartModel, Response response) {
                    // Stops a late response from touching the views and the dialog of a screen
                    // that has already been destroyed.
                    if (isDestroyed()) return;
                    mProgressDialog.dismiss();
                    if (cartModel.isSuccess()) {
                        cartModels = cartModel;
                        mProductListArrayList = cartModel.getCartItems();
                        // Use the discounted price when the item has a discount
                        for (CartModel.CartItemsBean cartItemsBean :mProductListArrayList)
                        {
                            // For a plain item at price 200 with quantity 3 plus a discounted item
                            // at discount price 150 with quantity 2, graTotal becomes 600 + 300 =
                            // 900. String.valueOf then parseDouble accepts either numeric or
                            // string fields.
                            if (cartItemsBean.getDiscount().getSI_product_discount_id()==0)
                                graTotal = graTotal + (Double.parseDouble(String.valueOf(cartItemsBean.getPrice())) * Double.parseDouble(String.valueOf(cartItemsBean.getCart_quantity())));
                            else
                                graTotal = graTotal + (Double.parseDouble(String.valueOf(cartItemsBean.getDiscount().getPrice())) * Double.parseDouble(String.valueOf(cartItemsBean.getCart_quantity())));
                        }

                        // The subtotal and the grand total both start at the undiscounted sum;
                        // setRedeem overwrites the grand total right after.
                        textViewGrandTotal.setText("₹ "+((int)graTotal+""));
                        textViewSubTotal.setText("₹ "+((int)graTotal+""));


                        recyclerViewAmountDetails.setNestedScrollingEnabled(false);
                        AmountDetailsAdapter mAmountDetailsAdapter = new AmountDetailsAdapter(send_order_activity.this, mProductListArrayList);
                        recyclerViewAmountDetails.setAdapter(mAmountDetailsAdapter);
                        // Applies the automatic deduction at once, so the first grand total the
                        // user sees already has the reward cash taken off.
                        setRedeem();
                    } else {
                        ConnectionDetector.show_alert("Something Wrong!", "Server Error! try again.",  send_order_activity.this);
                    }
                }
            });
        }
    }

    /**
     * Works out the automatic reward deduction, applies it to the grand total, and wires the
     * redeem and info buttons. It must run after cartModels and graTotal are set.
     */
    private void setRedeem() {
        // A stored balance of exactly "0" disables the redeem controls; any other text, such as
        // "0.00", leaves them enabled.
        if (UserPreferenceData.getInstance().getCashBalance().equals("0")) {
            editTextRedeemCash.setEnabled(false);
            btnRedeemCash.setEnabled(false);
        }
        else {
            editTextRedeemCash.setEnabled(true);
            btnRedeemCash.setEnabled(true);
        }
        allowedRedeemText="";
        // Redeemable amount is a percentage of the subtotal taken from the app settings, up to the
        // customer's reward cash
        if (Constants.appSettingsBean.getRewardRedemptionPercent()>0)
        {
            // With graTotal 1000, a 10 percent setting and rewards 60, the cap is min(100, 60) =
            // 60.
            allowedRedeem = Math.min(graTotal * Constants.appSettingsBean.getRewardRedemptionPercent() / 100, cartModels.getCustomer().getCustomer_rewards());
            allowedRedeemText=Constants.appSettingsBean.getRewardRedemptionPercent()+"%";
        }else
        {
            allowedRedeem = 0;
            allowedRedeemText="0%";
        }
        // availableCash is still 0 here unless the redeem dialog has already set it, so
        // newCashBalance is only the negated deduction at this point.
        newCashBalance = availableCash - allowedRedeem;
        // With the example above, newGrandTotal is 1000 - 60 = 940, which is shown as "₹ 940".
        newGrandTotal = graTotal - allowedRedeem;
        textViewGrandTotal.setText("₹ "+((int)newGrandTotal+""));
        editTextRedeemCash.setVisibility(View.VISIBLE);
        // The "- ₹ " prefix marks the amount as a deduction. The redeem button is hidden at the
        // same time, so this value is the one the order uses unless the dialog is opened another
        // way.
        editTextRedeemCash.setText("- ₹ "+((int) allowedRedeem+""));
        btnRedeemCash.setVisibility(View.GONE);

        btnRedeemCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reward balance of zero blocks the dialog with a toast, because nothing could
                // pass its balance check.
                if (cartModels.getCustomer().getCustomer_rewards() == 0)
                    Toast.makeText(send_order_activity.this, "You have not enough redeem cash.", Toast.LENGTH_LONG).show();
                    else
                RedeemCashDialog();
            }
        });

        btnInfoRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Shows the reward balance truncated to whole rupees and the allowed percentage
                // set above, for example "Available Redeem Points : ₹60" followed by the 10
                // percent rule.
                String message = "Available Redeem Points : ₹"+((int)cartModels.getCustomer().getCustomer_rewards()+"")+"\n";
                message+= "Allowed to deduct "+allowedRedeemText+" On SubTotal Amount";

                AlertDialog.Builder adb = new AlertDialog.Builder(send_order_activity.this);
                adb.setTitle("Redeem Cash Info.");
                adb.setMessage(message);
                adb.setCancelable(true);
                adb.setNegativeButton("Ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }});

                adb.create().show();
            }
        });
    }
}
