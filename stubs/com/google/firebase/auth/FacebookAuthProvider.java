/*
 * Stand-in for Firebase Auth (not served by a registry): plain sign-in with no provider service.
 * This file: credentials from a Facebook login.
 */
package com.google.firebase.auth;

public final class FacebookAuthProvider {

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
