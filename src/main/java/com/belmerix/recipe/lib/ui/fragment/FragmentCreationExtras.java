package com.belmerix.recipe.lib.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

/**
 * viewModels() of this fragment-ktx passes no creation extras; Hilt's view models need the
 * fragment's own (its saved-state owner). The returned factory fills them in where they are missing.
 */
final class FragmentCreationExtras {
    private FragmentCreationExtras() {
    }

    static ViewModelProvider.Factory withFragmentExtras(Fragment fragment, ViewModelProvider.Factory factory) {
        return new ViewModelProvider.Factory() {
            @Override
            public <VM extends ViewModel> VM create(Class<VM> modelClass, CreationExtras extras) {
                if (extras.get(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY) != null) {
                    return factory.create(modelClass, extras);
                }
                MutableCreationExtras merged = new MutableCreationExtras(fragment.getDefaultViewModelCreationExtras());
                merged.set(ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY, extras.get(ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY));
                return factory.create(modelClass, merged);
            }
        };
    }
}
