/*
 * Stand-in for the Facebook SDK (not served by a registry): sign-in and sharing through the
 * Facebook app, which this machine does not have. This file: the object that activity results are
 * handed to.
 */
package com.facebook;

import android.content.Intent;

/** Receives the activity results of Facebook screens. */
public interface CallbackManager {

    /** Returns true when the result belonged to a Facebook screen. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Makes callback managers. */
    class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            // No Facebook screen is ever started here, so no result is ever one of ours.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
