/*
 * Builds and shows a two-button alert dialog as soon as the activity is created. The dismiss
 * listener finishes the activity, so every way of closing the dialog also closes the screen.
 */
package com.belmerix.launcher3.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belmerix.recipe.lib.R;

/**
 * Asks the user to rate the app. Rating opens the app's store page; either answer closes the
 * screen.
 */
public class AppRatingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_rating_title)
                .setMessage(R.string.app_rating_message)
                .setPositiveButton(R.string.app_rating_rate, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    // The store link is opened only when an installed app resolves the market
                    // scheme. Without one, the tap just closes the dialog.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.app_rating_later, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
