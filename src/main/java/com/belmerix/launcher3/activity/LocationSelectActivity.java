package com.belmerix.launcher3.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Location picking screen; only the dependency-injection component names it.
 */
public class LocationSelectActivity extends AppCompatActivity {
}
