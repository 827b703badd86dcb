package app.core

import android.appwidget.AppWidgetHost
import android.content.Context

/**
 * The host of the app widgets the launcher's pages show, under one host id.
 */
open class WidgetHost(context: Context, hostId: Int) : AppWidgetHost(context, hostId)
