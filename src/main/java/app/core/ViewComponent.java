/*
 * Hilt component for views under an activity; its one member-injection method fills a
 * CustomContentView's injected fields.
 */
package app.core;

import com.belmerix.launcher3.custom.CustomContentView;

import dagger.hilt.internal.GeneratedComponent;

/**
 * One per view under an activity.
 */
public abstract class ViewComponent implements dagger.hilt.android.components.ViewComponent, GeneratedComponent {

    public abstract void injectCustomContentView(CustomContentView view);
}
