package com.belmerix.launcher3.welcome

import com.belmerix.launcher3.services.ToastOverlayService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultLauncherActivityTest {

    @Test
    fun theHomeAppRequestIsHintedWithToastsWithoutOverlayPermissionAndEndsOnLeaving() {
        val controller = Robolectric.buildActivity(DefaultLauncherActivity::class.java).setup()
        val shadow = shadowOf(controller.get())
        assertNotNull(shadow.nextStartedActivityForResult)
        assertEquals(ToastOverlayService::class.java.name, shadow.nextStartedService.component!!.className)

        controller.pause().stop()
        assertTrue(controller.get().isFinishing)
        assertEquals(ToastOverlayService::class.java.name, shadow.nextStoppedService.component!!.className)
    }
}
