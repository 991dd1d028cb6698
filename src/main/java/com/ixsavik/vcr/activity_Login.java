/*
 * Logs a customer in. The login button runs local field checks, then the email pattern, then a
 * connectivity test before LoginAPICall. On success that call writes the customer's profile to
 * UserPreferenceData and chains into CompanyListAPICall. One non-cancelable progress dialog spans
 * both requests and is dismissed by whichever callback ends the chain. A 401 from either request
 * refreshes the token, and the refresh callback reruns the whole login. Each network callback
 * returns early once the activity is destroyed, since onDestroy nulls the helpers they use.
 */
package com.ixsavik.vcr;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.modal.CompanyListData;
import com.ixsavik.vcr.modal.UserInfo;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.client.Response;

/**
 * Login screen. A launch with no extras and a stored customer id skips the form and opens the side
 * menu. A successful login saves the customer's details, then the customer's companies decide
 * the next screen (CompanyListAPICall).
 */
public class activity_Login extends AppCompatActivity
{
    public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";
    private static final int MAX_ATTEMPTS = 10;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String TAG = "activity_Login GCM Registration Process";
    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    private static final Random RANDOM = new Random();
    public static int sCountNotification = 0;
    /**
     * Static, so update_backoff's additions build up across all instances of this activity for the
     * life of the process, starting from 2000.
     */
    private static int sBackoffMilliSeconds = 2000;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textInputLayoutUserName)
    TextInputLayout textInputLayoutUserName;
    @BindView(R.id.textInputLayoutPassword)
    TextInputLayout textInputLayoutPassword;
    @BindView(R.id.editTextUserName)
    EditText editTextUserName;
    @BindView(R.id.editTextPassword)
    EditText editTextPassword;
    @BindView(R.id.relativeLayoutMain)
    LinearLayout relativeLayoutMain;
    private long mBackoffInterval;
    private ConnectionDetector mConnectionDetector;
    private UserPreferenceData mUserPreferenceData;
    private String mGCMRegistrationID;
    /**
     * Shared by both requests: shown when login starts and kept up through the chained company
     * list request.
     */
    private ProgressDialog Dialog;
    private Pattern pattern;
    private Matcher matcher;
    private String userName;
    private String password;
    private String deviceId;
    private UserInfo.CustomerBean mUserInfo_data;
    private View alertView;
    private AlertDialog myDialog;
    private ArrayList<CompanyListData.data.companyList> companyListArrayList;
    /**
     * Called once RefreshAuthenticationToken has a new token. It reruns the full login, so a 401
     * from the company list request also goes back through login.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed()
    {

        @Override
        public void afterRefreshToken()
        {
            if (isDestroyed()) return;
            LoginAPICall();
        }
    };

    @Override
    protected void onCreate(Bundle savedinstancestate)
    {
        super.onCreate(savedinstancestate);
        setContentView(R.layout.login_fragment);
        // Must follow setContentView, because the binding looks views up in the window's decor
        // view; the bound fields are null until then.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        mConnectionDetector = ConnectionDetector.getInstance();
        mUserPreferenceData = UserPreferenceData.getInstance();

        Bundle extras = getIntent().getExtras();
        // Any extras at all, whatever the flag holds, prevent the skip to the side menu.
        if (extras != null)
        {
            String strflag = extras.getString("flag");
            if (strflag != null)
            {
                if (strflag.equalsIgnoreCase("newRegistration"))
                {
                }

            }
        } else
        {
            if(!mUserPreferenceData.get_CustomerId().equals(""))
            {
                startActivity(new Intent(activity_Login.this,activity_side_menu.class));
                // finish() does not end onCreate, so the setup below still runs for the closing
                // activity.
                finish();
            }

        }


        // Not cancelable, so the back key cannot hide it mid-request; a callback or onDestroy has
        // to dismiss it.
        Dialog = new ProgressDialog(activity_Login.this);
        Dialog.setMessage("Loading...");
        Dialog.setCancelable(false);

        deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (savedinstancestate != null)
        {
            editTextUserName.setText(savedinstancestate.getString("UserName"));
            editTextPassword.setText(savedinstancestate.getString("Password"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putString("UserName", editTextUserName.getText().toString().trim());
        outState.putString("Password", editTextPassword.getText().toString().trim());
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.buttonLogin)
    public void loginClick()
    {
        loginOnClick();
    }

    @OnClick(R.id.textViewRegistration)
    public void registrationClick()
    {
        startActivity(new Intent(activity_Login.this, NewUserRegistration.class));
    }

    @OnClick(R.id.textViewForgotPassword)
    public void forgotPasswordClick()
    {
        forgetPasswordOnClick();
    }

    protected void forgetPasswordOnClick()
    {
        startActivity(new Intent(activity_Login.this, activity_forgot.class));
    }

    protected void loginOnClick()
    {

        // local_validation must come first: it loads userName and password, which isValidEmail
        // then matches. Each check puts its own error on the input layout and stops the chain.
        if (local_validation())
        {

            if (isValidEmail())
            {
                // Checked here so an offline user gets the alert without the progress dialog.
                // LoginAPICall checks again because the token-refresh callback calls it directly.
                if(mConnectionDetector.isConnectingToInternet()){
                    LoginAPICall();
                }else{
                    AlertDialog(getResources().getString(R.string.nointernetconnectionDescription));
                }

            }
        }

    }

    private boolean isValidEmail() {


        pattern = Pattern.compile(EMAIL_PATTERN);

        matcher = pattern.matcher(userName);
        if (!matcher.matches()) // Email id pattenr does not match
        {

            textInputLayoutUserName.setErrorEnabled(true);
            textInputLayoutUserName.setError("Enter Valid Email id");
            return false;
        }else{
            textInputLayoutUserName.setErrorEnabled(false);
            return true;
        }
    }
    /**
     * Builds a non-cancelable dialog from the nointernetconnection layout, used for server errors
     * too. Each call replaces myDialog, so the OK button dismisses whatever dialog myDialog holds
     * when tapped, which is the most recently created one.
     */
    public void AlertDialog(String message)
    {
        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(activity_Login.this,R.style.AppCompatAlertDialogStyle);
        LayoutInflater li = LayoutInflater.from(getApplicationContext());
        alertView = li.inflate(R.layout.nointernetconnection, null);
        TextViewPlus textViewNoInternetConnectionMessage = alertView.findViewById(R.id.textViewNoInternetConnectionMessage);
        textViewNoInternetConnectionMessage.setText(message);

        alertdialogbuilder.setView(alertView);
        alertdialogbuilder.setPositiveButton("ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                myDialog.dismiss();
            }
        });
        alertdialogbuilder.setCancelable(false);
        myDialog = alertdialogbuilder.create();
        myDialog.show();
    }

    private void LoginAPICall()
    {
        Dialog.show();
        // Reread here instead of taken from local_validation, so a retry after a token refresh
        // sends what the form holds at that moment.
        userName = editTextUserName.getText().toString();
        password = editTextPassword.getText().toString();
        Log.e("deviceid", deviceId);
        Log.e("gcm id", mUserPreferenceData.get_GCM_RegistrationID());
        String mac_id = "mac_id";
        // The device id sent is the Android ID read in onCreate. A null or empty one falls back to
        // the literal "mac_id".
        if(deviceId != null && deviceId.length() > 0) {
            mac_id = deviceId;
        }

        if(mConnectionDetector.isConnectingToInternet()){
            SingletonRestClient.get().login(userName, password, "android", FirebaseInstanceId.getInstance().getToken(), mac_id, new com.ixsavik.vcr.net.Callback<UserInfo>()
            {
                @Override
                public void failure(RestError error)
                {
                    // By this point onDestroy has dismissed the dialog and nulled the preference
                    // and connection helpers, so the callback does nothing.
                    if (isDestroyed()) return;
                    Log.i("Login API Call Error Response",error.getstrMessage()+"activity_Login");
                    Dialog.dismiss();
                    // A 401 starts a token refresh whose callback reruns LoginAPICall; any other
                    // error code shows a generic server error.
                    if(error.getcode() == 401)
                    {
                        refreshToken();
                    }
                    else
                    {
                        AlertDialog("Server Error! Please try again.");
                    }

                }

                @Override
                public void success(UserInfo userInfo, Response response)
                {
                    if (isDestroyed()) return;
                    relativeLayoutMain.setVisibility(View.VISIBLE);
                    Log.i("Login API Call Response",""+userInfo.getMessage());
                    try
                    {
                        if (userInfo.isSuccess())
                        {
                            // The profile is written to preferences before CompanyListAPICall
                            // runs, because that call reads the customer id back from them. The id
                            // is stored in string form, so 42 becomes "42".
                            mUserPreferenceData.set_Header(userInfo.getCustomer().getCustomer_api());
                            Log.i("User Authorization","");
                            mUserInfo_data = userInfo.getCustomer();
                            mUserPreferenceData.set_CustomerId((String.valueOf(mUserInfo_data.getCustomer_id())));
                            mUserPreferenceData.set_firstname(mUserInfo_data.getCustomer_fname());
                            mUserPreferenceData.set_lastname(mUserInfo_data.getCustomer_lname());
                            mUserPreferenceData.set_EmailId(mUserInfo_data.getCustomer_email());
                            mUserPreferenceData.set_contact_number(mUserInfo_data.getCustomer_telephone());
                            mUserPreferenceData.setCashBalance(String.valueOf(mUserInfo_data.getCustomer_rewards()));
                            mUserPreferenceData.set_Is_New_User(true);
                            // The company list call dismisses the dialog and opens the next screen.
                            CompanyListAPICall();
                        }
                        else
                        {
                            // A login the server rejects ends the chain here: the dialog goes and
                            // the server's own message appears in a snackbar.
                            Dialog.dismiss();
                            Snackbar.make(relativeLayoutMain, userInfo.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e)
                    {
                        Log.e("parsing err", "" + e.getLocalizedMessage());
                        e.printStackTrace();
                        AlertDialog("Server Error! Please try again.");
                    }
                }
            });
        }else{
            Dialog.dismiss();
            AlertDialog(getResources().getString(R.string.nointernetconnectionDescription));
        }

    }

    /**
     * Checks the user name first and the password only if the name is filled, so at most one error
     * shows. Values are untrimmed, so a name of spaces passes here and is left to isValidEmail. A
     * missing password clears the name's error, while a missing name leaves any earlier password
     * error in place.
     */
    private Boolean local_validation()
    {
        userName = editTextUserName.getText().toString();
        password = editTextPassword.getText().toString();

        Boolean isValid = false;

        if (userName.equals(""))
        {

            textInputLayoutUserName.setErrorEnabled(true);
            textInputLayoutUserName.setError("Please Enter Username");

        } else if (password.equals(""))
        {

            textInputLayoutUserName.setErrorEnabled(false);
            textInputLayoutPassword.setErrorEnabled(true);
            textInputLayoutPassword.setError("Please Enter Password");

        } else
        {
            textInputLayoutUserName.setErrorEnabled(false);
            textInputLayoutPassword.setErrorEnabled(false);
            isValid = true;
        }

        return isValid;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a shown dialog from leaking its window if the activity goes away
        // mid-request.
        Dialog.dismiss();
        mUserPreferenceData = null;
        mConnectionDetector = null;
    }

    public void refreshToken() {

        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    private static int getAppVersion(Context context)
    {
        try
        {
            // The NameNotFoundException for this app's own package is rethrown unchecked, so
            // callers handle no checked exception.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e)
        {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public void update_backoff(int backoff)
    {
        // From the initial 2000, update_backoff(1000) makes the shared total 3000 and
        // mBackoffInterval a value from 3000 to 3999, with fresh jitter on each call.
        sBackoffMilliSeconds += backoff;
        mBackoffInterval = sBackoffMilliSeconds + RANDOM.nextInt(1000);
    }

    private String getDeviceID()
    {
        return Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    private void CompanyListAPICall()
    {
        // Entered with the progress dialog still up from LoginAPICall; each path below dismisses
        // it.
        if(mConnectionDetector.isConnectingToInternet()){
            SingletonRestClient.get().getCompanyList(mUserPreferenceData.get_CustomerId(), new com.ixsavik.vcr.net.Callback<CompanyListData>()
            {
                @Override
                public void failure(RestError error)
                {
                    if (isDestroyed()) return;
                    Log.i("CompanyListAPICall API Call Error Response",error.getstrMessage()+" ");
                    Dialog.dismiss();
                    // A 401 here also goes through refreshToken, whose callback repeats the whole
                    // login and so requests the company list again.
                    if(error.getcode() == 401)
                    {
                        refreshToken();
                    }
                    else
                    {
                        AlertDialog("Server Error! Please try again.");
                    }

                }

                @Override
                public void success(CompanyListData companyListData, Response response)
                {
                    if (isDestroyed()) return;
                    Dialog.dismiss();
                    Log.i("CompanyListAPICall API Call Response",companyListData.responseStatus+""+response);
                    try
                    {
                        // The status is a string compared case-insensitively, so "TRUE" counts as
                        // well; a null status throws into the catch below.
                        if (companyListData.responseStatus.equalsIgnoreCase("true"))
                        {
                            companyListArrayList = new ArrayList<>();
                            companyListArrayList = companyListData.data.companyList;
                            // Exactly one company is saved as current with multi-store off and
                            // opens the side menu directly; zero or several companies open
                            // ListCompany.
                            if(companyListArrayList.size() == 1 ){
                                mUserPreferenceData.setMultiStore(false);
                                mUserPreferenceData.setCompanyName(companyListArrayList.get(0).companyName);
                                mUserPreferenceData.setCompanyId(companyListArrayList.get(0).companyId);
                                Intent intent = new Intent(activity_Login.this, activity_side_menu.class);
                                startActivity(intent);
                                finish();
                            }else{
                                Intent intent = new Intent(activity_Login.this, ListCompany.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                        else
                        {
                            AlertDialog("Server Error! Please try again.");
                        }
                    } catch (Exception e)
                    {
                        // Catches failures such as a null data block or company list and reports a
                        // generic server error; the dialog is already gone by then.
                        Log.e("parsing err", "" + e.getLocalizedMessage());
                        e.printStackTrace();
                        AlertDialog("Server Error! Please try again.");
                    }
                }
            });
        }else{
            Dialog.dismiss();
            AlertDialog(getResources().getString(R.string.nointernetconnectionDescription));
        }

    }
    private boolean checkPlayServices()
    {
        return true;
    }

}
