/*
 * Runs the sign-up screen. It binds the form views, fetches the privacy policy page and then the
 * terms page one after the other, and enables the register button only while the terms box is
 * ticked. A tap on register first reads every field into the String fields through
 * local_validation. It then runs the email, phone length, password length and password match
 * checks in that order, stopping at the first one that fails. Input that passes is posted together
 * with the device ID and the Firebase token. On success the returned customer data is saved to
 * UserPreferenceData and the side menu opens; a 401 refreshes the token and repeats the post.
 */
package com.ixsavik.vcr;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.modal.AppPages;
import com.ixsavik.vcr.modal.RegistrationInfo;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.util.PermissionUtils;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.utility.Constants;
import com.ixsavik.vcr.utility.DownloadTask;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.client.Response;

// The registration screen contains labels and fields where the user enters the details of a new user.
public class NewUserRegistration extends AppCompatActivity {
    public static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    @BindView(R.id.toolbarRegistration)
    Toolbar toolbarRegistration;
    @BindView(R.id.editTextEmail)
    EditText editTextEmail;


    @BindView(R.id.buttonRegistration)
    Button buttonRegistration;
    @BindView(R.id.editTextLastName)
    EditText editTextLastName;
    @BindView(R.id.textInputLayoutLastName)
    TextInputLayout textInputLayoutLastName;
    @BindView(R.id.editTextFirstName)
    EditText editTextFirstName;
    @BindView(R.id.textInputLayoutFirstName)
    TextInputLayout textInputLayoutFirstName;
    @BindView(R.id.editTextTelephone)
    EditText editTextTelephone;
    @BindView(R.id.textInputLayoutTelephone)
    TextInputLayout textInputLayoutTelephone;
    @BindView(R.id.editTextPassword)
    EditText editTextPassword;
    @BindView(R.id.textInputLayoutPassword)
    TextInputLayout textInputLayoutPassword;
    @BindView(R.id.editTextConfirmPassword)
    EditText editTextConfirmPassword;
    @BindView(R.id.textInputLayoutConfirmPassword)
    TextInputLayout textInputLayoutConfirmPassword;
    @BindView(R.id.editTextCompanyName)
    EditText editTextCompanyName;
    @BindView(R.id.textInputLayoutCompanyName)
    TextInputLayout textInputLayoutCompanyName;
    @BindView(R.id.textInputLayoutEmail)
    TextInputLayout textInputLayoutEmail;

    /**
     * Filled by local_validation on each register tap and then read by the later checks and by the
     * API call, so those steps rely on local_validation having run first.
     */
    private String password, confirmPassword, email, username, firstName, lastName, telephone, companyName;
    @BindView(R.id.relativeLayoutMainRegistration)
    RelativeLayout relativeLayoutMainRegistration;

    private UserPreferenceData mUserPreferenceData;
    private AlertDialog myDialog;
    /**
     * Both singletons are taken in onCreate and set to null in onDestroy. The registration
     * callbacks and the refresh listener return early through isDestroyed before they use them.
     */
    private ConnectionDetector mConnectionDetector;

    /**
     * Rebuilt on every isValidEmail call from EMAIL_PATTERN and the current email.
     */
    public Pattern pattern;
    public Matcher matcher;
    /**
     * Replaced each time AlertDialog builds a new dialog.
     */
    private View alertView;

    /**
     * Start as empty AppPages objects and are replaced by the server responses. The two dialog
     * handlers read getData from whatever object is held at click time.
     */
    private AppPages page_PrivacyPolicy, page_Terms;

    @BindView(R.id.btnTerms)
    TextView btnTerms;
    @BindView(R.id.btnPrivacyPolicy)
    TextView btnPrivacyPolicy;
    @BindView(R.id.chkTerms)
    CheckBox chkTerms;

    /**
     * Not cancelable, so the user cannot dismiss it while the registration call runs. Both
     * callbacks dismiss it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * The Android ID read in onCreate. userRegistrationAPICall sends a fixed string instead when
     * this is null or empty.
     */
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_fragment);
        ButterKnife.bind(this);

        // Runs before any field can take focus, so it mainly applies the always-hidden soft input
        // mode and stops the keyboard from opening on launch.
        hideKeyboard(this);

        mConnectionDetector = ConnectionDetector.getInstance();
        mUserPreferenceData = UserPreferenceData.getInstance();

        mProgressDialog = new ProgressDialog(NewUserRegistration.this);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);

        deviceId = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        setupToolbar();

        page_PrivacyPolicy = new AppPages();
        page_Terms = new AppPages();

        // Starts the page chain. Only the privacy policy success handler requests the terms, so
        // the terms page is never fetched if this first call fails or the connection check fails.
        CallPrivacyPolicy();

        // Stays disabled until the terms box is ticked. The listener below sets it on each click
        // to match the box, so unticking disables it again.
        buttonRegistration.setEnabled(false);

        chkTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Is the view now checked?
                boolean checked = ((CheckBox) v).isChecked();

                if (checked)
                    buttonRegistration.setEnabled(true);
                else
                    buttonRegistration.setEnabled(false);
            }
        });
    }

    /**
     * Requests the privacy-policy page when the connection check passes and otherwise calls
     * show_alert. On success it stores the page and calls CallTerms, unless the activity is
     * already destroyed, in which case the terms are not fetched. A failure is only printed.
     */
    private void CallPrivacyPolicy() {
        if (mConnectionDetector.isConnectingToInternet()) {

            SingletonRestClient.get().getApppages("privacy-policy", new Callback<AppPages>() {
                @Override
                public void success(AppPages mAppPages, Response response) {
                    if (isDestroyed()) return;
                    //On success
                    page_PrivacyPolicy = mAppPages;
                    CallTerms();
                }

                @Override
                public void failure(RestError restError) {
                    //error
                    System.out.println("CallPrivacyPolicy API Call Error Response" + restError.getstrMessage() + "fragment_home");
                }
            });
        } else {
            //не подключен к интернету!
            mConnectionDetector.show_alert(NewUserRegistration.this);
        }
    }

    /**
     * Works like CallPrivacyPolicy for the terms-and-conditions page, but ends the chain. Its
     * success handler only replaces page_Terms.
     */
    private void CallTerms() {
        if (mConnectionDetector.isConnectingToInternet()) {

            SingletonRestClient.get().getApppages("terms-and-conditions", new Callback<AppPages>() {
                @Override
                public void success(AppPages mAppPages, Response response) {
                    //On success
                    page_Terms = mAppPages;
                }

                @Override
                public void failure(RestError restError) {
                    //error
                    System.out.println("CallTerms API Call Error Response" + restError.getstrMessage() + "fragment_home");
                }
            });
        } else {
            //не подключен к интернету!
            mConnectionDetector.show_alert(NewUserRegistration.this);
        }
    }

    @OnClick(R.id.buttonRegistration)
    public void buttonRegistrationOnClick() {
        registrationButtonClick();
    }


    /**
     * After the connection check, shows the stored privacy page in custom_dialog. The title is set
     * as plain text and the description is parsed as HTML. The save icon hands the PDF address to
     * checkPermission_and_download, and the OK button dismisses the dialog.
     */
    @OnClick(R.id.btnPrivacyPolicy)
    public void btnPrivacyPolicyOnClick() {
        if (mConnectionDetector.isConnectingToInternet()) {
            final Dialog dialog = new Dialog(NewUserRegistration.this);
            dialog.setContentView(R.layout.custom_dialog);
            TextView textView = dialog.findViewById(R.id.title);
            textView.setText(page_PrivacyPolicy.getData().getPage_title());
            TextView text = dialog.findViewById(R.id.text);
            text.setText(Html.fromHtml(page_PrivacyPolicy.getData().getPage_description()));

            ImageView image = dialog.findViewById(R.id.btnSave);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The %20 sequences encode the spaces in the document name. The address is
                    // appended to the API endpoint.
                    checkPermission_and_download(Constants.API_ENDPOINT + "/document/Privacy%20Policy.pdf");

                }
            });

            dialog.show();

            Button declineButton = dialog.findViewById(R.id.dialogButtonOK);
            // if decline button is clicked, close the custom dialog
            declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close dialog
                    dialog.dismiss();
                }
            });
        } else {
            //не подключен к интернету!
            mConnectionDetector.show_alert(NewUserRegistration.this);
        }
    }

    /**
     * Mirrors btnPrivacyPolicyOnClick, but uses page_Terms and the terms PDF address.
     */
    @OnClick(R.id.btnTerms)
    public void btnTermsOnClick() {
        if (mConnectionDetector.isConnectingToInternet()) {
            final Dialog dialog = new Dialog(NewUserRegistration.this);
            dialog.setContentView(R.layout.custom_dialog);
            TextView textView = dialog.findViewById(R.id.title);
            textView.setText(page_Terms.getData().getPage_title());
            TextView text = dialog.findViewById(R.id.text);
            text.setText(Html.fromHtml(page_Terms.getData().getPage_description()));

            ImageView image = dialog.findViewById(R.id.btnSave);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPermission_and_download(Constants.API_ENDPOINT + "/document/Terms%20of%20Use-Buyer.pdf");

                }
            });

            dialog.show();

            Button declineButton = dialog.findViewById(R.id.dialogButtonOK);
            // if decline button is clicked, close the custom dialog
            declineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close dialog
                    dialog.dismiss();
                }
            });
        } else {
            //не подключен к интернету!
            mConnectionDetector.show_alert(NewUserRegistration.this);
        }
    }

    private void setupToolbar() {
        // Looks the toolbar up again by ID. If either the toolbar or the action bar is missing,
        // the method returns quietly and the screen gets no up button.
        toolbarRegistration = findViewById(R.id.toolbarRegistration);
        if (null == toolbarRegistration) {
            return;
        }
        setSupportActionBar(toolbarRegistration);

        ActionBar supportActionBar = getSupportActionBar();
        if (null == supportActionBar) {
            return;
        }
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeButtonEnabled(true);
    }

    /**
     * Creates a DownloadTask for the address only when write storage permission is already held.
     * Otherwise it requests that permission with request code 120, and this call downloads
     * nothing.
     */
    void checkPermission_and_download(String filepath) {
        if (PermissionUtils.hasPermission(NewUserRegistration.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new DownloadTask(NewUserRegistration.this, filepath);
        } else {
            PermissionUtils.requestPermissions(NewUserRegistration.this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 120);
        }
    }

    /**
     * Sets the window's soft input mode to always hidden. If a view currently has focus, it also
     * hides an open keyboard through that view's window token. With no focused view, only the mode
     * change takes effect.
     */
    public void hideKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }

    // click on button registration.
    private void registrationButtonClick() {
        hideKeyboard(this);
        //validation
        if (local_validation()) {
            Log.e("validation", "local:" + local_validation());

            if (isValidEmail()) {
                Log.e("validation", "email:" + isValidEmail());

                if (isPhoneNumberLength()) {
                    Log.e("validation", "phone:" + isPhoneNumberLength());

                    if (isPasswordLength()) {
                        Log.e("validation", "pass len:" + isPasswordLength());

                        if (isPasswordMatch()) {
                            Log.e("validation", "pwd match:" + isPasswordMatch());
                            if (mConnectionDetector.isConnectingToInternet()) {
                                // if have internet Connection then call Web api.
                                userRegistrationAPICall();
                            } else {
                                // if not found internet connection then show alert.
                                AlertDialog(getResources().getString(R.string.nointernetconnectionDescription));
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Shows the progress dialog, then posts the form fields with platform android, the Firebase
     * token and the chosen device ID. If the result's isSuccess is false, the server's message
     * appears in a snackbar. If it is true, the header and customer details are saved and the side
     * menu replaces this screen.
     */
    private void userRegistrationAPICall() {
        mProgressDialog.show();
        // This local deviceId hides the field set in onCreate. The value sent is that field, the
        // Android ID, when the system reports a non-empty one, and otherwise this fixed string.
        String deviceId = "mac_id";
        if (this.deviceId != null && this.deviceId.length() > 0) {
            deviceId = this.deviceId;
        }

        SingletonRestClient.get().userRegistration(email, firstName, lastName, password, telephone, companyName, "android", FirebaseInstanceId.getInstance().getToken(), deviceId, new Callback<RegistrationInfo>() {
            @Override
            public void success(RegistrationInfo mRegistrationInfo, Response response) {
                if (isDestroyed()) return;
                // Dismiss the progress dialog
                mProgressDialog.dismiss();

                // Any exception while reading the result, such as a null customer object, is
                // caught here. It is shown as a server error alert; the progress dialog has
                // already been dismissed.
                try {

                    if (!mRegistrationInfo.isSuccess()) {
                        final String strMessage = mRegistrationInfo.getMessage();

                        Snackbar.make(relativeLayoutMainRegistration, strMessage, Snackbar.LENGTH_LONG).show();
                    } else {
                        // Stores the customer API value as the header before the profile fields
                        // are saved.
                        mUserPreferenceData.set_Header(mRegistrationInfo.getCustomer().getCustomer_api());

                        System.out.println(("Register new User Authorization") + "" + "");
                        // The id and the rewards value are converted with String.valueOf so they
                        // can be passed as text to the preference setters.
                        final String customer_id = String.valueOf(mRegistrationInfo.getCustomer().getCustomer_id());
                        final String customer_fname = mRegistrationInfo.getCustomer().getCustomer_fname();
                        final String customer_lname = mRegistrationInfo.getCustomer().getCustomer_lname();
                        final String customer_email = mRegistrationInfo.getCustomer().getCustomer_email();
                        final String customer_telephone = mRegistrationInfo.getCustomer().getCustomer_telephone();

                        final String customer_rewards = String.valueOf(mRegistrationInfo.getCustomer().getCustomer_rewards());
                        final String customer_status = mRegistrationInfo.getCustomer().getCustomer_status();

                        mUserPreferenceData.set_CustomerId(customer_id);
                        mUserPreferenceData.set_firstname(customer_fname);
                        mUserPreferenceData.set_lastname(customer_lname);
                        mUserPreferenceData.set_EmailId(customer_email);
                        mUserPreferenceData.set_contact_number(customer_telephone);
                        mUserPreferenceData.setApproved(customer_status);
                        mUserPreferenceData.setCashBalance(customer_rewards);

                        Snackbar.make(relativeLayoutMainRegistration, "Registration Successful", Snackbar.LENGTH_LONG).show();

                        // Finishing before starting the menu removes this screen from the back
                        // stack, so pressing back in the menu does not return to the form.
                        finish();
                        Intent mIntent = new Intent(NewUserRegistration.this, activity_side_menu.class);
                        startActivity(mIntent);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    AlertDialog("Server Error! Please try again.");
                }
            }

            @Override
            public void failure(RestError restError) {
                if (isDestroyed()) return;
                // Dismiss the progress dialog
                mProgressDialog.dismiss();
                //error
                System.out.println("Register User API Call Error Response" + restError.getstrMessage() + "NewUserRegistration");
                // A 401 goes to refreshToken, whose listener runs this whole method again,
                // including showing the progress dialog. Every other code shows the no-internet
                // text.
                int errorcode = restError.getcode();
                if (errorcode == 401) {
                    refreshToken();
                } else {
                    AlertDialog(getResources().getString(R.string.nointernetconnectionDescription));
                    Log.e("Error", restError.getstrMessage());
                }

            }
        });
    }

    /**
     * Builds a non-cancelable dialog from the nointernetconnection layout, with msg in its text
     * view. OK dismisses it through the myDialog field, which always holds the most recently
     * created dialog.
     */
    private void AlertDialog(String msg) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NewUserRegistration.this, R.style.AppCompatAlertDialogStyle);

        LayoutInflater inflater = (LayoutInflater) NewUserRegistration.this
                .getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        alertView = inflater.inflate(R.layout.nointernetconnection, null);
        TextViewPlus tvNoInternetConnectionMessage = alertView
                .findViewById(R.id.textViewNoInternetConnectionMessage);
        tvNoInternetConnectionMessage.setText(msg);
        alertDialogBuilder.setView(alertView);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                myDialog.dismiss();
            }
        });
        alertDialogBuilder.setCancelable(false);
        myDialog = alertDialogBuilder.create();
        myDialog.show();
    }

    //local validation
    private Boolean local_validation() {
        Boolean boolean_validation = false;

        email = editTextEmail.getText().toString();
        telephone = editTextTelephone.getText().toString();
        password = editTextPassword.getText().toString();
        confirmPassword = editTextConfirmPassword.getText().toString();
        companyName = editTextCompanyName.getText().toString().trim();

        firstName=editTextFirstName.getText().toString();
        lastName= editTextLastName.getText().toString();

        if (firstName.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(true);
            textInputLayoutFirstName.setError("Please Enter First Name");
            editTextFirstName.requestFocus();
            boolean_validation = false;
        } else if (lastName.equals("")) {
            // Reaching this branch means the first name is filled, so its old error is cleared.
            // The later branches clear earlier fields' errors the same way.
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setError("Please Enter Last Name");
            editTextLastName.requestFocus();
            boolean_validation = false;
        }
        else if (companyName.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setErrorEnabled(false);
            textInputLayoutCompanyName.setError("Please Enter Dealer Name");
            editTextCompanyName.requestFocus();
            boolean_validation = false;
        } else if (telephone.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setErrorEnabled(false);
            textInputLayoutCompanyName.setErrorEnabled(false);
            textInputLayoutTelephone.setError("Please Enter Mobile Number");
            editTextTelephone.requestFocus();
            boolean_validation = false;
        } else if (password.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setErrorEnabled(false);
            textInputLayoutTelephone.setErrorEnabled(false);
            textInputLayoutPassword.setError("Please Enter Password");
            editTextPassword.requestFocus();
            boolean_validation = false;
        } else if (confirmPassword.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setErrorEnabled(false);
            textInputLayoutTelephone.setErrorEnabled(false);
            textInputLayoutPassword.setErrorEnabled(false);
            textInputLayoutConfirmPassword.setError("Password does not match");
            editTextConfirmPassword.requestFocus();
            boolean_validation = false;
        } else {
            // Reached only when all six tested fields are non-empty.
            boolean_validation = true;
        }
        return boolean_validation;
    }

    //email validation
    private boolean isValidEmail() {
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        if (!email.equals("")) {
            if (!matcher.matches()) {
                textInputLayoutEmail.setErrorEnabled(true);
                textInputLayoutEmail.setError("Enter Valid Email");
                editTextEmail.requestFocus();
                return false;
            } else {
                textInputLayoutEmail.setErrorEnabled(false);
                return true;
            }
        }
        return true;
    }

    //mobile validation
    private boolean isPhoneNumberLength() {
        if (telephone.length() < 10) {
            textInputLayoutTelephone.setErrorEnabled(true);
            textInputLayoutTelephone.setError("Telephone Number should be at least 10 digit");
            editTextTelephone.requestFocus();
            return false;
        }
        textInputLayoutTelephone.setErrorEnabled(false);
        return true;
    }

    //password length validation
    private boolean isPasswordLength() {
        if (password.length() < 6) {
            textInputLayoutPassword.setErrorEnabled(true);
            textInputLayoutPassword.setError("Password length should be atleast 6 char");
            editTextPassword.requestFocus();
            return false;
        }
        textInputLayoutPassword.setErrorEnabled(false);
        return true;
    }

    //password matchvalidation
    private boolean isPasswordMatch() {
        if (password.equals(confirmPassword)) {
            textInputLayoutPassword.setErrorEnabled(false);
            textInputLayoutConfirmPassword.setErrorEnabled(false);
            return true;
        }

        textInputLayoutConfirmPassword.setErrorEnabled(true);
        textInputLayoutConfirmPassword.setError("Password does not match");
        editTextConfirmPassword.requestFocus();
        return false;
    }


    /**
     * Callbacks that arrive after this point check isDestroyed before they use these fields, and
     * so does the refresh listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release the data.
        mUserPreferenceData = null;
        mConnectionDetector = null;
    }

    /**
     * Given to RefreshAuthenticationToken. Once the token is refreshed, it repeats the
     * registration call unless the activity is already destroyed.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {
            if (isDestroyed()) return;
            userRegistrationAPICall();
        }
    };

    /**
     * Called from the 401 branch of the registration failure handler.
     */
    public void refreshToken() {
        //Refresh Token
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }
}
