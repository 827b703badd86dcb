/*
 * Stand-in for the maker's common library (com.belmerix.common_library, not in this tree and not
 * served): its image-sharing screens. Only the dependency-injection component names these; nothing
 * in this program opens them. This file: the injector of the image-sharing screen.
 */
package com.belmerix.common_library.share;

import com.belmerix.common_library.helpers.PermissionService;
import com.belmerix.common_library.networking.ShareApiService;
import com.belmerix.common_library.share.coordinator.ShareCoordinator;

/** Sets the injected fields of ImageShareActivity. */
public final class ImageShareActivity_MembersInjector {

    private ImageShareActivity_MembersInjector() {
    }

    public static void injectApiService(ImageShareActivity instance, ShareApiService apiService) {
        instance.apiService = apiService;
    }

    public static void injectCoordinator(ImageShareActivity instance, ShareCoordinator coordinator) {
        instance.coordinator = coordinator;
    }

    public static void injectImageReadWritePermissionService(ImageShareActivity instance,
            PermissionService permissionService) {
        instance.imageReadWritePermissionService = permissionService;
    }
}
