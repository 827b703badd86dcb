package app.core;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * One per Hilt view model; HiltViewModelFactory takes the requested class's provider from it.
 */
public abstract class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent,
        GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    @Override
    public abstract Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap();

    @Override
    public abstract Map<Class<?>, Object> getHiltViewModelAssistedMap();
}
