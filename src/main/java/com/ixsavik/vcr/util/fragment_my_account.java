/*
 * Shows the signed-in user's account screen: a five-row menu in a RecyclerView and a header with
 * name, dealer, email, contact and reward points. When the view is created, it binds the views,
 * builds the menu and fetches the profile. A successful fetch fills the header and writes the
 * values into UserPreferenceData; offline, failed or unsuccessful responses fall back to those
 * cached values. The adapter calls MyAccountRowClick with the tapped row index, which opens other
 * screens or the change-password dialog. That dialog checks for empty fields, then length, then a
 * match before posting the change, and a 401 reply refreshes the token so the change can be
 * retried.
 */
package com.ixsavik.vcr.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixsavik.vcr.EditProfileActivity;
import com.ixsavik.vcr.R;
import com.ixsavik.vcr.SelectAddress;
import com.ixsavik.vcr.activity_side_menu;
import com.ixsavik.vcr.modal.ChangePasswordModel;
import com.ixsavik.vcr.modal.UserProfile;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.widget.MyAccountAdapter;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import retrofit.client.Response;

/**
 * Runs only inside activity_side_menu, because getActivity() is cast to it to check the drawer
 * item, set the title and switch screens.
 */
public class fragment_my_account extends Fragment
{

    @BindView(R.id.recyclerViewMyAccount)
    RecyclerView recyclerViewMyAccount;
    @BindView(R.id.textUserName)
    TextViewPlus textUserName;
    @BindView(R.id.textDealerName)
    TextViewPlus textDealerName;
    @BindView(R.id.textEmail)
    TextViewPlus textEmail;
    @BindView(R.id.textContact)
    TextViewPlus textContact;
    @BindView(R.id.textRewardPoints)
    TextViewPlus textRewardPoints;


    private ProgressDialog mProgressDialog;
    /**
     * When this is true at onResume, the profile is fetched again and the flag is reset to false;
     * because it is static, every instance of this fragment shares it.
     */
    public static Boolean ProfileEdit = false;
    /**
     * Menu labels in display order; each label's index is the position MyAccountRowClick switches
     * on, so reordering them here needs the same change there.
     */
    ArrayList<String> accountList = new ArrayList<String>();
    private Unbinder unbinder;
    private UserPreferenceData mUserPreferenceData;
    private AlertDialog alertDialogChangePassword;
    private ConnectionDetector mConnectionDetector;
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    /**
     * Set when the matching call gets a 401; the token-refresh callback checks
     * changePasswordAccessDenied, clears it and retries the password change.
     */
    Boolean getUserProfileAccessDenied = false, changePasswordAccessDenied = false;
    /**
     * These references are replaced each time ChangePasswordDialog inflates its layout; the
     * validators and changePasswordAPICall read them, so they only point at live views once the
     * dialog has been opened.
     */
    private TextInputLayout textInputLayoutOldPassword,textInputLayoutNewPassword,textInputLayoutConfirmPassword;
    private EditText editTextOldPassword,editTextNewPassword,editTextConfirmPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        // Binding has to happen before loadData and getUserProfileAPICall, which both use the
        // injected views; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        ((activity_side_menu) getActivity()).navigationView.getMenu().getItem(13).setChecked(true);
        // One progress dialog is shared by the profile fetch and the password change.
        mProgressDialog = new ProgressDialog(getActivity());
        mConnectionDetector = ConnectionDetector.getInstance();
        mUserPreferenceData = UserPreferenceData.getInstance();
        ((activity_side_menu) getActivity()).setActionBarTitle("My Account");

        loadData();
        getUserProfileAPICall();

        return view;
    }

    private void loadData() {
        // Emptying the list first stops the labels from doubling when onCreateView runs again on
        // the same fragment instance.
        accountList.removeAll(accountList);
        accountList.add("my personal info");
        accountList.add("my wishlist");
        accountList.add("my order");
        accountList.add("my address");
        accountList.add("change password");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewMyAccount.setLayoutManager(linearLayoutManager);
        // Passing this fragment gives the adapter a way to reach MyAccountRowClick.
        final MyAccountAdapter mAdapter = new MyAccountAdapter(getActivity(), accountList, fragment_my_account.this);
        recyclerViewMyAccount.setAdapter(mAdapter);
        // With nested scrolling off, the list scrolls together with its parent instead of on its
        // own.
        recyclerViewMyAccount.setNestedScrollingEnabled(false);
    }

    private void getUserProfileAPICall()
    {
        // The dialog is shown before the connectivity check, so the offline branch has to dismiss
        // it as well.
        mProgressDialog.show();
        if (ConnectionDetector.isConnectingToInternet())
        {
           SingletonRestClient.get().getUserProfile(new Callback<UserProfile>() {
               @Override
               public void failure(RestError error) {
                   // The reply can arrive after onDestroyView has unbound the views; returning
                   // here avoids touching null view fields.
                   if (getView() == null) return;
                   mProgressDialog.dismiss();
                   Log.e("User Profile API Call Error Response", error.getstrMessage() + "fragment_user_profile");

                    // On any failure, the header falls back to the values cached by the last
                    // successful fetch.
                    textRewardPoints.setText(mUserPreferenceData.getCashBalance());
                    textDealerName.setText(mUserPreferenceData.getCompanyName());
                    textContact.setText(mUserPreferenceData.get_contact_number());
                    textUserName.setText(mUserPreferenceData.get_firstname() + " " + mUserPreferenceData.get_lastname());
                    textEmail.setText(mUserPreferenceData.get_EmailId());
                   // A 401 starts a token refresh and sets the flag; the refresh callback acts
                   // only on changePasswordAccessDenied.
                   if(error.getcode() == 401)
                   {
                        refreshToken();
                       getUserProfileAccessDenied = true;
                   }
               }

               @Override
               public void success(UserProfile userprofile, Response response) {
                   if (getView() == null) return;
                   mProgressDialog.dismiss();
                   try{

                       if (userprofile.isSuccess()) {
                           // Rewards are turned into text with String.valueOf and cached the same
                           // way further down, so the stored cash balance is the text form of the
                           // number.
                           textRewardPoints.setText(String.valueOf(userprofile.getCustomer().getCustomer_rewards()));
                           textDealerName.setText(userprofile.getCustomer().getCustomer_Dealer_name());
                           textContact.setText(userprofile.getCustomer().getCustomer_telephone());
                           textUserName.setText(userprofile.getCustomer().getCustomer_fname() + " " + userprofile.getCustomer().getCustomer_lname());
                           textEmail.setText(userprofile.getCustomer().getCustomer_email());

                           // Caching these lets the offline and failure paths show the latest
                           // values; email is not written here, so its fallback stays whatever was
                           // stored before.
                           mUserPreferenceData.setCompanyName(userprofile.getCustomer().getCustomer_Dealer_name());
                           mUserPreferenceData.set_contact_number(userprofile.getCustomer().getCustomer_telephone());
                           mUserPreferenceData.set_firstname(userprofile.getCustomer().getCustomer_fname());
                           mUserPreferenceData.set_lastname(userprofile.getCustomer().getCustomer_lname());
                           mUserPreferenceData.setCashBalance(String.valueOf(userprofile.getCustomer().getCustomer_rewards()));
                       }

                       else if (userprofile.getMessage().equals("Authentication API is missing!"))
                       {
                           // A reply with this exact message counts as an expired session: stored
                           // user data is cleared, a notice is shown and the activity restarts.
                           mUserPreferenceData.Clear_data();
                           Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.session_expire_message), Toast.LENGTH_SHORT).show();
                           CommonUtils.restartActivity(getActivity());
                       }
                       else
                       {
                           // Any other unsuccessful reply keeps the screen usable by showing the
                           // cached values.
                           textRewardPoints.setText(mUserPreferenceData.getCashBalance());
                           textDealerName.setText(mUserPreferenceData.getCompanyName());
                           textContact.setText(mUserPreferenceData.get_contact_number());
                           textUserName.setText(mUserPreferenceData.get_firstname() + " " + mUserPreferenceData.get_lastname());
                           textEmail.setText(mUserPreferenceData.get_EmailId());
                       }

                   }
                   catch (Exception e)
                   {
                       // An exception while reading the reply, such as a null customer, is only
                       // logged and leaves the header unchanged.
                       e.printStackTrace();
                   }
               }
           });
        }
        else
        {
            // Offline, no request is made and the header shows the cached values right away.
            mProgressDialog.dismiss();
            textRewardPoints.setText(mUserPreferenceData.getCashBalance());
            textDealerName.setText(mUserPreferenceData.getCompanyName());
            textContact.setText(mUserPreferenceData.get_contact_number());
            textUserName.setText(mUserPreferenceData.get_firstname() + " " + mUserPreferenceData.get_lastname());
            textEmail.setText(mUserPreferenceData.get_EmailId());
        }

    }

    /**
     * Called with the tapped row's index; positions 0 to 4 match the labels added in loadData, and
     * any other value does nothing.
     */
    public void MyAccountRowClick(int position)
    {
        switch (position)
        {
            case 0:
                Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                getActivity().startActivity(intent);
                break;
            case 1:
                ((activity_side_menu)getActivity()).displayView(11);
                break;
            case 2:
                ((activity_side_menu)getActivity()).displayView(6);
                break;
            case 3:
                Intent selectaddress = new Intent(getActivity(), SelectAddress.class);
                selectaddress.putExtra("isDisplayList", true);
                getActivity().startActivity(selectaddress);
                break;
            case 4:
                ChangePasswordDialog();
                break;
        }
    }

    /////////////////////////////  change password  ////////////////////////////////

    private void ChangePasswordDialog() {

       AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Change Password");
        LayoutInflater layoutinflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The field references are replaced on every opening, so text typed into an earlier dialog
        // is not kept.
        View changePasswordView = layoutinflater.inflate(R.layout.changepasswordlayout, null);
        textInputLayoutOldPassword = changePasswordView.findViewById(R.id.textInputLayoutOldPassword);
        textInputLayoutNewPassword = changePasswordView.findViewById(R.id.textInputLayoutNewPassword);
        textInputLayoutConfirmPassword = changePasswordView.findViewById(R.id.textInputLayoutConfirmPassword);
        editTextOldPassword = changePasswordView.findViewById(R.id.editTextOldPassword);
        editTextNewPassword = changePasswordView.findViewById(R.id.editTextNewPassword);
        editTextConfirmPassword = changePasswordView.findViewById(R.id.editTextConfirmPassword);

        builder.setView(changePasswordView);
        // The listener is null here because getButton only returns the button once the dialog is
        // shown, so the real handler is attached in the show listener.
        builder.setPositiveButton("Ok", null);
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        // Back presses and taps outside do not close it; it closes through Cancel or through the
        // outcomes of the change call.
        builder.setCancelable(false);
        alertDialogChangePassword = builder.create();
        // the positive button is wired here so the dialog stays open while validation fails
        alertDialogChangePassword.setOnShowListener(dialog -> {
            Button button = alertDialogChangePassword.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {
                    // The checks run in this order and short-circuit, and the first one copies the
                    // field text that the other two read, so the order matters; for example, old
                    // "abcdef", new "abc123" and confirm "abc124" pass the first two checks and
                    // fail the match.
                    if (changePasswordIsEmptyFieldValidation() && isPasswordLength() && isPasswordMatch()) {
                        changePasswordAPICall();
                    }
                }
            });
        });
        alertDialogChangePassword.show();
    }

    void changePasswordAPICall()
    {
        mProgressDialog.show();
        if (ConnectionDetector.isConnectingToInternet())
        {
           // The field text is read again and trimmed at send time.
           SingletonRestClient.get().changePassword(editTextOldPassword.getText().toString().trim(),editTextNewPassword.getText().toString().trim(), new Callback<ChangePasswordModel>() {
               @Override
               public void failure(RestError error) {
                   mProgressDialog.dismiss();
                   Log.i("changePassword API Call", error.getstrMessage() + "fragment_my_account");
                   // On a 401 the entry dialog stays open and the flag is set, so once the token
                   // refresh completes, afterRefreshToken sends the change again with the current
                   // field contents.
                   if(error.getcode() == 401)
                   {
                        refreshToken();
                       changePasswordAccessDenied = true;
                   }
               }

               @Override
               public void success(ChangePasswordModel changePasswordModel, Response response) {

                   mProgressDialog.dismiss();
                   try{

                       if(changePasswordModel.isSuccess()){
                           // The entry dialog closes before the confirmation; tapping OK there
                           // pops this fragment off the back stack and hides the keyboard.
                           alertDialogChangePassword.dismiss();
                           AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                           builder.setMessage("Password Updated Successfully").setPositiveButton("OK", (dialog, id) -> {
                               //changePassword is done return to my account page
                               dialog.dismiss();
                               getActivity().getSupportFragmentManager().popBackStack();
                               hideKeyboard(getActivity());
                           });
                           AlertDialog alert = builder.create();
                           alert.show();

                       }
                       else if(changePasswordModel.getMessage().equals("Authentication API is missing!")){
                           // This is the same expired-session handling as in the profile fetch,
                           // and it also closes the entry dialog.
                           alertDialogChangePassword.dismiss();
                           mUserPreferenceData.Clear_data();
                           Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.session_expire_message), Toast.LENGTH_SHORT).show();
                           CommonUtils.restartActivity(getActivity());
                       }
                       else{
                           // The server's message is shown as it is, and the entry dialog stays
                           // open for another try.
                           String message = changePasswordModel.getMessage();
                           AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                           builder.setMessage(message).setPositiveButton("OK", (dialog, id) -> {
                               dialog.dismiss();
                           });
                           AlertDialog alert = builder.create();
                           alert.show();
                       }

                   }
                   catch (Exception e)
                   {
                       e.printStackTrace();
                   }
               }
           });
        }
        else
        {
            // Offline, both dialogs close and the no-connection dialog appears; the next attempt
            // inflates a fresh, empty form.
            mProgressDialog.dismiss();
            alertDialogChangePassword.dismiss();
            AlertDialog();

        }

    }

    /**
     * Copies the three fields into oldPassword, newPassword and confirmPassword, which
     * isPasswordLength and isPasswordMatch then read, so this check has to run first. Only the
     * first empty field gets an error; errors on the fields before it are cleared, and those after
     * it are left as they were.
     */
    final Boolean changePasswordIsEmptyFieldValidation() {
        Boolean isValid = false;

        oldPassword = editTextOldPassword.getText().toString();
        newPassword = editTextNewPassword.getText().toString();
        confirmPassword = editTextConfirmPassword.getText().toString();


        if (oldPassword.equals("")) {
            textInputLayoutOldPassword.setErrorEnabled(true);
            textInputLayoutOldPassword.setError("Please Enter Old Password");
        } else if (newPassword.equals("")) {
            textInputLayoutOldPassword.setErrorEnabled(false);
            textInputLayoutNewPassword.setErrorEnabled(true);
            textInputLayoutNewPassword.setError("Please Enter New Password");
        } else if (confirmPassword.equals("")) {
            textInputLayoutOldPassword.setErrorEnabled(false);
            textInputLayoutNewPassword.setErrorEnabled(false);
            textInputLayoutConfirmPassword.setErrorEnabled(true);
            textInputLayoutConfirmPassword.setError("Password does not match");
        } else {
            isValid = true;
        }

        return isValid;
    }

    final boolean isPasswordLength() {
        Boolean isValid = false;
        // Checks old, new and confirm in that order for fewer than 6 characters and flags only the
        // first short one; for example, old "abcdef" (6) passes, new "abc" (3) is flagged, and
        // confirm is not checked. No errors are cleared here; isPasswordMatch clears all of them
        // when it succeeds.
        if (oldPassword.length() < 6) {
            textInputLayoutOldPassword.setErrorEnabled(true);
            textInputLayoutOldPassword.setError("Password length should be atleast 6 char");
        }
        else if (newPassword.length() < 6) {
            textInputLayoutNewPassword.setErrorEnabled(true);
            textInputLayoutNewPassword.setError("Password length should be atleast 6 char");
        }
        else if (confirmPassword.length() < 6) {
            textInputLayoutConfirmPassword.setErrorEnabled(true);
            textInputLayoutConfirmPassword.setError("Password does not match");
        }
        else {
            isValid = true;
        }

        return isValid;
    }

    final boolean isPasswordMatch()
    {
        boolean isValid = false;
        // The comparison is exact and case-sensitive; all three errors are cleared only on a
        // match, so stale errors from earlier taps disappear once every check passes.
        if (newPassword.equals(confirmPassword))
        {
            isValid = true;
            textInputLayoutOldPassword.setErrorEnabled(false);
            textInputLayoutNewPassword.setErrorEnabled(false);
            textInputLayoutConfirmPassword.setErrorEnabled(false);
        }
        else
        {
            textInputLayoutConfirmPassword.setErrorEnabled(true);
            textInputLayoutConfirmPassword.setError("Password does not match");

        }
        return isValid;
    }

    public void hideKeyboard(Activity activity) {
        // The soft-input mode keeps the keyboard from coming back for this window, and the call
        // below hides it if it is showing now.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the no-connection layout in a dialog that cannot be cancelled and closes only through
     * its ok button.
     */
    private void AlertDialog()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        View Myview = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.nointernetconnection,null);
        alert.setView(Myview);
        alert.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        alert.setCancelable(false);
        AlertDialog alertDialog = alert.create();
        alertDialog.show();

    }

    /**
     * Given to RefreshAuthenticationToken.refreshToken as the callback for after the token is
     * refreshed; it clears the flag before retrying, so a retry that gets another 401 sets it
     * again and starts a new refresh.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {
                // If the view is gone, nothing is retried.
                if (getView() == null) return;
                if (changePasswordAccessDenied) {
                    changePasswordAccessDenied = false;
                    changePasswordAPICall();
            }
        }
    };

    //to refresh token
    public void refreshToken() {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    @Override
    public void onResume() {
        // Fetches only when the flag is set; otherwise the header keeps the values from the fetch
        // started in onCreateView.
        if (ProfileEdit)
        {
            getUserProfileAPICall();
            ProfileEdit =false;
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUserPreferenceData = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound view field is null, and the profile callbacks, which dismiss the
        // progress dialog, return at once.
        mProgressDialog.dismiss();
        unbinder.unbind();
    }
}
