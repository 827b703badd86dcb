/*
 * Tests ShareRecipeActivity, which is launched from its createIntent for a fixed recipe and shows
 * an AlertDialog listing the apps that accept a text/plain ACTION_SEND. Share targets are
 * registered with the shadow package manager before launch, because the list is built during
 * setup. Picking a row sends the share text to that component and finishes the activity. A start
 * that fails, or having no targets at all, shows a toast and also finishes the activity.
 */
package com.belmerix.recipe.lib.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belmerix.recipe.lib.R
import com.belmerix.spoonacular.model.Recipe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareRecipeActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Both URL arguments carry query strings; the expected share text holds the second URL with
     * its query string removed.
     */
    private val recipe = Recipe(
        7, "Soup", "", "jpg", 2, 30, null, null,
        "https://example.org/soup?ref=1", "https://spoonacular.com/soup-7?utm=x", null
    )

    /**
     * Builds a ResolveInfo that the shadow package manager can return: the label is what the
     * chooser row shows, and the package and class name become the component that is started.
     */
    private fun target(pkg: String, name: String, label: String) = ResolveInfo().apply {
        nonLocalizedLabel = label
        activityInfo = ActivityInfo().apply {
            packageName = pkg; this.name = name
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        }
    }

    /**
     * Every target is registered for the same ACTION_SEND text/plain intent, so all of them
     * resolve when the activity queries for share apps.
     */
    private fun addTargets(vararg targets: ResolveInfo) = targets.forEach {
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"), it)
    }

    private fun launch() = Robolectric.buildActivity(
        ShareRecipeActivity::class.java, ShareRecipeActivity.createIntent(context, recipe)
    ).setup().get()

    /**
     * performItemClick with a null view still reaches the list's item click listener; idling runs
     * whatever the click posts.
     */
    private fun pick(dialog: AlertDialog, position: Int) {
        dialog.listView.performItemClick(null, position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sharesLinkToPickedTargetSortedByLabelWithoutGroupsAlias() {
        addTargets(
            target("org.zeta", "org.zeta.Share", "Zeta"),
            target("com.facebook.katana", "com.facebook.composer.shareintent.ShareToGroupsAlias", "Groups"),
            target("org.alpha", "org.alpha.Share", "Alpha")
        )
        val activity = launch()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Three targets go in but only two rows come out. The groups alias entry is dropped, and
        // the rest are sorted by label, so Alpha is row 0 and Zeta is row 1.
        assertEquals(2, dialog.listView.adapter.count)
        val first = dialog.listView.adapter.getView(0, null, dialog.listView)
        assertEquals("Alpha", first.findViewById<TextView>(R.id.app_chooser_label)!!.text.toString())

        pick(dialog, 1)

        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(ComponentName("org.zeta", "org.zeta.Share"), sent.component)
        // The text puts the recipe link, without its query string, after a fixed prefix, and
        // appends a store link built from the app's package name.
        assertEquals(
            "Try this recipe: https://spoonacular.com/soup-7, shared with RecipesLauncher, " +
                "https://play.google.com/store/apps/details?id=" + context.packageName,
            sent.getStringExtra(Intent.EXTRA_TEXT)
        )
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedStartShowsErrorAndCloses() {
        addTargets(target("org.gone", "org.gone.Share", "Gone"))
        // With checkActivities on, Robolectric throws ActivityNotFoundException when an activity
        // it has no record of is started, so the pick takes the error path that shows p0.
        shadowOf(context).checkActivities(true)
        val activity = launch()
        pick(ShadowDialog.getLatestDialog() as AlertDialog, 0)

        assertEquals(context.getString(R.string.p0), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noAppToShareWithShowsErrorAndCloses() {
        // No targets are registered, so the activity shows message n0 during setup and finishes.
        val activity = launch()

        assertEquals(context.getString(R.string.n0), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
