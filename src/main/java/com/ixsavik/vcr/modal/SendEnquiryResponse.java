package com.ixsavik.vcr.modal;

/**
 * Response of sending a product enquiry.
 */
public class SendEnquiryResponse {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
