/*
 * Gives subclass screens two helpers that pass an event name, with or without string parameters,
 * to the analytics logger, using the activity as context.
 */
package com.belmerix.launcher3.util;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

import app.core.AnalyticsLogger;

/**
 * Base of the launcher's helper screens, with their analytics events.
 */
public class BaseLauncherActivity extends AppCompatActivity {

    protected void onEvent(String event) {
        AnalyticsLogger.logEvent(this, event);
    }

    protected void onEvent(String event, @Nullable Map<String, String> params) {
        AnalyticsLogger.logEvent(this, event, params);
    }
}
