/*
 * Checks how the offer click handler routes an offer by its publisher, with one activity and one
 * handler per test. An "AllTheApps" offer goes straight to the default browser with utm
 * parameters. An "AirPush" offer loads in the handler's hidden WebView behind a progress dialog
 * until a store link is caught. A successful click leaves a per-package count of 1 in the shared
 * prefs, and a store link that no app can open ends in a toast instead.
 */
package com.belmerix.launcher3.cpa

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.android.launcher3.Utilities
import com.belmerix.launcher3.dialogs.ProgressDialogFragment
import com.home.recipes.food.drink.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppCpaClickHandlerTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val handler = AppCpaClickHandler(activity)

    private fun offer(publisher: String, installUri: String) = AppCpa().apply {
        packageName = "com.example.kitchentimer"; offerId = 501; this.publisher = publisher; this.installUri = installUri
    }

    /**
     * Reads the handler's private webView by reflection so the test can feed URLs to its client as
     * if the page had redirected there.
     */
    private fun webClient() = shadowOf(AppCpaClickHandler::class.java.getDeclaredField("webView")
        .apply { isAccessible = true }.get(handler) as WebView).webViewClient

    @Test
    fun allTheAppsOfferOpensInTheDefaultBrowserWithCampaignParameters() {
        // The browser is registered both as a resolver for a bare http VIEW intent and as an
        // installed package. The handler's choice is then checked through the package set on the
        // opened intent.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser)
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "org.example.browser" })

        handler.handleClick(offer("AllTheApps", "http://127.0.0.1/offer/501"), 2)

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("org.example.browser", opened.`package`)
        assertEquals("com.example.kitchentimer", opened.data!!.getQueryParameter("utm_campaign"))
        assertEquals("com.home.recipes.food.drink", opened.data!!.getQueryParameter("utm_medium"))
        // The offer's package name is the prefs key and -1 marks a missing entry, so 1 means
        // exactly one counted click.
        assertEquals(1, Utilities.getPrefs(activity).getInt("com.example.kitchentimer", -1))
    }

    @Test
    fun trackedOfferLoadsInTheWebViewUntilTheStoreLinkOpens() {
        handler.handleClick(offer("AirPush", "http://127.0.0.1/offer/501"), 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(ProgressDialogFragment.TAG))

        // A null view is passed, so the client must act on the URL alone: start the market intent
        // and dismiss the progress dialog.
        webClient().shouldOverrideUrlLoading(null, "market://details?id=com.example.kitchentimer")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Uri.parse("market://details?id=com.example.kitchentimer"), shadowOf(activity).nextStartedActivity.data)
        assertNull(activity.supportFragmentManager.findFragmentByTag(ProgressDialogFragment.TAG))
        assertEquals(1, Utilities.getPrefs(activity).getInt("com.example.kitchentimer", -1))
    }

    @Test
    fun storeLinkInterceptedOnTheWebViewThreadWithoutPlayStoreShowsAToast() {
        // With checkActivities(true), startActivity throws when nothing resolves the intent, which
        // is how a missing store app is simulated.
        shadowOf(activity.application).checkActivities(true)
        handler.handleClick(offer("AirPush", "http://127.0.0.1/offer/501"), 0)
        // shouldInterceptRequest is called off the main thread, as a WebView does. The
        // uncaught-exception handler records anything the client throws there, and the looper is
        // idled afterwards so a toast posted to the main thread is shown before it is read.
        val worker = Thread {
            webClient().shouldInterceptRequest(null, "https://play.google.com/store/apps/details?id=com.example.kitchentimer")
        }
        var failure: Throwable? = null
        worker.setUncaughtExceptionHandler { _, e -> failure = e }
        worker.start(); worker.join()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(failure)
        assertEquals(activity.getString(R.string.google_play_not_installed), ShadowToast.getTextOfLatestToast())
    }
}
