/*
 * Abstract app-wide Hilt component. It hands Hilt the builders for activity-retained and service
 * components and the fragment getContext flag set. It also exposes the worker factory, the offers
 * API and the Coil image loader as provision methods, for code that reads them from the component.
 */
package app.core;

import androidx.hilt.work.HiltWorkerFactory;

import com.belmerix.launcher3.HubLauncherApp;

import java.util.Set;

import app.categories.CpaOffersApi;
import coil.ImageLoader;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The app-wide (singleton) component that BaseApplication builds. Hilt's activity-retained,
 * service and fragment managers read their entry points from it through the application.
 */
public abstract class AppComponent implements GeneratedComponent, SingletonComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /**
     * Members injection for the application class HubLauncherApp.
     */
    public abstract void inject(HubLauncherApp hubLauncherApp);

    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    @Override
    public abstract ServiceComponentBuilder serviceComponentBuilder();

    /**
     * Hilt reads this multibound set, which may hold at most one Boolean, to decide whether its
     * fragment getContext fix stays on.
     */
    @Override
    public abstract Set<Boolean> getDisableFragmentGetContextFix();

    public abstract HiltWorkerFactory workerFactory();

    public abstract CpaOffersApi cpaOffersApi();

    public abstract ImageLoader imageLoader();
}
