/*
 * Creates its Hilt component lazily and injects itself once, as soon as a context is available. It
 * hands out Hilt's view-model factory, and on first creation it places WeatherForecastFragment in
 * the content view.
 */
package com.belmerix.launcher3.weather;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.core.ActivityComponent;

/**
 * Hosts the weather forecast. It is a Hilt activity because WeatherForecastFragment takes its
 * WeatherViewModel from this activity's store and view-model factory.
 */
public class WeatherActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Built on first use under componentManagerLock; volatile lets other threads see the finished
     * object after the unlocked check.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public WeatherActivity() {
        // Injection runs from the context-available callback, which fires during super.onCreate,
        // so fields are set before onCreate's own code runs.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private void inject() {
        // The flag turns any second callback into a no-op, so fields are injected once per
        // instance.
        if (!injected) {
            injected = true;
            ((ActivityComponent) generatedComponent()).injectWeatherActivity(this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory, falling back to the default one, answers the view-model requests made
        // against this activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore, the fragment manager brings the fragment back itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new WeatherForecastFragment())
                    .commit();
        }
    }
}
