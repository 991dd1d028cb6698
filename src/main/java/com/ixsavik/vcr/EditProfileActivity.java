/*
 * Lets the user edit first name, last name, dealer name and contact number and saves them through
 * the REST client. The fields are prefilled from UserPreferenceData when the screen opens;
 * pressing Save validates them locally, checks connectivity and sends the update while a progress
 * dialog is shown. A successful reply is written back into UserPreferenceData, a 401 reply starts
 * a token refresh whose callback resends the same update once, and other failures show the
 * no-connection dialog. Server callbacks return early once the activity is destroyed, because
 * onDestroy drops the shared helpers.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixsavik.vcr.modal.UpdateProfileModel;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.CommonUtils;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.util.fragment_my_account;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.textfield.TextInputLayout;

import retrofit.client.Response;

public class EditProfileActivity extends AppCompatActivity {

    private UserPreferenceData mUserPreferenceData;
    private ConnectionDetector mConnectionDetector;

    private ProgressDialog mProgressDialog;
    private Unbinder unbinder;

    @BindView(R.id.editTextFirstName)
    EditText editTextFirstName;

    @BindView(R.id.textInputLayoutFirstName)
    TextInputLayout textInputLayoutFirstName;

    @BindView(R.id.editTextLastName)
    EditText editTextLastName;

    @BindView(R.id.textInputLayoutLastName)
    TextInputLayout textInputLayoutLastName;

    @BindView(R.id.editTextDealerName)
    EditText editTextDealerName;

    @BindView(R.id.textInputLayoutDealerName)
    TextInputLayout textInputLayoutDealerName;

    @BindView(R.id.editTextContactNumber)
    EditText editTextContactNumber;

    @BindView(R.id.textInputLayoutContactNumber)
    TextInputLayout textInputLayoutContactNumber;

    @BindView(R.id.textViewSave)
    TextViewPlus textViewSave;

    @BindView(R.id.relativeLayoutButtonSave)
    RelativeLayout relativeLayoutButtonSave;


    /**
     * Snapshot of the form taken by localValidationForUserProfileForm; the request and any resend
     * after a token refresh send these values, not the current text of the fields.
     */
    private String firstName;
    private String lastName;
    private String dealer;
    private String telephone;

    /**
     * Set when the update got a 401, so the token refresh callback knows to resend it; cleared
     * just before that resend.
     */
    private Boolean sendUpdatedUserProfileDetailsAccessDenied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Must run right after setContentView, because setValue below writes into the bound
        // EditText fields, which stay null until binding.
        ButterKnife.bind(this);

        mConnectionDetector = ConnectionDetector.getInstance();
        mUserPreferenceData = UserPreferenceData.getInstance();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mProgressDialog = new ProgressDialog(this);

        mProgressDialog.setMessage("Loading...");
        // The dialog cannot be cancelled, so the user cannot dismiss it while the request is in
        // flight. It is dismissed in the response callbacks, or when no connection is found.
        mProgressDialog.setCancelable(false);

        setValue();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home (up) button closes this screen without saving.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.relativeLayoutButtonSave)
    public void onViewRelativeLayoutButtonSaveClicked() {
        checkLocalValidation();
    }

    /**
     * Prefills the form from stored preferences; the stored company name goes into the dealer
     * field.
     */
    private void setValue(){
        editTextFirstName.setText(mUserPreferenceData.get_firstname());
        editTextLastName.setText((mUserPreferenceData.get_lastname()));
        editTextDealerName.setText(mUserPreferenceData.getCompanyName());
        editTextContactNumber.setText(mUserPreferenceData.get_contact_number());
    }

    /**
     * The && chain runs left to right and stops at the first false, so isPhoneNumberLength only
     * runs after the form method has read telephone from its field.
     */
    private void checkLocalValidation() {

        if(localValidationForUserProfileForm()&&isValidEmail()&&isPhoneNumberLength()){
            if (mConnectionDetector.isConnectingToInternet()){
                sendUpdatedUserProfileDetailsToServer();
            }else{
                AlertDialog();
            }
        }
    }

    /**
     * Reads all four fields and returns true only if none is empty. Only the first empty field, in
     * the order first name, last name, dealer, contact number, gets an error, and each branch
     * turns off the errors of the fields before it. Example: first name "Ann" with an empty last
     * name disables the first-name error and shows "Please Enter Last Name".
     */
    private Boolean localValidationForUserProfileForm(){
        firstName = editTextFirstName.getText().toString();
        lastName = editTextLastName.getText().toString();
        dealer = editTextDealerName.getText().toString();
        telephone = editTextContactNumber.getText().toString();

        Boolean submitForm = false;

        if(firstName.equals("")){
            textInputLayoutFirstName.setErrorEnabled(true);
            textInputLayoutFirstName.setError("Please Enter First Name");
        }else if(lastName.equals("")){
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setErrorEnabled(true);
            textInputLayoutLastName.setError("Please Enter Last Name");
        }
        else if(dealer.equals("")){
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setErrorEnabled(false);
            textInputLayoutDealerName.setErrorEnabled(true);
            textInputLayoutDealerName.setError("Please Enter Dealer Name");
        }else if(telephone.equals("")){
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setErrorEnabled(false);
            textInputLayoutDealerName.setErrorEnabled(false);
            textInputLayoutContactNumber.setErrorEnabled(true);
            textInputLayoutContactNumber.setError("Please Enter Mobile Number");
        }else{
            submitForm = true;
        }

        return submitForm;
    }

    private boolean isValidEmail() {
        return true;
    }

    /**
     * Counts characters, not digits: "98765 4321" has 10 characters and passes, while "987654321"
     * has 9 and fails with the error shown on the contact field.
     */
    private boolean isPhoneNumberLength() {
        if (telephone.length() < 10) {
            textInputLayoutContactNumber.setErrorEnabled(true);
            textInputLayoutContactNumber.setError("Telephone Number should be atleast 10 digit");
            return false;
        }
        textInputLayoutContactNumber.setErrorEnabled(false);
        return true;
    }

    /**
     * Shows a dialog with the no-internet layout and one OK button; it cannot be cancelled from
     * outside, so OK closes it. Server failures other than 401 reuse this same dialog.
     */
    private void AlertDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        builder.setView(inflater.inflate(R.layout.nointernetconnection,null));
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Connectivity is checked again here because the token refresh callback calls this method
     * directly, without going through checkLocalValidation.
     */
    private void sendUpdatedUserProfileDetailsToServer() {
        mProgressDialog.show();
        if (mConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().updateUserProfile(
                    firstName,
                    lastName,
                    telephone,
                    dealer,
                    "android",
                    mUserPreferenceData.get_GCM_RegistrationID(),
                    new com.ixsavik.vcr.net.Callback<UpdateProfileModel>() {

                        @Override
                        public void failure(RestError error) {
                            // Callbacks can arrive after the activity is destroyed, when onDestroy
                            // has cleared the preference and connection helpers; returning here
                            // keeps them from being used.
                            if (isDestroyed()) return;
                            mProgressDialog.dismiss();
                            Log.i("Update User Profile API Call Error Response", error.getstrMessage()+"EditProfileActivity");
                            // A 401 means the token was rejected: refresh it and mark the update
                            // so iRefreshAuthenticationToken resends it.
                            if (error.getcode() == 401) {
                                refreshToken();
                                sendUpdatedUserProfileDetailsAccessDenied = true;
                            }else{
                                AlertDialog();
                            }
                        }

                        @Override
                        public void success(final UpdateProfileModel mUpdateProfileModel, Response response) {
                            if (isDestroyed()) return;
                            try {
                                mProgressDialog.dismiss();
                                // Preferences are filled from the server's result object rather
                                // than from the local fields, so they hold what the server stored;
                                // rewards are kept as a string cash balance.
                                if (mUpdateProfileModel.isSuccess()) {
                                    fragment_my_account.ProfileEdit = true;
                                    mUserPreferenceData.setCompanyName(mUpdateProfileModel.getResult().getCustomer_Dealer_name());
                                    mUserPreferenceData.set_contact_number(mUpdateProfileModel.getResult().getCustomer_telephone());
                                    mUserPreferenceData.set_firstname(mUpdateProfileModel.getResult().getCustomer_fname());
                                    mUserPreferenceData.set_lastname(mUpdateProfileModel.getResult().getCustomer_lname());
                                    mUserPreferenceData.setCashBalance(String.valueOf(mUpdateProfileModel.getResult().getCustomer_rewards()));
                                    AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this, R.style.AppCompatAlertDialogStyle);

                                    builder.setMessage("Profile Updated Successfully").setPositiveButton("OK", (dialog, which) -> {
                                        dialog.dismiss();
                                        onBackPressed();
                                        hideKeyboard(EditProfileActivity.this);
                                    });
                                    builder.create().show();
                                } else if(mUpdateProfileModel.getMessage().equals("Authentication API is missing!")){
                                    mUserPreferenceData.Clear_data();
                                    Toast.makeText(EditProfileActivity.this,getResources().getString(R.string.session_expire_message), Toast.LENGTH_SHORT).show();
                                    CommonUtils.restartActivity(EditProfileActivity.this);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this, R.style.AppCompatAlertDialogStyle);
                                    builder.setMessage("Something went wrong! Please try again after sometime.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            onBackPressed();
                                            hideKeyboard(EditProfileActivity.this);

                                        }
                                    });
                                    builder.create().show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
        }else {
            // Reached when the connection is gone by the time this runs, for example on a resend
            // after a token refresh; the progress dialog shown above is closed before the alert.
            mProgressDialog.dismiss();
            AlertDialog();
        }
    }
    public void hideKeyboard(Activity activity) {
        // Keeps the soft keyboard hidden for this window as well as hiding it right now from the
        // focused view.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        // Only hide when some view currently has focus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Resends only if this activity asked for the refresh after a 401; clearing the flag first
     * means one refresh causes at most one resend.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = () -> {
        if (isDestroyed()) return;
        if (sendUpdatedUserProfileDetailsAccessDenied) {
            sendUpdatedUserProfileDetailsAccessDenied = false;
            sendUpdatedUserProfileDetailsToServer();
        }
    };

    /**
     * Starts the shared token refresh with this activity's callback, which decides whether to
     * resend.
     */
    public void refreshToken() {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending REST callbacks check isDestroyed before reaching these cleared references.
        mConnectionDetector = null;
        mUserPreferenceData = null;
    }

}
