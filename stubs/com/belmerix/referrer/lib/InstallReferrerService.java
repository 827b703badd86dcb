/*
 * Stand-in for the maker's install-referrer library (com.belmerix.referrer.lib, not in this tree
 * and not served): it would read where the app was installed from. Nothing in this program asks it.
 */
package com.belmerix.referrer.lib;

import android.content.Context;

/** The install-referrer service handed to the application. */
public class InstallReferrerService {

    private final Context context;

    public InstallReferrerService(Context context) {
        this.context = context;
    }
}
