package com.ixsavik.vcr.modal;

/**
 * Response of sending a complaint, and of the forgot-password request: a status and a message.
 */
public class ComplainResponse {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
