package com.belmerix.launcher3.custom

import android.content.Context
import android.content.ContextWrapper
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.android.launcher3.CustomContentCallbacks
import com.belmerix.launcher3.settings.Settings

/**
 * Base of the page left of the launcher's home screen. The launcher host tells it when it is
 * shown, scrolled in and made current. It belongs to the activity that holds it.
 */
abstract class BaseContentView(context: Context) : FrameLayout(context), CustomContentCallbacks {

    @JvmField
    protected val mLauncher: ComponentActivity = findActivity(context)

    @JvmField
    protected val mPrefs: Settings = Settings.getInstance(context)

    /** The name the page's analytics and ads report it under. */
    val screenName: String = "custom_content"

    override fun onShown() {
    }

    override fun onProgress(progress: Float) {
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    private companion object {
        fun findActivity(context: Context): ComponentActivity {
            var current = context
            while (current !is ComponentActivity && current is ContextWrapper) {
                current = current.baseContext
            }
            return current as ComponentActivity
        }
    }
}
