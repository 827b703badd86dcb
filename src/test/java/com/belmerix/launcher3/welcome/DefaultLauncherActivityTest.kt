/*
 * Robolectric tests of DefaultLauncherActivity. During setup the activity starts an activity for
 * result and a hint service, and which service is started depends on whether overlays may be
 * drawn. Without the overlay permission the hint resolves to ToastOverlayService, and pausing then
 * stopping the screen finishes it and stops that service. With the permission the hint resolves to
 * BasicOverlayService.
 */
package com.belmerix.launcher3.welcome

import android.Manifest
import com.belmerix.launcher3.services.BasicOverlayService
import com.belmerix.launcher3.services.ToastOverlayService
import com.belmerix.videoplayer.lib.ui.declaresPermission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class DefaultLauncherActivityTest {

    @Test
    fun theHomeAppRequestIsHintedWithToastsWithoutOverlayPermissionAndEndsOnLeaving() {
        val controller = Robolectric.buildActivity(DefaultLauncherActivity::class.java).setup()
        val shadow = shadowOf(controller.get())
        assertNotNull(shadow.nextStartedActivityForResult)
        val hint = shadow.nextStartedService
        // The started intent is resolved through the package manager, so a service must be
        // declared for it, and its class name is compared.
        assertEquals(ToastOverlayService::class.java.name, controller.get().packageManager.resolveService(hint, 0)!!.serviceInfo.name)

        // Leaving the screen through pause and stop must both finish it and stop the toast hint
        // service.
        controller.pause().stop()
        assertTrue(controller.get().isFinishing)
        assertEquals(ToastOverlayService::class.java.name, shadow.nextStoppedService.component!!.className)
    }

    @Test
    fun withTheOverlayPermissionTheRequestIsHintedByTheOverlay() {
        assertTrue(declaresPermission(Manifest.permission.SYSTEM_ALERT_WINDOW))
        // Set before the activity is built, because the service is already started once setup
        // returns.
        ShadowSettings.setCanDrawOverlays(true)
        val activity = Robolectric.buildActivity(DefaultLauncherActivity::class.java).setup().get()
        val overlay = shadowOf(activity).nextStartedService
        assertEquals(BasicOverlayService::class.java.name, activity.packageManager.resolveService(overlay, 0)!!.serviceInfo.name)
    }
}
