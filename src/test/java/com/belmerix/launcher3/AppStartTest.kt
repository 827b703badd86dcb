/*
 * Checks that the test application is HubLauncherApp with its favorite recipe and shopping list
 * DAOs created. It also checks that the first start of HubLauncher goes on to WelcomeActivity.
 */
package com.belmerix.launcher3

import com.belmerix.launcher3.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun theAppOpensItsStoresAndTheLauncherStartsTheWelcomeOnFirstRun() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is HubLauncherApp)
        app as HubLauncherApp
        assertNotNull(app.favoriteRecipeDao)
        assertNotNull(app.shoppingListDao)

        // setup runs the activity through to resumed and visible before the next started activity
        // is read.
        val launcher = Robolectric.buildActivity(HubLauncher::class.java).setup().get()
        assertEquals(WelcomeActivity::class.java.name, shadowOf(launcher).nextStartedActivity?.component?.className)
    }
}
