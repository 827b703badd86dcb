package com.belmerix.launcher3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.android.launcher3.Launcher;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.core.LauncherComponentInjector;

abstract class InjectableLauncher extends Launcher {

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
        // Injection can be reached from this listener and from the superclass, so the flag keeps
        // it to one run per instance.
        if (!injected) {
            injected = true;
            ((LauncherComponentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                    .generatedComponent()).injectLauncher((HubLauncher) UnsafeCasts.unsafeCast(this));
        }
    }

}
