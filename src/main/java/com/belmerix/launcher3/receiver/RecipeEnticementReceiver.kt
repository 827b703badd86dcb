package com.belmerix.launcher3.receiver

import android.content.Context
import android.content.Intent

/**
 * Receives the daily meal enticement from the notification worker and the dismissal of any posted
 * enticement notification.
 */
class RecipeEnticementReceiver : BaseRecipeEnticementReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        if (action == "action_entice_dismissed") {
            trackDismissed(context, action)
        } else {
            handleEnticement(context, action)
        }
    }
}
