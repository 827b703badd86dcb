package com.belmerix.launcher3.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Place search overlay; only the dependency-injection component names it.
 */
public class PlacesOverlayActivity extends AppCompatActivity {
}
