/*
 * Defines a shortcut widget whose tap opens the torch screen in fast-toggle mode, shown with the
 * flashlight-off icon.
 */
package com.belmerix.launcher3.appwidget;

import android.content.Context;
import android.content.Intent;

import com.home.recipes.food.drink.R;
import com.belmerix.launcher3.activity.TorchActivity;

public class TorchShortcutAppWidget extends ShortcutAppWidget {
    /**
     * Derived from the class's simple name through String.hashCode, which is fixed by the
     * language. The ID is therefore the same on every run, but it changes if the class is renamed.
     */
    private static final int widgetId = TorchShortcutAppWidget.class.getSimpleName().hashCode();

    @Override
    public Intent createIntent( Context context ) {
        return new Intent( context, TorchActivity.class ).putExtra( "fast_toggle", true )
                .addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
    }

    @Override
    protected int getWidgetId() {
        return widgetId;
    }

    @Override
    public int getIconResId() {
        return R.drawable.flashlight_off;
    }
}
