/*
 * Stand-in for the maker's utilities library (com.belmerix.utilities, not in this tree and not
 * served). This file: device checks used by reporting.
 */
package com.belmerix.utilities.reporting;

import android.content.ContentResolver;
import android.provider.Settings;

/** Reporting helpers. */
public final class FirebaseUtilities {

    private FirebaseUtilities() {
    }

    /** True on a Firebase Test Lab device, which marks itself with the system setting below. */
    public static boolean isFirebaseTestLab(ContentResolver contentResolver) {
        return "true".equals(Settings.System.getString(contentResolver, "firebase.test.lab"));
    }
}
