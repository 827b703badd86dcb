/*
 * Stand-in for the Facebook SDK (not served by a registry): sign-in and sharing through the
 * Facebook app, which this machine does not have. This file: the result of a log-in.
 */
package com.facebook.login;

import com.facebook.AccessToken;

/** A successful log-in. */
public final class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
