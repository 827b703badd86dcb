/*
 * Stand-in for the maker's common library (com.belmerix.common_library, not in this tree and not
 * served): its image-sharing screens. Only the dependency-injection component names these; nothing
 * in this program opens them. This file: the alert dialogs of a screen.
 */
package com.belmerix.common_library.alerts;

import android.app.Activity;

/** Shows alerts over one screen. */
public class AlertPresenter {

    private final Activity activity;

    public AlertPresenter(Activity activity) {
        this.activity = activity;
    }
}
