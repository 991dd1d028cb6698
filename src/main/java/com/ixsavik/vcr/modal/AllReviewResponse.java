package com.ixsavik.vcr.modal;

import java.util.ArrayList;

/**
 * Response of the product review calls: a status, a message and, for the list, the reviews.
 */
public class AllReviewResponse {

    private boolean success;
    private String message;
    private ArrayList<ProductDataModel.ReviewsBean> Reviews;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ProductDataModel.ReviewsBean> getReviews() {
        return Reviews;
    }
}
