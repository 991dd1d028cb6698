/*
 * Plain data holder for a response that carries a nested settings object along with error and
 * success flags and a message. Values go in through the setters and come back out unchanged
 * through the getters. The nested bean holds a group of string values and one whole-number
 * percentage. The only logic anywhere is in the percentage getter, which reports 0 instead of null
 * when no value was set.
 */
package com.ixsavik.vcr.modal;

public class AboutUs {

    /**
     * Starts null and stays null until setAppSettings is called, so callers must check it before
     * reading any nested value or they will hit a NullPointerException.
     */
    private AppSettingsBean AppSettings;
    /**
     * Error and success are separate booleans that both default to false, and nothing here keeps
     * them opposite, so a response can have both set, or neither.
     */
    private boolean error;
    private boolean success;
    /**
     * Null until set; the getter does not supply a default text.
     */
    private String message;

    public AppSettingsBean getAppSettings() {
        return AppSettings;
    }

    public void setAppSettings(AppSettingsBean AppSettings) {
        this.AppSettings = AppSettings;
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
     * Static nested class, so a settings bean can be created and filled without an enclosing
     * AboutUs instance.
     */
    public static class AppSettingsBean {

        /**
         * Every String field here defaults to null, and its getter returns null when the field was
         * never set; unlike the percentage below, no string field gets a fallback value.
         */
        private String about_content;
        private String about_contact_person_name;
        private String about_contact_number;
        private String about_contact_email;
        private String about_website;
        private String about_facebook_page;
        private String about_google_page;
        private String about_twitter_page;
        private String about_pintrest_page;
        private String about_instagram_page;
        private String about_youtube_page;
        private String about_linkdin_page;
        private String about_contact_address;
        private String app_contact_email;
        private String app_contact_mobile;
        private String app_contact_whatsapp_number;
        private String app_playstore_link;
        /**
         * Declared as Integer rather than int so that an unset value can be null. The getter turns
         * that null into 0.
         */
        private Integer rewardRedemptionPercent;

        public String getApp_contact_email() {
            return app_contact_email;
        }

        public void setApp_contact_email(String app_contact_email) {
            this.app_contact_email = app_contact_email;
        }

        public String getApp_contact_mobile() {
            return app_contact_mobile;
        }

        public void setApp_contact_mobile(String app_contact_mobile) {
            this.app_contact_mobile = app_contact_mobile;
        }

        public String getApp_contact_whatsapp_number() {
            return app_contact_whatsapp_number;
        }

        public void setApp_contact_whatsapp_number(String app_contact_whatsapp_number) {
            this.app_contact_whatsapp_number = app_contact_whatsapp_number;
        }

        public String getApp_playstore_link() {
            return app_playstore_link;
        }

        public void setApp_playstore_link(String app_playstore_link) {
            this.app_playstore_link = app_playstore_link;
        }

        public String getAbout_content() {
            return about_content;
        }

        public void setAbout_content(String about_content) {
            this.about_content = about_content;
        }

        public String getAbout_contact_person_name() {
            return about_contact_person_name;
        }

        public void setAbout_contact_person_name(String about_contact_person_name) {
            this.about_contact_person_name = about_contact_person_name;
        }

        public String getAbout_contact_number() {
            return about_contact_number;
        }

        public void setAbout_contact_number(String about_contact_number) {
            this.about_contact_number = about_contact_number;
        }

        public String getAbout_contact_email() {
            return about_contact_email;
        }

        public void setAbout_contact_email(String about_contact_email) {
            this.about_contact_email = about_contact_email;
        }

        public String getAbout_website() {
            return about_website;
        }

        public void setAbout_website(String about_website) {
            this.about_website = about_website;
        }

        public String getAbout_facebook_page() {
            return about_facebook_page;
        }

        public void setAbout_facebook_page(String about_facebook_page) {
            this.about_facebook_page = about_facebook_page;
        }

        public String getAbout_google_page() {
            return about_google_page;
        }

        public void setAbout_google_page(String about_google_page) {
            this.about_google_page = about_google_page;
        }

        public String getAbout_twitter_page() {
            return about_twitter_page;
        }

        public void setAbout_twitter_page(String about_twitter_page) {
            this.about_twitter_page = about_twitter_page;
        }

        public String getAbout_pintrest_page() {
            return about_pintrest_page;
        }

        public void setAbout_pintrest_page(String about_pintrest_page) {
            this.about_pintrest_page = about_pintrest_page;
        }

        public String getAbout_instagram_page() {
            return about_instagram_page;
        }

        public void setAbout_instagram_page(String about_instagram_page) {
            this.about_instagram_page = about_instagram_page;
        }

        public String getAbout_youtube_page() {
            return about_youtube_page;
        }

        public void setAbout_youtube_page(String about_youtube_page) {
            this.about_youtube_page = about_youtube_page;
        }

        public String getAbout_linkdin_page() {
            return about_linkdin_page;
        }

        public void setAbout_linkdin_page(String about_linkdin_page) {
            this.about_linkdin_page = about_linkdin_page;
        }

        public String getAbout_contact_address() {
            return about_contact_address;
        }

        public void setAbout_contact_address(String about_contact_address) {
            this.about_contact_address = about_contact_address;
        }

        public Integer getRewardRedemptionPercent() {
            // The conditional mixes an int literal with an Integer, so its type is int: the field
            // is unboxed only after the null check, and the result is boxed again on return. For
            // example, an unset field returns 0 and a stored 15 returns 15, so this method never
            // returns null.
            return rewardRedemptionPercent == null ? 0 : rewardRedemptionPercent;
        }

        /**
         * Null is accepted and stored, and the getter then reports 0, so through the getter an
         * explicit 0 cannot be told apart from a value that was never set.
         */
        public void setRewardRedemptionPercent(Integer rewardRedemptionPercent) {
            this.rewardRedemptionPercent = rewardRedemptionPercent;
        }
    }
}
