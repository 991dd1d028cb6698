/*
 * Carries a list of enquiry records under an error/success/message envelope. Each EnquiryBean row
 * combines enquiry fields with product fields: product_id, name and an image list. All members are
 * plain getter/setter pairs that store and return values unchanged.
 */
package com.ixsavik.vcr.modal;

import java.util.ArrayList;
import java.util.List;

public class PreviousEnquiry {

    private boolean error;
    private boolean success;
    private String message;
    /**
     * Null until setEnquiry runs. This field is declared as ArrayList, while each row's image list
     * is declared as the List interface, so their setters accept different types.
     */
    private ArrayList<EnquiryBean> enquiry;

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

    public ArrayList<EnquiryBean> getEnquiry() {
        return enquiry;
    }

    public void setEnquiry(ArrayList<EnquiryBean> enquiry) {
        this.enquiry = enquiry;
    }

    /**
     * Static nested, so rows can be created without a PreviousEnquiry instance.
     */
    public static class EnquiryBean {

        private int enquiry_id;
        /**
         * refProduct_id and product_id are separate ints, and nothing here keeps them equal.
         */
        private int refProduct_id;
        private int refCustomer_id;
        /**
         * Quantity is a string, so callers must parse it before doing arithmetic. A non-numeric
         * value is accepted.
         */
        private String enquiry_qty;
        private String enquiry_notes;
        /**
         * desc and spec are ints, although the notes field beside them is text. Their values are
         * stored without checks and default to 0.
         */
        private int enquiry_desc;
        private int enquiry_spec;
        private String enquiry_status;
        /**
         * Price is a string like quantity, so formatting and parsing are left to the caller.
         */
        private String enquiry_price;
        private String enquiry_remark;
        private String enquiry_update;
        /**
         * update and datetime are unparsed strings.
         */
        private String enquiry_datetime;
        private int product_id;
        private String name;
        /**
         * Null when never set. setImage keeps the caller's list object, so an empty list and a
         * missing one are different states to check.
         */
        private List<String> image;

        public int getEnquiry_id() {
            return enquiry_id;
        }

        public void setEnquiry_id(int enquiry_id) {
            this.enquiry_id = enquiry_id;
        }

        public int getRefProduct_id() {
            return refProduct_id;
        }

        public void setRefProduct_id(int refProduct_id) {
            this.refProduct_id = refProduct_id;
        }

        public int getRefCustomer_id() {
            return refCustomer_id;
        }

        public void setRefCustomer_id(int refCustomer_id) {
            this.refCustomer_id = refCustomer_id;
        }

        public String getEnquiry_qty() {
            return enquiry_qty;
        }

        public void setEnquiry_qty(String enquiry_qty) {
            this.enquiry_qty = enquiry_qty;
        }

        public String getEnquiry_notes() {
            return enquiry_notes;
        }

        public void setEnquiry_notes(String enquiry_notes) {
            this.enquiry_notes = enquiry_notes;
        }

        public int getEnquiry_desc() {
            return enquiry_desc;
        }

        public void setEnquiry_desc(int enquiry_desc) {
            this.enquiry_desc = enquiry_desc;
        }

        public int getEnquiry_spec() {
            return enquiry_spec;
        }

        public void setEnquiry_spec(int enquiry_spec) {
            this.enquiry_spec = enquiry_spec;
        }

        public String getEnquiry_status() {
            return enquiry_status;
        }

        public void setEnquiry_status(String enquiry_status) {
            this.enquiry_status = enquiry_status;
        }

        public String getEnquiry_price() {
            return enquiry_price;
        }

        public void setEnquiry_price(String enquiry_price) {
            this.enquiry_price = enquiry_price;
        }

        public String getEnquiry_remark() {
            return enquiry_remark;
        }

        public void setEnquiry_remark(String enquiry_remark) {
            this.enquiry_remark = enquiry_remark;
        }

        public String getEnquiry_update() {
            return enquiry_update;
        }

        public void setEnquiry_update(String enquiry_update) {
            this.enquiry_update = enquiry_update;
        }

        public String getEnquiry_datetime() {
            return enquiry_datetime;
        }

        public void setEnquiry_datetime(String enquiry_datetime) {
            this.enquiry_datetime = enquiry_datetime;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getImage() {
            return image;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }
    }
}
