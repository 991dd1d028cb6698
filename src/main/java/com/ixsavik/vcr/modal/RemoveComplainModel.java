package com.ixsavik.vcr.modal;

/**
 * Response of deleting a complaint or an enquiry: a status and a message to show.
 */
public class RemoveComplainModel {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
