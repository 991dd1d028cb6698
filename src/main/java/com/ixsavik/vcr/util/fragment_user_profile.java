/*
 * Shows and edits the signed-in user's profile and changes their password. On view creation the
 * form is locked and filled from the server, or from values cached in UserPreferenceData when the
 * device is offline or the call fails. The options menu toggles between edit and save. Save runs
 * the local checks and then sends the four fields to the server. The change-password dialog
 * validates its three inputs before calling the server. A 401 from any of the three calls sets a
 * matching flag and requests a token refresh, and the shared refresh listener then retries the
 * flagged call.
 */
package com.ixsavik.vcr.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.activity_side_menu;
import com.ixsavik.vcr.modal.ChangePasswordModel;
import com.ixsavik.vcr.modal.UpdateProfileModel;
import com.ixsavik.vcr.modal.UserProfile;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.client.Response;

public class fragment_user_profile extends Fragment {
    /**
     * The ButterKnife-bound views below are only valid between the bind in onCreateView and the
     * unbind in onDestroyView, so any code reading them must run inside that window.
     */
    @BindView(R.id.editTextFirstName)
    EditText editTextFirstName;
    @BindView(R.id.editTextLastName)
    EditText editTextLastName;
    @BindView(R.id.editTextDealer)
    EditText editTextDealer;
    @BindView(R.id.editTextTelephone)
    EditText editTextTelephone;
    @BindView(R.id.textInputLayoutDealer)
    TextInputLayout textInputLayoutDealer;
    @BindView(R.id.textInputLayoutTelephone)
    TextInputLayout textInputLayoutTelephone;
    @BindView(R.id.textInputLayoutFirstName)
    TextInputLayout textInputLayoutFirstName;
    @BindView(R.id.textInputLayoutLastName)
    TextInputLayout textInputLayoutLastName;
    @BindView(R.id.textViewUserName)
    TextViewPlus textViewUserName;
    @BindView(R.id.textViewUserEmail)
    TextViewPlus textViewUserEmail;
    private Unbinder unbinder;
    private UserPreferenceData mUserPreferenceData;
    private ProgressDialog mProgressDialog;
    private ConnectionDetector mConnectionDetector;  // Connection detector class
    /**
     * Decides which menu item the next onCreateOptionsMenu shows. True means edit is shown, false
     * means save is shown, and each menu build flips it.
     */
    private boolean actionbarFlag = true;
    /**
     * Raw form values captured by localValidationForUserProfileForm;
     * sendUpdatedUserProfileDetailsToServer sends these rather than rereading the views, so a
     * retry after a token refresh resends the same values.
     */
    private String firstName, lastName, telephone, dealer;
    /**
     * Kept as a field so the change-password API callbacks can close the dialog after success, on
     * session loss or when offline.
     */
    private AlertDialog alertDialogChangePassword;
    private EditText editTextOldPassword, editTextNewPassword, editTextConfirmPassword;
    private TextInputLayout textInputLayoutOldPassword, textInputLayoutNewPassword, textInputLayoutConfirmPassword;
    private String oldPassword, newPassword, confirmPassword;
    /**
     * Each flag records that its call got a 401, so iRefreshAuthenticationToken knows which call
     * to repeat once a new token arrives.
     */
    Boolean changePasswordAccessDenied = false, getUserProfileAccessDenied = false, sendUpdatedUserProfileDetailsAccessDenied = false;
    private Matcher matcher;
    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    private Pattern pattern;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // invoked, and the edit/save items never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.update_userprofile_fragment, container, false);
        // Binding must happen before disableFields and getUserProfileAPICall, because both touch
        // the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        ((activity_side_menu) getActivity()).setActionBarTitle("User Profile");
        mConnectionDetector = ConnectionDetector.getInstance();
        mUserPreferenceData = UserPreferenceData.getInstance();
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("Loading...");
        // Not cancelable, so the user cannot dismiss it by tapping away. It closes only through
        // the API callbacks, the offline branches or onDestroyView.
        mProgressDialog.setCancelable(false);
        // Fields start read-only and become editable only after the edit menu item is chosen.
        disableFields();
        getUserProfileAPICall();
        return rootView;
    }

    @OnClick(R.id.buttonChangePassword)
    public void buttonChangePasswordOnClick() {
        ChangePasswordDialog();
    }

    /**
     * The first build shows only edit and clears actionbarFlag. After edit calls
     * invalidateOptionsMenu, the rebuild shows only save and sets the flag back, so the two items
     * alternate on each rebuild.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.registration_options, menu);
        MenuItem edit = menu.findItem(R.id.action_edit);
        MenuItem save = menu.findItem(R.id.action_save);
        if (actionbarFlag) {
            edit.setVisible(true);
            save.setVisible(false);
            actionbarFlag = false;
        } else {
            edit.setVisible(false);
            save.setVisible(true);
            actionbarFlag = true;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_save:
                checkLocalValidation();
                break;
            case R.id.action_edit:
                enableFields();
                // Rebuilds the menu through onCreateOptionsMenu, which swaps the visible edit item
                // for save.
                getActivity().invalidateOptionsMenu();
                break;


        }
        return true;
    }

    /**
     * Fills the form and header from the server profile, or from cached preferences if the device
     * is offline, the call fails or the server reports failure. The progress dialog is shown first
     * and dismissed on every path.
     */
    private void getUserProfileAPICall() {
        mProgressDialog.show();
        if (mConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().getUserProfile(new Callback<UserProfile>() {
                @Override
                public void failure(RestError restError) {
                    if (getView() == null) return;
                    mProgressDialog.dismiss();
                    Log.e("User Profile API Call Error Response", restError.getstrMessage() + "fragment_user_profile");
                    // Cached values are shown even when the failure is a 401, so the form is not
                    // left empty while the refresh and retry run.
                    editTextFirstName.setText(mUserPreferenceData.get_firstname());
                    editTextLastName.setText(mUserPreferenceData.get_lastname());
                    editTextDealer.setText(mUserPreferenceData.getCompanyName());
                    editTextTelephone.setText(mUserPreferenceData.get_contact_number());
                    textViewUserName.setText(mUserPreferenceData.get_firstname() + " " + mUserPreferenceData.get_lastname());
                    textViewUserEmail.setText(mUserPreferenceData.get_EmailId());
                    textViewUserEmail.setPaintFlags(textViewUserEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    // Only a 401 triggers a token refresh and a later retry through
                    // getUserProfileAccessDenied; other errors leave the cached values on screen.
                    if (restError.getcode() == 401) {
                        refreshToken();
                        getUserProfileAccessDenied = true;
                    }

                }

                @Override
                public void success(UserProfile userProfile, Response response) {
                    if (getView() == null) return;
                    mProgressDialog.dismiss();
                    try {
                        // The header shows first and last name joined by a space, and the email is
                        // underlined by OR-ing UNDERLINE_TEXT_FLAG into the existing paint flags,
                        // which keeps any flags already set.
                        if (userProfile.isSuccess()) {
                            editTextFirstName.setText(userProfile.getCustomer().getCustomer_fname());
                            editTextLastName.setText(userProfile.getCustomer().getCustomer_lname());
                            editTextDealer.setText(userProfile.getCustomer().getCustomer_Dealer_name());
                            editTextTelephone.setText(userProfile.getCustomer().getCustomer_telephone());
                            textViewUserName.setText(userProfile.getCustomer().getCustomer_fname() + " " + userProfile.getCustomer().getCustomer_lname());
                            textViewUserEmail.setText(userProfile.getCustomer().getCustomer_email());
                            textViewUserEmail.setPaintFlags(textViewUserEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        } else {
                            // This exact server message means the session is gone, so stored user
                            // data is cleared and the activity is restarted instead of showing
                            // cached values.
                            if (userProfile.getMessage().equals("Authentication API is missing!")) {
                                mUserPreferenceData.Clear_data();
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.session_expire_message), Toast.LENGTH_SHORT).show();
                                CommonUtils.restartActivity(getActivity());
                            } else {
                                editTextFirstName.setText(mUserPreferenceData.get_firstname());
                                editTextLastName.setText(mUserPreferenceData.get_lastname());
                                editTextDealer.setText(mUserPreferenceData.getCompanyName());
                                editTextTelephone.setText(mUserPreferenceData.get_contact_number());
                                textViewUserName.setText(mUserPreferenceData.get_firstname() + " " + mUserPreferenceData.get_lastname());
                                textViewUserEmail.setText(mUserPreferenceData.get_EmailId());
                                textViewUserEmail.setPaintFlags(textViewUserEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            }

                        }
                    } catch (Exception e) {
                        // Any exception from the model getters, such as a null customer or
                        // message, is printed only. The progress dialog has already been
                        // dismissed, so the screen is not left blocked.
                        e.printStackTrace();
                    }


                }
            });
        } else {
            // Offline path: no request is made and the form is filled straight from the cached
            // preferences.
            mProgressDialog.dismiss();
            editTextFirstName.setText(mUserPreferenceData.get_firstname());
            editTextLastName.setText(mUserPreferenceData.get_lastname());
            editTextDealer.setText(mUserPreferenceData.getCompanyName());
            editTextTelephone.setText(mUserPreferenceData.get_contact_number());
            textViewUserName.setText(mUserPreferenceData.get_firstname() + " " + mUserPreferenceData.get_lastname());
            textViewUserEmail.setText(mUserPreferenceData.get_EmailId());
            textViewUserEmail.setPaintFlags(textViewUserEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        }
    }

    /**
     * Locks all four editable profile fields; enableFields reverses this when edit is chosen.
     */
    private void disableFields() {
        editTextDealer.setEnabled(false);
        editTextTelephone.setEnabled(false);
        editTextFirstName.setEnabled(false);
        editTextLastName.setEnabled(false);

    }

    private void enableFields() {
        editTextDealer.setEnabled(true);
        editTextTelephone.setEnabled(true);
        editTextFirstName.setEnabled(true);
        editTextLastName.setEnabled(true);

    }

    /**
     * The checks run left to right and stop at the first false. localValidationForUserProfileForm
     * must run first because it fills the telephone field that isPhoneNumberLength reads.
     */
    private void checkLocalValidation() {
        if (localValidationForUserProfileForm() && isValidEmail() && isPhoneNumberLength()) {
            if (mConnectionDetector.isConnectingToInternet()) {
                sendUpdatedUserProfileDetailsToServer();
            } else {
                AlertDialog();
            }
        }
    }

    /**
     * Sends the values captured by the last validation. This is reached both from save and from
     * the token-refresh retry, which skips checkLocalValidation.
     */
    private void sendUpdatedUserProfileDetailsToServer() {
        mProgressDialog.show();
        // Connectivity is checked again here because the refresh retry calls this method directly
        // without going through checkLocalValidation.
        if (mConnectionDetector.isConnectingToInternet()) {
            // Besides the four form values, the request carries the fixed platform string and the
            // stored GCM registration id.
            SingletonRestClient.get().updateUserProfile(firstName, lastName, telephone, dealer, "android", mUserPreferenceData.get_GCM_RegistrationID(), new Callback<UpdateProfileModel>() {
                @Override
                public void failure(RestError restError) {
                    mProgressDialog.dismiss();
                    Log.i("Update User Profile API Call Error Response", restError.getstrMessage() + "fragment_user_profile");
                    // A 401 requests a refresh and marks this call for retry. Any other error
                    // shows the same dialog used for lost connectivity.
                    if (restError.getcode() == 401) {
                        refreshToken();
                        sendUpdatedUserProfileDetailsAccessDenied = true;
                    } else {
                        AlertDialog();
                    }
                }

                @Override
                public void success(UpdateProfileModel updateProfileModel, Response response) {


                    try {
                        mProgressDialog.dismiss();
                        if (updateProfileModel.isSuccess()) {
                            // On success the user must confirm. OK then pops this fragment off the
                            // back stack and hides the keyboard.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                            builder.setMessage("Profile Updated Successfully").setPositiveButton("OK", (dialog, id) -> {
                                        dialog.dismiss();
                                        getActivity().getSupportFragmentManager().popBackStack();
                                        hideKeyboard(getActivity());
                                    }
                            );
                            Dialog dialog = builder.create();
                            dialog.show();

                        } else {
                            // The session-lost message clears stored data and restarts the
                            // activity. Any other server failure shows a generic dialog whose OK
                            // also leaves the screen.
                            if (updateProfileModel.getMessage().equals("Authentication API is missing!")) {
                                mUserPreferenceData.Clear_data();
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.session_expire_message), Toast.LENGTH_SHORT).show();
                                CommonUtils.restartActivity(getActivity());
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                                builder.setMessage("Something went wrong! Please try again after sometime.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                getActivity().getSupportFragmentManager().popBackStack();
                                                hideKeyboard(getActivity());
                                            }
                                        }
                                );
                                Dialog dialog = builder.create();
                                dialog.show();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            });
        } else {
            mProgressDialog.dismiss();
            AlertDialog();
        }
    }


    /**
     * Sets the window's soft input mode to always hidden, then hides the keyboard through the
     * focused view's window token. If nothing has focus, only the mode change applies.
     */
    public void hideKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the no-internet layout in a non-cancelable dialog that closes only through its ok
     * button. The layout is inflated with the application context rather than the activity.
     */
    private void AlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        View myView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.nointernetconnection, null);
        builder.setView(myView);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.show();  // To display the dialog
    }

    /**
     * Builds the change-password dialog and stores its views in fields, so the validation methods
     * and changePasswordAPICall can read them. Each call inflates new views and replaces the old
     * references.
     */
    private void ChangePasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Change Password");
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.changepasswordlayout, null);
        textInputLayoutOldPassword = dialogView.findViewById(R.id.textInputLayoutOldPassword);
        textInputLayoutNewPassword = dialogView.findViewById(R.id.textInputLayoutNewPassword);
        textInputLayoutConfirmPassword = dialogView.findViewById(R.id.textInputLayoutConfirmPassword);
        editTextOldPassword = dialogView.findViewById(R.id.editTextOldPassword);
        editTextNewPassword = dialogView.findViewById(R.id.editTextNewPassword);
        editTextConfirmPassword = dialogView.findViewById(R.id.editTextConfirmPassword);
        builder.setView(dialogView);
        // A null listener still creates the button; its real click handler is attached in onShow
        // so that the dialog does not close automatically.
        builder.setPositiveButton("Ok", null);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        alertDialogChangePassword = builder.create();
        // The positive button is wired after showing so validation errors keep the dialog open
        alertDialogChangePassword.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                // getButton returns the button only once the dialog has been shown, which is why
                // the handler is set inside onShow.
                Button b = alertDialogChangePassword.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Short-circuit order matters: the empty-field check stores oldPassword,
                        // newPassword and confirmPassword, which the length and match checks then
                        // read.
                        if (changePasswordIsEmptyFieldValidation() && isPasswordLength() && isPasswordMatch()) {
                            changePasswordAPICall();
                        }

                    }
                });
            }
        });
        alertDialogChangePassword.show();
    }

    /**
     * Sends the trimmed old and new passwords. Success closes the dialog and leaves the screen
     * after confirmation. A server error message is shown while the dialog stays open, and a 401
     * marks the call for retry after the refresh.
     */
    private void changePasswordAPICall() {
        mProgressDialog.show();
        if (mConnectionDetector.isConnectingToInternet()) {
            // Values are trimmed only here. The length checks use the untrimmed text, so " abcd "
            // passes the six-character check as six characters but is sent as "abcd".
            SingletonRestClient.get().changePassword(editTextOldPassword.getText().toString().trim(), editTextNewPassword.getText().toString().trim(), new Callback<ChangePasswordModel>() {
                @Override
                public void success(ChangePasswordModel changePasswordModel, Response response) {
                    mProgressDialog.dismiss();
                    try {
                        if (changePasswordModel.isSuccess()) {
                            alertDialogChangePassword.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                            builder.setMessage("Password Updated Successfully").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            getActivity().getSupportFragmentManager().popBackStack();
                                            hideKeyboard(getActivity());
                                        }
                                    }
                            );
                            Dialog dialog = builder.create();
                            dialog.show();
                        } else {
                            if (changePasswordModel.getMessage().equals("Authentication API is missing!")) {
                                alertDialogChangePassword.dismiss();
                                mUserPreferenceData.Clear_data();
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.session_expire_message), Toast.LENGTH_SHORT).show();
                                CommonUtils.restartActivity(getActivity());
                            } else {
                                // The server's own message is shown as is, and the change-password
                                // dialog stays open so the user can correct the input.
                                String changePasswordError = changePasswordModel.getMessage();
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                                builder.setMessage(changePasswordError).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();

                                            }
                                        }
                                );
                                Dialog dialog = builder.create();
                                dialog.show();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RestError restError) {

                    mProgressDialog.dismiss();
                    Log.i("changePassword API Call", restError.getstrMessage() + "fragment_user_profile");
                    // Other failures only dismiss the progress dialog, so the change-password
                    // dialog remains for another attempt.
                    if (restError.getcode() == 401) {
                        refreshToken();
                        changePasswordAccessDenied = true;
                    }
                }
            });
        } else {
            // Offline: both dialogs close and the no-internet dialog replaces them, so the typed
            // passwords are discarded.
            mProgressDialog.dismiss();
            alertDialogChangePassword.dismiss();
            AlertDialog();
        }
    }

    /**
     * Checks the three fields in order and reports only the first empty one, clearing errors on
     * the fields before it. Example: old "secret1", new "", confirm "" puts the error only on the
     * new-password field.
     */
    private Boolean changePasswordIsEmptyFieldValidation() {
        oldPassword = editTextOldPassword.getText().toString();
        newPassword = editTextNewPassword.getText().toString();
        confirmPassword = editTextConfirmPassword.getText().toString();
        Boolean flag = false;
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
            flag = true;
        }
        return flag;
    }

    /**
     * Captures all four form values into fields and reports only the first empty one, clearing
     * errors on the fields before it. Example: first "Ana", last "", dealer "" flags only last
     * name.
     */
    private Boolean localValidationForUserProfileForm() {
        firstName = editTextFirstName.getText().toString();
        lastName = editTextLastName.getText().toString();
        dealer = editTextDealer.getText().toString();
        telephone = editTextTelephone.getText().toString();
        Boolean flag = false;
        if (firstName.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(true);
            textInputLayoutFirstName.setError("Please Enter First Name");
        } else if (lastName.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setErrorEnabled(true);
            textInputLayoutLastName.setError("Please Enter Last Name");
        } else if (dealer.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setErrorEnabled(false);
            textInputLayoutDealer.setErrorEnabled(true);
            textInputLayoutDealer.setError("Please Enter Dealer Name");
        } else if (telephone.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setErrorEnabled(false);
            textInputLayoutDealer.setErrorEnabled(false);
            textInputLayoutTelephone.setErrorEnabled(true);
            textInputLayoutTelephone.setError("Please Enter Mobile Number");
        } else {
            flag = true;
        }
        return flag;
    }

    private boolean isValidEmail() {

        return true;
    }

    /**
     * Counts characters, not digits, against a minimum of 10. "98765" (5) sets the error, while
     * "9876543210" (10) clears it and passes. Reads the telephone field captured by
     * localValidationForUserProfileForm.
     */
    private boolean isPhoneNumberLength() {

        if (telephone.length() < 10) {
            textInputLayoutTelephone.setErrorEnabled(true);
            textInputLayoutTelephone.setError("Telephone Number should be atleast 10 digit");
            return false;
        } else {

            textInputLayoutTelephone.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Requires at least 6 characters in each password, checked old, then new, then confirm. Old
     * "secret1" with new "abc12" fails on new, since 5 is less than 6.
     */
    private boolean isPasswordLength() {
        Boolean flag = false;
        if (oldPassword.length() < 6) {
            textInputLayoutOldPassword.setErrorEnabled(true);
            textInputLayoutOldPassword.setError("Password length should be atleast 6 char");
        } else if (newPassword.length() < 6) {
            textInputLayoutNewPassword.setErrorEnabled(true);
            textInputLayoutNewPassword.setError("Password length should be atleast 6 char");
        } else if (confirmPassword.length() < 6) {
            textInputLayoutConfirmPassword.setErrorEnabled(true);
            textInputLayoutConfirmPassword.setError("Password does not match");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Compares the new and confirm values exactly, case-sensitively. On a match it clears the
     * errors on all three password layouts, since this is the last check before the API call.
     */
    private boolean isPasswordMatch() {
        if (newPassword.equals(confirmPassword)) {
            textInputLayoutOldPassword.setErrorEnabled(false);
            textInputLayoutNewPassword.setErrorEnabled(false);
            textInputLayoutConfirmPassword.setErrorEnabled(false);
            return true;
        } else {
            textInputLayoutConfirmPassword.setErrorEnabled(true);
            textInputLayoutConfirmPassword.setError("Password does not match");
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this fragment's references to the two singletons; the singletons themselves are
        // untouched.
        mConnectionDetector = null;
        mUserPreferenceData = null;
    }

    /**
     * Every 401 path calls this, and the shared listener below receives the result.
     */
    public void refreshToken() {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    // Retries the first call that failed with 401 once the token has been refreshed
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {
            // The view may already be gone when the refresh completes, and every retry touches the
            // bound views or dialogs.
            if (getView() == null) return;
            // Flags are checked in a fixed order, and only one call is retried per refresh. Each
            // flag is cleared before its retry, so another 401 sets it again.
            if (changePasswordAccessDenied) {
                changePasswordAccessDenied = false;
                changePasswordAPICall();

            } else if (getUserProfileAccessDenied) {

                getUserProfileAccessDenied = false;
                getUserProfileAPICall();

            } else if (sendUpdatedUserProfileDetailsAccessDenied) {

                sendUpdatedUserProfileDetailsAccessDenied = false;
                sendUpdatedUserProfileDetailsToServer();

            }


        }
    };
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the ButterKnife bindings for the destroyed view hierarchy. The bound view
        // fields must not be used after this point, so the profile callbacks return at once and
        // the progress dialog they would dismiss is dismissed here.
        mProgressDialog.dismiss();
        // Unbinding last releases the view references once the dialog no longer needs any of them.
        unbinder.unbind();
    }
}
