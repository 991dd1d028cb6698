/*
 * Holds three public string constants, each with the lower camel case form of its name as its
 * value.
 */
package com.ixsavik.vcr.fcm;

public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN = "sentToken";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

}
