package com.ixsavik.vcr.utility;

import com.ixsavik.vcr.modal.AboutUs;

public class Constants {

    /**
     * Root of the REST API, without a trailing slash: every path in VCRAPIInterface starts with
     * "/". Taken from the system property vcr.api.url.
     */
    public static final String API_ENDPOINT = System.getProperty("vcr.api.url", "http://localhost:8089");

    /**
     * Base URLs of the small and full-size images; a file name is appended directly.
     */
    public static final String THUMBIMAGE_URL = API_ENDPOINT + "/image/thumb/";
    public static final String NEW_IMAGE_URL_ORIGINAL = API_ENDPOINT + "/image/original/";

    /**
     * address_id of the delivery address chosen at checkout, 0 when none is chosen.
     */
    public static int SELECTED_ADDRESS = 0;

    /**
     * App settings from the last GET /appsettings, null until the home screen has loaded them.
     */
    public static AboutUs.AppSettingsBean appSettingsBean;
}
