package com.ixsavik.vcr.modal;

/**
 * Response of deleting an address: a status and a message.
 */
public class DeleteAdressResponse {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
