package com.ixsavik.vcr.modal;

/**
 * Response of a password change: a status and the server's message, shown as is on failure.
 */
public class ChangePasswordModel {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
