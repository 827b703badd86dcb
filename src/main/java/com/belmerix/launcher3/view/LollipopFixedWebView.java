package com.belmerix.launcher3.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

/**
 * A WebView that can be created on Android 5.0-5.1, where WebView fails to load its resources
 * through an app-themed context; there it gets a plain configuration context.
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView( Context context ) {
        super( getFixedContext( context ) );
    }

    private static Context getFixedContext( Context context ) {
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
            return context.createConfigurationContext( new Configuration() );
        }
        return context;
    }
}
