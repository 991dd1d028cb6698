/*
 * Shows every review for one product. It reads the product id from the launching intent and asks
 * the shared REST client for that product's reviews while a non-cancelable progress dialog blocks
 * input. The result fills a vertical RecyclerView. Both callbacks return early once the activity
 * is destroyed, so they never touch its dialog or views after that. A successful, non-empty review
 * list replaces the held list and rebuilds the adapter; any other success shows the server's
 * message as a toast, and failures other than 401 show an alert.
 */
package com.ixsavik.vcr;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.modal.AllReviewResponse;
import com.ixsavik.vcr.modal.ProductDataModel;
import com.ixsavik.vcr.net.Callback;
import com.ixsavik.vcr.net.RestError;
import com.ixsavik.vcr.net.SingletonRestClient;
import com.ixsavik.vcr.util.ConnectionDetector;
import com.ixsavik.vcr.widget.ReviewAdapter;

import java.util.ArrayList;

import retrofit.client.Response;

public class activity_all_review extends AppCompatActivity {
    @BindView(R.id.recyclerViewReview)
    RecyclerView recyclerViewReview;
    private ConnectionDetector mConnectionDetector;
    private ProgressDialog mProgressDialog;
    private ArrayList<ProductDataModel.ReviewsBean> mReviewsArrayList = new ArrayList<>();
    /**
     * Filled from the intent in onCreate and sent to the server as a string.
     */
    int ProductID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_review);
        // Binding must follow setContentView, or recyclerViewReview cannot be found.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mConnectionDetector = ConnectionDetector.getInstance();
        mProgressDialog = new ProgressDialog(activity_all_review.this);
        mProgressDialog.setMessage("loading...");
        mProgressDialog.setCancelable(false);

        // A missing extra gives 0, and the request is then made for "0".
        ProductID = getIntent().getIntExtra("ProductID",0);
        // Runs after the dialog is built, because getAllReview shows it first.
        getAllReview();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving its window if the screen closes while
        // loading.
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    private void getAllReview() {
        // Shown before the connectivity check, so the offline branch and both callbacks each
        // dismiss it.
        mProgressDialog.show();
        if (ConnectionDetector.isConnectingToInternet()) {
            SingletonRestClient.get().getProductReview(String.valueOf(ProductID), new Callback<AllReviewResponse>() {

                @Override
                public void success(AllReviewResponse reviewResponse, Response response) {
                    if (isDestroyed()) return;
                    mProgressDialog.dismiss();
                    Log.d("response", response.toString());
                    // For example, success with three reviews replaces the list and builds the
                    // adapter, but success with an empty or null list shows the message toast
                    // instead.
                    if (reviewResponse.isSuccess() && reviewResponse.getReviews() != null && reviewResponse.getReviews().size() > 0) {
                        mReviewsArrayList.removeAll(mReviewsArrayList);
                        // The field now points at the response's own list, which the new adapter
                        // receives.
                        mReviewsArrayList=reviewResponse.getReviews();
                        initData();
                    } else {
                        Toast.makeText(getApplicationContext(), reviewResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RestError error) {
                    if (isDestroyed()) return;
                    System.out.println("Product Details API Call Error Response" + error.getstrMessage() + "activity_detail_product");
                    mProgressDialog.dismiss();
                    // A 401 gets no alert, though the dialog is still dismissed above.
                    if (!(error.getcode() == 401)) {
                        mConnectionDetector.show_alert("Failure", "Server Error! Please try again.", activity_all_review.this);
                    }
                }
            });
        } else {
            mProgressDialog.dismiss();
            // Offline, no request is made and the detector's own alert is shown.
            mConnectionDetector.show_alert(activity_all_review.this);
        }
    }
    private void initData() {
        // A new layout manager and adapter are built on each call, so a repeat load replaces the
        // whole list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewReview.setLayoutManager(layoutManager);
        ReviewAdapter reviewadapter = new ReviewAdapter(activity_all_review.this, mReviewsArrayList);
        recyclerViewReview.setAdapter(reviewadapter);
        // Nested scrolling is off so a parent scroll container, if any, does not fight the list
        // for scroll gestures.
        recyclerViewReview.setNestedScrollingEnabled(false);
    }
}
