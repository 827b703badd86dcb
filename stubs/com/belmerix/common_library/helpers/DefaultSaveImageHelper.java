/*
 * Stand-in for the maker's common library (com.belmerix.common_library, not in this tree and not
 * served): its image-sharing screens. Only the dependency-injection component names these; nothing
 * in this program opens them. This file: saving a shared image.
 */
package com.belmerix.common_library.helpers;

import android.content.Context;

/** Saves images to the device. */
public class DefaultSaveImageHelper {

    private final Context context;

    public DefaultSaveImageHelper(Context context) {
        this.context = context;
    }
}
