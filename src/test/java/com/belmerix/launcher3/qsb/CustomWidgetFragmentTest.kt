/*
 * Robolectric tests of CustomWidgetFragment through a minimal subclass. The subclass picks the
 * first installed widget provider, uses a TextView as placeholder and binds nothing further.
 * show() registers one fake provider with the shadow AppWidgetManager, adds the fragment to a
 * FragmentActivity and returns the fragment's root FrameLayout. When binding is allowed, the frame
 * must hold an AppWidgetHostView and a widget id must be stored in settings. When it is not,
 * clicking the placeholder must start the system bind request.
 */
package com.belmerix.launcher3.qsb

import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.WidgetHost
import app.core.getSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomWidgetFragmentTest {

    class SearchWidgetFragment : CustomWidgetFragment<WidgetHost, View>() {
        /**
         * firstOrNull returns the single provider that show() registers, or null if none is
         * installed.
         */
        override fun findProviderInfo(context: Context, installedProviders: List<AppWidgetProviderInfo>) =
            installedProviders.firstOrNull()
        override fun createPlaceholderView(container: ViewGroup): View = TextView(container.context)
        override fun getWidgetHost() = WidgetHost(requireContext(), 1024)
        override fun bindWidgetView(v: View, widgetId: Int) {}
    }

    private fun show(): FrameLayout {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(AppWidgetProviderInfo().apply {
            provider = ComponentName("com.example.search", "com.example.search.SearchWidget")
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SearchWidgetFragment()
        // commitNow runs the transaction synchronously, so the fragment's view exists when
        // requireView is called.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView() as FrameLayout
    }

    @Test
    fun theProvidersWidgetIsBoundAndItsIdKept() {
        // Allowed before show(), because the frame is checked right after it with no further
        // steps, so any binding happens during show.
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setAllowedToBindAppWidgets(true)
        val frame = show()
        assertTrue(frame.getChildAt(0) is AppWidgetHostView)
        // -1 is the default for an absent key, so any value of 0 or more means an id was stored.
        assertTrue(frame.context.getSettings().getInt("main_widget_id", -1) >= 0)
    }

    @Test
    fun withoutBindPermissionTheTappedPlaceholderAsksForIt() {
        val frame = show()
        // Binding is not allowed here, so child 0 is the placeholder TextView.
        frame.getChildAt(0).performClick()
        val request = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, request.action)
    }
}
