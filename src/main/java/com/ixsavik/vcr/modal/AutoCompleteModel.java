package com.ixsavik.vcr.modal;

import java.util.List;

/**
 * Response of POST /autocomplete: the names of the products matching the typed keyword.
 */
public class AutoCompleteModel {

    private boolean success;
    private List<ProductsBean> AutoComplete;

    public boolean isSuccess() {
        return success;
    }

    public List<ProductsBean> getAutoComplete() {
        return AutoComplete;
    }

    public static class ProductsBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
