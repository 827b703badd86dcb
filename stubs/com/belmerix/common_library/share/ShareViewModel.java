/*
 * Stand-in for the maker's common library (com.belmerix.common_library, not in this tree and not
 * served): its image-sharing screens. Only the dependency-injection component names these; nothing
 * in this program opens them. This file: the view model of the share screen.
 */
package com.belmerix.common_library.share;

import androidx.lifecycle.ViewModel;

import com.belmerix.common_library.helpers.DefaultSaveImageHelper;
import com.belmerix.common_library.networking.ShareApiService;

/** Holds the share screen's state. */
public class ShareViewModel extends ViewModel {

    private final ShareApiService apiService;
    private final DefaultSaveImageHelper saveImageHelper;

    public ShareViewModel(ShareApiService apiService, DefaultSaveImageHelper saveImageHelper) {
        this.apiService = apiService;
        this.saveImageHelper = saveImageHelper;
    }
}
