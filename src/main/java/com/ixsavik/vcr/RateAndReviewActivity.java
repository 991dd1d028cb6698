/*
 * Shows one product with a star bar and a review box, prefilled from the launching Intent, and
 * sends the user's rating and review to the server. onCreate reads the extras, ties the star bar
 * to a word label and loads the product picture. The continue button's click handler checks the
 * input and only then calls postProductReview. That call shows a blocking progress dialog, which
 * the offline branch and both callbacks dismiss. A reply flagged as successful opens the success
 * screen and closes this one.
 */
package com.ixsavik.vcr;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavik.vcr.modal.AllReviewResponse;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.util.UserPreferenceData;
import com.ixsavik.vcr.utility.Constants;
import com.ixsavik.vcr.widget.TextViewPlus;
import com.squareup.picasso.Picasso;

import retrofit.client.Response;

public class RateAndReviewActivity extends AppCompatActivity {
    @BindView(R.id.imgProductImage)
    ImageView imgProductImage;
    @BindView(R.id.txtProductName)
    TextViewPlus txtProductName;
    @BindView(R.id.rating)
    RatingBar rating;
    @BindView(R.id.textViewRatingText)
    TextViewPlus textViewRatingText;
    @BindView(R.id.editTextReview)
    EditText editTextReview;
    @BindView(R.id.textViewContinueLabel)
    TextViewPlus textViewContinueLabel;
    @BindView(R.id.relativeLayoutButtonContinue)
    RelativeLayout relativeLayoutButtonContinue;
    private UserPreferenceData mStorePref;
    private ConnectionDetector mConnectionDetector;
    private ProgressDialog mProgressDialog;
    /**
     * Filled from Intent extras in onCreate; the ints become 0 and the strings null when an extra
     * is absent.
     */
    int ProductID,ratingNO,ratingID,orderId;
    String reviewText,reviewName,productName,productImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_and_review);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mStorePref = UserPreferenceData.getInstance();
        mConnectionDetector = ConnectionDetector.getInstance();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("loading...");
        mProgressDialog.setCancelable(false);
        ProductID = getIntent().getIntExtra("productId",0);
        ratingNO = getIntent().getIntExtra("rating",0);
        ratingID = getIntent().getIntExtra("ratingID",0);
        orderId= getIntent().getIntExtra("order_id",0);
        reviewText=getIntent().getStringExtra("review_Text");
        reviewName=getIntent().getStringExtra("review_Name");
        productName=getIntent().getStringExtra("product_Name");
        productImage=getIntent().getStringExtra("product_Image");
        // Maps star counts to the word under the bar, for example 4 to Very Good.
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // rating arrives as a float, so only the exact whole values 1 to 5 change the
                // label; 0 or any other value leaves the previous text in place.
                if(rating==1){
                    textViewRatingText.setText("Very Bad");
                }else if(rating==2){
                    textViewRatingText.setText("Bad");
                }else if(rating==3){
                    textViewRatingText.setText("Good");
                }else if(rating==4){
                    textViewRatingText.setText("Very Good");
                }else if(rating==5){
                    textViewRatingText.setText("Excellent");
                }
            }
        });
        // Runs after the listener is attached, so a prefilled rating such as 3 also sets the label
        // to Good.
        rating.setRating(ratingNO);
        editTextReview.setText(reviewText);
        // Puts the cursor after any prefilled review text so typing continues at its end.
        editTextReview.setSelection(editTextReview.getText().length());
        txtProductName.setText(productName);
        String imageUrl = Constants.NEW_IMAGE_URL_ORIGINAL + productImage;
        // Encodes spaces in the file name, so an image called a b.jpg is requested as a%20b.jpg.
        imageUrl = imageUrl.replaceAll(" ", "%20");
        // The placeholder shows while loading and stays if the load fails.
        Picasso.get().load(imageUrl)
                .error(R.drawable.default_placeholder_300x300)
                .placeholder(R.drawable.default_placeholder_300x300)
                .into(imgProductImage);
    }
    /* Post Rating & Review API Call.. start   */
    private void postProductReview(String nickname,String review,int rating_value) {
        // Shown before the connectivity check, so the offline branch has to dismiss it as well.
        mProgressDialog.show();

        if (ConnectionDetector.isConnectingToInternet()) {
            // Sends the product id, the stored first name, the review text, the rating and the
            // order id, with numbers turned into strings; a 4-star rating goes as "4".
            SingletonRestClient.get().postProductReview(String.valueOf(ProductID),
                    mStorePref.get_firstname(),review,String.valueOf(rating_value),String.valueOf(orderId), new Callback<AllReviewResponse>() {
                        @Override
                        public void failure(RestError restError) {
                            System.out.println("Product Details API Call Error Response"
                                    + restError.getstrMessage()
                                    + "activity_detail_product");
                            mProgressDialog.dismiss();
                            // A 401 reply only dismisses the dialog and shows no alert.
                            if (restError.getcode() != 401) {
                                mConnectionDetector.show_alert("Failure", "Server Error! Please try again.", RateAndReviewActivity.this);
                            }
                        }
                        @Override
                        public void success(AllReviewResponse reviewResponse, Response response) {
                            mProgressDialog.dismiss();
                            Log.d("response", response.toString());
                            // The server's message is shown whether or not the reply is flagged as
                            // successful.
                            Toast.makeText(getApplicationContext(), reviewResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            if(reviewResponse.isSuccess()){
                                Intent intent = new Intent(RateAndReviewActivity.this, activity_review_success.class);
                                startActivity(intent);
                                // Closing this screen means that going back from the success
                                // screen does not return to the filled form.
                                finish();
                            }
                        }
                    });
        } else {
            mProgressDialog.dismiss();
            mConnectionDetector.show_alert(RateAndReviewActivity.this);
        }
    }
    /* Post Rating & Review API Call.. end   */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @OnClick(R.id.relativeLayoutButtonContinue)
    public void onViewClicked() {
        // The cast truncates, so 0 here means no star is selected.
        if((int)rating.getRating()==0){
            Toast.makeText(this,"Please select some rating.",Toast.LENGTH_SHORT).show();
        }
        else if(editTextReview.getText().toString().equals("")){
            Toast.makeText(this,"Please write some thing in review.",Toast.LENGTH_SHORT).show();
        }
        else{
            postProductReview(reviewName,editTextReview.getText().toString(),(int)rating.getRating());
        }
    }
}
