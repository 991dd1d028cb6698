/*
 * Carries one order's details in three parts that are read separately: the delivery AddressBean,
 * the OrderBean with status, payment and totals, and one ProductsBean per ordered item. None of
 * the classes has setters or constructors, so every value comes from filling the private fields by
 * name. That is why the field names keep the response's own keys, capitals and underscores
 * included. A key missing from the response leaves its field at the Java default: null for objects
 * and lists, 0 for numbers, false for success.
 */
package com.ixsavik.vcr.modal;

import java.util.ArrayList;

/**
 * Response of GET /orderDetails/{order_id}: the delivery address, the order and its items.
 */
public class OrderDetails {

    private boolean success;
    /**
     * Named after the response key, capital included, as are Order and Products; the getters use
     * the usual capitalization, so only the field names carry the key.
     */
    private AddressBean Address;
    private OrderBean Order;
    /**
     * Null rather than empty when the response has no Products, so a loop over getProducts needs a
     * null check.
     */
    private ArrayList<ProductsBean> Products;

    public boolean isSuccess() {
        return success;
    }

    public AddressBean getAddress() {
        return Address;
    }

    public OrderBean getOrder() {
        return Order;
    }

    public ArrayList<ProductsBean> getProducts() {
        return Products;
    }

    public static class AddressBean {

        private String address_firstname;
        private String address_lastname;
        private String address_address_1;
        private String address_city;
        private String state_name;
        private String address_postcode;
        private String address_telephone;

        public String getAddress_firstname() {
            return address_firstname;
        }

        public String getAddress_lastname() {
            return address_lastname;
        }

        public String getAddress_address_1() {
            return address_address_1;
        }

        public String getAddress_city() {
            return address_city;
        }

        public String getState_name() {
            return state_name;
        }

        public String getAddress_postcode() {
            return address_postcode;
        }

        public String getAddress_telephone() {
            return address_telephone;
        }
    }

    public static class OrderBean {

        /**
         * order_id is the numeric id the details request takes in its path; order_UniqID is a
         * separate text identifier.
         */
        private int order_id;
        private String order_UniqID;
        private String order_status;
        private String order_paymentMethod;
        private String payment_status;
        /**
         * The amount after the redeemed cash is taken off.
         */
        private double order_totalPrice;
        /**
         * From the note above, the amount before redemption is order_totalPrice plus this: a total
         * of 450 with 50 redeemed means 500 before redemption.
         */
        private double order_redeemCash;
        private double order_totalDeliverycharg;
        /**
         * When the order last changed; shown as the delivery date once delivered.
         */
        private String order_update;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_UniqID() {
            return order_UniqID;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_paymentMethod() {
            return order_paymentMethod;
        }

        public String getPayment_status() {
            return payment_status;
        }

        public double getOrder_totalPrice() {
            return order_totalPrice;
        }

        public double getOrder_redeemCash() {
            return order_redeemCash;
        }

        public double getOrder_totalDeliverycharg() {
            return order_totalDeliverycharg;
        }

        public String getOrder_update() {
            return order_update;
        }
    }

    public static class ProductsBean {

        private int ref_product_id;
        private String name;
        private int order_product_quantity;
        private double order_product_price;
        /**
         * 0 when the item was bought without a discount.
         */
        private double order_product_discount_price;
        private double order_product_totalPrice;
        /**
         * Null when the key is absent, like Products, and the list may also be empty, so index 0
         * is not guaranteed.
         */
        private ArrayList<String> image;
        /**
         * The customer's own rating and review of the item, 0 and "" when none.
         */
        private int rating;
        private int ratingId;
        /**
         * Kept as a double, unlike the customer's whole-number rating above, so it can hold
         * fractions.
         */
        private double item_rating;
        private String review_Text;
        private String review_title;

        public int getRef_product_id() {
            return ref_product_id;
        }

        public String getName() {
            return name;
        }

        public int getOrder_product_quantity() {
            return order_product_quantity;
        }

        public double getOrder_product_price() {
            return order_product_price;
        }

        public double getOrder_product_discount_price() {
            return order_product_discount_price;
        }

        public double getOrder_product_totalPrice() {
            return order_product_totalPrice;
        }

        public ArrayList<String> getImage() {
            return image;
        }

        public int getRating() {
            return rating;
        }

        public int getRatingId() {
            return ratingId;
        }

        public double getItem_rating() {
            return item_rating;
        }

        public String getReview_Text() {
            return review_Text;
        }

        public String getReview_title() {
            return review_title;
        }
    }
}
