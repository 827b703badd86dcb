/*
 * Stand-in for Firebase Auth (not served by a registry): plain sign-in with no provider service.
 * This file: credentials from a Google sign-in.
 */
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public final class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    /** The id token, or the access token when there is none. */
    public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
        return new AuthCredential("google.com", idToken != null ? idToken : accessToken);
    }
}
