/*
 * Lists product reviews in a RecyclerView, one row per entry of the review list passed in. Rows
 * are inflated from one layout without being attached, and their views are found through
 * ButterKnife in the holder. Each bind copies the rating, reviewer name and review text of the
 * entry at that position into the row. The adapter keeps a reference to the caller's list, whose
 * size is the item count.
 */
package com.ixsavik.vcr.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavik.vcr.R;
import com.ixsavik.vcr.modal.ProductDataModel;

import java.util.ArrayList;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ViewHolder> {

    private Activity mActivity;
    private ArrayList<ProductDataModel.ReviewsBean> reviewArray;

    public ReviewAdapter(Activity mActivity, ArrayList<ProductDataModel.ReviewsBean> reviewArray) {
        this.mActivity = mActivity;
        this.reviewArray = reviewArray;
    }

    @Override
    public ReviewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies layout parameters.
        View mView = LayoutInflater.from(mActivity).inflate(R.layout.raw_review, viewGroup, false);
        return new ReviewAdapter.ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ReviewAdapter.ViewHolder viewHolder, final int position) {
        final ProductDataModel.ReviewsBean reviewsBean = reviewArray.get(position);
        // The same rating drives both the numeric label, turned into a string with String.valueOf,
        // and the star bar.
        viewHolder.textRatingCount.setText(String.valueOf(reviewsBean.getRating()));
        viewHolder.rating.setRating(reviewsBean.getRating());
        viewHolder.txtReviewName.setText(reviewsBean.getReview_Name());
        viewHolder.txtReviewText.setText(reviewsBean.getReview_Text());
    }

    @Override
    public int getItemCount() {
        return reviewArray.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textRatingCount)
        TextViewPlus textRatingCount;
        @BindView(R.id.rating)
        RatingBar rating;
        @BindView(R.id.txt_review_Name)
        TextViewPlus txtReviewName;
        @BindView(R.id.txt_review_Text)
        TextViewPlus txtReviewText;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
