/*
 * Schedules two daily broadcasts, one for a recipe and one for a drink, at times read from remote
 * config, and runs them as periodic background work. scheduleEnticements sets default times,
 * fetches and activates remote config, and parses each time from JSON into ScheduleTime. It then
 * adds a random offset of 0 to 30 minutes and passes the time to scheduleDaily. scheduleDaily
 * works out the delay to the next occurrence, cancels any work tagged with the action, and
 * enqueues a 24-hour periodic request that carries the action as input data. When that work runs,
 * doWork reads the action back and sends an explicit broadcast to the matching receiver.
 */
package com.belmerix.launcher3.worker

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.Keep
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.belmerix.launcher3.receiver.DrinkEnticementReceiver
import com.belmerix.launcher3.receiver.RecipeEnticementReceiver
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

@Keep
class RecipeNotificationWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        // The key must match the one written in scheduleDaily. A missing or unknown action sends
        // nothing, and the method still returns success.
        when (inputData.getString("androidx.browser.trusted.sharing.KEY_ACTION")) {
            "action_entice_daily_drink" -> applicationContext.sendBroadcast(
                Intent(
                    applicationContext,
                    DrinkEnticementReceiver::class.java,
                ).setAction("action_entice_daily_drink")
            )

            "action_entice_daily_recipe" -> applicationContext.sendBroadcast(
                Intent(
                    applicationContext,
                    RecipeEnticementReceiver::class.java,
                ).setAction("action_entice_daily_recipe")
            )
        }
        return Result.success()
    }

    companion object Scheduler {
        fun scheduleEnticements(context: Context) {
            // The launch runs in a new scope that no lifecycle owns, so the caller returns at once
            // while the awaits suspend on the IO dispatcher.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    // The defaults are 1:15 PM for dinner and 6:15 PM for drink. They are stored
                    // as JSON so that they parse the same way as remote values.
                    remoteConfig.setDefaultsAsync(
                        mapOf(
                            "recipe_enticement_time_dinner" to
                                Gson().toJson(ScheduleTime(1, 15, Calendar.PM)),
                            "recipe_enticement_time_drink" to
                                Gson().toJson(ScheduleTime(6, 15, Calendar.PM)),
                        )
                    ).await()
                    // If this fetch throws, the outer catch ends the coroutine quietly and neither
                    // action is scheduled.
                    remoteConfig.fetchAndActivate().await()

                    // Bad or empty JSON gives null here, which skips only this action and leaves
                    // the drink action to be handled below.
                    runCatching {
                        Gson().fromJson(
                            remoteConfig.getString(
                                "recipe_enticement_time_dinner"
                            ),
                            ScheduleTime::class.java
                        )
                    }.getOrNull()?.let {
                        // Add 0-30 random minutes to the configured time
                        scheduleDaily(
                            context,
                            it.hour,
                            it.minute + (0..30).random(),
                            it.ampm,
                            "action_entice_daily_recipe"
                        )
                    }

                    runCatching {
                        Gson().fromJson(
                            remoteConfig.getString(
                                "recipe_enticement_time_drink"
                            ),
                            ScheduleTime::class.java
                        )
                    }.getOrNull()?.let {
                        // The minute can go past 59. For example, a configured 45 plus an offset
                        // of 30 gives 75, and the lenient Calendar rolls this over to 15 minutes
                        // into the next hour.
                        scheduleDaily(
                            context,
                            it.hour,
                            it.minute + (0..30).random(),
                            it.ampm,
                            "action_entice_daily_drink"
                        )
                    }
                } catch (e: Throwable) {
                }
            }
        }

        private fun scheduleDaily(
            context: Context,
            hour: Int,
            minute: Int,
            ampm: Int,
            action: String
        ) {
            val currentDate = Calendar.getInstance()
            val triggerDate = Calendar.getInstance()
            // HOUR is the 12-hour field and is read together with AM_PM below. For example, 6 with
            // PM gives 18:00.
            triggerDate[Calendar.HOUR] = hour
            triggerDate[Calendar.MINUTE] = minute
            triggerDate[Calendar.SECOND] = 0
            triggerDate[Calendar.MILLISECOND] = 0
            triggerDate[Calendar.AM_PM] = ampm
            // The delay is in milliseconds. For example, at 17:00 with a trigger of 18:20, the
            // delay is 4,800,000.
            var initialDelay: Long = triggerDate.timeInMillis - currentDate.timeInMillis
            // If the time has already passed today, schedule for tomorrow
            if (initialDelay < 0) {
                // For example, at 19:00 a trigger of 18:20 first gives -2,400,000. After one day
                // is added, it gives 84,000,000.
                triggerDate.add(Calendar.DATE, 1)
                initialDelay = triggerDate.timeInMillis - currentDate.timeInMillis
            }
            // Every constraint is relaxed, so the work runs whatever the charging, network,
            // battery or storage state.
            val constraints = Constraints.Builder()
                .setRequiresCharging(false)
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .setRequiresBatteryNotLow(false)
                .setRequiresStorageNotLow(false)
            // setRequiresDeviceIdle is only available from API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                constraints.setRequiresDeviceIdle(false)
            }
            val dailyWorkRequest =
                PeriodicWorkRequest.Builder(RecipeNotificationWorker::class.java, 24, TimeUnit.HOURS)
                    .addTag(action)
                    .setConstraints(constraints.build())
                    .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                    .setInputData(
                        Data.Builder()
                            .putString("androidx.browser.trusted.sharing.KEY_ACTION", action)
                            .build()
                    )
                    .build()
            try {
                // Cancelling by tag before enqueueing keeps one periodic request per action.
                // Without it, each call to scheduleEnticements would add another copy.
                WorkManager.getInstance(context).cancelAllWorkByTag(action)
                WorkManager.getInstance(context).enqueue(dailyWorkRequest)
            } catch (e: Exception) {
                // Scheduling errors are recorded in Crashlytics instead of being thrown to the
                // caller.
                FirebaseCrashlytics.getInstance()
                    .recordException(IllegalStateException("Recipe Notification Error: ", e))
            }
        }
    }

    /**
     * Holds the JSON shape stored in remote config. hour is on the 12-hour clock and ampm holds
     * Calendar.AM or Calendar.PM, as scheduleDaily expects.
     */
    data class ScheduleTime(
        val hour: Int = 4,
        val minute: Int = 0,
        val ampm: Int = Calendar.PM,
    )
}
