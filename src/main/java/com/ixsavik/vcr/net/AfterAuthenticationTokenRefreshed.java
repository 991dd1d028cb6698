package com.ixsavik.vcr.net;

/**
 * Refresh the Token Response.
 */
public interface AfterAuthenticationTokenRefreshed {
    /**
     * The hook handed to RefreshAuthenticationToken.refreshToken.
     */
    public void afterRefreshToken();
}
