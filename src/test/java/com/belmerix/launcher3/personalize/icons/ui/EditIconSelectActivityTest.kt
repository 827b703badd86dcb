/*
 * Robolectric tests of the icon-picker screen against a fake icon pack. The shadow package manager
 * lists the pack under the themes intent and gives it Resources whose drawable list is an inline
 * XML string. start() sets this up and launches the activity with a package name extra, and
 * searchFor drives the toolbar search. The tests check the tabs and counts, the result intent when
 * an icon is picked, the page after recreation, case-sensitive search in the first category,
 * refusal of an unknown package, the spinner staying when the pack cannot be read, and a search
 * made before loading ends. Tests that replace RxJava handlers rely on tearDown to clear them.
 */
package com.belmerix.launcher3.personalize.icons.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.Xml
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.home.recipes.food.drink.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowPackageManager
import org.robolectric.shadows.ShadowToast
import java.io.StringReader
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class EditIconSelectActivityTest {
    private val pack = "com.example.iconpack"
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Two categories: Apps with camera, Calendar and clock, which the "(3)" tab subtitle counts,
     * and Extra with camera_alt. The capital C and the copy in Extra give the search test two
     * names that a query of "ca" must skip.
     */
    private val drawableXml = """<resources><category title="Apps"/><item drawable="camera"/><item drawable="Calendar"/>
        <item drawable="clock"/><category title="Extra"/><item drawable="camera_alt"/></resources>"""

    /**
     * Resets the io scheduler and error handlers that single tests install, so none of them
     * carries over into later tests in the same JVM.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    /** The pack's own resources: its drawable list and one drawable per name. */
    private fun packResources(): Resources {
        val base = app.resources
        return object : Resources(base.assets, base.displayMetrics, base.configuration) {
            /**
             * Gives name.hashCode() as the id for the "drawable" XML list and for any drawable
             * name of the pack, and 0, meaning not found, for everything else. For example,
             * "camera" gets "camera".hashCode(), which getDrawable turns into a ColorDrawable of
             * that value.
             */
            override fun getIdentifier(name: String, type: String, pkg: String) =
                if (pkg == pack && (type == "xml" && name == "drawable" || type == "drawable")) name.hashCode() else 0
            override fun getDrawable(id: Int, theme: Theme?): Drawable = ColorDrawable(id)
            /**
             * Whatever id is asked for, a new pull parser over the same inline XML is returned, so
             * each read starts at the top.
             */
            override fun getXml(id: Int): XmlResourceParser {
                val pull = Xml.newPullParser().apply { setInput(StringReader(drawableXml)) }
                // XmlResourceParser is an interface, so a dynamic proxy forwards each call by name
                // and parameter types to the plain pull parser. close is answered with null
                // because the pull parser has no such method, and a null argument array (a call
                // with no arguments) becomes an empty one.
                return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(XmlResourceParser::class.java)) { _, m, a ->
                    if (m.name == "close") null else pull.javaClass.getMethod(m.name, *m.parameterTypes).invoke(pull, *(a ?: emptyArray()))
                } as XmlResourceParser
            }
        }
    }

    private fun launch(installed: Boolean = true, packageName: String = pack): Activity = start(installed, packageName).get()

    /**
     * The themes intent resolves to the pack whether or not installed is set. Only with installed
     * does the package manager also know the package, its label and its resources.
     */
    private fun start(installed: Boolean = true, packageName: String = pack): ActivityController<EditIconSelectActivity> {
        val pm = shadowOf(app.packageManager)
        pm.addResolveInfoForIntent(Intent("org.adw.launcher.THEMES"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { this.packageName = pack; name = "Themes" } })
        if (installed) {
            pm.installPackage(PackageInfo().apply {
                this.packageName = pack
                applicationInfo = ApplicationInfo().apply { this.packageName = pack; nonLocalizedLabel = "Neon Icons" }
            })
            ShadowPackageManager.resources[pack] = packResources()
        }
        // packageName picks the pack to open; any name other than pack is not behind the themes
        // intent.
        val intent = Intent(app, EditIconSelectActivity::class.java).putExtra("package_name", packageName)
        // setup() runs the activity from create through resume. Idling the main looper afterwards
        // runs the work posted to it before the test inspects the screen.
        return Robolectric.buildActivity(EditIconSelectActivity::class.java, intent).setup()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun searchFor(activity: Activity, query: String): RecyclerView {
        // The query is set on the expanded search item's action view with submit false, as typing
        // would, and the looper is then idled to run what the change posted.
        val item = activity.requireViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.item_search)
        item.expandActionView()
        (item.actionView as SearchView).setQuery(query, false)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.requireViewById(R.id.results_recycler_view)
    }

    @Test
    fun listsThePackByCategoryAndReturnsThePickedIcon() {
        // Trampoline runs io work at once on the calling thread, so the pack is read during
        // launch.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val activity = launch()

        assertEquals("Neon Icons", activity.requireViewById<Toolbar>(R.id.toolbar).title)
        val tabs = activity.requireViewById<TabLayout>(R.id.tab_layout)
        assertEquals(2, tabs.tabCount)
        // The first tab is Apps, and its subtitle counts its three icons.
        assertEquals("(3)", tabs.getTabAt(0)!!.customView!!.requireViewById<android.widget.TextView>(R.id.subtitle).text)

        // The pager's first child is taken as the RecyclerView page of the first tab.
        val page = activity.requireViewById<View>(R.id.view_pager).let { (it as android.view.ViewGroup).getChildAt(0) } as RecyclerView
        // Position 1 of Apps, in XML order, is "Calendar".
        page.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent
        assertEquals(pack, data.getStringExtra("package_name"))
        assertEquals("Calendar", data.getStringExtra("resource_name"))
    }

    @Test
    fun pageShowsItsCategoryAgainAfterTheScreenIsRecreated() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // recreate() destroys and rebuilds the activity; the page must be filled again for the
        // checks below.
        val activity = start().recreate().get().also { shadowOf(Looper.getMainLooper()).idle() }

        val page = (activity.requireViewById<View>(R.id.view_pager) as android.view.ViewGroup).getChildAt(0) as RecyclerView
        // The page is measured and laid out by hand at 500 by 500 so that view holders exist for
        // findViewHolderForAdapterPosition.
        page.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 500, 500)
        assertEquals(3, page.adapter!!.itemCount)
        page.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("clock", shadowOf(activity).resultIntent.getStringExtra("resource_name"))
    }

    @Test
    fun searchMatchesCaseSensitivelyWithinTheFirstCategory() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val activity = launch()

        val results = searchFor(activity, "ca")
        assertEquals(View.VISIBLE, results.visibility)
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.view_pager).visibility)
        assertEquals(1, results.adapter!!.itemCount) // "camera"; not "Calendar", not "camera_alt" of Extra
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("camera", shadowOf(activity).resultIntent.getStringExtra("resource_name"))
    }

    @Test
    fun packageThatIsNoIconPackIsRefused() {
        // The themes intent names only pack, so this other name must end in a toast,
        // RESULT_CANCELED and a finishing activity.
        val activity = launch(packageName = "com.example.notapack")

        assertEquals("Invalid icon pack", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unreadablePackKeepsTheSpinnerInsteadOfCrashing() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val undelivered = mutableListOf<Throwable>() // on a device these end the app
        RxJavaPlugins.setErrorHandler { undelivered += it }
        // With installed false the pack is still listed, but the package manager has neither the
        // package nor its resources, so reading it fails. The empty list then shows the failure
        // was handled and not sent to the global error handler.
        val activity = launch(installed = false)

        assertEquals(emptyList<Throwable>(), undelivered)
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.progress_bar).visibility)
        assertEquals(0, activity.requireViewById<TabLayout>(R.id.tab_layout).tabCount)
    }

    @Test
    fun searchBeforeThePackHasLoadedDoesNotCrash() {
        // A TestScheduler holds io work until triggerActions, so the search below runs while the
        // pack is still unread.
        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        val activity = launch()

        val results = searchFor(activity, "ca")
        assertEquals(1, results.adapter!!.itemCount) // the placeholder

        repeat(2) { // the pack, then its categories
            io.triggerActions()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Both tabs appear once the queued work has run, so the earlier search did not stop the
        // loading.
        assertEquals(2, activity.requireViewById<TabLayout>(R.id.tab_layout).tabCount)
    }
}
