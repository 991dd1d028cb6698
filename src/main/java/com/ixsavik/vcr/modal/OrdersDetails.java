/*
 * Carries a list of order records under an error/success/message envelope. Each OrdersBean row
 * holds ids, money amounts, counts and text fields through plain getter/setter pairs. Nothing is
 * computed, so price, reward, redeemed cash and delivery charge are each taken as given rather
 * than derived from one another.
 */
package com.ixsavik.vcr.modal;

import java.util.ArrayList;

public class OrdersDetails {

    private boolean error;
    private boolean success;
    private String message;
    /**
     * Null until setOrders runs. The setter keeps the passed ArrayList itself, so edits made
     * through either reference are seen by both. Unlike the message models, there is no isLast
     * flag here.
     */
    private ArrayList<OrdersBean> Orders;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<OrdersBean> getOrders() {
        return Orders;
    }

    public void setOrders(ArrayList<OrdersBean> Orders) {
        this.Orders = Orders;
    }

    /**
     * Static nested row type. The accessors are ordered differently from the fields (redeemCash
     * and reward come after remark), but each pair reads and writes the field of the same name.
     */
    public static class OrdersBean {

        private int order_id;
        /**
         * Customer and address references are ints that default to 0 when never set.
         */
        private int ref_customer_id;
        private int ref_address_id;
        /**
         * Amounts are doubles that default to 0.0. No rounding or currency handling happens in
         * this class.
         */
        private double order_totalPrice;
        private double order_reward;
        private double order_redeemCash;
        /**
         * Status is free text and is not tied to any fixed set of values here.
         */
        private String order_status;
        private double order_totalDeliverycharg;
        /**
         * The item count is stored on its own; the row holds no item list, so nothing checks it
         * against one.
         */
        private int order_totalitem;
        /**
         * Payment method, date, unique id and remark are strings that default to null when absent.
         */
        private String order_paymentMethod;
        /**
         * order_date and order_datetime are separate strings that are never reconciled.
         */
        private String order_date;
        private String order_UniqID;
        private String order_remark;
        private String order_update;
        private String order_datetime;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getRef_customer_id() {
            return ref_customer_id;
        }

        public void setRef_customer_id(int ref_customer_id) {
            this.ref_customer_id = ref_customer_id;
        }

        public int getRef_address_id() {
            return ref_address_id;
        }

        public void setRef_address_id(int ref_address_id) {
            this.ref_address_id = ref_address_id;
        }

        public double getOrder_totalPrice() {
            return order_totalPrice;
        }

        public void setOrder_totalPrice(double order_totalPrice) {
            this.order_totalPrice = order_totalPrice;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public double getOrder_totalDeliverycharg() {
            return order_totalDeliverycharg;
        }

        public void setOrder_totalDeliverycharg(double order_totalDeliverycharg) {
            this.order_totalDeliverycharg = order_totalDeliverycharg;
        }

        public int getOrder_totalitem() {
            return order_totalitem;
        }

        public void setOrder_totalitem(int order_totalitem) {
            this.order_totalitem = order_totalitem;
        }

        public String getOrder_paymentMethod() {
            return order_paymentMethod;
        }

        public void setOrder_paymentMethod(String order_paymentMethod) {
            this.order_paymentMethod = order_paymentMethod;
        }

        public String getOrder_date() {
            return order_date;
        }

        public void setOrder_date(String order_date) {
            this.order_date = order_date;
        }

        public String getOrder_UniqID() {
            return order_UniqID;
        }

        public void setOrder_UniqID(String order_UniqID) {
            this.order_UniqID = order_UniqID;
        }

        public String getOrder_remark() {
            return order_remark;
        }

        public void setOrder_remark(String order_remark) {
            this.order_remark = order_remark;
        }

        public double getOrder_redeemCash() {
            return order_redeemCash;
        }

        public void setOrder_redeemCash(double order_redeemCash) {
            this.order_redeemCash = order_redeemCash;
        }

        public double getOrder_reward() {
            return order_reward;
        }

        public void setOrder_reward(double order_reward) {
            this.order_reward = order_reward;
        }

        public String getOrder_update() {
            return order_update;
        }

        public void setOrder_update(String order_update) {
            this.order_update = order_update;
        }

        public String getOrder_datetime() {
            return order_datetime;
        }

        public void setOrder_datetime(String order_datetime) {
            this.order_datetime = order_datetime;
        }
    }
}
