/*
 * Carries a paged list of notification rows inside an envelope of isLast, error and success flags
 * and a text message. Each MessagesBean row mixes notification fields with per-customer fields
 * such as read state and customer timestamps, all as getter/setter pairs with no logic. Unlike the
 * other message models, every row field has an explicit initial value. A row that was never filled
 * therefore returns 0 and empty strings instead of nulls.
 */
package com.ixsavik.vcr.modal;

import java.util.List;

public class NotificationList {

    /**
     * Defaults to false. It is exposed as isIsLast, which bean introspection reads as a property
     * named isLast.
     */
    private boolean isLast;
    private boolean error;
    private boolean success;
    private String message;
    /**
     * The only envelope field that can be null: it has no initializer, and setMessages stores
     * whatever list reference it receives, null included.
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
     * Static nested, so rows exist on their own. The name matches MessageResponse.MessagesBean,
     * but the two are distinct types with different fields.
     */
    public static class MessagesBean {

        /**
         * Set to 0 explicitly, which is also Java's default for int. The explicit zero keeps the
         * starting state visible next to the string defaults.
         */
        private int SI_notifications_id = 0;
        /**
         * Starts as an empty string rather than null, so getters can be called on a fresh row
         * without null checks. The setters can still store null.
         */
        private String SI_notifications_title = "";
        private String SI_notifications_image = "";
        private String SI_notifications_message = "";
        /**
         * Type and for_type are ints stored as given; this class accepts any int value.
         */
        private int SI_notifications_type = 0;
        private int SI_notifications_for_type = 0;
        /**
         * Held as a string, unlike the int type fields above it, so whatever it names is passed
         * through as text.
         */
        private String SI_notifications_for_type_item = "";
        private int SI_notifications_admin_id = 0;
        private String SI_notifications_update = "";
        private String SI_notifications_datetime = "";
        /**
         * The customer-side fields start here. The id, group and read fields default to 0 like the
         * notification fields.
         */
        private int SI_notifications_customer_id = 0;
        private int ref_notifications_id = 0;
        /**
         * A second customer id alongside SI_notifications_customer_id. The two are stored
         * independently and never compared.
         */
        private int ref_customer_id = 0;
        private int ref_customerGroup_id = 0;
        /**
         * An int, not a boolean, so the setter stores values other than 0 and 1 unchanged.
         */
        private int SI_notifications_customer_read = 0;
        private String SI_notifications_customer_update = "";
        /**
         * Like every other timestamp in the row, this is a plain string with no format enforced.
         */
        private String SI_notifications_customer_datetime = "";

        public int getSI_notifications_id() {
            return SI_notifications_id;
        }

        public void setSI_notifications_id(int SI_notifications_id) {
            this.SI_notifications_id = SI_notifications_id;
        }

        public String getSI_notifications_title() {
            return SI_notifications_title;
        }

        public void setSI_notifications_title(String SI_notifications_title) {
            this.SI_notifications_title = SI_notifications_title;
        }

        public String getSI_notifications_image() {
            return SI_notifications_image;
        }

        public void setSI_notifications_image(String SI_notifications_image) {
            this.SI_notifications_image = SI_notifications_image;
        }

        public String getSI_notifications_message() {
            return SI_notifications_message;
        }

        public void setSI_notifications_message(String SI_notifications_message) {
            this.SI_notifications_message = SI_notifications_message;
        }

        public int getSI_notifications_type() {
            return SI_notifications_type;
        }

        public void setSI_notifications_type(int SI_notifications_type) {
            this.SI_notifications_type = SI_notifications_type;
        }

        public int getSI_notifications_for_type() {
            return SI_notifications_for_type;
        }

        public void setSI_notifications_for_type(int SI_notifications_for_type) {
            this.SI_notifications_for_type = SI_notifications_for_type;
        }

        public String getSI_notifications_for_type_item() {
            return SI_notifications_for_type_item;
        }

        public void setSI_notifications_for_type_item(String SI_notifications_for_type_item) {
            this.SI_notifications_for_type_item = SI_notifications_for_type_item;
        }

        public int getSI_notifications_admin_id() {
            return SI_notifications_admin_id;
        }

        public void setSI_notifications_admin_id(int SI_notifications_admin_id) {
            this.SI_notifications_admin_id = SI_notifications_admin_id;
        }

        public String getSI_notifications_update() {
            return SI_notifications_update;
        }

        public void setSI_notifications_update(String SI_notifications_update) {
            this.SI_notifications_update = SI_notifications_update;
        }

        public String getSI_notifications_datetime() {
            return SI_notifications_datetime;
        }

        public void setSI_notifications_datetime(String SI_notifications_datetime) {
            this.SI_notifications_datetime = SI_notifications_datetime;
        }

        public int getSI_notifications_customer_id() {
            return SI_notifications_customer_id;
        }

        public void setSI_notifications_customer_id(int SI_notifications_customer_id) {
            this.SI_notifications_customer_id = SI_notifications_customer_id;
        }

        public int getRef_notifications_id() {
            return ref_notifications_id;
        }

        public void setRef_notifications_id(int ref_notifications_id) {
            this.ref_notifications_id = ref_notifications_id;
        }

        public int getRef_customer_id() {
            return ref_customer_id;
        }

        public void setRef_customer_id(int ref_customer_id) {
            this.ref_customer_id = ref_customer_id;
        }

        public int getRef_customerGroup_id() {
            return ref_customerGroup_id;
        }

        public void setRef_customerGroup_id(int ref_customerGroup_id) {
            this.ref_customerGroup_id = ref_customerGroup_id;
        }

        public int getSI_notifications_customer_read() {
            return SI_notifications_customer_read;
        }

        public void setSI_notifications_customer_read(int SI_notifications_customer_read) {
            this.SI_notifications_customer_read = SI_notifications_customer_read;
        }

        public String getSI_notifications_customer_update() {
            return SI_notifications_customer_update;
        }

        public void setSI_notifications_customer_update(String SI_notifications_customer_update) {
            this.SI_notifications_customer_update = SI_notifications_customer_update;
        }

        public String getSI_notifications_customer_datetime() {
            return SI_notifications_customer_datetime;
        }

        public void setSI_notifications_customer_datetime(String SI_notifications_customer_datetime) {
            this.SI_notifications_customer_datetime = SI_notifications_customer_datetime;
        }
    }
}
