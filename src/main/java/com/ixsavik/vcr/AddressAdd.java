/*
 * Runs a form screen that adds or edits a saved address or, in checkout, collects an address and
 * an email and hands them to the order screen. Each resume loads the country list; in edit mode
 * the first resume also fills the form from intent extras and loads that address's states and
 * cities. Tapping the country, state or city field opens a single-choice dialog. Picking a country
 * reloads the states, and picking a state reloads the cities. The save button checks the
 * connection, copies the fields in local_validation, then either starts the order screen or sends
 * an add or update request, retrying after a token refresh on a 401.
 */
package com.ixsavik.vcr;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.modal.AddAddressResponse;
import com.ixsavik.vcr.modal.CartModel;
import com.ixsavik.vcr.modal.CityResponse;
import com.ixsavik.vcr.modal.CountryResponse;
import com.ixsavik.vcr.modal.StatesResponse;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.client.Response;

public class AddressAdd extends AppCompatActivity {
    public static final String EMAIL_PATTERN =
            "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                    + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * Both are replaced on every isValidEmail call and read only there.
     */
    public Pattern pattern;
    public Matcher matcher;
    /**
     * This and the other bound views are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.editTextFirstName)
    EditText editTextFirstName;
    @BindView(R.id.editTextAddress)
    EditText editTextAddress;
    @BindView(R.id.editTextAddress2)
    EditText editTextAddress2;
    @BindView(R.id.editTextCity)
    EditText editTextCity;
    @BindView(R.id.editTextPostCode)
    EditText editTextPostCode;
    @BindView(R.id.editTextTelephone)
    EditText editTextTelephone;
    @BindView(R.id.editTextLastName)
    EditText editTextLastName;
    @BindView(R.id.editTextState)
    EditText editTextState;
    @BindView(R.id.editTextCountry)
    EditText editTextCountry;
    @BindView(R.id.editTextEmail)
    EditText editTextEmail;
    /**
     * A tap on this row flips the checkbox through linearLayoutDefaultAddressClick.
     */
    @BindView(R.id.linearLayoutDefaultAddress)
    LinearLayout linearLayoutDefaultAddress;
    @BindView(R.id.checkBoxIsDefault)
    CheckBox checkBoxIsDefault;
    @BindView(R.id.textInputLayoutFirstName)
    TextInputLayout textInputLayoutFirstName;
    @BindView(R.id.textInputLayoutEmail)
    TextInputLayout textInputLayoutEmail;
    @BindView(R.id.textInputLayoutLastName)
    TextInputLayout textInputLayoutLastName;
    @BindView(R.id.textInputLayoutAddress)
    TextInputLayout textInputLayoutAddress;
    @BindView(R.id.textInputLayoutCity)
    TextInputLayout textInputLayoutCity;
    @BindView(R.id.textInputLayoutCountry)
    TextInputLayout textInputLayoutCountry;
    @BindView(R.id.textInputLayoutPostCode)
    TextInputLayout textInputLayoutPostCode;
    @BindView(R.id.textInputLayoutTelephone)
    TextInputLayout textInputLayoutTelephone;
    /*----api param-----*/
    private String firstName, lastName, address, address2, postCode, city, countryId, stateId, phoneNumber, cityId, cityName, stateName, countryName, email;
    /**
     * Holds 1 when the default checkbox is ticked and 0 otherwise, and is sent as is with both the
     * add and the update request.
     */
    private int addressActive;
    /*end api param*/
    //object
    private UserPreferenceData mStorePref;
    /**
     * Shown when a save request starts; the failure callback or handleAddressApiResponse dismisses
     * it.
     */
    private ProgressDialog mProgressDialog;
    private ConnectionDetector mConnectionDetector;
    /**
     * Replaced from the "cartItem" extra on every resume and read only when building the checkout
     * intent.
     */
    private ArrayList<CartModel.CartItemsBean> mProductListArrayList;
    /**
     * Set only in edit mode and passed only to updateAddress.
     */
    private String addressId;
    private String grandTotal;
    /**
     * Each array runs parallel to its adapter, so the row index chosen in a dialog is the index of
     * the id. For example, choosing row 2 in the state dialog makes stateId the string form of
     * arrSelectedValueForState[2].
     */
    private int[] arrSelectedValueForCountry, arrSelectedValueForState, arrSelectedValueForCity;
    /**
     * These bean arrays are rebuilt from scratch on each successful lookup, and the id arrays and
     * adapters are built in the same pass.
     */
    private CountryResponse.countryBean[] arrayCountry;
    private StatesResponse.IndiaStateBean[] arrayState;
    private CityResponse.IndiaCityBean[] arrayCity;
    /**
     * Each adapter stays null until its first lookup succeeds, and the matching Click method only
     * logs while it is null. A failed or unsuccessful reply keeps the previous adapter.
     */
    private ArrayAdapter<String> stateAdapter, countryAdapter, cityAdapter;
    /**
     * Set once on the first resume in edit mode. It makes AddressUpdateOrInsertAPICall choose the
     * update request, and it keeps later resumes from refilling the form.
     */
    private boolean isEditable = false;
    /**
     * A save that gets a 401 is sent again once the token is refreshed, with the address fields as
     * they stood after the last local_validation run. The country, state and city lookups repeat
     * themselves after their own refresh.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {
            // The refresh can finish after the screen is gone, and the save would then show a
            // dialog on a dead activity.
            if (isDestroyed()) return;
            AddressUpdateOrInsertAPICall();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        // Must run before any bound view is touched, including the checkbox listener below.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.list_background_pressed)));
        mProductListArrayList = new ArrayList<>();

        mConnectionDetector = ConnectionDetector.getInstance();

        mStorePref = UserPreferenceData.getInstance();
        // Not cancelable, so the user cannot dismiss it and tap save again while a request is in
        // flight.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.dialog_message));
        mProgressDialog.setCancelable(false);
        // Keeps addressActive in step with the box whether the user ticks it or code calls
        // setChecked. In edit mode onResume sets addressActive before setChecked, so both agree
        // even when the state does not change and the listener does not fire.
        checkBoxIsDefault.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                addressActive = 1;
            } else {
                addressActive = 0;
            }
        });
    }

    /**
     * This runs on every resume, not just the first. The country list is fetched again each time.
     * In edit mode the fields are filled from the intent extras on the first resume only, so a
     * later resume keeps what the user has changed since.
     */
    @Override
    protected void onResume() {
        // Runs before the mode check, so in edit mode two country requests go out, and the reply
        // that arrives last sets countryAdapter.
        getAllCountry();
        mProductListArrayList = getIntent().getParcelableArrayListExtra("cartItem");
        grandTotal = getIntent().getStringExtra("grandTotal");


        // The intent must carry a "Where" extra. A missing extra gives null here and the equals
        // call throws. "Edit" turns on update mode, "checkout" shows the email field, and any
        // other value means adding a new address. isEditable is set on the first resume in edit
        // mode, which alone fills the form.
        if (!isEditable && getIntent().getStringExtra("Where").equals("Edit")) {
            getSupportActionBar().setTitle("Edit address");
            isEditable = true;
            firstName = getIntent().getStringExtra("firstName");
            lastName = getIntent().getStringExtra("lastName");
            address = getIntent().getStringExtra("address");
            address2 = getIntent().getStringExtra("address2");
            addressId = getIntent().getStringExtra("addressId");
            city = getIntent().getStringExtra("city");
            // cityName is filled from the same extra as city so that ClickCity can find the
            // current city's row in cityAdapter.
            cityName = getIntent().getStringExtra("city");
            cityId = getIntent().getStringExtra("cityID");
            stateName = getIntent().getStringExtra("stateName");
            stateId = getIntent().getStringExtra("stateID");
            countryName = getIntent().getStringExtra("countryName");
            countryId = getIntent().getStringExtra("countryID");
            postCode = getIntent().getStringExtra("postCode");
            phoneNumber = getIntent().getStringExtra("phoneNumber");
            // Throws NumberFormatException if the extra is missing or not a number. "1" ticks the
            // box below and any other number leaves it clear.
            addressActive = Integer.parseInt(getIntent().getStringExtra("addressActive"));

            // Uses countryId and stateId from the extras, so the state and city dialogs can open
            // with the saved address's lists without the user picking a country first.
            getAllCountry();
            getAllStates();
            getAllCity();

            editTextFirstName.setText(firstName);
            editTextLastName.setText(lastName);
            editTextTelephone.setText(phoneNumber);
            editTextAddress.setText(address);
            editTextAddress2.setText(address2);
            editTextCity.setText(city);
            editTextPostCode.setText(postCode);
            editTextState.setText(stateName);
            editTextCountry.setText(countryName);
            if (addressActive == 1) {
                checkBoxIsDefault.setChecked(true);
            } else {
                checkBoxIsDefault.setChecked(false);
            }
        } else if (getIntent().getStringExtra("Where").equals("checkout")) {
            // In checkout the email is needed for the order screen, and the save button reads it
            // in this mode only.
            textInputLayoutEmail.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    /**
     * position preselects a row. ClickState passes ArrayAdapter.getPosition, which gives -1 for a
     * name not in the list, and the dialog then starts with no row checked.
     */
    private void selectState(int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select State");
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setSingleChoiceItems(stateAdapter, position, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The text shown and the id stored come from the same index, one from the adapter
                // and one from the parallel id array.
                stateName = stateAdapter.getItem(item);
                editTextState.setText(stateName);
                stateId = String.valueOf(arrSelectedValueForState[item]);
                // A new state voids the old city. cityId becomes "" rather than null, so the null
                // check in local_validation passes, but the emptied city text then stops the save
                // at the city check.
                cityId = "";
                editTextCity.setText("");
                // Until this reply arrives, the city dialog still lists the previous state's
                // cities.
                getAllCity();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void selectCountry(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select Country");
        builder.setNegativeButton("cancel", (dialog, which) -> dialog.dismiss());
        // Country names come from countryAdapter and ids from arrSelectedValueForCountry at the
        // same index.
        builder.setSingleChoiceItems(countryAdapter, position, (dialog, item) -> {
            countryName = countryAdapter.getItem(item);
            editTextCountry.setText(countryName);
            countryId = String.valueOf(arrSelectedValueForCountry[item]);
            // State and city are tied to the chosen country. Both ids become "" and both text
            // fields are emptied so the checks in local_validation block a save until new picks
            // are made.
            stateId = "";
            editTextState.setText("");
            cityId = "";
            editTextCity.setText("");
            // Fetches with the countryId just set; the state dialog shows the old list until the
            // reply replaces stateAdapter.
            getAllStates();
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Picking a city ends the cascade: it sets the name, text and id and starts no lookup.
     */
    private void selectCity(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select City");
        builder.setNegativeButton("cancel", (dialog, which) -> dialog.dismiss());
        builder.setSingleChoiceItems(cityAdapter, position, (dialog, item) -> {
            cityName = cityAdapter.getItem(item);
            editTextCity.setText(cityName);
            cityId = String.valueOf(arrSelectedValueForCity[item]);
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Returns true without inflating anything, so the bar shows only the up button that
     * onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Trims the typed text before matching. On failure it puts an error on the email layout and
     * moves focus there; on success it clears the error.
     */
    private boolean isValidEmail() {
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(editTextEmail.getText().toString().trim());
        if (matcher.matches()) {
            textInputLayoutEmail.setErrorEnabled(false);
            return true;
        } else {
            textInputLayoutEmail.setErrorEnabled(true);
            textInputLayoutEmail.setError("Enter Email");
            editTextEmail.requestFocus();
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow only closes this screen and saves nothing.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Order of checks: connection first, then local_validation, which also copies the fields, then
     * the branch on the "Where" extra. An empty email gets only a toast, while a malformed one
     * gets the field error from isValidEmail as well.
     */
    @OnClick(R.id.relativeLayoutButtonAddAddress)
    public void relativeLayoutButtonAddAddressOnClick() {
        if (mConnectionDetector.isConnectingToInternet()) {
            if (local_validation()) {
                if (getIntent().getStringExtra("Where").equals("checkout")) {
                    // Read without trimming, so an email with surrounding spaces passes
                    // isValidEmail, which trims, and is forwarded with its spaces.
                    email = editTextEmail.getText().toString();
                    if (email.equals("")) {
                        Toast.makeText(this, "Please enter valid email address!", Toast.LENGTH_SHORT).show();
                    } else if (isValidEmail()) {
                        firstName = editTextFirstName.getText().toString();
                        lastName = editTextLastName.getText().toString();
                        address = editTextAddress.getText().toString();
                        city = editTextCity.getText().toString();
                        phoneNumber = editTextTelephone.getText().toString();
                        postCode = editTextPostCode.getText().toString();
                        // The order screen gets the state as an id and the city as typed text,
                        // along with the cart list and total taken from this screen's own intent.
                        Intent intent = new Intent(AddressAdd.this, send_order_activity.class);
                        intent.putExtra("Where", "checkout");
                        intent.putExtra("firstName", firstName);
                        intent.putExtra("lastName", lastName);
                        intent.putExtra("email", email);
                        intent.putExtra("address", address);
                        intent.putExtra("city", city);
                        intent.putExtra("stateId", stateId);
                        intent.putExtra("phoneNumber", phoneNumber);
                        intent.putExtra("postCode", postCode);
                        intent.putExtra("cartItem", mProductListArrayList);
                        intent.putExtra("grandTotal", grandTotal);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "Please enter valid email address!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Sends the values local_validation has just copied into the fields;
                    // isEditable decides between add and update.
                    AddressUpdateOrInsertAPICall();
                }
            }
        } else
            // Internet Connection is not present
            mConnectionDetector.show_alert(AddressAdd.this);

    }

    /**
     * Going through setChecked lets the checkbox listener update addressActive.
     */
    @OnClick(R.id.linearLayoutDefaultAddress)
    public void linearLayoutDefaultAddressClick() {
        if (checkBoxIsDefault.isChecked()) {
            checkBoxIsDefault.setChecked(false);
        } else {
            checkBoxIsDefault.setChecked(true);
        }
    }

    /**
     * Fields are checked in order, and only the first failure is reported. Each branch clears the
     * error flags of some earlier fields. The state, country and city ids are checked for null
     * (the state id also for "", as a new country leaves it) between the country text and the city
     * text, and those three checks show only a toast.
     */
    private Boolean local_validation() {
        // These copies are what the save request sends, and what a retry after a 401 resends
        // unchanged.
        firstName = editTextFirstName.getText().toString();
        lastName = editTextLastName.getText().toString();
        address = editTextAddress.getText().toString();
        address2 = editTextAddress2.getText().toString();
        city = editTextCity.getText().toString();
        phoneNumber = editTextTelephone.getText().toString();
        postCode = editTextPostCode.getText().toString();
        countryName = editTextCountry.getText().toString();
        // Becomes true only in the final else, so every failing branch, including the three
        // toast-only ones, returns false.
        Boolean validate_bool = false;

        /*------ check validation for first name ---------*/
        if (firstName.equals("")) {

            validate_bool = false;
            textInputLayoutFirstName.setErrorEnabled(true);
            textInputLayoutFirstName.setError("Please Enter First Name");
            editTextFirstName.requestFocus();

        }
        /*------ check validation for last name ---------*/
        else if (lastName.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(false);
            validate_bool = false;
            textInputLayoutLastName.setErrorEnabled(true);
            textInputLayoutLastName.setError("Please Enter Last Name");
            editTextLastName.requestFocus();
        }
        /*------ check validation for address ---------*/
        else if (address.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setErrorEnabled(false);
            validate_bool = false;
            textInputLayoutAddress.setErrorEnabled(true);
            textInputLayoutAddress.setError("Please Enter address");
            editTextAddress.requestFocus();
        } /*------ check validation for country ---------*/
        else if (countryName.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setErrorEnabled(false);
            textInputLayoutAddress.setErrorEnabled(false);
            textInputLayoutCity.setErrorEnabled(false);
            textInputLayoutPostCode.setErrorEnabled(false);
            validate_bool = false;
            textInputLayoutCountry.setErrorEnabled(true);
            textInputLayoutCountry.setError("Please enter country");
            editTextCountry.requestFocus();
        }  /*------ check selection of state, country and city ---------*/
        else if (stateId == null || stateId.equals("")) {
            Toast.makeText(this, "Please select State", Toast.LENGTH_SHORT).show();
        } else if (countryId == null) {
            Toast.makeText(this, "Please select Country", Toast.LENGTH_SHORT).show();
        } else if (cityId == null) {
            Toast.makeText(this, "Please select City", Toast.LENGTH_SHORT).show();
        }
        /*------ check validation for city ---------*/
        else if (city.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setErrorEnabled(false);
            textInputLayoutAddress.setErrorEnabled(false);
            validate_bool = false;
            textInputLayoutCity.setErrorEnabled(true);
            textInputLayoutCity.setError("Please Enter city");
            editTextCity.requestFocus();

        }
        /*------ check validation for pincode ---------*/
        else if (postCode.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setErrorEnabled(false);
            textInputLayoutAddress.setErrorEnabled(false);
            textInputLayoutCity.setErrorEnabled(false);
            validate_bool = false;
            textInputLayoutPostCode.setErrorEnabled(true);
            textInputLayoutPostCode.setError("Please enter pin code");
            editTextPostCode.requestFocus();
        }
        /*------ check validation for telephone number---------*/
        else if (phoneNumber.equals("")) {
            textInputLayoutFirstName.setErrorEnabled(false);
            textInputLayoutLastName.setErrorEnabled(false);
            textInputLayoutAddress.setErrorEnabled(false);
            textInputLayoutCity.setErrorEnabled(false);
            textInputLayoutPostCode.setErrorEnabled(false);
            textInputLayoutCountry.setErrorEnabled(false);
            validate_bool = false;
            textInputLayoutTelephone.setErrorEnabled(true);
            textInputLayoutTelephone.setError("Please Enter Phone number");
            editTextTelephone.requestFocus();
        } else {
            validate_bool = true;
        }
        return validate_bool;
    }

    /**
     * Both requests send the same address fields plus addressActive and cityId; only the update
     * adds addressId. Their failure handlers match: a 401 starts refreshToken, whose callback
     * calls this method again, and any other error shows a server alert.
     */
    private void AddressUpdateOrInsertAPICall() {
        // Shown before either request. Each path dismisses it, but only once the activity is still
        // alive.
        mProgressDialog.show();
        if (isEditable) {
            SingletonRestClient.get().updateAddress(addressId, firstName, lastName, address, address2, postCode, city, countryId, stateId, phoneNumber, addressActive, cityId, new Callback<AddAddressResponse>() {
                @Override
                public void failure(RestError restError) {
                    // The reply can arrive after the screen is destroyed, when mConnectionDetector
                    // has been set to null in onDestroy.
                    if (isDestroyed()) return;
                    mProgressDialog.dismiss();
                    Log.i("Update Address API Call Error Response", restError.getstrMessage() + "AddressAdd");
                    if (restError.getcode() == 401)  //Invalid authentication
                    {
                        refreshToken();
                    } else {
                        mConnectionDetector.show_alert("Something wrong!!", "Server error.Please try again!", AddressAdd.this);
                    }
                }

                @Override
                public void success(AddAddressResponse addAddressResponse, Response response) {
                    handleAddressApiResponse(addAddressResponse);
                }
            });
        } else {
            SingletonRestClient.get().addNewAddress(firstName, lastName, address, address2, postCode, city, countryId, stateId, phoneNumber, addressActive, cityId, new Callback<AddAddressResponse>() {
                @Override
                public void failure(RestError restError) {
                    if (isDestroyed()) return;
                    mProgressDialog.dismiss();
                    Log.i("Add Address API Call Error Response", restError.getstrMessage() + "AddressAdd");
                    if (restError.getcode() == 401)  //Invalid authentication
                    {
                        refreshToken();
                    } else {
                        mConnectionDetector.show_alert("Something wrong!!", "Server error.Please try again!", AddressAdd.this);
                    }
                }

                @Override
                public void success(AddAddressResponse addAddressResponse, Response response) {
                    handleAddressApiResponse(addAddressResponse);
                }
            });
        }
    }

    /**
     * Called from the success callback of both requests. A successful reply closes the screen in
     * either mode. Otherwise, a message equal to the invalid_api string, ignoring case, ends the
     * session; any other message appears in an alert.
     */
    public void handleAddressApiResponse(AddAddressResponse addAddressResponse) {
        if (isDestroyed()) return;
        mProgressDialog.dismiss();
        Log.i("Add OR Update Address API Call Success Response", String.valueOf(addAddressResponse.isSuccess()));
        // A null message would throw at equalsIgnoreCase, and this catch only logs, leaving the
        // screen open with the dialog already dismissed.
        try {
            if (addAddressResponse.isSuccess()) {

                if (getIntent().getStringExtra("Where").equals("Edit")) {
                    finish();
                } else {
                    finish();
                }
            } else {
                if (addAddressResponse.getMessage().equalsIgnoreCase(getResources().getString(R.string.invalid_api))) {
                    // Clears the stored user data before sending the user to the side menu screen,
                    // as the session-expired path.
                    mStorePref.Clear_data();
                    Toast.makeText(AddressAdd.this, getResources().getString(R.string.session_expire_message), Toast.LENGTH_SHORT).show();
                    // finish only marks this activity to close, so the startActivity after it
                    // still runs.
                    finish();
                    Intent i = new Intent(AddressAdd.this, activity_side_menu.class);
                    startActivity(i);
                } else {
                    mConnectionDetector.show_alert("Something wrong!!", addAddressResponse.getMessage(), AddressAdd.this);
                }
            }
        } catch (Exception e) {
            Log.e("AddressUpdateOrInser parsing err", "" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * After these fields become null, the network callbacks that use them return early on
     * isDestroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mStorePref = null;
        mConnectionDetector = null;
    }

    /**
     * Passes iRefreshAuthenticationToken, so a completed refresh repeats the save with the stored
     * fields.
     */
    public void refreshToken() {
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);
    }

    /**
     * stateName preselects the current state's row, or no row if the name is missing from the
     * list.
     */
    @OnClick(R.id.editTextState)
    public void ClickState() {
        if (stateAdapter != null) {
            Log.e("click for state", "yes");
            selectState(stateAdapter.getPosition(stateName));
        } else {
            Log.e("click for state", "no");
        }

    }

    @OnClick(R.id.editTextCountry)
    public void ClickCountry() {
        if (countryAdapter != null) {
            Log.e("click for country", "yes");
            selectCountry(countryAdapter.getPosition(countryName));
        } else {
            Log.e("click for country", "no");
        }
    }

    @OnClick(R.id.editTextCity)
    public void ClickCity() {
        if (cityAdapter != null) {
            Log.e("click for city", "yes");
            selectCity(cityAdapter.getPosition(cityName));
        } else {
            Log.e("click for city", "no");
        }
    }

    /**
     * On a 401 it refreshes the token and calls itself again, so each later 401 starts another
     * refresh and retry. A non-success reply changes nothing, and countryAdapter keeps its
     * previous list or stays null.
     */
    private void getAllCountry() {
        SingletonRestClient.get().getAllCountry(new Callback<CountryResponse>() {
            @Override
            public void failure(RestError restError) {
                if (isDestroyed()) return;
                Log.i("Add Address API Call Error Response", restError.getstrMessage() + "AddressAdd");
                if (restError.getcode() == 401)  //Invalid authentication
                {
                    RefreshAuthenticationToken.refreshToken(() -> getAllCountry());
                } else {
                    mConnectionDetector.show_alert("Something wrong!!", "Server error.Please try again!", AddressAdd.this);
                }
            }

            @Override
            public void success(CountryResponse countryResponse, Response response) {
                if (countryResponse.isSuccess()) {
                    // The array is sized to the list so toArray fills it in place, and its length
                    // then sizes the id array.
                    arrayCountry = new CountryResponse.countryBean[countryResponse.getIndiaState().size()];
                    countryResponse.getIndiaState().toArray(arrayCountry);
                    arrSelectedValueForCountry = new int[arrayCountry.length];
                    countryAdapter = new ArrayAdapter<String>(AddressAdd.this, R.layout.select_dialog_singlechoice);
                    // Rows are added in list order, which keeps adapter row i paired with
                    // arrSelectedValueForCountry[i].
                    for (int i = 0; i < arrayCountry.length; i++) {
                        arrSelectedValueForCountry[i] = arrayCountry[i].getCountry_id();
                        countryAdapter.add(arrayCountry[i].getCountry_name());
                    }
                }
            }
        });
    }

    private void getAllStates() {
        // Sends the current countryId, so the states match whichever country was picked last or
        // came from the edit extras.
        SingletonRestClient.get().getAllStates(countryId, new Callback<StatesResponse>() {
            @Override
            public void failure(RestError restError) {
                if (isDestroyed()) return;
                Log.i("Add Address API Call Error Response", restError.getstrMessage() + "AddressAdd");
                if (restError.getcode() == 401)  //Invalid authentication
                {
                    RefreshAuthenticationToken.refreshToken(() -> getAllStates());
                } else {
                    mConnectionDetector.show_alert("Something wrong!!", "Server error.Please try again!", AddressAdd.this);
                }
            }

            @Override
            public void success(StatesResponse statesResponse, Response response) {
                if (statesResponse.isSuccess()) {
                    arrayState = new StatesResponse.IndiaStateBean[statesResponse.getIndiaState().size()];
                    statesResponse.getIndiaState().toArray(arrayState);
                    arrSelectedValueForState = new int[arrayState.length];
                    stateAdapter = new ArrayAdapter<String>(AddressAdd.this, R.layout.select_dialog_singlechoice);

                    // Fills the state names and the parallel state ids in the same order, so a
                    // dialog row index finds its id.
                    for (int i = 0; i < arrayState.length; i++) {
                        arrSelectedValueForState[i] = arrayState[i].getSI_state_id();
                        stateAdapter.add(arrayState[i].getState_name());

                    }
                }
            }
        });
    }

    private void getAllCity() {
        // Sends the current stateId. After selectState this is the state just picked; in edit mode
        // it comes from the "stateID" extra.
        SingletonRestClient.get().getAllCity(stateId, new Callback<CityResponse>() {
            @Override
            public void failure(RestError restError) {
                if (isDestroyed()) return;
                Log.i("Add Address API Call Error Response", restError.getstrMessage() + "AddressAdd");
                if (restError.getcode() == 401)  //Invalid authentication
                {
                    RefreshAuthenticationToken.refreshToken(() -> getAllCity());
                } else {
                    mConnectionDetector.show_alert("Something wrong!!", "Server error.Please try again!", AddressAdd.this);
                }
            }

            @Override
            public void success(CityResponse cityResponse, Response response) {
                if (cityResponse.isSuccess()) {
                    arrayCity = new CityResponse.IndiaCityBean[cityResponse.getIndiaCity().size()];
                    cityResponse.getIndiaCity().toArray(arrayCity);
                    arrSelectedValueForCity = new int[arrayCity.length];
                    cityAdapter = new ArrayAdapter<String>(AddressAdd.this, R.layout.select_dialog_singlechoice);
                    // Keeps cityAdapter row i paired with arrSelectedValueForCity[i], which
                    // selectCity relies on when it turns a row into cityId.
                    for (int i = 0; i < arrayCity.length; i++) {
                        arrSelectedValueForCity[i] = arrayCity[i].getSI_city_id();
                        cityAdapter.add(arrayCity[i].getCity_name());
                    }
                }
            }
        });
    }
}
