/*
 * Shows a dialog that collects a name, an email, an address and a phone number, then submits a
 * sample fabric request for the product id passed in the "productId" argument. onCreateView binds
 * the fields, puts a character filter on the two name fields and prepares a progress dialog that
 * cannot be cancelled. A submit click runs local_validation, then isValidEmail, then a
 * 10-character phone check. Only when all three pass does sampleFabricRequest send the values,
 * which the validators have stored in fields along the way. A 401 failure refreshes the auth token
 * and sends again through iRefreshAuthenticationToken, and a parsed success response closes the
 * dialog.
 */
package com.ixsavik.vcr.util;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class fragment_SampleFabric extends DialogFragment {
    public static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    public Pattern pattern;
    public Matcher matcher;

    @BindView(R.id.editTextFirstName) EditText editTextFirstName;
    @BindView(R.id.editTextLastName) EditText editTextLastName;
    @BindView(R.id.editTextEmail) EditText editTextEmail;
    @BindView(R.id.editTextAddress) EditText editTextAddress;
    @BindView(R.id.editTextTelephone) EditText editTextTelephone;

    @BindView(R.id.textInputLayoutFirstName) TextInputLayout textInputLayoutFirstName;
    @BindView(R.id.textInputLayoutLastName) TextInputLayout textInputLayoutLastName;
    @BindView(R.id.textInputLayoutEmail) TextInputLayout textInputLayoutEmail;
    @BindView(R.id.textInputLayoutAddress) TextInputLayout textInputLayoutAddress;
    @BindView(R.id.textInputLayoutTelephone) TextInputLayout textInputLayoutTelephone;

    private String firstName,lastName,email,address,phoneNumber;

    /**
     * Characters that the filter below refuses in the first and last name fields.
     */
    private String blockCharacterSet = "~#^|$%&*!0123456789";
    private String productId;

    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole inserted text is tested as one substring of blockCharacterSet. Typing "5"
            // or pasting "12" is dropped by returning "". Pasting "a5" is kept, because "a5" is
            // not a substring. Returning null accepts the input unchanged.
            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    private ConnectionDetector mConnectionDetector;
    private UserPreferenceData mStorePref;
    private ProgressDialog mProgressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent. ButterKnife.bind fills the @BindView fields from this view, and
        // it must run before the filters below are attached to them.
        View view = inflater.inflate(R.layout.fragment_sample_fabric_request_dialog, null);
        ButterKnife.bind(this, view);

        getDialog().setTitle("Sample Request");
        getDialog().setCancelable(true);

        mConnectionDetector = ConnectionDetector.getInstance();

        mStorePref = UserPreferenceData.getInstance();

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getResources().getString(R.string.dialog_message));
        // Not cancelable, so the dialog stays up until a request callback, or onDestroy, dismisses
        // it.
        mProgressDialog.setCancelable(false);

        editTextFirstName.setFilters(new InputFilter[]{filter});

        editTextLastName.setFilters(new InputFilter[]{filter});

        // Needs an arguments bundle; without one getArguments() returns null and this line throws.
        productId = getArguments().getString("productId");
        Log.d("productId: ", productId);


        return view;
    }

    private boolean isValidEmail() {
        email = editTextEmail.getText().toString().trim();
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(editTextEmail.getText().toString().trim());
        if (matcher.matches()) {
            textInputLayoutEmail.setErrorEnabled(false);
            return true;
        }
        textInputLayoutEmail.setErrorEnabled(true);
        textInputLayoutEmail.setError("Enter Email");
        editTextEmail.requestFocus();
        return false;
    }

    /**
     * Checks first name, last name, address and phone in that order. It flags only the first empty
     * field and turns off the error flag on the fields before it. It returns true only when all
     * four are non-empty. Only an exactly empty string fails, so a field holding spaces passes. As
     * a side effect it stores the four values in fields, where the submit check and the request
     * read them.
     */
    private Boolean local_validation() {
        Boolean validate_status = false;

        Boolean firstCheck = false;

        Boolean localCheck;

        firstName = editTextFirstName.getText().toString();
        lastName = editTextLastName.getText().toString();
        address = editTextAddress.getText().toString();
        phoneNumber = editTextTelephone.getText().toString();

        localCheck = firstCheck;

        if (firstName.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(true);
            textInputLayoutFirstName.setError("Please Enter First Name");
            editTextFirstName.requestFocus();
        } else if (lastName.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setErrorEnabled(true);
            textInputLayoutLastName.setError("Please Enter Last Name");
            editTextLastName.requestFocus();
        } else if (address.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setErrorEnabled(false);
            textInputLayoutAddress.setErrorEnabled(true);
            textInputLayoutAddress.setError("Please Enter address");
            editTextAddress.requestFocus();
        } else if (phoneNumber.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setErrorEnabled(false);
            textInputLayoutAddress.setErrorEnabled(false);
            textInputLayoutTelephone.setErrorEnabled(true);
            textInputLayoutTelephone.setError("Please Enter Phone number");
            editTextTelephone.requestFocus();
        } else {
            localCheck = true;
        }


        if (localCheck) {
            validate_status = true;
        } else {
            validate_status = false;
        }

        return validate_status;
    }

    @OnClick(R.id.relativeLayoutButtonSubmit)
    public void relativeLayoutButtonSubmitOnClick() {
        // The order matters: local_validation fills phoneNumber and isValidEmail fills email, and
        // both must be set before the length check and the request.
        if(local_validation()){
            if (isValidEmail()) {
                // Exactly 10 characters are required. With 9 or 11 the user sees a toast and
                // nothing is sent.
                if (phoneNumber.length() == 10) {
                    sampleFabricRequest();
                } else {
                    Toast.makeText(getActivity(), "Please enter valid contact number!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Please enter valid email address!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void sampleFabricRequest() {
        // When offline, only a toast appears; no progress dialog is shown and no request is made.
        if(mConnectionDetector.isConnectingToInternet()){
            mProgressDialog.show();

            // The full name is sent as the first and last names joined by one space, along with
            // the device id, the literal platform "android" and the stored GCM registration id.
            SingletonRestClient.get().requestSampleFabric(productId, firstName+" "+ lastName, email, phoneNumber, address, CommonUtils.getDeviceId(getActivity()),
                    "android", mStorePref.get_GCM_RegistrationID(), new Callback<Response>() {
                        @Override
                        public void failure(RestError restError) {
                            // The answer can arrive after the fragment has been removed. Returning
                            // early then avoids using getActivity() or the progress dialog.
                            if (!isAdded()) return;
                            mProgressDialog.dismiss();
                            Log.i("requestSampleFabric API Call Error Response", restError.getstrMessage() + "fragment_SampleFabric");
                            // On 401, refreshToken() gets a new token and afterRefreshToken runs
                            // this whole method again, which shows the progress dialog again.
                            // Other error codes show an alert.
                            if(restError.getcode() == 401){
                                refreshToken();
                            }else{
                                mConnectionDetector.show_alert("Something wrong!!", "Server error.Please try again!", getActivity());
                            }
                        }

                        @Override
                        public void success(Response response, Response response2) {
                            if (!isAdded()) return;
                            mProgressDialog.dismiss();

                            try {
                                // The raw body bytes are parsed as JSON. If responseStatus or
                                // responseMessage is missing, getString throws and the catch only
                                // prints the trace, so no toast appears and the dialog stays open.
                                JSONObject jObj = new JSONObject(new String(((TypedByteArray) response.getBody()).getBytes()));
                                Log.d("synchronizeWishlist Response: ", "responseStatus: " + jObj.getString("responseStatus")
                                        + "\n" + "responseMessage: " + jObj.getString("responseMessage"));
                                Toast.makeText(getActivity(), "Request Submitted!", Toast.LENGTH_SHORT).show();
                                dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }else{
            Toast.makeText(getActivity(), "No Internet Connection Available!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A request still running when the dialog goes gets no answer here, so its progress
        // dialog is closed now.
        mProgressDialog.dismiss();
        mStorePref = null;
        mConnectionDetector = null;
    }


    /**
     * Handed to RefreshAuthenticationToken. The retry sends the field values captured at the first
     * submit, not whatever is typed now.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {
            sampleFabricRequest();
        }
    };

    public void refreshToken() {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }
}
