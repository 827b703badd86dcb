/*
 * Stand-in for the maker's common library (com.belmerix.common_library, not in this tree and not
 * served): its image-sharing screens. Only the dependency-injection component names these; nothing
 * in this program opens them. This file: the zoom animation of the share screen.
 */
package com.belmerix.common_library.helpers;

import androidx.fragment.app.Fragment;

/** Animates zooming into an image of one page. */
public class ZoomAnimationHelper {

    private final Fragment fragment;

    public ZoomAnimationHelper(Fragment fragment) {
        this.fragment = fragment;
    }
}
