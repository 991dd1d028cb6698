/*
 * Carries the outcome of a profile update and a nested record of the saved names, dealer name,
 * telephone and reward points.
 */
package com.ixsavik.vcr.modal;

/**
 * Response of a profile update: a status, a message and the values now stored.
 */
public class UpdateProfileModel {

    private boolean success;
    private String message;
    /**
     * May be null; read its values only when it is present.
     */
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String customer_fname;
        private String customer_lname;
        private String customer_Dealer_name;
        private String customer_telephone;
        /**
         * Whole points, an int like customer_rewards in the other customer records of this
         * package.
         */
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

        public String getCustomer_telephone() {
            return customer_telephone;
        }

        public int getCustomer_rewards() {
            return customer_rewards;
        }
    }
}
