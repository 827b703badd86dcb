/*
 * Supplies the host activity's ViewModelStore, so any ViewModel fetched through it is shared
 * across that activity.
 */
package com.belmerix.launcher3.weather

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
