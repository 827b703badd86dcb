/*
 * Shows one app widget, picked by the subclass from the installed providers, inside a FrameLayout,
 * and keeps its id in the settings key "main_widget_id". onCreate takes the host from the
 * subclass, and onCreateView then builds the frame and calls createWidgetView. That method reuses
 * the saved id if it still points at the chosen provider, and otherwise tries a silent bind. If
 * the bind is not allowed, a placeholder is shown, and a click on it opens the system bind dialog.
 * The dialog's result saves the new id and rebuilds the frame's content through rebindFragment.
 */
package com.belmerix.launcher3.qsb

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.core.WidgetHost
import app.core.getSettings
import com.android.launcher3.AppWidgetResizeFrame
import com.android.launcher3.LauncherAppState
import timber.log.Timber

abstract class CustomWidgetFragment<Host : WidgetHost, HostView>  : Fragment() {

    /**
     * Assigned in onCreate, so anything that reads it before onCreate, including onCreateView,
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var widgetHost: Host

    private var orientation: Int = 0

    /**
     * Null until onCreateView runs; until then rebindFragment does nothing.
     */
    private var frameLayout: FrameLayout? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result -> onWidgetBindResult(this, result) }

    /**
     * On success the returned id is read, or -1 if the extra is missing, then saved, and the view
     * is rebuilt. Any cancel or missing data deletes the whole host.
     */
    private fun onWidgetBindResult(fragment: CustomWidgetFragment<*, *>, result: ActivityResult) {

        if (result.resultCode == Activity.RESULT_OK &&
            result.data != null) {

            fragment.saveWidgetId(result.data!!.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
            fragment.rebindFragment()
        } else {
            fragment.widgetHost.deleteHost()
        }
    }

    private fun createWidgetView(container: ViewGroup): View {

        var widgetId: Int

        val mgr = AppWidgetManager.getInstance(context)
            ?: return createPlaceholderView(container)

        val providers = mgr.installedProviders
            ?: return createPlaceholderView(container)

        val widgetInfo = findProviderInfo(requireActivity(), providers)
        if (widgetInfo != null) {

            val mgr  = AppWidgetManager.getInstance(requireActivity())
            val idp = LauncherAppState.getIDP(requireActivity())
            // Size range for a widget idp.numColumns cells wide and 3 rows tall; the Rect's left,
            // top, right and bottom become the min width, min height, max width and max height
            // options.
            val sizeRange = AppWidgetResizeFrame.getWidgetSizeRanges(requireActivity(), idp.numColumns, 3, null)
            val options = bundleOf(
                AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH to sizeRange.left,
                AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT to sizeRange.top,
                AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH to sizeRange.right,
                AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT to sizeRange.bottom
            )

            widgetId = getSettings(requireActivity())
                .getInt("main_widget_id", -1)

            val boundInfo = mgr.getAppWidgetInfo(widgetId)
            // A saved id counts as bound only while it still resolves to the same provider
            // component.
            var isBound = boundInfo != null && boundInfo.provider == widgetInfo.provider
            var boundId = widgetId

            if (!isBound) {

                if (widgetId > -1) {
                    // the saved id belongs to another provider, so start with a clean host
                    widgetHost.deleteHost()
                }

                val newId = widgetHost.allocateAppWidgetId()
                // Returns false, with no UI, when the launcher lacks permission to bind silently.
                isBound = mgr.bindAppWidgetIdIfAllowed(newId, widgetInfo.provider, options)
                if (isBound) {
                    saveWidgetId(newId)
                    boundId = newId
                } else {
                    // Release the id that could not be bound, so the host does not keep an empty
                    // allocation.
                    widgetHost.deleteAppWidgetId(newId)
                }
            }

            if (isBound) {

                val hostView = widgetHost.createView(requireActivity().applicationContext, boundId, widgetInfo)
                // Listening starts after the view exists, so provider updates reach the host view.
                widgetHost.startListening()
                return hostView
            }

            Timber.d("createView: widget not bound")

            // without a bound widget, a click asks the user for permission to bind it
            return createPlaceholderView(container).also { v ->

                bindWidgetView(v, widgetId)

                // The placeholder's bindWidgetView above gets the saved id, which is -1 when
                // nothing was ever saved.
                v.setOnClickListener { view -> onWidgetBindClick(this, widgetInfo, view) }
            }
        }

        return createPlaceholderView(container)
    }

    /**
     * Allocates a fresh id for the system bind activity; the outcome comes back through
     * resultLauncher to onWidgetBindResult.
     */
    private fun onWidgetBindClick(fragment: CustomWidgetFragment<*, *>, widgetInfo: AppWidgetProviderInfo, view: View) {

        fragment.resultLauncher.launch(
            Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, fragment.widgetHost.allocateAppWidgetId())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, widgetInfo.provider))
    }

    private fun rebindFragment() {

        frameLayout?.let { root ->

            if(activity == null) return

            root.removeAllViews()
            root.addView((createWidgetView(root)))
        }
    }

    private fun saveWidgetId(id: Int) {

        // Read back by createWidgetView on the next build.
        getSettings(requireActivity()).putInt("main_widget_id", id)
    }

    abstract fun findProviderInfo(context: Context,
                                  installedProviders: List<AppWidgetProviderInfo>): AppWidgetProviderInfo?

    abstract fun createPlaceholderView(container: ViewGroup): View

    abstract fun getWidgetHost(): Host

    abstract fun bindWidgetView(v: View, widgetId: Int)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        widgetHost = getWidgetHost()

        orientation = resources.configuration.orientation
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return FrameLayout(requireActivity())
            .also {
                it.addView(createWidgetView(it))
                frameLayout = it
            }
    }

    override fun onDestroy() {
        // Exceptions from stopListening are swallowed so super.onDestroy still runs.
        runCatching { widgetHost.stopListening(); }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }
}
