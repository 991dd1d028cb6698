/*
 * Data holder for a list of saved addresses along with error and success flags and a message,
 * where each address can be sent between Android components as a Parcelable. The outer class only
 * stores the list reference and the status fields. The nested AddressBean writes its fields to a
 * Parcel in a fixed order and reads them back in the same order through its protected constructor,
 * which the CREATOR calls. Not every field takes part in that round trip, so some values come back
 * at their defaults after unparcelling.
 */
package com.ixsavik.vcr.modal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AddressListDataModel {

    private boolean error;
    private boolean success;
    private String message;
    /**
     * The getter returns this same list object and the setter stores the caller's list as given,
     * so changes made through either side are seen by both. It stays null until set, so check for
     * null before looping over it.
     */
    private ArrayList<AddressBean> Address;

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

    public ArrayList<AddressBean> getAddress() {
        return Address;
    }

    public void setAddress(ArrayList<AddressBean> Address) {
        this.Address = Address;
    }

    /**
     * Implements Parcelable so single addresses can be put into Android Bundles and Intents. The
     * writeToParcel method and the Parcel constructor must stay in step for that to work.
     */
    public static class AddressBean implements Parcelable {

        private int address_id;
        private int ref_customer_id;
        private String address_firstname;
        private String address_lastname;
        private String address_company;
        private String address_address_1;
        private String address_address_2;
        private String address_telephone;
        private String address_city;
        private String address_postcode;
        private int ref_country_id;
        private int ref_state_id;
        /**
         * An int here, unlike the String field of the same name in AddAddressResponse.
         */
        private int address_active;
        private String address_update;
        private String address_datetime;
        private String country_name;
        private int country_id;
        private String state_name;
        /**
         * Held apart from ref_state_id, and nothing here keeps the two in agreement.
         */
        private int SI_state_id;
        /**
         * The selection flag and ref_city_id are not written to the Parcel, so after a round trip
         * they come back as false and 0 whatever they held before.
         */
        private boolean SELECTED;
        private int ref_city_id;

        public int getAddress_active() {
            return address_active;
        }

        public void setAddress_active(int address_active) {
            this.address_active = address_active;
        }

        public boolean isSELECTED() {
            return SELECTED;
        }

        public void setSELECTED(boolean SELECTED) {
            this.SELECTED = SELECTED;
        }

        public int getRef_city_id() {
            return ref_city_id;
        }

        public void setRef_city_id(int ref_city_id) {
            this.ref_city_id = ref_city_id;
        }

        public int getAddress_id() {
            return address_id;
        }

        public void setAddress_id(int address_id) {
            this.address_id = address_id;
        }

        public int getRef_customer_id() {
            return ref_customer_id;
        }

        public void setRef_customer_id(int ref_customer_id) {
            this.ref_customer_id = ref_customer_id;
        }

        public String getAddress_firstname() {
            return address_firstname;
        }

        public void setAddress_firstname(String address_firstname) {
            this.address_firstname = address_firstname;
        }

        public String getAddress_lastname() {
            return address_lastname;
        }

        public void setAddress_lastname(String address_lastname) {
            this.address_lastname = address_lastname;
        }

        public String getAddress_company() {
            return address_company;
        }

        public void setAddress_company(String address_company) {
            this.address_company = address_company;
        }

        public String getAddress_address_1() {
            return address_address_1;
        }

        public void setAddress_address_1(String address_address_1) {
            this.address_address_1 = address_address_1;
        }

        public String getAddress_address_2() {
            return address_address_2;
        }

        public void setAddress_address_2(String address_address_2) {
            this.address_address_2 = address_address_2;
        }

        public String getAddress_telephone() {
            return address_telephone;
        }

        public void setAddress_telephone(String address_telephone) {
            this.address_telephone = address_telephone;
        }

        public String getAddress_city() {
            return address_city;
        }

        public void setAddress_city(String address_city) {

            this.address_city = address_city;
        }

        public String getAddress_postcode() {
            return address_postcode;
        }

        public void setAddress_postcode(String address_postcode) {
            this.address_postcode = address_postcode;
        }

        public int getRef_country_id() {
            return ref_country_id;
        }

        public void setRef_country_id(int ref_country_id) {
            this.ref_country_id = ref_country_id;
        }

        public int getRef_state_id() {
            return ref_state_id;
        }

        public void setRef_state_id(int ref_state_id) {
            this.ref_state_id = ref_state_id;
        }

        public String getAddress_update() {
            return address_update;
        }

        public void setAddress_update(String address_update) {
            this.address_update = address_update;
        }

        public String getAddress_datetime() {
            return address_datetime;
        }

        public void setAddress_datetime(String address_datetime) {
            this.address_datetime = address_datetime;
        }

        public String getCountry_name() {
            return country_name;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        public int getCountry_id() {
            return country_id;
        }

        public void setCountry_id(int country_id) {
            this.country_id = country_id;
        }

        public String getState_name() {
            return state_name;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        public int getSI_state_id() {
            return SI_state_id;
        }

        public void setSI_state_id(int SI_state_id) {
            this.SI_state_id = SI_state_id;
        }


        @Override
        public int describeContents() {
            // Returns 0 because none of the fields written to the Parcel are file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // A Parcel holds values in sequence with no keys, so this order must match the
            // constructor's reads exactly. There are 19 values in all, 7 ints and 12 strings.
            // Swapping two calls here without the same swap below would leave values in the wrong
            // fields, and swapping an int with a string would also shift every value read after
            // it.
            parcel.writeInt(address_id);
            parcel.writeInt(ref_customer_id);
            // writeString accepts null and readString gives the null back, so unset strings
            // survive the round trip as null.
            parcel.writeString(address_firstname);
            parcel.writeString(address_lastname);
            parcel.writeString(address_company);
            parcel.writeString(address_address_1);
            parcel.writeString(address_address_2);
            parcel.writeString(address_telephone);
            parcel.writeString(address_city);
            parcel.writeString(address_postcode);
            parcel.writeInt(ref_country_id);
            parcel.writeInt(ref_state_id);
            parcel.writeInt(address_active);
            parcel.writeString(address_update);
            parcel.writeString(address_datetime);
            parcel.writeString(country_name);
            parcel.writeInt(country_id);
            parcel.writeString(state_name);
            parcel.writeInt(SI_state_id);

        }

        /**
         * Lets callers build an empty bean and fill it through the setters: the ints start at 0,
         * the strings at null and the selection flag at false.
         */
        public AddressBean() {
        }

        /**
         * Protected, so outside code reaches it through CREATOR; it reads the values in the same
         * sequence writeToParcel wrote them.
         */
        protected AddressBean(Parcel in) {
            address_id = in.readInt();
            ref_customer_id = in.readInt();
            address_firstname = in.readString();
            address_lastname = in.readString();
            address_company = in.readString();
            address_address_1 = in.readString();
            address_address_2 = in.readString();
            address_telephone = in.readString();
            address_city = in.readString();
            address_postcode = in.readString();
            ref_country_id = in.readInt();
            ref_state_id = in.readInt();
            address_active = in.readInt();
            address_update = in.readString();
            address_datetime = in.readString();
            country_name = in.readString();
            country_id = in.readInt();
            state_name = in.readString();
            SI_state_id = in.readInt();
        }

        /**
         * Android looks up a public static field with exactly this name to rebuild Parcelable
         * objects, so renaming it or making it non-static stops unparcelling.
         */
        public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
            @Override
            public AddressBean createFromParcel(Parcel in) {
                return new AddressBean(in);
            }

            @Override
            public AddressBean[] newArray(int size) {
                // Returns an array of the given size filled with nulls; Parcel uses it when
                // reading arrays of this type, and fills in the entries afterwards.
                return new AddressBean[size];
            }
        };
    }
}
