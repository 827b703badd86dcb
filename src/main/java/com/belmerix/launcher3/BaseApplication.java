package com.belmerix.launcher3;

import android.app.Application;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.Configuration;

import com.belmerix.launcher3.app.HttpClientInitializer;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.referrer.lib.InstallReferrerService;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.core.AppComponent;
import app.core.AppHelper;

import okhttp3.OkHttpClient;

/**
 * Hilt application base of HubLauncherApp. It builds HubAppComponent once, on the first
 * generatedComponent() call, and injects the app before Application.onCreate runs. The activity,
 * service and fragment component managers reach the component through this class.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder, Configuration.Provider {
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return HubAppComponent.builder()
                    .setContextModule(new ApplicationContextModule(BaseApplication.this))
                    .build();
        }
    });

    // Set by HubLauncherAppInjector from the app component.
    public HiltWorkerFactory workerFactory;

    public InstallReferrerService installReferrerService;

    public AppHelper appHelper;

    public Settings settings;

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Injected first, so the fields are set before the subclass's onCreate body runs.
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        if (!injected) {
            injected = true;
            ((AppComponent) generatedComponent()).inject(UnsafeCasts.<HubLauncherApp>unsafeCast(this));
        }
    }

    /**
     * WorkManager builds workers with the injected factory; class names it does not know fall back
     * to the default reflective factory.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }

    public OkHttpClient getHttpClient() {
        return HttpClientInitializer.getInstance(this);
    }
}
