/*
 * Stand-in for the maker's common library (com.belmerix.common_library, not in this tree and not
 * served): its image-sharing screens. Only the dependency-injection component names these; nothing
 * in this program opens them. This file: the flow between the share screens.
 */
package com.belmerix.common_library.share.coordinator;

import android.app.Activity;

/** Moves between the crop and share pages of one screen. */
public class ShareCoordinator {

    private final Activity activity;

    public ShareCoordinator(Activity activity) {
        this.activity = activity;
    }
}
