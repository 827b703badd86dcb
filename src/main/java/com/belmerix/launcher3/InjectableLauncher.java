/*
 * Provides Hilt injection for the launcher activity. The constructor registers a context-available
 * listener, which injects fields once, as soon as the activity's context is ready. The Hilt
 * component comes from an ActivityComponentManager that is created lazily on first use. The
 * default ViewModel factory is wrapped so that view models can be resolved through Hilt.
 */
package com.belmerix.launcher3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.android.launcher3.Launcher;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.core.LauncherComponentInjector;

abstract class InjectableLauncher extends Launcher implements GeneratedComponentManagerHolder {

    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    InjectableLauncher() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                InjectableLauncher.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag turns repeat calls into no-ops, so injection happens once per instance. The
        // cast to HubLauncher means any other subclass fails here.
        if (!injected) {
            injected = true;
            ((LauncherComponentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                    .generatedComponent()).injectLauncher((HubLauncher) UnsafeCasts.unsafeCast(this));
        }
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking on a volatile field: the unlocked check skips locking once the
        // manager exists, and the locked recheck ensures only one manager is created.
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new ActivityComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base factory so Hilt can supply view models, falling back to the base factory
        // for others.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
