/*
 * View model that keeps the GeolocationService given to its constructor; as a ViewModel it lives
 * across configuration changes of its screen.
 */
package com.belmerix.launcher3.activity;

import androidx.lifecycle.ViewModel;

import com.belmerix.launcher3.location.GeolocationService;

/**
 * View model of the location picking screen.
 */
public class LocationSelectViewModel extends ViewModel {
    private final GeolocationService geolocationService;

    public LocationSelectViewModel(GeolocationService geolocationService) {
        this.geolocationService = geolocationService;
    }
}
