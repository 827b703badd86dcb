/*
 * Performs Hilt-style field injection for an activity by hand. The constructor registers a
 * context-available listener that injects exactly once through the generated component. The
 * component manager is created lazily under double-checked locking. onCreate obtains the
 * saved-state holder, and onDestroy clears it. The default ViewModel factory is delegated to
 * Hilt's activity factory.
 */
package com.belmerix.recipe.lib.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.core.ActivityInjectorComponent;

public abstract class InjectableActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    // Lazily initialized in componentManager()
    private volatile ActivityComponentManager componentManager;

    /**
     * Guards the one-time creation of componentManager so that concurrent callers share a single
     * instance.
     */
    private final Object lock = new Object();

    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Makes inject idempotent if the context-available callback fires more than once.
     */
    private boolean injected = false;

    /**
     * Being package-private, this constructor allows subclasses only within this package.
     */
    InjectableActivity() {
        _initHiltInternal();
    }

    // Injects this activity as soon as a context is available.
    private void _initHiltInternal() {
        // Context-available listeners fire inside ComponentActivity's onCreate, so injected fields
        // are set before subclass code after super.onCreate runs.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    // Initializes savedStateHandleHolder
    private void initSavedStateHandleHolder() {
        // When the application is not a generated component manager, the holder stays null and
        // onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

            // An invalid holder gets this activity's default creation extras so that
            // SavedStateHandle-backed view models can be built.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    // Returns the cached component manager or creates one if necessary.
    public final ActivityComponentManager componentManager() {
        // The volatile field plus the second null check inside the lock avoids locking after the
        // first creation.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager that is used to create new instances of this activity's
     * component.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so view models known to Hilt are created by Hilt and others
        // fall back to the default.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Injects this activity through the generated component, only once.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ActivityInjectorComponent injector = (ActivityInjectorComponent) generatedComponent();
            // The instance must really be a SpoonacularRecipeActivity; any other subclass fails
            // here with ClassCastException on first injection.
            SpoonacularRecipeActivity activity = (SpoonacularRecipeActivity) UnsafeCasts.unsafeCast(this);
            injector.injectSpoonacularRecipeActivity(activity);
        }
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
