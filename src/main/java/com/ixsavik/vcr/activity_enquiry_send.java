/*
 * Shows the product passed in the launching Intent under "Product" and lets the user send an
 * enquiry about it. onCreate fills the name, price and first image, and prefills the contact
 * fields from stored preferences, hiding them when a customer id is stored. The two check boxes
 * keep "yes"/"no" flags. The send button checks quantity and note, then sendEnquiryAPICall turns
 * the flags into "1"/"0" and posts the enquiry. Success goes to sendEnquiryAPIResponse, while a
 * 401 hands iRefreshAuthenticationToken to the token refresh, whose afterRefreshToken repeats the
 * same call.
 */
package com.ixsavik.vcr;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.modal.ProductDataModel;
import com.ixsavik.vcr.modal.SendEnquiryResponse;
import com.ixsavik.vcr.net.AfterAuthenticationTokenRefreshed;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RefreshAuthenticationToken;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.utility.Constants;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit.client.Response;

public class activity_enquiry_send extends AppCompatActivity {

    public ArrayList<ProductDataModel.ProductsBean> ProductList;
    /**
     * Set only from the Intent extra in onCreate. It is read for display there and for the product
     * id in each request, so it must be present before the first send.
     */
    ProductDataModel.ProductsBean Product;
    @BindView(R.id.toolbarProductDetails)
    Toolbar toolbarProductDetails;
    @BindView(R.id.editTextName)
    EditText editTextName;
    @BindView(R.id.editTextEmail)
    EditText editTextEmail;
    @BindView(R.id.editTextContactNo)
    EditText editTextContactNo;
    @BindView(R.id.editTextQuantity)
    EditText editTextQuantity;
    @BindView(R.id.EditTextNote)
    EditText EditTextNote;
    @BindView(R.id.textViewProductName)
    TextViewPlus textViewProductName;
    @BindView(R.id.textViewProductPrice)
    TextViewPlus textViewProductPrice;
    @BindView(R.id.imageViewSelectedItemImage)
    ImageView imageViewSelectedItemImage;
    @BindView(R.id.relativeLayoutMain)
    RelativeLayout relativeLayoutMain;
    @BindView(R.id.checkBoxDescription)
    CheckBox checkBoxDescription;
    @BindView(R.id.checkBoxSpecification)
    CheckBox checkBoxSpecification;
    @BindView(R.id.textInputLayoutQuantity)
    TextInputLayout textInputLayoutQuantity;
    @BindView(R.id.textInputLayoutNote)
    TextInputLayout textInputLayoutNote;
    @BindView(R.id.textViewItemSpecialPrice)
    TextViewPlus textViewItemSpecialPrice;
    private String ProductCode;
    private String Quantity;
    private String Note;
    private String Name;
    private String ContactNo;
    private String Email;
    /**
     * Start as "no" so an untouched check box counts as not wanted. A send rewrites both flags as
     * "1" or "0", and they keep that form afterwards.
     */
    private String Description = "no";
    private String Specification = "no";
    private ConnectionDetector mConnectionDetector;
    private ProgressDialog mProgressDialog;
    private UserPreferenceData mUserPreferenceData;
    /**
     * Runs after the token refresh and repeats the whole send. Fields are read again at that
     * point, so any text edited in the meantime is what gets sent.
     */
    AfterAuthenticationTokenRefreshed iRefreshAuthenticationToken = new AfterAuthenticationTokenRefreshed() {
        @Override
        public void afterRefreshToken() {
            sendEnquiryAPICall();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_send_enquiry);
        ButterKnife.bind(this);
        ProductList = new ArrayList<>();
        // If the toolbar is missing, onCreate stops here, leaving the progress dialog,
        // preferences, Product and check-box listeners unset.
        toolbarProductDetails = findViewById(R.id.toolbarProductDetails);
        if (null == toolbarProductDetails)
            return;
        setSupportActionBar(toolbarProductDetails);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources()
                .getColor(R.color.list_background_pressed)));
        getSupportActionBar().setTitle("Enquiry");
        mConnectionDetector = ConnectionDetector.getInstance();
        mUserPreferenceData = UserPreferenceData.getInstance();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);
        // The getName call on the next line needs this extra; without it onCreate throws a
        // NullPointerException.
        Product = getIntent().getParcelableExtra("Product");
        textViewProductName.setText(Html.fromHtml(Product.getName()));

        // A price of -1 only clears the price text, so neither price view shows an amount from
        // this screen.
        if (Product.getPrice() == -1) {
           textViewProductPrice.setText("");
        } else {

            // With no discount object, the special-price view ends up empty and the struck-through
            // price is not applied.
            if (Product.getDiscount() == null) {
                textViewItemSpecialPrice.setText("₹ " + (int) Product.getPrice());
                textViewItemSpecialPrice.setText("");
            } else {
                // A discount id of 0 shows the full price in the special-price view with the
                // fraction cut off, and hides the price view. For example, 499.9 shows "₹ 499".
                // Any other id shows the full price and the discounted price with its percentage.
                if (Product.getDiscount().getSI_product_discount_id() == 0) {
                    textViewItemSpecialPrice.setText(Html.fromHtml("</font></B><font color=#000000> ₹ " + (int) Product.getPrice() + "</font> "));
                    this.textViewProductPrice.setVisibility(View.GONE);
                } else {
                    this.textViewProductPrice.setText("₹ " + Product.getPrice());
                    textViewItemSpecialPrice.setText(Html.fromHtml("</font></B><font color=#212121> ₹ " + (int) Product.getDiscount().getPrice() + "</font>  <font size=6 color=#388e3c><h6>(" + Product.getDiscount().getProduct_discount() + "% off)</h6></font>"));
                }
                // Applied for both discount branches, even when the price view has just been
                // hidden.
                textViewProductPrice.setPaintFlags(textViewProductPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
      String imageUrl = null;
        // Any failure here, including an empty image list, is only logged and leaves imageUrl
        // null, for which Picasso shows the placeholder.
        try {
            imageUrl = Constants.NEW_IMAGE_URL_ORIGINAL + Product.getImage().get(0);
            // Spaces are encoded for the URL, so "red shoe.jpg" becomes "red%20shoe.jpg".
            imageUrl = imageUrl.replaceAll(" ", "%20");
        } catch (Exception e) {

           Log.i("SendEnquiryFragment", "Default Image Not Found");
            e.printStackTrace();
        }
        Picasso.get()
                .load(imageUrl)
                .error(R.drawable.default_placeholder_300x300)
                .placeholder(R.drawable.default_placeholder_300x300)
                .into(imageViewSelectedItemImage);
        // Prefilled values are kept even when the fields are hidden below.
        editTextName.setText(mUserPreferenceData.get_inquiry_Name());
        editTextEmail.setText(mUserPreferenceData.get_inquiry_EmailId());
        editTextContactNo.setText(mUserPreferenceData.get_inquiry_ContactNo());
        // An empty customer id shows the name, email and contact fields; any stored id hides them.
        if (mUserPreferenceData.get_CustomerId().equals("")) {
            editTextName.setVisibility(View.VISIBLE);
            editTextEmail.setVisibility(View.VISIBLE);
            editTextContactNo.setVisibility(View.VISIBLE);
        } else {
            editTextName.setVisibility(View.GONE);
            editTextEmail.setVisibility(View.GONE);
            editTextContactNo.setVisibility(View.GONE);
        }

        // These listeners only track the flags. Nothing is sent until the button is pressed.
        checkBoxDescription.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Description = "yes";
            } else {
                Description = "no";
            }
        });
        checkBoxSpecification.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Specification = "yes";
            } else {
                Specification = "no";
            }
        });

    }


    @OnClick(R.id.buttonSendEnquiry)
    public void buttonSendEnquiryOnClick() {
        // Quantity is rejected when empty or, after trimming, exactly "0", "00", "000" or "0000".
        // So " 0 " fails while "05" and "00000" pass. Quantity is checked before the note, so only
        // one error shows at a time. The note check uses untrimmed length, so a note of spaces
        // passes.
        if (editTextQuantity.getText().toString().trim().equals("0") || editTextQuantity.getText().toString().trim().equals("00") || editTextQuantity.getText().toString().trim().equals("000") || editTextQuantity.getText().toString().trim().equals("0000") || editTextQuantity.getText().length() < 1) {
            editTextQuantity.setError("Please Enter Valid Quantity.");
            editTextQuantity.requestFocus();
        } else if (EditTextNote.getText().length() < 1) {
            EditTextNote.setError("Please Enter Note.");
            EditTextNote.requestFocus();
        } else {
                sendEnquiryAPICall();
        }
    }

    /**
     * Returns true only when all four flags end true. The second contact check overrides the
     * first, so the contact number must be at least 10 characters. The note must be non-empty and
     * not "0" to "0000".
     */
    private boolean localValidation() {

        boolean b_Name = false, b_Contact_No = false, b_Quantity = false, b_Note = false;
        int nameLength = editTextName.getText().length();
        int contactNoLength = editTextContactNo.getText().length();
        if (nameLength < 1) {
            editTextName.setError("Please Enter Full Name.");
            b_Name = false;
        } else {
            b_Name = true;
        }

        if (contactNoLength < 1) {
            editTextContactNo.setError("Please Enter Contact No.");
            b_Contact_No = false;
        }

        if (!(editTextContactNo.getText().toString().length() < 10)) {
            b_Contact_No = true;
        } else {
            editTextContactNo.setError("Contact number must be 10 digit");
            b_Contact_No = false;
        }

        if (editTextQuantity.getText().length() < 1) {
            textInputLayoutNote.setErrorEnabled(true);
            textInputLayoutNote.setError("Please Enter Quantity.");
            b_Quantity = false;
        } else {
            b_Quantity = true;
        }

        if (!EditTextNote.getText().toString().trim().equals("0") && !EditTextNote.getText().toString().trim().equals("00") && !EditTextNote.getText().toString().trim().equals("000") && !EditTextNote.getText().toString().trim().equals("0000") && EditTextNote.getText().length() >= 1) {
            b_Note = true;
        } else {
            b_Note = false;
            textInputLayoutNote.setErrorEnabled(true);
            textInputLayoutNote.setError("Please Enter Quantity.");
        }
        if (b_Quantity && b_Name && b_Contact_No && b_Note) {
            return true;
        } else {
            return false;
        }


    }


    protected void sendEnquiryAPICall() {

        // The keyboard is hidden before the connection check, so it closes even when offline.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(EditTextNote.getWindowToken(), 0);

        // When offline, only an alert is shown; no dialog appears and no request is made.
        if (ConnectionDetector.isConnectingToInternet()) {
            {
                mProgressDialog.show();
                // Values are read from the fields at call time, not cached from the button press.
                ProductCode = String.valueOf(Product.getProduct_id());
                Quantity = editTextQuantity.getText().toString();
                Note = EditTextNote.getText().toString().trim();

                // A retry sees the already converted "1" and must keep it
                if (Description.equals("yes") || Description.equals("1")) {
                    Description = "1";
                } else {
                    Description = "0";
                }
                if (Specification.equals("yes") || Specification.equals("1")) {
                    Specification = "1";
                } else {
                    Specification = "0";
                }

                // Name, email and contact number are not part of this request; only the product
                // id, note, quantity and the two flags are sent.
                SingletonRestClient.get().sendProductEnquiry(ProductCode, Note, Quantity.toString(), Description, Specification, new Callback<SendEnquiryResponse>() {
                    @Override
                    public void success(SendEnquiryResponse enquiryResponse, Response response) {

                        sendEnquiryAPIResponse(enquiryResponse);
                    }

                    @Override
                    public void failure(RestError error) {

                        // Dismissed before branching so the dialog never stays up after a failure.
                        // A 401 retry shows it again from sendEnquiryAPICall.
                        mProgressDialog.dismiss();

                        System.out.println("Send Enquiry API Call Error Response" + error.getstrMessage() + activity_enquiry_send.class.getSimpleName());

                        // Only 401 triggers a refresh and retry; every other code ends with the
                        // server-error alert.
                        if (error.getcode() == 401) {
                            refreshToken();

                        } else {
                            ConnectionDetector.show_alert("Failure", "Server Error. Please Try again.", activity_enquiry_send.this);

                        }

                    }


                });
            }
        } else {
            ConnectionDetector.show_alert(this);
        }


    }


    /**
     * @param product API Response Data
     */
    public void sendEnquiryAPIResponse(SendEnquiryResponse product) {

        // The dialog is dismissed first so it closes even if reading the response throws below.
        mProgressDialog.dismiss();

        System.out.println("Send Enquiry API Call Success Response" + product);

        // Any exception here is only printed. A null response, for example, leaves the screen as
        // it was, with no dialog and no snackbar.
        try {
            if (product.isSuccess()) {


                // Pressing OK finishes the activity, ending the enquiry screen after a successful
                // send.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                builder.setTitle("Enquiry submitted successfully.")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // User clicked OK button
                                finish();
                            }
                        });

                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                // On failure the user stays on the screen with the entered values, so pressing the
                // button again resends.
                Snackbar.make(relativeLayoutMain, "Enquiry failed! Please try again", Snackbar.LENGTH_SHORT).show();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_product_details, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate arrives as android.R.id.home and closes the screen.
        // Other items go to the default handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the activity's references to the two singletons are dropped; the singletons
        // themselves are left as they are.
        mUserPreferenceData = null;
        mConnectionDetector = null;
    }

    public void refreshToken() {
        // The refresh gets the activity's callback so that the enquiry is resent once a new token
        // is in place.
        RefreshAuthenticationToken.refreshToken(iRefreshAuthenticationToken);

    }
}
