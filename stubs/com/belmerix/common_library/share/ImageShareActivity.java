/*
 * Stand-in for the maker's common library (com.belmerix.common_library, not in this tree and not
 * served): its image-sharing screens. Only the dependency-injection component names these; nothing
 * in this program opens them. This file: the image-sharing screen.
 */
package com.belmerix.common_library.share;

import androidx.appcompat.app.AppCompatActivity;

import com.belmerix.common_library.helpers.PermissionService;
import com.belmerix.common_library.networking.ShareApiService;
import com.belmerix.common_library.share.coordinator.ShareCoordinator;

/** Crops and shares an image. */
public class ImageShareActivity extends AppCompatActivity {

    ShareApiService apiService;
    ShareCoordinator coordinator;
    PermissionService imageReadWritePermissionService;
}
