/*
 * Carries a paged list of messages in an envelope of isLast, error and success flags and a text
 * message. The nested MessagesBean rows have the same message fields as
 * EnQuiryMessageResponse.MessagesEntity, except that they carry no enquiry reference and the id
 * field is SI_messages_id. All members are stored as given and returned unchanged, so the type
 * adds no rules of its own and no call order matters.
 */
package com.ixsavik.vcr.modal;

import java.util.List;

public class MessageResponse {

    /**
     * Defaults to false. It is read through isIsLast, which a JavaBeans reader maps to a property
     * called isLast.
     */
    private boolean isLast;
    private boolean error;
    private boolean success;
    private String message;
    /**
     * Null until set. setMessages keeps the caller's list object rather than a copy, so both sides
     * share it.
     */
    private List<MessagesBean> Messages;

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

    public List<MessagesBean> getMessages() {
        return Messages;
    }

    public void setMessages(List<MessagesBean> Messages) {
        this.Messages = Messages;
    }

    /**
     * Static nested type, independent of any MessageResponse instance. Ints default to 0 and
     * strings to null, so an unset id and a real id of 0 look the same.
     */
    public static class MessagesBean {

        private int SI_messages_id;
        private int ref_customer_id;
        private int ref_Admin_id;
        private String SI_messages_msg;
        private String SI_messages_sender;
        private String SI_messages_type;
        private String SI_messages_fileName;
        /**
         * Status is a free-form string, unlike the int flag below it, and the two fields are
         * stored independently.
         */
        private String SI_messages_msg_status;
        /**
         * An int flag whose values this class does not check; any int is accepted.
         */
        private int SI_messages_flag;
        private String SI_messages_update;
        /**
         * Timestamps are opaque strings here and are never parsed or validated.
         */
        private String SI_messages_datetime;

        public int getSI_messages_id() {
            return SI_messages_id;
        }

        public void setSI_messages_id(int SI_messages_id) {
            this.SI_messages_id = SI_messages_id;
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
