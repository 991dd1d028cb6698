/*
 * Carries a paged set of enquiry messages: an envelope of isLast, error and success flags plus a
 * text message, wrapping a list of MessagesEntity rows. Every member is a plain field with a
 * getter and setter, and there is no validation, derived value or cross-field check. Nothing stops
 * error and success from both being true, and nothing requires the list to be present. Callers
 * fill it through the setters and read it back, and no call order is needed.
 */
package com.ixsavik.vcr.modal;

import java.util.List;

public class EnQuiryMessageResponse {

    /**
     * Starts false like the other flags. Its getter is isIsLast, so a JavaBeans-style reader sees
     * the property as isLast, which is also the field name.
     */
    private boolean isLast;
    private boolean error;
    private boolean success;
    private String message;
    /**
     * Stays null until setMessages runs, so callers must null-check it before iterating. The
     * setter stores the given list reference itself, so later changes made through that list show
     * up here.
     */
    private List<MessagesEntity> Messages;

    public boolean isIsLast() {
        return isLast;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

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

    public List<MessagesEntity> getMessages() {
        return Messages;
    }

    public void setMessages(List<MessagesEntity> Messages) {
        this.Messages = Messages;
    }

    /**
     * Static nested, so rows can be built without an EnQuiryMessageResponse instance. The int ids
     * default to 0 and the text fields default to null when they are never set.
     */
    public static class MessagesEntity {

        private int SI_enquiryMessages_id;
        private int ref_enquiry_id;
        private int ref_customer_id;
        private int ref_Admin_id;
        private String SI_messages_msg;
        private String SI_messages_sender;
        private String SI_messages_type;
        private String SI_messages_fileName;
        private String SI_messages_msg_status;
        /**
         * The only int among the message fields that is not an id. This class does not interpret
         * or check its values.
         */
        private int SI_messages_flag;
        /**
         * Both update and datetime are kept as raw strings with no parsing or format check here,
         * so any comparison on them is textual.
         */
        private String SI_messages_update;
        private String SI_messages_datetime;

        public int getSI_enquiryMessages_id() {
            return SI_enquiryMessages_id;
        }

        public void setSI_enquiryMessages_id(int SI_enquiryMessages_id) {
            this.SI_enquiryMessages_id = SI_enquiryMessages_id;
        }

        public int getRef_enquiry_id() {
            return ref_enquiry_id;
        }

        public void setRef_enquiry_id(int ref_enquiry_id) {
            this.ref_enquiry_id = ref_enquiry_id;
        }

        public int getRef_customer_id() {
            return ref_customer_id;
        }

        public void setRef_customer_id(int ref_customer_id) {
            this.ref_customer_id = ref_customer_id;
        }

        public int getRef_Admin_id() {
            return ref_Admin_id;
        }

        public void setRef_Admin_id(int ref_Admin_id) {
            this.ref_Admin_id = ref_Admin_id;
        }

        public String getSI_messages_msg() {
            return SI_messages_msg;
        }

        public void setSI_messages_msg(String SI_messages_msg) {
            this.SI_messages_msg = SI_messages_msg;
        }

        public String getSI_messages_sender() {
            return SI_messages_sender;
        }

        public void setSI_messages_sender(String SI_messages_sender) {
            this.SI_messages_sender = SI_messages_sender;
        }

        public String getSI_messages_type() {
            return SI_messages_type;
        }

        public void setSI_messages_type(String SI_messages_type) {
            this.SI_messages_type = SI_messages_type;
        }

        public String getSI_messages_fileName() {
            return SI_messages_fileName;
        }

        public void setSI_messages_fileName(String SI_messages_fileName) {
            this.SI_messages_fileName = SI_messages_fileName;
        }

        public String getSI_messages_msg_status() {
            return SI_messages_msg_status;
        }

        public void setSI_messages_msg_status(String SI_messages_msg_status) {
            this.SI_messages_msg_status = SI_messages_msg_status;
        }

        public int getSI_messages_flag() {
            return SI_messages_flag;
        }

        public void setSI_messages_flag(int SI_messages_flag) {
            this.SI_messages_flag = SI_messages_flag;
        }

        public String getSI_messages_update() {
            return SI_messages_update;
        }

        public void setSI_messages_update(String SI_messages_update) {
            this.SI_messages_update = SI_messages_update;
        }

        public String getSI_messages_datetime() {
            return SI_messages_datetime;
        }

        public void setSI_messages_datetime(String SI_messages_datetime) {
            this.SI_messages_datetime = SI_messages_datetime;
        }
    }
}
