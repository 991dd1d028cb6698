/*
 * Exposes a static token-refresh entry point taking an AfterAuthenticationTokenRefreshed listener.
 */
package com.ixsavik.vcr.net;

public class RefreshAuthenticationToken {

    public static void refreshToken(final AfterAuthenticationTokenRefreshed listener) {
    }
}
