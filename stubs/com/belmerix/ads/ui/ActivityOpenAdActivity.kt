/*
 * Stand-in for the maker's ads library (com.belmerix.ads, not in this tree and not served): ad
 * views over AppLovin MAX. No ad is ever shown here. This file: the app-open ad shown before a
 * screen.
 */
package com.belmerix.ads.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Would show an app-open ad before starting a screen. With no ad to show, the screen starts at
 * once; nothing starts this activity itself.
 */
class ActivityOpenAdActivity : AppCompatActivity() {

    companion object {
        /**
         * Starts the target screen with the given start options; the ad that would come first,
         * shown under the title and icon, has nothing to show here.
         */
        fun start(context: Context, target: Intent, options: Bundle?, title: String?, icon: Bitmap?) {
            if (context !is Activity) {
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(target, options)
        }

        /** Would preload the app-open ad of the given unit; there is no ad network here. */
        fun loadAd(activity: Activity, adUnitId: String) {
        }

        /** Would drop the preloaded ad; none is ever loaded. */
        fun destroy() {
        }
    }
}
