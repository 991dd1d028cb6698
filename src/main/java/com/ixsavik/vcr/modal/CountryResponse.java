package com.ixsavik.vcr.modal;

import java.util.List;

/**
 * Response of GET /country/: the countries to pick from. The list key is IndiaState, as the
 * getter the address screen calls is named.
 */
public class CountryResponse {

    private boolean success;
    private List<countryBean> IndiaState;

    public boolean isSuccess() {
        return success;
    }

    public List<countryBean> getIndiaState() {
        return IndiaState;
    }

    public static class countryBean {

        private int country_id;
        private String country_name;

        public int getCountry_id() {
            return country_id;
        }

        public String getCountry_name() {
            return country_name;
        }
    }
}
