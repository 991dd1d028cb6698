package com.ixsavik.vcr.modal;

/**
 * Response of adding a product to the cart: a status, a message and the new counters.
 */
public class AddtoCartResponse {

    private boolean success;
    private String message;
    private CountsModel.CountsBean counts;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public CountsModel.CountsBean getCounts() {
        return counts;
    }
}
