/*
 * Stand-in for the maker's common library (com.belmerix.common_library, not in this tree and not
 * served): its image-sharing screens. Only the dependency-injection component names these; nothing
 * in this program opens them. This file: the injector of the crop page.
 */
package com.belmerix.common_library.share.fragments;

import com.belmerix.common_library.share.coordinator.ShareCoordinator;

/** Sets the injected fields of CropImageFragment. */
public final class CropImageFragment_MembersInjector {

    private CropImageFragment_MembersInjector() {
    }

    public static void injectCoordinator(CropImageFragment instance, ShareCoordinator coordinator) {
        instance.coordinator = coordinator;
    }
}
