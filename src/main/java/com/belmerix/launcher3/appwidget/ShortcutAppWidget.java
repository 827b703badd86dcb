/*
 * On each update, builds the shortcut layout for every widget id with the subclass's icon and a
 * tap PendingIntent, then hands it to AppWidgetManager.
 */
package com.belmerix.launcher3.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.home.recipes.food.drink.R;

/**
 * A one-icon home-screen widget: a tap starts the activity of {@link #createIntent}.
 */
public abstract class ShortcutAppWidget extends AppWidgetProvider {

    /**
     * Called once per widget id on each update, to build the intent the tap starts.
     */
    public abstract Intent createIntent( Context context );

    /**
     * The request code of the tap's PendingIntent.
     */
    protected abstract int getWidgetId();

    public abstract int getIconResId();

    @Override
    public void onUpdate( Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds ) {
        for( int appWidgetId : appWidgetIds ) {
            // A new RemoteViews per id, so every instance gets the same icon and target.
            RemoteViews views = new RemoteViews( context.getPackageName(), R.layout.shortcut_app_widget );
            views.setImageViewResource( R.id.shortcut_widget_icon, getIconResId() );
            // PendingIntents with the same request code and an intent that filterEquals treats as
            // the same are shared, so distinct subclasses need distinct ids. FLAG_IMMUTABLE stops
            // senders from filling in the intent.
            views.setOnClickPendingIntent( R.id.shortcut_widget_icon, PendingIntent.getActivity( context,
                    getWidgetId(), createIntent( context ), PendingIntent.FLAG_IMMUTABLE ) );
            appWidgetManager.updateAppWidget( appWidgetId, views );
        }
    }
}
