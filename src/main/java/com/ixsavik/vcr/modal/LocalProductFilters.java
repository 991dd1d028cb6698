/*
 * Holds a public list of filter rows whose id, name, type and value fields are all strings. Each
 * row is an inner, non-static class, so creating one needs an enclosing LocalProductFilters
 * instance.
 */
package com.ixsavik.vcr.modal;

import java.util.ArrayList;

public class LocalProductFilters {
    public ArrayList<ProductFiltersBasedOnFilterIdResponse> ProductFiltersBasedOnFilterIdResponse;

    public class ProductFiltersBasedOnFilterIdResponse
    {
        public String FilterId;
        public String FilterName;
        public String FilterType;
        public String ValueId;
        public String ValueName;


    }
}
