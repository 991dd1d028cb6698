/*
 * Carries the profile read back from the profile call: the outcome flag, the message and a nested
 * customer record with names, dealer name, email, telephone and reward points.
 */
package com.ixsavik.vcr.modal;

/**
 * Response of GET /profile: a status, a message and the customer's profile.
 */
public class UserProfile {

    private boolean success;
    private String message;
    /**
     * Stays null unless it is filled in, so check it before reading the profile.
     */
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

    /**
     * Unlike the login record it has no customer id or API key, and unlike the update result it
     * includes the email.
     */
    public static class CustomerBean {

        private String customer_fname;
        private String customer_lname;
        private String customer_Dealer_name;
        private String customer_email;
        private String customer_telephone;
        private int customer_rewards;

        public String getCustomer_fname() {
            return customer_fname;
        }

        public String getCustomer_lname() {
            return customer_lname;
        }

        public String getCustomer_Dealer_name() {
            return customer_Dealer_name;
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
    }
}
