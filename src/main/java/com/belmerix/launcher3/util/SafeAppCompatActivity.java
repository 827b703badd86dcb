package com.belmerix.launcher3.util;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the launcher's own screens.
 */
public class SafeAppCompatActivity extends AppCompatActivity {
}
