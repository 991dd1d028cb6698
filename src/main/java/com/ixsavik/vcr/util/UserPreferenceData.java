/*
 * Stores the user's profile, company, filter, counter and notification settings in one private
 * SharedPreferences file named "VCR_Preferences", behind a single instance. The instance is built
 * when the class is initialized, and its constructor reads VCRApplication.getApplicationContext,
 * which must be set by then. Each setter calls open_editor to get a fresh editor in the shared
 * field, puts one value and commits synchronously. Getters read straight from the same preferences
 * with a default for each key, and Clear_data resets the account-related keys in one commit.
 */
package com.ixsavik.vcr.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsavik.vcr.VCRApplication;

public class UserPreferenceData {


    /**
     * Holds the editor from the latest open_editor call; each setter replaces it before putting
     * its value.
     */
    SharedPreferences.Editor editor_pref_master;

    /**
     * Created eagerly during class initialization, before any getInstance call.
     */
    private static UserPreferenceData mUserPreferenceData = new UserPreferenceData();

    /**
     * Static, yet assigned by the constructor; every method reads the preferences through this
     * field.
     */
    private static SharedPreferences pref_master;

    private UserPreferenceData() {
        super();

        // MODE_PRIVATE limits the file to this app; the context comes from a static field, not
        // from a caller.
        pref_master = VCRApplication.getApplicationContext
                .getSharedPreferences(
                        "VCR_Preferences",
                        Context.MODE_PRIVATE);
    }

    /**
     * Returns the shared instance; the lazy branch creates one only when the static field is null.
     */
    public static UserPreferenceData getInstance() {
        if (mUserPreferenceData == null) {
            mUserPreferenceData = new UserPreferenceData();
        }

        return mUserPreferenceData;
    }

    /**
     * Each call makes a new editor, so puts left uncommitted on an earlier editor are not carried
     * over.
     */
    public void open_editor() {
        editor_pref_master = pref_master.edit();
    }

    public void set_Header(String header) {

        open_editor();
        editor_pref_master.putString("header", header);
        // commit writes synchronously on the calling thread, unlike apply.
        editor_pref_master.commit();
    }

    /**
     * Missing string keys read as the empty string, as with most getters here; the counters differ
     * and default to "0".
     */
    public String get_FilterCriteria() {
        return pref_master.getString("FilterCriteria", "");
    }

    //Set Filter criteria in preference
    public void set_FilterCriteria(String FilterCriteria) {
        open_editor();
        editor_pref_master.putString("FilterCriteria", FilterCriteria);
        editor_pref_master.commit();
    }

    public void set_FilterDescription(String FilterDescription) {
        open_editor();
        editor_pref_master.putString("FilterDescription", FilterDescription);
        editor_pref_master.commit();
    }

    //Get Filter description from preference
    public String get_FilterDescription() {
        return pref_master.getString("FilterDescription", "");
    }

    public String get_Header() {
        return pref_master.getString("header", "");
    }

    /**
     * Price limits are stored as strings and read back as "" when unset, not as numbers.
     */
    public void set_MinPrice(String MinPrice) {

        open_editor();
        editor_pref_master.putString("MinPrice", MinPrice);
        editor_pref_master.commit();
    }

    public String get_MinPrice() {
        return pref_master.getString("MinPrice", "");
    }

    public void set_MaxPrice(String MaxPrice) {

        open_editor();
        editor_pref_master.putString("MaxPrice", MaxPrice);
        editor_pref_master.commit();
    }

    public String get_MaxPrice() {
        return pref_master.getString("MaxPrice", "");
    }

    public void setBrands(String brand) {

        open_editor();
        editor_pref_master.putString("Brands", brand);
        editor_pref_master.commit();
    }

    public String getBrands() {
        return pref_master.getString("Brands", "");
    }

    /**
     * The cart counter is kept as a string under the key "sCounter" and reads as "0" before it is
     * first set.
     */
    public void set_cart_counter_prefrence(String sCounter) {

        open_editor();
        editor_pref_master.putString("sCounter", sCounter);
        editor_pref_master.commit();
    }

    public String get_cart_counter_preference() {
        return pref_master.getString("sCounter", "0");
    }

    //Set notification counter
    public void set_Notification_counter_prefrence(String Notification) {

        open_editor();
        editor_pref_master.putString("Notification_counter", Notification);
        editor_pref_master.commit();
    }

    //Set Message counter
    public void set_Message_counter_prefrence(String Message) {

        open_editor();
        editor_pref_master.putString("Message_counter", Message);
        editor_pref_master.commit();
    }

    //Get Message counter
    public String get_Message_counter_preference() {
        return pref_master.getString("Message_counter", "0");
    }

    //Get Notification counter
    public String get_Notification_counter_preference() {
        return pref_master.getString("Notification_counter", "0");
    }


    /**
     * Showing notifications and playing a sound both read as true until set to false.
     */
    public boolean get_Notification_Show() {
        return pref_master.getBoolean("NotificationShow", true);
    }

    public void set_Notification_Show(boolean NotificationShow) {

        open_editor();
        editor_pref_master.putBoolean("NotificationShow", NotificationShow);
        editor_pref_master.commit();
    }

    public boolean get_Notification_Sound() {
        return pref_master.getBoolean("PlaySound", true);
    }

    public void set_Notification_Sound(boolean PlaySound) {
        open_editor();
        editor_pref_master.putBoolean("PlaySound", PlaySound);
        editor_pref_master.commit();
    }

    public boolean get_Is_New_User() {
        // Boolean.parseBoolean(null) returns false, so this reads false until
        // set_Is_New_User(true) is called.
        return pref_master.getBoolean("IsNewUser", Boolean.parseBoolean(null));
    }

    public void set_Is_New_User(boolean IsNewUser) {
        open_editor();
        editor_pref_master.putBoolean("IsNewUser", IsNewUser);
        editor_pref_master.commit();
    }

    public void set_AppInfo(boolean AppInfo) {
        open_editor();
        editor_pref_master.putBoolean("AppInfo", AppInfo);
        editor_pref_master.commit();
    }

    public boolean get_AppInfo() {
        // Same default as get_Is_New_User: false until set.
        return pref_master.getBoolean("AppInfo", Boolean.parseBoolean(null));
    }

    public String get_firstname() {
        return pref_master.getString("firstname", "");
    }

    public void set_firstname(String firstname) {
        open_editor();
        editor_pref_master.putString("firstname", firstname);
        editor_pref_master.commit();
    }

    public String get_lastname() {
        return pref_master.getString("lastname", "");
    }

    public void set_lastname(String lastname) {
        open_editor();
        editor_pref_master.putString("lastname", lastname);
        editor_pref_master.commit();
    }


    public String get_contact_number() {
        return pref_master.getString("contact_number", "");
    }

    public void set_contact_number(String contact_number) {
        open_editor();
        editor_pref_master.putString("contact_number", contact_number);
        editor_pref_master.commit();
    }

    /**
     * The customer ID is stored under the key "UserId", which Clear_data also empties.
     */
    public String get_CustomerId() {
        return pref_master.getString("UserId", "");
    }

    public void set_CustomerId(String CustomerId) {
        open_editor();
        editor_pref_master.putString("UserId", CustomerId);
        editor_pref_master.commit();
    }

    public String get_CustomerGroupId() {
        return pref_master.getString("CustomerGroupId", "");
    }

    public void set_CustomerGroupId(String CustomerGroupId) {
        open_editor();
        editor_pref_master.putString("CustomerGroupId", CustomerGroupId);
        editor_pref_master.commit();
    }

    public String get_EmailId() {
        return pref_master.getString("EmailId", "");
    }

    public void set_EmailId(String EmailId) {
        open_editor();
        editor_pref_master.putString("EmailId", EmailId);
        editor_pref_master.commit();
    }

    public String get_inquiry_Name() {
        return pref_master.getString("inquiryName", "");
    }

    public void set_inquiry_Name(String inquiryName) {
        open_editor();
        editor_pref_master.putString("inquiryName", inquiryName);
        editor_pref_master.commit();
    }

    public String get_inquiry_EmailId() {
        return pref_master.getString("inquiryEmailId", "");
    }

    public void set_inquiry_EmailId(String inquiryEmailId) {
        open_editor();
        editor_pref_master.putString("inquiryEmailId", inquiryEmailId);
        editor_pref_master.commit();
    }

    public String get_inquiry_ContactNo() {
        return pref_master.getString("inquiryContactNo", "");
    }

    public void set_inquiry_ContactNo(String inquiryContactNo) {
        open_editor();
        editor_pref_master.putString("inquiryContactNo", inquiryContactNo);
        editor_pref_master.commit();
    }

    /**
     * The registration ID reads as "" until stored.
     */
    public String get_GCM_RegistrationID() {
        return pref_master.getString("GCM_RegistrationID", "");
    }

    public void set_GCM_RegistrationID(String GCM_RegistrationID) {
        open_editor();
        editor_pref_master
                .putString("GCM_RegistrationID", GCM_RegistrationID);
        editor_pref_master.commit();
    }

    /**
     * Takes an Integer, so a null argument throws NullPointerException when it is unboxed for
     * putInt.
     */
    public void set_AppVersion(Integer AppVersion) {
        open_editor();
        editor_pref_master.putInt("AppVersion", AppVersion);
        editor_pref_master.commit();
    }

    public Integer get_AppVersion() {
        // Returns 0 before any version is stored; the int is boxed to Integer.
        return pref_master.getInt("AppVersion", 0);
    }

    //Set ABOUT US in preference

    public void set_aboutUs(String aboutus_response) {
        open_editor();
        // The about-us text is stored under the generic key "Response".
        editor_pref_master.putString("Response", aboutus_response);
        editor_pref_master.commit();
    }

    //Get ABOUT US
    public String get_aboutUs() {
        return pref_master.getString("Response", "");
    }

    public boolean get_sync_GCM_ID() {
        // Reads true before any value is stored.
        return pref_master.getBoolean("SyncGCM", true);
    }

    public void set_sync_GCM_ID(boolean sync) {
        open_editor();
        editor_pref_master.putBoolean("SyncGCM", sync);
        editor_pref_master.commit();
    }

    /**
     * The balance is kept as a string, so callers do any numeric parsing.
     */
    public void setCashBalance(String cashBalance) {
        open_editor();
        editor_pref_master.putString("cashBalance", cashBalance);
        editor_pref_master.commit();
    }

    public String getCashBalance() {
        return pref_master.getString("cashBalance", "");
    }

    //company wise
    public void setCompanyName(String companyName) {
        open_editor();
        editor_pref_master.putString("companyName", companyName);
        editor_pref_master.commit();
    }

    public String getCompanyName() {
        return pref_master.getString("companyName", "");
    }

    public void setCompanyId(String companyId) {
        open_editor();
        editor_pref_master.putString("companyId", companyId);
        editor_pref_master.commit();
    }

    public String getCompanyId() {
        return pref_master.getString("companyId", "");
    }

    public void setApproved(String approved) {
        open_editor();
        editor_pref_master.putString("approved", approved);
        editor_pref_master.commit();
    }

    public String getApproved() {
        return pref_master.getString("approved", "");
    }

    public void setMultiStore(boolean multiStore) {
        open_editor();
        editor_pref_master.putBoolean("MultiStore", multiStore);
        editor_pref_master.commit();
    }

    public boolean getMultiStore() {
        // Defaults to false, the same value Clear_data writes.
        return pref_master.getBoolean("MultiStore", false);
    }

    //End company wise

    public void Clear_data() {
        // Writes empty strings or false instead of removing keys, so these getters then return
        // their default values. firstname, lastname, contact_number, header, price limits, brands,
        // the counters, notification settings, GCM data, AppVersion and AppInfo are left
        // untouched.
        open_editor();
        editor_pref_master.putString("UserId", "");
        editor_pref_master.putString("CustomerGroupId", "");
        editor_pref_master.putString("user_name", "");
        editor_pref_master.putString("EmailId", "");
        editor_pref_master.putString("inquiryContactNo", "");
        editor_pref_master.putString("inquiryEmailId", "");
        editor_pref_master.putString("inquiryName", "");
        editor_pref_master.putBoolean("IsNewUser", false);
        editor_pref_master.putString("FilterDescription", "");
        editor_pref_master.putString("FilterCriteria", "");
        editor_pref_master.putString("cashBalance", "");
        editor_pref_master.putString("companyId", "");
        editor_pref_master.putString("companyName", "");
        editor_pref_master.putString("approved", "");
        editor_pref_master.putString("Response", "");
        editor_pref_master.putBoolean("MultiStore", false);
        editor_pref_master.commit();
    }
}
