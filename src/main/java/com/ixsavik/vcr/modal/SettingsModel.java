/*
 * Carries a single settings record, rather than a list, under an error/success/message envelope.
 * SettingsBean holds an id, a customer reference, two int settings and two timestamp strings, each
 * through plain getter/setter pairs with no checks.
 */
package com.ixsavik.vcr.modal;

public class SettingsModel {

    private boolean error;
    private boolean success;
    private String message;
    /**
     * Null until setSettings runs. Callers must check it before reading nested values, because
     * nothing here creates a default bean.
     */
    private SettingsBean Settings;

    public SettingsBean getSettings() {
        return Settings;
    }

    public void setSettings(SettingsBean Settings) {
        this.Settings = Settings;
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

    /**
     * Static nested, so it can be built and filled without a SettingsModel.
     */
    public static class SettingsBean {

        /**
         * The record id defaults to 0 when unset.
         */
        private int SI_customer_notification_settings_id;
        private int ref_customer_id;
        /**
         * status and sound are ints, not booleans, so the setters accept any int value unchanged.
         * Both default to 0.
         */
        private int SI_cns_status;
        private int SI_cns_sound;
        /**
         * The timestamps stay unparsed strings and default to null.
         */
        private String SI_cns_update;
        private String SI_cns_datetime;

        public int getSI_customer_notification_settings_id() {
            return SI_customer_notification_settings_id;
        }

        public void setSI_customer_notification_settings_id(int SI_customer_notification_settings_id) {
            this.SI_customer_notification_settings_id = SI_customer_notification_settings_id;
        }

        public int getRef_customer_id() {
            return ref_customer_id;
        }

        public void setRef_customer_id(int ref_customer_id) {
            this.ref_customer_id = ref_customer_id;
        }

        public int getSI_cns_status() {
            return SI_cns_status;
        }

        public void setSI_cns_status(int SI_cns_status) {
            this.SI_cns_status = SI_cns_status;
        }

        public int getSI_cns_sound() {
            return SI_cns_sound;
        }

        public void setSI_cns_sound(int SI_cns_sound) {
            this.SI_cns_sound = SI_cns_sound;
        }

        public String getSI_cns_update() {
            return SI_cns_update;
        }

        public void setSI_cns_update(String SI_cns_update) {
            this.SI_cns_update = SI_cns_update;
        }

        public String getSI_cns_datetime() {
            return SI_cns_datetime;
        }

        public void setSI_cns_datetime(String SI_cns_datetime) {
            this.SI_cns_datetime = SI_cns_datetime;
        }
    }
}
