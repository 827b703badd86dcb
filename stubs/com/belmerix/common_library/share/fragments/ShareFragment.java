/*
 * Stand-in for the maker's common library (com.belmerix.common_library, not in this tree and not
 * served): its image-sharing screens. Only the dependency-injection component names these; nothing
 * in this program opens them. This file: the share page of the share screen.
 */
package com.belmerix.common_library.share.fragments;

import androidx.fragment.app.Fragment;

import com.belmerix.common_library.alerts.AlertPresenter;
import com.belmerix.common_library.helpers.DefaultSaveImageHelper;
import com.belmerix.common_library.helpers.PermissionService;
import com.belmerix.common_library.helpers.ZoomAnimationHelper;
import com.belmerix.common_library.share.coordinator.ShareCoordinator;

/** Shares or saves the cropped image. */
public class ShareFragment extends Fragment {

    ShareCoordinator coordinator;
    ZoomAnimationHelper zoomAnimationHelper;
    AlertPresenter alertPresenter;
    DefaultSaveImageHelper saveImageHelper;
    PermissionService imageReadWritePermissionService;
}
