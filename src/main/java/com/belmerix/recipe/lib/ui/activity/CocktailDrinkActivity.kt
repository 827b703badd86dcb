/*
 * Shows one drink loaded by id. Id, name and thumb come from saved state or from the starting
 * intent, and the name and image are replaced once the view model returns the drink. Favorite
 * state comes from the local favorites store as LiveData, and like state comes from the user's
 * Firestore likes document. Both are observed only between onResume and onPause and are detached
 * in onPause. Toggling either changes the backing store first, and the icons are redrawn only
 * after that change reports back.
 */
package com.belmerix.recipe.lib.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import app.categories.Logger
import app.core.AnalyticsLogger
import app.core.FirestoreRefs
import app.core.LikesFormatter
import app.core.ThemeUtils
import app.core.ToastHelper
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.data.FavoriteRecipe
import com.belmerix.recipe.lib.data.FirestoreHelper
import com.belmerix.recipe.lib.model.CocktailCategoryDrink
import com.belmerix.recipe.lib.model.CocktailDrink
import com.belmerix.recipe.lib.ui.view.RecipeIngredientView
import com.belmerix.recipe.lib.ui.vm.CocktailViewModel
import com.belmerix.recipe.lib.ui.vm.FavoriteRecipesViewModel
import com.bumptech.glide.Glide
import com.google.android.material.chip.ChipGroup
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import dagger.hilt.android.AndroidEntryPoint

/**
 * One drink of the drink backend, loaded by id: its name and image, ingredients and instructions,
 * with like and favorite as on the meal screen. Favorites are typed "drink" and likes count on the
 * recipe_drink document.
 */
@AndroidEntryPoint
class CocktailDrinkActivity : HiltCocktailDrinkActivityBase(), View.OnClickListener {

    private var drinkId: String? = null
    private var drinkName: String? = null
    private var drinkThumb: String? = null
    private var liked = false
    private var favorite = false
    private var likeIcon: ImageView? = null
    private var favoriteIcon: ImageView? = null
    private var favoriteState: LiveData<FavoriteRecipe>? = null
    private var likesListener: ListenerRegistration? = null

    private val drinkViewModel: CocktailViewModel by viewModels()
    private val favoritesViewModel: FavoriteRecipesViewModel by viewModels()

    override fun getScreenTitle(): String = drinkName.orEmpty()

    override fun isHomeAsUpEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is preferred because onSaveInstanceState writes the same keys, so a name or
        // image updated by the load survives recreation.
        val extras = savedInstanceState ?: intent?.extras
        drinkId = extras?.getString(EXTRA_ID)
        drinkName = extras?.getString(EXTRA_NAME)
        drinkThumb = extras?.getString(EXTRA_THUMB)
        // A null or empty id ends the screen before the layout is set, and the later drinkId!!
        // uses depend on this early return.
        if (drinkId.isNullOrEmpty()) {
            ToastHelper.show(this, R.string.t0)
            finish()
            return
        }
        AnalyticsLogger.logEvent(this, "drink_open", mapOf("recipe_id" to drinkId!!))
        setContentView(R.layout.activity_cocktail_drink)
        // The thumb from the extras is shown at once, before the drink reply arrives.
        showImage()
        findViewById<View>(R.id.R)!!.setOnClickListener(this)
        findViewById<View>(R.id.N0)!!.setOnClickListener(this)
        likeIcon = findViewById(R.id.S)
        favoriteIcon = findViewById(R.id.O0)
        // Both icons start in their unset look until the favorites and likes observers report.
        updateIcons()
        // The first drink of a successful reply replaces the name and image; a failure is logged.
        drinkViewModel.drink.observe(this) { response ->
            setProgressVisible(false)
            // A null body, a null list and an empty list all give null here and fall through to
            // the logged failure.
            val drink = response.body()?.drinks?.firstOrNull()
            if (response.isSuccessful && drink != null) {
                drinkName = drink.strDrink
                drinkThumb = drink.strDrinkThumb
                supportActionBar?.title = drinkName
                showImage()
                showRecipe(drink)
            } else {
                Logger.log.e("onCreate: invalid drink response")
            }
        }
        // The progress indicator is hidden by the observer on any reply, success or failure.
        setProgressVisible(true)
        drinkViewModel.searchDrink(drinkId)
    }

    override fun onResume() {
        super.onResume()
        // Each onResume builds a new LiveData and stores it in favoriteState so that onPause can
        // remove this observer. Without that, observers would pile up across resumes. A null row
        // means the drink is not a favorite.
        val data = favoritesViewModel.findById(drinkId)
        data.observe(this) { recipe: FavoriteRecipe? ->
            favorite = recipe != null
            updateIcons()
        }
        favoriteState = data
        // When signed out, no likes listener is attached and liked keeps its last value.
        val user = FirebaseAuth.getInstance().currentUser ?: return
        // Passing the activity scopes the Firestore listener to it, and onPause also removes it
        // explicitly.
        likesListener = FirestoreRefs.userLikes(user.uid).document(drinkId!!)
            .addSnapshotListener(this) { snapshot, error ->
                if (error == null && snapshot != null) {
                    // The drink counts as liked only when the document has a field named by the
                    // drink id that is true. A missing document or field gives null and so false.
                    liked = snapshot.getBoolean(drinkId!!) == true
                    updateIcons()
                }
            }
    }

    override fun onPause() {
        super.onPause()
        // This is undone here so that the next onResume starts with no stale observer or listener.
        favoriteState?.removeObservers(this)
        favoriteState = null
        likesListener?.remove()
        likesListener = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_ID, drinkId)
        outState.putString(EXTRA_NAME, drinkName)
        outState.putString(EXTRA_THUMB, drinkThumb)
    }

    override fun onClick(v: View) {
        // The view with id R toggles the like and the view with id N0 toggles the favorite. Other
        // views are ignored.
        if (v.id == R.id.R) toggleLiked() else if (v.id == R.id.N0) toggleFavorite()
    }

    private fun showImage() {
        val imageView = findViewById<ImageView>(R.id.B)!!
        Glide.with(imageView).load(drinkThumb).into(imageView)
    }

    /**
     * The non-empty ingredient/measure pairs as chips, read as the meal screen reads them, and the
     * instructions.
     */
    private fun showRecipe(drink: CocktailDrink) {
        // Existing chips are cleared so that a repeated reply does not add the ingredients twice.
        val chips = findViewById<ChipGroup>(R.id.F)!!
        chips.removeAllViews()
        // The chips are built through a themed context so each one takes that style.
        val themedContext = ContextThemeWrapper(this, R.style.b)
        for ((ingredient, measure) in RecipeMealActivity.parseIngredients(drink)) {
            chips.addView(RecipeIngredientView(themedContext).apply {
                text = String.format("%s - %s", LikesFormatter.format(ingredient), measure)
            })
        }
        findViewById<TextView>(R.id.G)!!.text = drink.strInstructions
    }

    private fun updateIcons() {
        // The theme's primary text color tints whichever icon is in its unset state.
        val plain = ThemeUtils.resolveColor(this, android.R.attr.textColorPrimary)
        likeIcon?.setImageResource(if (liked) R.drawable.h else R.drawable.i)
        likeIcon?.setColorFilter(if (liked) ContextCompat.getColor(this, R.color.b) else plain)
        favoriteIcon?.setImageResource(if (favorite) R.drawable.t else R.drawable.u)
        favoriteIcon?.setColorFilter(if (favorite) ContextCompat.getColor(this, R.color.a) else plain)
    }

    /**
     * Signed out, the login screen opens. The shared counter moves only after the user's own
     * likes document is written.
     */
    private fun toggleLiked() {
        // When signed out, the login screen opens and nothing else happens.
        val user = currentUser ?: return LoginActivity.start(this)
        val doc = FirestoreRefs.userLikes(user.uid).document(drinkId!!)
        val like = !liked
        // Liking merges a single field {drinkId: true} into the user's document, so other fields
        // are kept. Unliking deletes the whole document.
        val task = if (like) doc.set(mapOf(drinkId to true), SetOptions.merge()) else doc.delete()
        task.addOnCompleteListener {
            // Local state and the shared counter change only after the write succeeds. For
            // example, a successful unlike sets liked to false and adds -1 to the drink's recipe
            // document.
            if (it.isSuccessful) {
                liked = like
                updateIcons()
                FirestoreRefs.incrementLikes(FirestoreRefs.drinkRecipe(drinkId), if (like) 1 else -1)
                // The rating dialog is offered only on a like, not on an unlike.
                if (like) showAppRatingDialog()
            } else {
                Logger.log.e("toggleLiked: error, %s", it.exception?.message ?: "unknown error")
            }
        }
    }

    private fun toggleFavorite() {
        if (!favorite) {
            // The favorite row is stored with type "drink", which marks it as a drink rather than
            // a meal.
            val entity = FavoriteRecipe(drinkId!!, drinkName, drinkThumb, "drink")
            val data = favoritesViewModel.insert(entity)
            // One-shot observer: it removes itself on the first value, then shows the toast and
            // queues the remote sync. The favorite flag itself is updated by the findById observer
            // from onResume.
            data.observe(this) {
                data.removeObservers(this)
                ToastHelper.show(this, R.string.w0)
                FirestoreHelper.enqueueAddToFavorites(this, entity)
                showAppRatingDialog()
            }
        } else {
            // Removing a favorite follows the same one-shot pattern and queues the remote removal
            // by id.
            val data = favoritesViewModel.deleteById(drinkId)
            data.observe(this) {
                data.removeObservers(this)
                ToastHelper.show(this, R.string.u0)
                FirestoreHelper.enqueueRemoveFromFavorites(this, drinkId)
            }
        }
    }

    companion object {
        private const val EXTRA_ID = "drink_id"
        private const val EXTRA_NAME = "drink_name"
        private const val EXTRA_THUMB = "drink_thumb"

        /**
         * Takes the id, name and thumb directly. A null or empty id makes the new screen close at
         * once.
         */
        @JvmStatic
        fun start(context: Context, id: String?, name: String?, thumb: String?) {
            context.startActivity(
                Intent(context, CocktailDrinkActivity::class.java)
                    .putExtra(EXTRA_ID, id).putExtra(EXTRA_NAME, name).putExtra(EXTRA_THUMB, thumb)
            )
        }

        /**
         * Takes the fields from a category list item, with transition options such as
         * shared-element animations.
         */
        @JvmStatic
        fun start(activity: Activity, drink: CocktailCategoryDrink, options: Bundle?) {
            activity.startActivity(
                Intent(activity, CocktailDrinkActivity::class.java)
                    .putExtra(EXTRA_ID, drink.idDrink)
                    .putExtra(EXTRA_NAME, drink.strDrink)
                    .putExtra(EXTRA_THUMB, drink.strDrinkThumb),
                options
            )
        }
    }
}
