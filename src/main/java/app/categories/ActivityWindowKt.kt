/*
 * Activity extensions that hide the navigation bar for immersive display and request a single
 * runtime permission.
 */
package app.categories

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun Activity.enterImmersiveMode(behavior: Int = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE) {
    // hide software navigation bar
    WindowCompat.setDecorFitsSystemWindows(window, false)
    // Turning off decor fitting lets content draw under the system bars. The controller acts on
    // the window through the content view, and the !! throws if that view is not found.
    val controller = WindowInsetsControllerCompat(window, findViewById<View>(android.R.id.content)!!)
    controller.hide(WindowInsetsCompat.Type.navigationBars())
    // By default a swipe shows the hidden bars for a short time, and then they hide again.
    controller.systemBarsBehavior = behavior
}

fun Activity.requestPermission(permission: String, requestCode: Int) {
    // The user's answer comes back to onRequestPermissionsResult with the same requestCode.
    ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
}
