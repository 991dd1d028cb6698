package com.ixsavik.vcr.modal;

/**
 * The customer's badge counters. CountsBean is also the "counts" object of the cart responses.
 */
public class CountsModel {

    private boolean success;
    private CountsBean counts;

    public boolean isSuccess() {
        return success;
    }

    public CountsBean getCounts() {
        return counts;
    }

    public static class CountsBean {

        private int cartCount;
        private int messageCount;
        private int notificationCount;

        public int getCartCount() {
            return cartCount;
        }

        public int getMessageCount() {
            return messageCount;
        }

        public int getNotificationCount() {
            return notificationCount;
        }
    }
}
