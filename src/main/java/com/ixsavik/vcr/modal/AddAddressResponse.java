/*
 * Plain data holder for the response to an add-address request: one nested address record plus
 * error and success flags and a message. The nested bean mirrors one address row as plain fields,
 * with getters and setters and no validation or conversion. Callers read the flags and message
 * first, then the address if one is present.
 */
package com.ixsavik.vcr.modal;

public class AddAddressResponse {

    /**
     * Null until setAddress is called, for example when a response carries only an error message,
     * so it must be checked before use.
     */
    private AddressBean address;
    /**
     * Both flags default to false, and nothing here ties error to success, so each must be read on
     * its own.
     */
    private boolean error;
    private boolean success;
    private String message;

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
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
     * Static nested class, so it can be built on its own. It holds the same fields as the address
     * bean in AddressListDataModel except the country and state names and the selection and city
     * ids, and the two beans are not related by type.
     */
    public static class AddressBean {

        /**
         * The int ids default to 0 when never set, so a 0 here cannot be told apart from a missing
         * id.
         */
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
         * Held as a String here, while the list model's address bean holds the same-named value as
         * an int, so copying between the two beans needs an explicit conversion.
         */
        private String address_active;
        /**
         * Both timestamps are kept as raw strings with no parsing, so any date handling is left to
         * the caller.
         */
        private String address_update;
        private String address_datetime;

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

        public String getAddress_active() {
            return address_active;
        }

        public void setAddress_active(String address_active) {
            this.address_active = address_active;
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
    }
}
