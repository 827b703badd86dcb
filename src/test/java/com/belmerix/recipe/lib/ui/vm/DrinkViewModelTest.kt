/*
 * Checks that when nothing answers the popular-drinks request, DrinkViewModel still emits a
 * response, with status code 500.
 */
package com.belmerix.recipe.lib.ui.vm

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DrinkViewModelTest {

    @Test
    fun aFailedPopularDrinksCallArrivesAsA500() {
        // nothing answers on the server setting's port here
        val response = DrinkViewModel(RuntimeEnvironment.getApplication()).getPopular(null, null).await()
        assertEquals(500, response.code())
    }
}
