package com.ixsavik.vcr.modal;

/**
 * Response of removing a cart line: a status, a message and the new counters.
 */
public class RemoveCartModel {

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
