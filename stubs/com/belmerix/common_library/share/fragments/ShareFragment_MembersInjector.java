/*
 * Stand-in for the maker's common library (com.belmerix.common_library, not in this tree and not
 * served): its image-sharing screens. Only the dependency-injection component names these; nothing
 * in this program opens them. This file: the injector of the share page.
 */
package com.belmerix.common_library.share.fragments;

import com.belmerix.common_library.alerts.AlertPresenter;
import com.belmerix.common_library.helpers.DefaultSaveImageHelper;
import com.belmerix.common_library.helpers.PermissionService;
import com.belmerix.common_library.helpers.ZoomAnimationHelper;
import com.belmerix.common_library.share.coordinator.ShareCoordinator;

/** Sets the injected fields of ShareFragment. */
public final class ShareFragment_MembersInjector {

    private ShareFragment_MembersInjector() {
    }

    public static void injectCoordinator(ShareFragment instance, ShareCoordinator coordinator) {
        instance.coordinator = coordinator;
    }

    public static void injectZoomAnimationHelper(ShareFragment instance, ZoomAnimationHelper helper) {
        instance.zoomAnimationHelper = helper;
    }

    public static void injectAlertPresenter(ShareFragment instance, AlertPresenter alertPresenter) {
        instance.alertPresenter = alertPresenter;
    }

    public static void injectSaveImageHelper(ShareFragment instance, DefaultSaveImageHelper helper) {
        instance.saveImageHelper = helper;
    }

    public static void injectImageReadWritePermissionService(ShareFragment instance,
            PermissionService permissionService) {
        instance.imageReadWritePermissionService = permissionService;
    }
}
