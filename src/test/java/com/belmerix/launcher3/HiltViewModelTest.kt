/*
 * Checks that ViewModelProvider on a running HubLauncher builds FavoriteRecipesViewModel through
 * the activity's default factory, and that the view model's favorites are set.
 */
package com.belmerix.launcher3

import androidx.lifecycle.ViewModelProvider
import com.belmerix.recipe.lib.ui.vm.FavoriteRecipesViewModel
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HiltViewModelTest {

    @Test
    fun aHiltActivitysDefaultFactoryBuildsTheFavoritesViewModelOnTheAppsDao() {
        val launcher = Robolectric.buildActivity(HubLauncher::class.java).setup().get()
        // FavoriteRecipesViewModel(Context) has no constructor the plain factory could call.
        val vm = ViewModelProvider(launcher)[FavoriteRecipesViewModel::class.java]
        assertNotNull(vm.favorites)
    }
}
