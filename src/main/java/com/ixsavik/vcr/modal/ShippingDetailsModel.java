package com.ixsavik.vcr.modal;

/**
 * Response of placing an order: a status, a message, the order's number and amount for the web
 * payment, and the Paytm transaction parameters when Paytm was chosen.
 */
public class ShippingDetailsModel {

    private boolean success;
    private String message;
    private PaytmEntity paytm;
    private OrdersEntity orders;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null unless the payment method is Paytm.
     */
    public PaytmEntity getPaytm() {
        return paytm;
    }

    public OrdersEntity getOrders() {
        return orders;
    }

    /**
     * The parameters handed to the Paytm SDK as they are, under the same names.
     */
    public static class PaytmEntity {

        private String MID;
        private String ORDER_ID;
        private String CUST_ID;
        private String INDUSTRY_TYPE_ID;
        private String CHANNEL_ID;
        private String TXN_AMOUNT;
        private String WEBSITE;
        private String CALLBACK_URL;
        private String CHECKSUMHASH;

        public String getMID() {
            return MID;
        }

        public String getORDER_ID() {
            return ORDER_ID;
        }

        public String getCUST_ID() {
            return CUST_ID;
        }

        public String getINDUSTRY_TYPE_ID() {
            return INDUSTRY_TYPE_ID;
        }

        public String getCHANNEL_ID() {
            return CHANNEL_ID;
        }

        public String getTXN_AMOUNT() {
            return TXN_AMOUNT;
        }

        public String getWEBSITE() {
            return WEBSITE;
        }

        public String getCALLBACK_URL() {
            return CALLBACK_URL;
        }

        public String getCHECKSUMHASH() {
            return CHECKSUMHASH;
        }
    }

    public static class OrdersEntity {

        private String orderUniqID;
        private String total_amount;

        public String getOrderUniqID() {
            return orderUniqID;
        }

        public String getTotal_amount() {
            return total_amount;
        }
    }
}
