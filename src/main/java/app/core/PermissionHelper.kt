/*
 * Checks and requests single runtime permissions for an activity through the AndroidX compat
 * helpers.
 */
package app.core

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelper {

    /**
     * True only when the permission is granted, so a denied or unknown permission gives false.
     */
    fun hasPermission(activity: Activity, permission: String): Boolean =
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /** The answer comes to the activity's onRequestPermissionsResult with the request code. */
    fun requestPermission(activity: Activity, permission: String, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }
}
