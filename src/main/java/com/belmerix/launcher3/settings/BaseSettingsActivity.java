package com.belmerix.launcher3.settings;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the launcher's settings screens. Each screen sets its own toolbar as the action bar, so
 * it runs under a theme without one.
 */
public class BaseSettingsActivity extends AppCompatActivity {
}
