package com.belmerix.launcher3.receiver

import android.content.Context
import android.content.Intent

/**
 * Receives the daily drink enticement from the notification worker.
 */
class DrinkEnticementReceiver : BaseRecipeEnticementReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        handleEnticement(context, "action_entice_daily_drink")
    }
}
