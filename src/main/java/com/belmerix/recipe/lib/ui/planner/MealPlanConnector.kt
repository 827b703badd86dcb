/*
 * Finishes linking the planner once the sign-in started with REQUEST_CONNECT returns. It splits
 * the signed-in Firebase user's display name into a first and a last name, and sends them with the
 * uid and email through the view model. The answer arrives on a LiveData that is observed once,
 * forever. A successful body is saved in Preferences and passed to onUserLoaded; any other answer
 * goes to onError.
 */
package com.belmerix.recipe.lib.ui.planner

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import app.core.ApiResponse
import app.core.Preferences
import com.belmerix.spoonacular.dto.ConnectUserRequest
import com.belmerix.spoonacular.dto.ConnectUserResponse
import com.google.firebase.auth.FirebaseAuth

/**
 * Links the signed-in user to the meal-planner server once sign-in (request REQUEST_CONNECT)
 * comes back OK: the server's answer is stored for later planner calls and handed to the callback.
 */
class MealPlanConnector(private val activity: Activity?, private val viewModel: MealPlanViewModel, private val callback: Callback) {

    interface Callback {
        fun onUserLoaded(userResponse: ConnectUserResponse)
        fun onError(message: String)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are ignored, as is any result when no activity was
        // given.
        if (requestCode != REQUEST_CONNECT || activity == null) return
        val user = FirebaseAuth.getInstance().currentUser
        if (resultCode != Activity.RESULT_OK || user == null) {
            callback.onError("Sign in to use the meal planner")
            return
        }
        // Splits at the first space only: "A B C" gives "A" and "B C". A one-word name gives no
        // last name, and a missing name gives an empty first name.
        val names = (user.displayName ?: "").trim().split(" ", limit = 2)
        val liveData = viewModel.connectUser(ConnectUserRequest(user.uid, names[0], names.getOrNull(1), user.email))
        liveData.observeForever(object : Observer<ApiResponse<ConnectUserResponse?>> {
            override fun onChanged(value: ApiResponse<ConnectUserResponse?>) {
                // Removed on the first value, since observeForever has no lifecycle that would end
                // it.
                liveData.removeObserver(this)
                val body = value.body()
                if (value.isSuccessful && body != null) {
                    Preferences.saveConnectUserResponse(activity, body)
                    callback.onUserLoaded(body)
                } else {
                    callback.onError(value.message())
                }
            }
        })
    }

    companion object {
        const val REQUEST_CONNECT = 668
    }
}
