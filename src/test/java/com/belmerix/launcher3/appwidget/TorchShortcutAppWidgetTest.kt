/*
 * Drives a home-screen shortcut widget end to end. A widget instance is created from its layout
 * and clicked, and the test checks that the torch activity was started with a fast-toggle extra.
 * That same intent then builds the torch activity against a fake camera that reports a flash, and
 * the test expects the torch to be on and the activity already finishing.
 */
package com.belmerix.launcher3.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.belmerix.launcher3.activity.TorchActivity
import com.home.recipes.food.drink.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class TorchShortcutAppWidgetTest {

    @Test
    fun tappingTheWidgetOpensTheTorchWhichTurnsTheFlashOnAndFinishes() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(TorchShortcutAppWidget::class.java, R.layout.shortcut_app_widget)
        widgets.getViewFor(id).performClick()

        val started = shadowOf(app).nextStartedActivity
        assertEquals(TorchActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("fast_toggle", false))

        val cameras = shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager)
        // The camera is registered before buildActivity because setup() runs the whole
        // create-to-resume lifecycle. The toggle has to find camera "0" with FLASH_INFO_AVAILABLE
        // by then, and getTorchMode later reads back that same id.
        val flash = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        cameras.addCamera("0", flash)
        val torch = Robolectric.buildActivity(TorchActivity::class.java, started).setup().get()
        assertTrue(cameras.getTorchMode("0"))
        assertTrue(torch.isFinishing)
    }
}
