package com.ixsavik.vcr.modal;

/**
 * Response of login (and of the profile call at checkout): a status, a message and the signed-in
 * customer with the API key sent as X-Authorization afterwards.
 */
public class UserInfo {

    private boolean success;
    private String message;
    private CustomerBean customer;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    public static class CustomerBean {

        private int customer_id;
        private String customer_fname;
        private String customer_lname;
        private String customer_email;
        private String customer_telephone;
        /**
         * Whole points; the app stores String.valueOf of it and compares that with "0".
         */
        private int customer_rewards;
        private String customer_api;

        public int getCustomer_id() {
            return customer_id;
        }

        public String getCustomer_fname() {
            return customer_fname;
        }

        public String getCustomer_lname() {
            return customer_lname;
        }

        public String getCustomer_email() {
            return customer_email;
        }

        public String getCustomer_telephone() {
            return customer_telephone;
        }

        public int getCustomer_rewards() {
            return customer_rewards;
        }

        public String getCustomer_api() {
            return customer_api;
        }
    }
}
