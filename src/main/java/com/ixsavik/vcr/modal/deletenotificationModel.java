package com.ixsavik.vcr.modal;

/**
 * Response of deleting a notification: a status and a message to show.
 */
public class deletenotificationModel {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
