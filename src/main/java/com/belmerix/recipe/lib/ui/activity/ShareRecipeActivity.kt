package com.belmerix.recipe.lib.ui.activity

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.belmerix.recipe.lib.R
import com.belmerix.spoonacular.model.Recipe
import timber.log.Timber
import app.core.AnalyticsLogger
import app.core.AppChooserAdapter
import app.core.ToastHelper

/**
 * Activity to share a recipe by creating a text link that can be exported to other applications installed of the
 * device.
 */
class ShareRecipeActivity : AppCompatActivity() {

    /**
     * Recipe to be shared.
     */
    private lateinit var recipe: Recipe
    /**
     * True if the activity has never resumed before (first entry into this activity), false otherwise.
     */
    private var firstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The "recipe" key must match createIntent. Without it the activity finishes before
        // `recipe` is read, so the lateinit is never used unset.
        recipe = (intent?.getSerializableExtra("recipe") as? Recipe) ?: run {
            Timber.w("onCreate: must provide recipe as intent extra")
            finish()
            return
        }

        val recipeUrl = Uri.parse(recipe.spoonacularSourceUrl?.takeIf { it.isNotEmpty() } ?: recipe.sourceUrl)
            .buildUpon()
            .clearQuery()  // Remove query parameters.
            .build()
            .toString()

        // From here `intent` means this send intent, not the one that started the activity. The
        // same instance is reused and re-targeted on every pick.
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
        intent.putExtra(
            Intent.EXTRA_TITLE, recipe.title
        ).putExtra(
            Intent.EXTRA_TEXT, getString(
                R.string.k0,
                recipeUrl,
                getString(R.string.d),
                packageName
            )
        )

        // Show an indeterminate progress indicator behind the chooser dialog.
        FrameLayout(this).let { container ->
            container.addView(
                ProgressBar(this).apply {
                    indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
                    isIndeterminate = true
                },
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
            // The spinner is the only content; it stays visible behind the chooser dialog.
            setContentView(container)
        }

        // Get list of resolvers that can handle sharing the recipe.
        val resolvers = packageManager.queryIntentActivities(intent, 0)
            .filter {
                // Exclude Facebook's share-to-groups target.
                it.activityInfo.name != "com.facebook.composer.shareintent.ShareToGroupsAlias"
            }
            .sortedWith(ResolveInfo.DisplayNameComparator(packageManager))
        if (resolvers.isEmpty()) {
            // No application available for sharing.
            ToastHelper.show(this, R.string.n0)
            finish()
            return
        }

        // Let the user pick the target application from a list dialog.
        AlertDialog.Builder(this)
            .setTitle(R.string.l0)
            .setSingleChoiceItems(
                AppChooserAdapter(this, resolvers),
                0
            ) { dialog, which ->
                // The user has selected the target app to share the recipe to.
                resolvers[which].activityInfo.let { info ->
                    val packageName = info.packageName
                    val activityName = info.name
                    // Only this exact package and activity pair goes through ShareDialog. Any
                    // other Facebook target falls through to the plain intent below.
                    if (packageName == "com.facebook.katana" &&
                        activityName == "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias"
                    ) {
                        // Facebook is shared through its own share dialog.
                        ShareDialog(this).apply {
                            // The callback dismisses the chooser on cancel, error or success, and
                            // that dismissal finishes the activity.
                            registerCallback(
                                CallbackManager.Factory.create(),
                                FacebookShareCallback(this@ShareRecipeActivity, dialog)
                            )
                            show(
                                ShareLinkContent.Builder()
                                    .setContentTitle(recipe.title)
                                    .setContentUrl(Uri.parse(recipeUrl))
                                    .setShareHashtag(
                                        ShareHashtag.Builder().setHashtag(
                                            getString(R.string.d)
                                        ).build()
                                    )
                                    .build()
                            )
                        }
                    } else {
                        // A start failure, such as a target that no longer resolves, is caught
                        // here and reported instead of crashing.
                        runCatching {
                            // An explicit component makes startActivity go straight to the picked
                            // app instead of opening a second system chooser.
                            intent.component = ComponentName(packageName, activityName)
                            startActivity(intent)
                        }.also { res ->
                            res.onSuccess {
                                // Success means the target activity was launched, not that the
                                // user completed the share.
                                trackShare(true, packageName)
                                dialog.dismiss()
                            }
                        }.onFailure { error ->
                            trackShare(false, packageName, error.message)
                            ToastHelper.show(this, R.string.p0)
                            dialog.dismiss()
                        }
                    }
                }
            }
            .create()
            .apply {
                // Every way the chooser closes ends here: a pick, a failure, a Facebook result, or
                // back or outside tap.
                setOnDismissListener {
                    // Finish the activity once the chooser is closed.
                    finish()
                }
            }
            .show()
    }

    /**
     * Track a recipe sharing operation.
     *
     * @param success True if the operation succeeded, false otherwise.
     * @param targetName Target application name / package name.
     * @param error Optional error message (if sharing operation failed), should be null if `success` is true.
     */
    private fun trackShare(success: Boolean, targetName: String, error: String? = null) {
        // All values are sent as strings. A missing error becomes "" so the key is always present.
        AnalyticsLogger.logEvent(
            this,
            "recipe_shared",
            mapOf(
                "success" to success.toString(),
                "target" to targetName,
                "error_msg" to (error ?: ""),
                "recipe_id" to "${recipe.id}"
            )
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Options menu up button pressed (action bar back button).
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows onCreate. Any later resume means the user came back from the
        // share target, so the activity closes.
        if (!firstResume) {
            // Returning from the share target; close this activity.
            finish()
        }
        firstResume = false
    }

    /**
     * Listener to be attached to share recipe to Facebook dialog.
     *
     * @param activity Activity associated with this dialog.
     * @param dialog Dialog interface to be managed.
     */
    class FacebookShareCallback(
        private val activity: ShareRecipeActivity,
        private val dialog: DialogInterface
    ) : FacebookCallback<Sharer.Result> {

        /**
         * A cancel is not tracked; it only closes the chooser.
         */
        override fun onCancel() {
            // Close the dialog.
            dialog.dismiss()
        }

        override fun onError(error: FacebookException) {
            // Facebook results are logged under the fixed name "Facebook", while intent targets
            // log their package name.
            activity.trackShare(false, "Facebook", error.message)
            ToastHelper.show(activity, R.string.p0)
            dialog.dismiss()
        }

        override fun onSuccess(result: Sharer.Result) {
            // Close the dialog.
            activity.trackShare(true, "Facebook")
            dialog.dismiss()
        }
    }

    companion object {

        /**
         * The extra key and Recipe's serializable form must match what onCreate reads with
         * getSerializableExtra.
         */
        fun createIntent(context: Context, recipe: Recipe): Intent =
            Intent(
                context,
                ShareRecipeActivity::class.java
            ).putExtra("recipe", recipe)

        fun start(context: Context, recipe: Recipe) =
            context.startActivity(createIntent(context, recipe))
    }
}
