package com.belmerix.launcher3.dialogs;

import androidx.appcompat.app.AppCompatActivity;

import app.core.IntentRouter;
import app.core.NavigationHelper;

/**
 * Activity picker dialog; only the dependency-injection component names it.
 */
public class ActivityPickerActivity extends AppCompatActivity {
    public NavigationHelper navigationHelper;
    public IntentRouter intentRouter;
}
