/*
 * Wraps one list of states, each an id paired with a display name.
 */
package com.ixsavik.vcr.modal;

import java.util.List;

/**
 * Response of GET /state/{countryId}: the states of one country.
 */
public class StatesResponse {

    private boolean success;
    /**
     * Stays null unless it is filled in; callers check it before listing the states.
     */
    private List<IndiaStateBean> IndiaState;

    public boolean isSuccess() {
        return success;
    }

    public List<IndiaStateBean> getIndiaState() {
        return IndiaState;
    }

    public static class IndiaStateBean {

        private int SI_state_id;
        private String state_name;

        public int getSI_state_id() {
            return SI_state_id;
        }

        public String getState_name() {
            return state_name;
        }
    }
}
