/*
 * Stand-in for Firebase Auth (not served by a registry): plain sign-in with no provider service.
 * This file: a signed-in user. No provider profile is fetched here, so name, email and photo are
 * unknown (null).
 */
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.Nullable;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    @Nullable
    public String getDisplayName() {
        return null;
    }

    @Nullable
    public String getEmail() {
        return null;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return null;
    }
}
