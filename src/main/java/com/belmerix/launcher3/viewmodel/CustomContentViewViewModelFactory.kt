/*
 * Passes the application and the shared preferences into each RecipeItemsViewModel it creates.
 */
package com.belmerix.launcher3.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.Preferences

/**
 * Builds the recipe feed's view model.
 */
class CustomContentViewViewModelFactory(
    private val application: Application,
    private val prefs: Preferences
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so asking for another class fails with ClassCastException where the
     * result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = RecipeItemsViewModel(application, prefs) as T
}
