/*
 * Carries one state's city list, each city as a numeric id and a name, filled by field name since
 * nothing in the code sets the fields.
 */
package com.ixsavik.vcr.modal;

import java.util.List;

/**
 * Response of GET /city/{stateId}: the cities of one state.
 */
public class CityResponse {

    private boolean success;
    /**
     * Null, not empty, when the key is absent.
     */
    private List<IndiaCityBean> IndiaCity;

    public boolean isSuccess() {
        return success;
    }

    public List<IndiaCityBean> getIndiaCity() {
        return IndiaCity;
    }

    public static class IndiaCityBean {

        private int SI_city_id;
        private String city_name;

        public int getSI_city_id() {
            return SI_city_id;
        }

        public String getCity_name() {
            return city_name;
        }
    }
}
