/*
 * When the user setting allows it, fetches one random recipe, either a drink or a meal depending
 * on the action, and posts a notification with its image. A click opens the recipe screen above
 * MainActivity, and a dismissal broadcasts to RecipeEnticementReceiver. The call order is
 * handleEnticement, which takes goAsync, then postEnticement, which creates the channel on O and
 * later. Next comes showEnticement, which runs on the IO dispatcher, then buildNotification with
 * loadImage. handleEnticement sets the shared fields iconRes and pendingResult before the
 * coroutine reads them, and the coroutine always ends by finishing the pending result.
 */
package com.belmerix.launcher3.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import app.core.AnalyticsLogger
import app.core.EnticementConfig
import app.core.RecipeApi2
import com.android.launcher3.R
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.settings.Settings
import com.belmerix.recipe.lib.ui.MainActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity
import com.belmerix.spoonacular.dto.RecipesResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.net.HttpURLConnection
import java.net.URL

abstract class BaseRecipeEnticementReceiver : BroadcastReceiver() {
    /**
     * Small icon id chosen by handleEnticement; it stays 0 if showEnticement is reached without
     * it.
     */
    private var iconRes = 0

    /**
     * Keeps the broadcast alive while the recipe is fetched off the main thread; finished when the
     * fetch ends. Null when handleEnticement runs outside a broadcast.
     */
    private var pendingResult: PendingResult? = null
    /**
     * Uses only the first search result; its title, id and image feed the text, the extras and the
     * picture.
     */
    private fun buildNotification(
        context: Context,
        manager: NotificationManager,
        action: String, config: EnticementConfig,
        response: RecipesResponse
    ) {
        if (response.results.isEmpty()) {
            return
        }
        // Only the exact drink action gets the drink title; every other action, meal included,
        // gets the default title.
        val title: String = if (action == "action_entice_daily_drink") {
            context.getString(R.string.recipe_daily_drink_title)
        } else {
            context.getString(R.string.recipe_daily_default_title)
        }
        val text: String = context.getString(
            R.string.recipe_daily_notification_text,
            response.results[0].title
        )
        // Runs on the IO dispatcher. A null bitmap just leaves the big picture style without an
        // image.
        val bitmap = loadImage(response)
        // config.channelId must equal a channel created in postEnticement, or the notification is
        // not shown on O and later.
        val builder = NotificationCompat.Builder(context, config.channelId)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setContentTitle(title)
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(bitmap).setSummaryText(text))
            .setSmallIcon(iconRes)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_EVENT)
        val stackBuilder = TaskStackBuilder.create(context)
        // MainActivity is placed below the recipe screen, so Back from the recipe screen lands in
        // MainActivity.
        stackBuilder.addNextIntent(Intent(context, MainActivity::class.java))
        val recipeStack = stackBuilder.addNextIntent(
            Intent(context, SpoonacularRecipeActivity::class.java)
                .setAction(config.clickAction)
                .putExtra("recipe_id", response.results[0].id.toString())
                .putExtra("recipe_name", response.results[0].title)
                .putExtra("recipe_thumb", response.results[0].image)
        )
        // FLAG_IMMUTABLE exists only from API 23. FLAG_UPDATE_CURRENT makes a repost replace the
        // extras of an existing PendingIntent with the same request code.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // The content and delete intents use separate request codes from config, so the two
        // PendingIntents stay distinct.
        val notificationBuilder = builder
            .setContentIntent(recipeStack.getPendingIntent(config.contentRequestCode, flags))
            .setDeleteIntent(
                PendingIntent.getBroadcast(
                    context,
                    config.deleteRequestCode,
                    Intent(context, RecipeEnticementReceiver::class.java).setAction(config.dismissAction),
                    flags
                )
            )
        // Posting again with the same notificationId replaces the previous enticement instead of
        // adding one.
        manager.notify(config.notificationId, notificationBuilder.build())
        AnalyticsLogger.logEvent(context, "enticement_posted", mapOf("key" to config.key))
    }

    /**
     * Blocking HTTP download, so it must stay off the main thread. Any exception, including a
     * malformed URL, gives null, and decodeStream also returns null for undecodable data.
     */
    private fun loadImage(response: RecipesResponse): Bitmap? {
        return try {
            val connection = URL(response.results[0].image).openConnection() as HttpURLConnection
            try {
                connection.doInput = true
                connection.connect()
                connection.inputStream.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            Timber.e("buildNotification: error loading image ${e.message}")
            null
        }
    }

    private fun showEnticement(context: Context, notificationManager: NotificationManager, action: String) {
        // failures are dropped, the notification is simply not shown
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                // The two branches differ only in config and query arguments. A failed call or a
                // null body makes getOrNull yield null, so nothing is posted.
                val config: EnticementConfig
                if (action == "action_entice_daily_drink") {
                    config = EnticementConfig(
                        "content_updated_daily_drink", 312, 313, 311,
                        "action_entice_clicked", "action_entice_dismissed", "action_entice_daily_drink"
                    )
                    runCatching {
                        createRecipeApi(context).getRecipesComplex(
                            "", "", "", "", "", "", "", "", "drink", true,
                            true, false, "", "", null, "random", "desc", 0, 1,
                            false
                        ).body()
                    }.getOrNull()?.let { response ->
                        buildNotification(context, notificationManager, action, config, response)
                    }
                } else {
                    config = EnticementConfig(
                        "content_updated_daily_meal", 315, 316, 314,
                        "action_entice_clicked", "action_entice_dismissed", "action_entice_daily_meal"
                    )
                    runCatching {
                        createRecipeApi(context).getRecipesComplex(
                            "",
                            "american,british,european,french,german,greek,indian,irish,italian,japanese,jewish,korean,latin american,mediterranean,mexican,middle eastern,southern,spanish,thai,vietnamese",
                            "", "", "", "", "", "", "", true, false, false, "", "",
                            null, "random", "desc", 0, 1, false
                        ).body()
                    }.getOrNull()?.let { response ->
                        buildNotification(context, notificationManager, action, config, response)
                    }
                }
            }
            // Runs after the outer runCatching, so the broadcast is ended even when fetching or
            // posting failed; the safe call covers calls made without goAsync.
            pendingResult?.finish()
        }
    }

    fun trackDismissed(context: Context, action: String) {
        // The action string is logged under "key".
        AnalyticsLogger.logEvent(context, "enticement_dismissed", mapOf("key" to action))
    }

    fun handleEnticement(context: Context, action: String) {
        // The setting defaults to true, so a missing value still shows the enticement.
        if (Settings.getInstance(context).getBoolean("show_user_enticement", true)) {
            iconRes = if (action == "action_entice_daily_drink") {
                R.drawable.ic_enticement_drink
            } else {
                R.drawable.ic_enticement_dinner
            }
            // goAsync is only valid inside onReceive, so this method has to be called from there.
            pendingResult = goAsync()
            postEnticement(
                context,
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager,
                action
            )
        }
    }

    /**
     * A new Retrofit client is built on every call. The base URL ends in "/", as Retrofit
     * requires.
     */
    protected fun createRecipeApi(context: Context): RecipeApi2 {
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.server_base_url) + "api/v3/")
            .client(HttpClientInitializer.getInstance(context))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RecipeApi2::class.java)
    }

    protected open fun postEnticement(
        context: Context,
        notificationManager: NotificationManager,
        action: String
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The list is destructured into id and name. These ids must match config.channelId in
            // showEnticement.
            val (channelId, channelName) = if (action == "action_entice_daily_drink") {
                listOf("content_updated_daily_drink", context.getString(R.string.recipe_daily_drink))
            } else {
                listOf("content_updated_daily_meal", context.getString(R.string.recipe_daily_meal))
            }
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            channel.enableLights(false)
            channel.enableVibration(false)
            // Creating a channel whose id already exists does not reset the importance the user
            // chose.
            notificationManager.createNotificationChannel(channel)
        }
        showEnticement(context, notificationManager, action)
    }
}
