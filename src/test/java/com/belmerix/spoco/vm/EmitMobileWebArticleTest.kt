/*
 * Checks, against the app's local server on port 8089, that an article looked up by id comes back
 * as a success with a value, and that a lookup by a null name comes back as a failure.
 */
package com.belmerix.spoco.vm

import androidx.lifecycle.liveData
import com.belmerix.recipe.lib.ui.vm.await
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EmitMobileWebArticleTest {

    @Test
    fun anArticleByIdIsEmittedAndAMissingNameIsAFailure() {
        val app = RuntimeEnvironment.getApplication()
        val server = LocalApiServer.start(8089)
        try {
            // getOrThrow rethrows a failed Result's error, so a failed id lookup fails the test
            // here with its own cause.
            assertNotNull(liveData { emitMobileWebArticleById(app, 101) }.await().getOrThrow())
            assertTrue(liveData { emitMobileWebArticleByName(app, null) }.await().isFailure)
        } finally {
            server.stop()
        }
    }
}
