/*
 * Shows one order's details and lets the user file a complaint about it. onCreateView reads
 * order_id from the fragment arguments and starts one load, and the success callback passes the
 * address and order parts to setValue, which fills the bound views. The complaint button opens a
 * dialog whose text is checked, stored in complainMessage and sent with the same order_id, and the
 * response handler closes that dialog. Both requests share one non-cancelable progress dialog, and
 * a 401 on either starts a token refresh that repeats the request.
 */
package com.ixsavik.vcr.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.modal.ComplainResponse;
import com.ixsavik.vcr.modal.OrderDetails;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.widget.TextViewPlus;

import retrofit.client.Response;

/**
 * ButterKnife fills the annotated views in onCreateView, and they are null until then.
 */
public class fragment_order_details extends Fragment {
    @BindView(R.id.textViewCustomerName)
    TextViewPlus textViewCustomerName;
    @BindView(R.id.textViewCustomerAddress)
    TextViewPlus textViewCustomerAddress;
    @BindView(R.id.textViewCustomerCity)
    TextViewPlus textViewCustomerCity;
    @BindView(R.id.textViewCustomerState)
    TextViewPlus textViewCustomerState;
    @BindView(R.id.textViewPincode)
    TextViewPlus textViewPincode;
    @BindView(R.id.textViewTelephone)
    TextViewPlus textViewTelephone;
    @BindView(R.id.textViewOrderId)
    TextViewPlus textViewOrderId;
    @BindView(R.id.textViewStatus)
    TextViewPlus textViewStatus;
    @BindView(R.id.textViewAmountPaidMode)
    TextViewPlus textViewAmountPaidMode;
    @BindView(R.id.textViewShippingAmount)
    TextViewPlus textViewShippingAmount;
    @BindView(R.id.textViewRedeemCashValue)
    TextViewPlus textViewRedeemCashValue;
    @BindView(R.id.textViewTotalAmount)
    TextViewPlus textViewTotalAmount;
    /**
     * Order whose details and complaint are requested. It stays 0 when the fragment has no
     * arguments, and both the complaint request and its resend after a token refresh read it from
     * here.
     */
    int order_id;
    private int position;
    @BindView(R.id.textViewOrderAmount)
    TextViewPlus textViewOrderAmount;
    @BindView(R.id.textViewShippingAddressLabel)
    TextViewPlus textViewShippingAddressLabel;
    @BindView(R.id.cardViewShippingAddress)
    CardView cardViewShippingAddress;
    @BindView(R.id.textViewOrderIdLabel)
    TextViewPlus textViewOrderIdLabel;
    @BindView(R.id.textViewStatusLabel)
    TextViewPlus textViewStatusLabel;
    @BindView(R.id.cardViewShippedOrderDetails)
    CardView cardViewShippedOrderDetails;
    @BindView(R.id.textViewAmountPaidLabel)
    TextViewPlus textViewAmountPaidLabel;
    @BindView(R.id.textViewOrderAmountLabel)
    TextViewPlus textViewOrderAmountLabel;
    @BindView(R.id.textViewDeliveryAmountLabel)
    TextViewPlus textViewDeliveryAmountLabel;
    @BindView(R.id.textViewRedeemCashLabel)
    TextViewPlus textViewRedeemCashLabel;
    @BindView(R.id.textViewTotalAmountLabel)
    TextViewPlus textViewTotalAmountLabel;
    @BindView(R.id.textViewPaymentStatus)
    TextViewPlus textViewPaymentStatus;
    @BindView(R.id.cardViewAmountCalculation)
    CardView cardViewAmountCalculation;
    @BindView(R.id.complainView)
    View complainView;
    @BindView(R.id.buttonComplain)
    Button buttonComplain;
    private ConnectionDetector mConnectionDetector;
    private UserPreferenceData mUserPreferenceData;
    private ProgressDialog mProgressDialog;
    /**
     * Parts of the last successful load; they are also passed straight to setValue.
     */
    private OrderDetails.AddressBean mAddresses;
    private OrderDetails.OrderBean mOrders;
    /**
     * Replaced each time the complaint dialog is built, so validation reads the text of the newest
     * dialog.
     */
    private EditText editTextComplain;
    private AlertDialog alertDialogComplain;
    /**
     * Text checked by complainIsEmptyFieldValidation and sent by complainSendAPICall. It is kept
     * in a field so the resend after a token refresh sends the same message.
     */
    private String complainMessage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_details_fragment, container, false);
        // Binding must happen before any view is used, because setValue later writes into these
        // fields from the callback.
        ButterKnife.bind(this, view);

        mConnectionDetector = ConnectionDetector.getInstance();
        mUserPreferenceData = UserPreferenceData.getInstance();
        // One dialog serves both the order load and the complaint send. Because it is
        // non-cancelable, it closes only through the dismiss calls in the callbacks.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("Please Wait...");
        mProgressDialog.setCancelable(false);
        Bundle args = getArguments();
        // Without arguments no request is made and only an alert is shown.
        if (args != null) {
            order_id = args.getInt("order_id");
            getOrderDetails(order_id);
        } else {
            mConnectionDetector.show_alert("Something wrong!", "Server Error.try again!", getActivity());
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still up when the screen goes would leak, and dismissing it later would throw.
        mProgressDialog.dismiss();
    }

    /**
     * Loads the order once and shows the progress dialog until the callback runs. On a 401 a token
     * refresh is started, after which the order is loaded again.
     */
    private void getOrderDetails(int order_id) {
                mProgressDialog.show();
                SingletonRestClient.get().orderDetails(order_id, new Callback<OrderDetails>() {
                    @Override
                    public void failure(RestError restError) {
                        Log.i("Order List API Call Error Response", restError.getstrMessage() + "OrderListFragment");
                        // The progress dialog is still dismissed below, and the repeated load
                        // shows it again.
                        if (restError.getcode() == 401) {
                            RefreshAuthenticationToken.refreshToken(() -> getOrderDetails(order_id));
                        }
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void success(OrderDetails orderDetails, Response response) {
                        try {
                            // When the server reports no success, the views keep their layout text
                            // and only the dialog closes.
                            if (orderDetails.isSuccess()) {
                                mAddresses = orderDetails.getAddress();
                                mOrders = orderDetails.getOrder();
                                setValue(mAddresses, mOrders);
                            }
                            mProgressDialog.dismiss();
                        } catch (Exception e) {
                            mProgressDialog.dismiss();
                            e.printStackTrace();
                            mConnectionDetector.show_alert("Something wrong!",
                                    "Server Error.try again!", getActivity());
                        }
                    }
                });

    }

    /**
     * Copies the loaded order into the views. Amounts are cast to int, which drops any fraction,
     * so a total price of 499.75 shows as ₹ 499.
     */
    private void setValue(OrderDetails.AddressBean addresses, OrderDetails.OrderBean orders) {
        textViewTelephone.setText(addresses.getAddress_telephone());
        textViewCustomerName.setText(addresses.getAddress_firstname() + " " + addresses.getAddress_lastname());
        // The combined address line is written only when city, state and postcode are all
        // non-empty, for example "Street 5,CityA,StateB-400001". Otherwise the view keeps its
        // layout text. A null value here throws from isEmpty into the caller's catch.
        if (!addresses.getAddress_city().isEmpty() && !addresses.getState_name().isEmpty() && !addresses.getAddress_postcode().isEmpty()) {
            textViewCustomerAddress.setText(addresses.getAddress_address_1() + "," + addresses.getAddress_city() + "," + addresses.getState_name() + "-" + addresses.getAddress_postcode());
        }
        textViewOrderAmount.setText("₹ " + (int) orders.getOrder_totalPrice());
        textViewOrderId.setText(orders.getOrder_UniqID());

        System.out.println(orders.getOrder_status());
        // The status badge needs a value that is not null, not the literal text "null" and not
        // empty. Otherwise the view is made INVISIBLE, so it still takes up its space.
        if (orders.getOrder_status() != null && !orders.getOrder_status().equals("null") && !orders.getOrder_status().isEmpty()) {
            textViewStatus.setTextColor(Color.parseColor("#FFFFFF"));
            textViewStatus.setText(orders.getOrder_status());
            textViewStatus.setBackgroundResource(R.drawable.status_back);
            System.out.println("in");
        } else {
            System.out.println("out");
            textViewStatus.setVisibility(View.INVISIBLE);
        }

        // The shown total adds the redeemed cash back onto the order total before truncating:
        // 499.75 plus 50 gives 549.75, which shows as ₹ 549.
        textViewTotalAmount.setText("₹ " + (int) (orders.getOrder_totalPrice() + orders.getOrder_redeemCash()));
        // The leading "" turns the value into a string, so a null value shows as the text "null".
        textViewAmountPaidMode.setText("" + orders.getOrder_paymentMethod());
        textViewPaymentStatus.setText("" + orders.getPayment_status());
        textViewShippingAmount.setText("₹ " + (int) orders.getOrder_totalDeliverycharg());
        // A nonzero amount is truncated too, so 0.5 also shows as ₹ 0, the same as the zero
        // branch.
        if (orders.getOrder_redeemCash() != 0) {
            textViewRedeemCashValue.setText("₹ " + (int) orders.getOrder_redeemCash());
        } else {
            textViewRedeemCashValue.setText("₹ 0");
        }
    }

    /**
     * Clicks on the button reach this method through the listener the binding attaches.
     */
    @OnClick(R.id.buttonComplain)
    public void complainClick() {
        complainOnClick();
    }

    protected void complainOnClick() {
        // Each click builds a fresh dialog and EditText and stores them in fields, so validation
        // and the response handler act on the newest dialog.
        AlertDialog.Builder mBuilderComplain = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        mBuilderComplain.setTitle("Request Complain");
        LayoutInflater layoutinflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = layoutinflater.inflate(R.layout.complainlayout, null);
        mBuilderComplain.setView(dialogLayout);

        editTextComplain = dialogLayout.findViewById(R.id.editTextComplain);

        mBuilderComplain.setPositiveButton(
                "Ok", null);

        mBuilderComplain.setNegativeButton(
                "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Back presses and outside taps cannot close the dialog. Only Cancel or a complaint
        // response does.
        mBuilderComplain.setCancelable(false);
        alertDialogComplain = mBuilderComplain.create();
        // The positive button is wired after showing so an invalid entry keeps the dialog open
        alertDialogComplain.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // getButton returns the button only once the dialog exists, which is why this
                // lookup runs in onShow.
                Button positiveButton = alertDialogComplain.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // On empty input the dialog stays open with an error. On valid input it
                        // closes only in sendComplainAPIResponse.
                        if (complainIsEmptyFieldValidation()) {
                            complainSendAPICall();
                        }
                    }
                });
            }
        });
        alertDialogComplain.show();
    }

    /**
     * Returns true when the text is non-empty, and saves the text in complainMessage either way.
     * Only an exactly empty string fails, so text made only of spaces passes and is sent.
     */
    private Boolean complainIsEmptyFieldValidation() {
        complainMessage = editTextComplain.getText().toString();
        Boolean isFilled = false;

        if (complainMessage.equals("")) {
            editTextComplain.setError("Please Enter Complain");
            isFilled = false;
        } else {
            editTextComplain.setError(null);
            isFilled = true;
        }
        return isFilled;
    }

    // Send complaint API call
    public void complainSendAPICall() {
        // With no connection a general alert is shown, and the complaint dialog stays open for
        // another try.
        if (mConnectionDetector.isConnectingToInternet()) {
            mProgressDialog.show();
            SingletonRestClient.get().sendComplain(order_id, complainMessage, new Callback<ComplainResponse>() {
                @Override
                public void failure(RestError restError) {
                    mProgressDialog.dismiss();
                    Log.i("Complain API Call Error Response", restError.getstrMessage() + "OrderDetail");
                    // On a 401 the complaint is sent again after the refresh. Other errors show an
                    // alert, and the complaint dialog stays open.
                    if (restError.getcode() == 401) {
                        refreshToken();
                    } else {
                        mConnectionDetector.show_alert("Failure", "Server Error. Please Try again.",
                                getActivity());
                    }
                }

                @Override
                public void success(ComplainResponse complainResponse, Response response) {

                    sendComplainAPIResponse(complainResponse);
                }
            });
        } else {
            mConnectionDetector.show_alert(getActivity());
        }
    }

    // Handles the complaint API response
    public void sendComplainAPIResponse(ComplainResponse response) {
        // The complaint dialog closes whether or not the server reports success; only the toast
        // differs.
        mProgressDialog.dismiss();
        Log.i("Complain API Call Success Response", String.valueOf(response.isSuccess()));
        try {
            if (response.isSuccess()) {
                Toast.makeText(getActivity(), "Complain submitted successfully.", Toast.LENGTH_LONG).show();
                alertDialogComplain.dismiss();

            } else {
                Toast.makeText(getActivity(), "Complain submitted failed.", Toast.LENGTH_LONG).show();
                alertDialogComplain.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The complaint request calls this, and the listener below re-sends the complaint.
     */
    public void refreshToken() {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    /**
     * Passed to the token refresh. Calling complainSendAPICall again checks connectivity anew and
     * reads order_id and complainMessage from their fields.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {

            complainSendAPICall();
        }
    };

}
