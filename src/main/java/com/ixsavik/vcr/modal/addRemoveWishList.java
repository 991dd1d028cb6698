package com.ixsavik.vcr.modal;

/**
 * Response of adding a product to the wishlist, removing it, and of notify-me: a status and a message to show.
 */
public class addRemoveWishList {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
