/*
 * Abstract AppWidgetHost base whose constructor passes a null context and host id zero.
 */
package app.core;

import android.appwidget.AppWidgetHost;

public abstract class AppWidgetHostBase extends AppWidgetHost {
    protected AppWidgetHostBase() {
        super(null, 0);
    }
}
