/*
 * Posts a daily recipe notification, either a drink or a meal, for one action string.
 * showEnticement checks a user setting and picks the small icon. createChannel registers the
 * channel on Android O and newer, then always starts a background IO coroutine. That coroutine
 * fetches recipes through the API from createApi and, when a body arrives, calls showNotification.
 * showNotification downloads the first recipe's image, posts a big-picture notification whose tap
 * and dismiss intents carry that recipe, and records an analytics event. iconRes is shared state,
 * so showEnticement must set it before the coroutine reads it.
 */
package app.categories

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

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat

import com.home.recipes.food.drink.R
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.receiver.RecipeEnticementReceiver
import com.belmerix.recipe.lib.ui.MainActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity
import com.belmerix.spoonacular.dto.RecipesResponse

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class EnticementReceiver: BroadcastReceiver() {

    /**
     * Set by showEnticement and read later by showNotification on the background coroutine; stays
     * 0 until showEnticement runs.
     */
    @DrawableRes
    private var iconRes: Int = 0

    /**
     * Handles no broadcasts itself; posting starts from showEnticement.
     */
    override fun onReceive(context: Context, intent: Intent) {}

    /**
     * Uses only the first result, and posts nothing when the result list is empty. The drink
     * action gets the drink title, and any other action gets the default title.
     */
    private fun showNotification(context: Context, manager: NotificationManager, action: String, data: EnticementData, response: RecipesResponse) {
        if (response.results.isNotEmpty()) {
            val title = if (action == "action_entice_daily_drink") context.getString(R.string.recipe_daily_drink_title) else context.getString(R.string.recipe_daily_default_title)
            val text = context.getString(R.string.recipe_daily_notification_text, response.results[0].title)

            // Blocking HTTP download, so this path must stay on the IO coroutine started by
            // launchEnticementJob; Android forbids network calls on the main thread.
            val bitmap = loadBitmap(response)

            val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, data.channelId)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setContentTitle(title)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(bitmap).setSummaryText(text))
                .setSmallIcon(iconRes)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_EVENT)

            // Builds a back stack with MainActivity below SpoonacularRecipeActivity, so leaving
            // the recipe returns to the main screen. FLAG_IMMUTABLE is added only from API 23 (M),
            // the first level that defines it.
            builder.setContentIntent(TaskStackBuilder.create(context).apply {
                addNextIntent(Intent(context, MainActivity::class.java))
                addNextIntent(Intent(context, SpoonacularRecipeActivity::class.java)
                    .setAction(data.clickAction)
                    .putExtra("recipe_id", response.results[0].id.toString())
                    .putExtra("recipe_name", response.results[0].title)
                    .putExtra("recipe_thumb", response.results[0].image))
            }.getPendingIntent(data.contentRequestCode, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT))

            // Dismissing the notification broadcasts data.deleteAction to
            // RecipeEnticementReceiver. It uses its own request code, separate from the content
            // intent's.
            builder.setDeleteIntent(PendingIntent.getBroadcast(context,
                data.deleteRequestCode, Intent(context, RecipeEnticementReceiver::class.java).setAction(data.deleteAction),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT))

            // Every EnticementData is built from fixed literals, so each action always posts under
            // the same id, and a later post replaces the earlier notification instead of stacking.
            manager.notify(data.notificationId, builder.build())
            // Tracked only after notify has been called.
            Analytics.track(context, "enticement_posted", mapOf("key" to data.analyticsValue))
        }
    }

    /**
     * Any exception, such as a malformed URL or an I/O failure, is logged and turns into null. The
     * connection is closed in finally on both paths. decodeStream may also return null for data it
     * cannot decode.
     */
    private fun loadBitmap(response: RecipesResponse): Bitmap? {
        return try {
            val url = URL(response.results[0].image)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.setDoInput(true)
                connection.connect()
                connection.getInputStream().use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            Logger.error("buildNotification: error loading image " + e.message)
            null
        }
    }

    fun trackDismissed(context: Context, action: String) {
        Analytics.track(context, "enticement_dismissed", mapOf("key" to action))
    }

    fun showEnticement(context: Context, action: String) {
        // Defaults to enabled. When the setting is false, no channel is made and nothing is
        // fetched.
        if (SettingsStore.get(context).getBoolean("show_user_enticement", true)) {
            // Any action other than the daily drink gets the dinner icon.
            iconRes = if (action == "action_entice_daily_drink") {
                R.drawable.ic_enticement_drink
            } else {
                R.drawable.ic_enticement_dinner
            }

            val manager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            createChannel(context, manager, action)
        }
    }

    /**
     * Builds a fresh API instance on each call, reusing the shared HTTP client and appending
     * "api/v3/" to the configured server URL.
     */
    protected fun createApi(context: Context): SpoonacularApi {
        val client = HttpClientInitializer.getInstance(context)
        return RetrofitBuilder.Builder()
            .baseUrl(context.getString(R.string.server_base_url) + "api/v3/")
            .client(client)
            .addConverterFactory(JsonConverterFactory.create())
            .build()
            .create(SpoonacularApi::class.java)
    }

    /**
     * Channel ids here match the first strings passed to EnticementData for the same action. Below
     * O no channel is created, but the job is still launched.
     */
    protected open fun createChannel(context: Context, notificationManager: NotificationManager, action: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var channel: List<String> = if (action == "action_entice_daily_drink") {
                listOf("content_updated_daily_drink", context.getString(R.string.recipe_daily_drink))
            } else {
                listOf("content_updated_daily_meal", context.getString(R.string.recipe_daily_meal))
            }

            val channelToUse = NotificationChannel(channel[0], channel[1], NotificationManager.IMPORTANCE_DEFAULT)
            channelToUse.enableLights(false)
            channelToUse.enableVibration(false)
            notificationManager.createNotificationChannel(channelToUse)
        }

        launchEnticementJob(context, notificationManager, action)
    }

    private fun launchEnticementJob(context: Context, manager: NotificationManager, action: String) {
        // Returns at once; the fetch and post go on in a new scope on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            // Failures while fetching the recipe or posting the notification are ignored
            try {
                val data: EnticementData = if (action == "action_entice_daily_drink") {
                    EnticementData("content_updated_daily_drink", 312, 313, 311, "action_entice_clicked", "action_entice_dismissed", "action_entice_daily_drink")
                } else {
                    EnticementData("content_updated_daily_meal", 315, 316, 314, "action_entice_clicked", "action_entice_dismissed", "action_entice_daily_meal")
                }

                var response: RecipesResponse? = null
                try {
                    val api = createApi(context)
                    // The drink request passes "drink" in one argument, while the meal request
                    // passes a comma-separated cuisine list in another; both pass "random" and
                    // "desc". A null body() leaves response null.
                    response = if (action == "action_entice_daily_drink") api.getRecipes("", "", "", "", "", "", "", "", "drink", true, true, false, "", "", null, "random", "desc", 0, 1, false).body() else api.getRecipes("", "american,british,european,french,german,greek,indian,irish,italian,japanese,jewish,korean,latin american,mediterranean,mexican,middle eastern,southern,spanish,thai,vietnamese", "", "", "", "", "", "", "", true, false, false, "", "", null, "random", "desc", 0, 1, false).body()
                } catch (ignored: Throwable) {}

                // Null when the API call threw or returned no body, and then no notification is
                // posted.
                if (response != null) {
                    showNotification(context, manager, action, data, response)
                }
            } catch (ignored: Throwable) {}
        }
    }
}
