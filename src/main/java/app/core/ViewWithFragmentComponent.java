package app.core;

import dagger.hilt.internal.GeneratedComponent;

/**
 * One per view inside a fragment; it has no bindings of its own.
 */
public abstract class ViewWithFragmentComponent implements dagger.hilt.android.components.ViewWithFragmentComponent, GeneratedComponent {
}
