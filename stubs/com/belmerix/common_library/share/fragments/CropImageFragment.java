/*
 * Stand-in for the maker's common library (com.belmerix.common_library, not in this tree and not
 * served): its image-sharing screens. Only the dependency-injection component names these; nothing
 * in this program opens them. This file: the crop page of the share screen.
 */
package com.belmerix.common_library.share.fragments;

import androidx.fragment.app.Fragment;

import com.belmerix.common_library.share.coordinator.ShareCoordinator;

/** Crops the image to share. */
public class CropImageFragment extends Fragment {

    ShareCoordinator coordinator;
}
