/*
 * Holds the registration reply as read-only values: the outcome flag and message, plus a nested
 * record of the new customer with id, names, email, telephone, status, reward points and API key.
 * No setters are declared, so callers only read these values.
 */
package com.ixsavik.vcr.modal;

/**
 * Response of registration: a status, a message and the new customer with its API key.
 */
public class RegistrationInfo {

    private boolean success;
    private String message;
    /**
     * May be null when not filled in; check it before reading the customer's values.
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
     * Keeps customer_status as text and customer_rewards as whole points; unlike the login record,
     * it includes the status.
     */
    public static class CustomerBean {

        private int customer_id;
        private String customer_fname;
        private String customer_lname;
        private String customer_email;
        private String customer_telephone;
        private String customer_status;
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

        public String getCustomer_status() {
            return customer_status;
        }

        public int getCustomer_rewards() {
            return customer_rewards;
        }

        public String getCustomer_api() {
            return customer_api;
        }
    }
}
