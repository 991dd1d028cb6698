package com.ixsavik.vcr.utility;

public class ServiceUtility {

    /**
     * Returns "" for null, otherwise the value itself.
     */
    public static Object chkNull(Object value) {
        return value == null ? "" : value;
    }
}
