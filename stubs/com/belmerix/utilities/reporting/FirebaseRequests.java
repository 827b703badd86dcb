/*
 * Stand-in for the maker's utilities library (com.belmerix.utilities, not in this tree and not
 * served). This file: the shared helper for reporting requests.
 */
package com.belmerix.utilities.reporting;

import android.content.Context;

/** One instance per process. */
public final class FirebaseRequests {

    private static FirebaseRequests instance;

    private FirebaseRequests() {
    }

    public static synchronized FirebaseRequests getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseRequests();
        }
        return instance;
    }
}
