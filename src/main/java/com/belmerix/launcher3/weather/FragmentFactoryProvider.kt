/*
 * Supplies the host activity's default ViewModelProvider.Factory to ViewModelLazy, so ViewModels
 * are created by the activity's factory.
 */
package com.belmerix.launcher3.weather

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
