/*
 * Opens the page of the MobileWebPushMessage in the "message" extra with whichever app views that
 * address. When starting that app fails, it falls back to an in-app web dialog. It finishes
 * straight away, so it shows no screen of its own.
 */
package com.belmerix.spoco.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belmerix.launcher3.dialogs.WebViewDialogActivity;

/**
 * Opens the page of the web-push message in extra "message", then closes.
 */
public class MobileWebPushActionActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileWebPushMessage message = getIntent().getParcelableExtra("message");
        if (message != null) {
            // startActivity throws when no app handles the address, and the page then opens in the
            // dialog instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.url)));
            } catch (Exception e) {
                WebViewDialogActivity.start(this, message.url, message.title, true, false);
            }
        }
        // Runs even without a message, so the activity never stays open.
        finish();
    }
}
