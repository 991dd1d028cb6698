/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixsavik.vcr.fcm;

public class Notification {
}
