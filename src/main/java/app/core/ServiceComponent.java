package app.core;

import dagger.hilt.internal.GeneratedComponent;

/**
 * One per service; it has no bindings of its own.
 */
public abstract class ServiceComponent implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent {
}
