/*
 * Holds an enquiry response: separate error and success flags, a message and a list of EnquiryBean
 * records, each a flat set of ids and strings with getters and setters. None of these classes
 * implements Parcelable, and the lists are kept and returned by reference rather than copied.
 */
package com.ixsavik.vcr.modal;

public class ComplainModel {


    /**
     * Both flags start false and are set independently; nothing here keeps them opposite.
     */
    private boolean error;
    private boolean success;
    private String message;
    /**
     * Null until setEnquiry is called, so callers must check before iterating.
     */
    private java.util.List<EnquiryBean> enquiry;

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

    /**
     * Returns the stored list itself, so changes made through it alter this model.
     */
    public java.util.List<EnquiryBean> getEnquiry() {
        return enquiry;
    }

    public void setEnquiry(java.util.List<EnquiryBean> enquiry) {
        this.enquiry = enquiry;
    }

    /**
     * Plain holder for one enquiry record; it cannot be written to a Parcel.
     */
    public static class EnquiryBean {

        /**
         * The three int ids default to 0 when unset, so an id of 0 cannot be told apart from a
         * missing one.
         */
        private int feedback_id;
        private int ref_customer_id;
        private int ref_order_id;
        /**
         * The field and its accessors are spelled feedback_messge; renaming only one of them would
         * leave the other pair out of step.
         */
        private String feedback_messge;
        private String feedback_type;
        private String feedback_status;
        private String feedback_reply;
        /**
         * feedback_update and feedback_datetime are kept as raw strings and never parsed as dates
         * here.
         */
        private String feedback_update;
        private String feedback_datetime;

        public int getFeedback_id() {
            return feedback_id;
        }

        public void setFeedback_id(int feedback_id) {
            this.feedback_id = feedback_id;
        }

        public int getRef_customer_id() {
            return ref_customer_id;
        }

        public void setRef_customer_id(int ref_customer_id) {
            this.ref_customer_id = ref_customer_id;
        }

        public int getRef_order_id() {
            return ref_order_id;
        }

        public void setRef_order_id(int ref_order_id) {
            this.ref_order_id = ref_order_id;
        }

        public String getFeedback_messge() {
            return feedback_messge;
        }

        public void setFeedback_messge(String feedback_messge) {
            this.feedback_messge = feedback_messge;
        }

        public String getFeedback_type() {
            return feedback_type;
        }

        public void setFeedback_type(String feedback_type) {
            this.feedback_type = feedback_type;
        }

        public String getFeedback_status() {
            return feedback_status;
        }

        public void setFeedback_status(String feedback_status) {
            this.feedback_status = feedback_status;
        }

        public String getFeedback_reply() {
            return feedback_reply;
        }

        public void setFeedback_reply(String feedback_reply) {
            this.feedback_reply = feedback_reply;
        }

        public String getFeedback_update() {
            return feedback_update;
        }

        public void setFeedback_update(String feedback_update) {
            this.feedback_update = feedback_update;
        }

        public String getFeedback_datetime() {
            return feedback_datetime;
        }

        public void setFeedback_datetime(String feedback_datetime) {
            this.feedback_datetime = feedback_datetime;
        }
    }
}
