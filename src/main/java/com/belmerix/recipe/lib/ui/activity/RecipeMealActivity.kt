/*
 * Shows one meal recipe with a header image, ingredient chips and instructions, and actions for
 * like, favorite, share, video and shopping list. The meal comes in either as a parcelable or as
 * id, name and thumbnail strings. onCreate restores these, and onPostCreate either renders them at
 * once or asks mealViewModel to fetch by id, after which the meals observer fills the fields and
 * re-renders. Like state comes from a Firestore snapshot listener and favorite state from a
 * LiveData; both are attached in onResume and detached in onPause. Shopping-list changes are
 * written locally through ShoppingListViewModel first and then queued for Firestore through
 * FirestoreHelper.
 */
package com.belmerix.recipe.lib.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import com.google.android.gms.tasks.Task
import com.google.android.material.chip.ChipGroup
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.bumptech.glide.Glide
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.data.FavoriteRecipe
import com.belmerix.recipe.lib.data.FirestoreHelper
import com.belmerix.recipe.lib.data.ShoppingList
import com.belmerix.recipe.lib.data.ShoppingListEntry
import com.belmerix.recipe.lib.model.RecipeCategoryMeal
import com.belmerix.recipe.lib.model.RecipeMeal
import com.belmerix.recipe.lib.ui.view.RecipeIngredientView
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import app.categories.AdLoadOnScrollListener
import app.core.AnalyticsLogger
import app.core.ApiResponse
import app.core.DialogBuilderHelper
import app.core.FirestoreRefs
import app.categories.Logger
import app.core.LikesFormatter
import app.core.ThemeUtils
import app.core.ToastHelper
import com.belmerix.recipe.lib.api.RecipeMealResponse
import com.belmerix.recipe.lib.ui.vm.FavoriteRecipesViewModel
import com.belmerix.recipe.lib.ui.vm.RecipeViewModel
import com.belmerix.recipe.lib.ui.vm.ShoppingListViewModel

/**
 * Activity for meal recipes.
 *
 * RecipeMealActivity provides a UI to display meal recipes from TheMealDB. It allows users to view
 * the recipe details, add the meal to their favorites, like it, and add the ingredients to their
 * shopping list. The activity also supports sharing the meal recipe with others.
 *
 * @property mealId The id of the meal.
 * @property mealName The name of the meal.
 * @property mealThumb The URL of the meal's thumbnail image.
 * @property meal The recipe meal object.
 * @property liked Whether the meal is liked by the user.
 * @property favorite Whether the meal is in the user's favorites.
 * @property likeIcon The ImageView for the like button.
 * @property favoriteIcon The ImageView for the add to favorites button.
 * @property themedContext The themed context for the ingredient views.
 * @property ingredientsContainer The ChipGroup container for the ingredient views.
 * @property instructionsView The TextView for the meal instructions.
 * @property favoriteState The LiveData for the favorite recipe state.
 * @property likesListener The listener registration for the liked recipes.
 * @property toast The toast for displaying messages.
 * @property loading Whether the model is currently loading.
 * @property shareRequested Whether the user has requested to share the meal recipe.
 * @property mealViewModel The RecipeViewModel for the activity.
 * @property shoppingViewModel The ShoppingListViewModel for the activity.
 * @property favoritesViewModel The FavoriteRecipesViewModel for the activity.
 */
@AndroidEntryPoint
class RecipeMealActivity : HiltRecipeMealActivityBase(), View.OnClickListener {

    /**
     * Until a fetch completes these hold the launch extras, and after it they are overwritten from
     * meal. mealId keys the like document, the favorites row, the analytics event and every
     * shopping entry.
     */
    private var mealId: String? = null
    private var mealName: String? = null
    private var mealThumb: String? = null
    private var meal: RecipeMeal? = null
    /**
     * These mirror the remote like document and the local favorites row. onClick reads them to
     * choose between add and remove, and the update*Icon methods draw from them.
     */
    private var liked = false
    private var favorite = false
    private var likeIcon: ImageView? = null
    private var favoriteIcon: ImageView? = null
    /**
     * Built once in onCreate, so every ingredient chip created later gets the same style.
     */
    private var themedContext: ContextThemeWrapper? = null
    private var ingredientsContainer: ChipGroup? = null
    private var instructionsView: TextView? = null
    /**
     * These are set only between onResume and onPause, so onPause can detach exactly what onResume
     * attached.
     */
    private var favoriteState: LiveData<FavoriteRecipe>? = null
    private var likesListener: ListenerRegistration? = null
    private var toast: Toast? = null
    /**
     * True from loadMeal until the meals observer fires. While it is set, onResume leaves the
     * progress indicator visible.
     */
    private var loading = false
    /**
     * Set when the share chooser opens. The next onResume consumes it, so the rating dialog shows
     * only once per share.
     */
    private var shareRequested = false

    /**
     * The viewModels delegate scopes these to the activity, so they survive configuration changes.
     */
    private val mealViewModel: RecipeViewModel by viewModels()

    private val shoppingViewModel: ShoppingListViewModel by viewModels()

    private val favoritesViewModel: FavoriteRecipesViewModel by viewModels()

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1337 is the request code used to open the shopping list
        if (requestCode == 1337 && resultCode == Activity.RESULT_OK) {
            // Re-rendering rebuilds every chip and re-queries its entry, so icons reflect items
            // added or removed on the shopping list screen.
            renderIngredients()
        }
    }

    override fun onClick(v: View) {
        // The handler dispatches by clicked view id. The first id sets the like to the opposite of
        // liked. The second adds or removes the favorite depending on favorite. The third opens a
        // share chooser.
        if (v.id == R.id.R) {
            toggleLiked(!liked)
        } else if (v.id == R.id.N0) {
            if (!favorite) {
                addToFavorites()
            } else {
                removeFromFavorites()
            }
        } else if (v.id == R.id.S0) {
            // Progress is shown before leaving for the chooser. On return, onResume hides it
            // unless a fetch is still loading, and sees shareRequested.
            showProgress()
            shareRequested = true
            // The shared text is a link built from mealId, and mealName becomes the subject.
            val url = "https://themealdb.com/meal/" + mealId
            val shareIntent = Intent(Intent.ACTION_SEND)
                .setType("*/*")
                .putExtra(Intent.EXTRA_SUBJECT, mealName)
                .putExtra(Intent.EXTRA_TEXT, url)
            startActivity(Intent.createChooser(shareIntent, getString(R.string.l0)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the launch intent, so a recreated activity keeps a meal fetched
        // earlier. In both paths an explicit string takes precedence, and the parcelable's fields
        // only fill a missing one.
        if (savedInstanceState != null) {
            meal = savedInstanceState.getParcelable("meal")
            mealId = savedInstanceState.getString("meal_id") ?: meal?.idMeal
            mealName = savedInstanceState.getString("meal_name") ?: meal?.strMeal
            mealThumb = savedInstanceState.getString("meal_thumb") ?: meal?.strMealThumb
        } else if (intent != null) {
            meal = intent.getParcelableExtra("meal")
            mealId = intent.getStringExtra("meal_id") ?: meal?.idMeal
            mealName = intent.getStringExtra("meal_name") ?: meal?.strMeal
            mealThumb = intent.getStringExtra("meal_thumb") ?: meal?.strMealThumb
        }
        // With nothing to identify a meal there is nothing to show or fetch. A launch carrying
        // only a name or thumbnail passes this check, but onPostCreate then finds neither meal nor
        // id and finishes with a toast.
        if (meal == null && listOf(mealId, mealName, mealThumb).all { it == null }) {
            finish()
            return
        }
        AnalyticsLogger.logEvent(
            this, "meal_recipe_open", mapOf(
                "recipe_id" to mealId.orEmpty()
            )
        )
        themedContext = ContextThemeWrapper(this, R.style.b)
        setContentView(R.layout.j)
        // The header image loads once, from the launch thumbnail. A later fetch updates mealThumb,
        // but refreshViews does not reload this image.
        val imageView = findViewById<ImageView>(R.id.B)!!
        Glide.with(imageView)
            .load(mealThumb)
            .into(imageView)
        findViewById<View>(R.id.R)!!.setOnClickListener(this)
        findViewById<View>(R.id.N0)!!.setOnClickListener(this)
        findViewById<View>(R.id.S0)!!.setOnClickListener(this)
        likeIcon = findViewById(R.id.S)
        favoriteIcon = findViewById(R.id.O0)
        ingredientsContainer = findViewById(R.id.F)
        // A confirm dialog guards the bulk add. On confirm, each chip's current entry is collected
        // in display order, and addAllToShoppingList uses that position for the list order. Every
        // child can be cast because renderIngredients adds only RecipeIngredientView chips to the
        // container.
        findViewById<View>(R.id.d)!!.setOnClickListener { v ->
            val builder =
                DialogBuilderHelper.showConfirm(
                    this,
                    null,
                    getString(R.string.g)
                ) { _, _ ->
                    val list: MutableList<ShoppingListEntry> = ArrayList()
                    if (ingredientsContainer != null) {
                        for (i in 0 until ingredientsContainer!!.childCount) {
                            val ingredientView: RecipeIngredientView =
                                ingredientsContainer!!.getChildAt(i) as RecipeIngredientView
                            val entry = ingredientView.getShoppingListEntry()
                            list.add(entry)
                        }
                    }
                    addAllToShoppingList(list)
                }
            builder.show()
        }
        instructionsView = findViewById(R.id.G)
        val scrollView = findViewById<View>(R.id.P0) as NestedScrollView
        // The scroll listener receives half the screen height in pixels, for example 1200 on a
        // 2400-pixel-tall display, together with both native ad views.
        scrollView.setOnScrollChangeListener(
            AdLoadOnScrollListener(
                this,
                resources.displayMetrics.heightPixels / 2,
                listOf<LifecycleAwareNativeAdView>(
                    findViewById<LifecycleAwareNativeAdView>(R.id.b0)!!,
                    findViewById<LifecycleAwareNativeAdView>(R.id.c0)!!
                )
            )
        )
        // This fires after loadMeal sets the query, and only the first meal of a successful,
        // non-empty body is used. Both outcomes clear loading and the progress indicator. A
        // failure only logs and leaves the views as they were.
        mealViewModel.meals.observe(this) { response: ApiResponse<RecipeMealResponse?> ->
            setProgressVisible(false)
            loading = false
            if (response.isSuccessful && response.body() != null && !response.body()!!.meals.isEmpty()) {
                meal = response.body()!!.meals.first()
                mealId = meal!!.idMeal
                mealName = meal!!.strMeal
                mealThumb = meal!!.strMealThumb
                refreshViews()
                // Rebuilding the menu lets onPrepareOptionsMenu show the video item once
                // strYoutube is known.
                invalidateOptionsMenu()
            } else {
                Logger.log.e("onCreate: invalid meal response")
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Both menu resources are inflated into the same menu, so items from each appear together.
        this.menuInflater.inflate(R.menu.a, menu)
        this.menuInflater.inflate(R.menu.c, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.O) {
            // The catch turns a malformed link or a missing app to open it into a toast. meal is
            // non-null here because onPrepareOptionsMenu hides this item until meal has a
            // non-empty strYoutube.
            try {
                startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(meal!!.strYoutube)))
            } catch (e: Exception) {
                ToastHelper.show(this, R.string.n0)
            }
        } else if (itemId == R.id.N) {
            // Request code 1337 routes the result back to onActivityResult.
            ShoppingListActivity.startForResult(this, 1337)
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // This undoes exactly what onResume set up. Without it, each resume would stack another
        // favorite observer and another snapshot listener.
        favoriteState?.removeObservers(this)
        favoriteState = null
        likesListener?.remove()
        likesListener = null
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A meal that is already present renders immediately, and an id alone triggers a fetch.
        // With neither, the screen shows a toast and closes.
        if (meal != null) {
            refreshViews()
        } else if (!mealId.isNullOrEmpty()) {
            loadMeal()
        } else {
            showToast(R.string.t0)
            finish()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val youtubeMenu = menu.findItem(R.id.O)
        // The item stays hidden while meal is null or its video link is null or empty.
        youtubeMenu.isVisible = !meal?.strYoutube.isNullOrEmpty()
        return true
    }

    override fun onResume() {
        super.onResume()
        // Progress left over from the share action is hidden here, unless a fetch started by
        // loadMeal is still running.
        if (!loading) setProgressVisible(false)
        val favoriteLiveData = favoritesViewModel.findById(mealId)
        // Because it is observed on every resume, the icon reflects the favorite state after
        // changes made on other screens. A null row means the meal is not a favorite.
        favoriteLiveData.observe(this) { favorite: FavoriteRecipe? -> onFavoriteStateChanged(favorite) }
        favoriteState = favoriteLiveData
        val currentUser = FirebaseAuth.getInstance().currentUser
        // Likes are read only for a signed-in user. Without one, liked keeps its current value.
        if (currentUser != null) {
            // The like document for this meal sits under the user's likes, keyed by mealId, and
            // holds a boolean field also named by mealId.
            val likesRef = FirestoreRefs.userLikes(currentUser.uid).document(
                mealId!!
            )
            // Passing the activity scopes the listener to it. onPause also removes the listener
            // explicitly.
            likesListener = likesRef.addSnapshotListener(this) { snapshot, error ->
                onLikesSnapshot(
                    snapshot,
                    error
                )
            }
        }
        if (shareRequested) {
            shareRequested = false
            showAppRatingDialog()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // All four values are saved, so onCreate can restore them and onPostCreate can render
        // without fetching again.
        outState.putString("meal_id", mealId)
        outState.putString("meal_name", mealName)
        outState.putString("meal_thumb", mealThumb)
        outState.putParcelable("meal", meal)
    }

    /**
     * The title is empty until a name is known from the extras or from a fetch.
     */
    override fun getScreenTitle(): String = mealName.orEmpty()

    override fun isHomeAsUpEnabled(): Boolean = true

    /**
     * Errors are logged and the current like state is kept. Otherwise the flag is read from the
     * field named by mealId. For a deleted or missing document that read gives null, and the ==
     * true comparison turns null into not liked.
     */
    private fun onLikesSnapshot(snapshot: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        if (error != null) {
            Logger.log.e(
                "onCreate: error loading likes snapshot, %s",
                error.message
            )
            return
        }
        if (snapshot != null) {
            liked = snapshot.getBoolean(mealId!!) == true
            updateLikeIcon()
        }
    }

    private fun onFavoriteStateChanged(favorite: FavoriteRecipe?) {
        this.favorite = favorite != null
        updateFavoriteIcon()
    }

    /**
     * The result arrives through the meals observer registered in onCreate. Setting loading stops
     * onResume from hiding the progress indicator too early.
     */
    private fun loadMeal() {
        setProgressVisible(true)
        loading = true
        mealViewModel.setQuery(mealId)
    }

    /**
     * Liking merges {mealId: true} into the user's like document, so other fields there survive.
     * Unliking deletes the whole document. Either write also triggers the snapshot listener
     * attached in onResume, which redraws the icon. A null currentUser opens the login screen
     * instead.
     */
    private fun toggleLiked(like: Boolean) {
        val user = currentUser
        if (user != null) {
            val likesRef = FirestoreRefs.userLikes(user.uid)
            val docRef = likesRef.document(mealId!!)
            if (like) {
                docRef
                    .set(Collections.singletonMap(mealId, true), SetOptions.merge())
                    .addOnCompleteListener { onLikeComplete(it) }
            } else {
                docRef
                    .delete()
                    .addOnCompleteListener { onUnlikeComplete(it) }
            }
        } else {
            LoginActivity.start(this)
        }
    }

    /**
     * This looks up this meal's entry at the given ingredient index in the default list, then
     * removes the entry if it exists or adds the given one if not. The observer detaches after its
     * first emission, so later database changes do not toggle the item again.
     */
    private fun toggleShoppingListItem(v: RecipeIngredientView, item: ShoppingListEntry) {
        Logger.log.d("toggleShoppingListItem: ")
        val entryLiveData = shoppingViewModel.getListEntry(
            ShoppingList.DEFAULT_LIST_ID, mealId, item.recipeIndex
        )
        entryLiveData.observe(this) { entries: List<ShoppingListEntry> ->
            Logger.log.d("toggleShoppingListItem: entries = [$entries]")
            if (entries.isNotEmpty()) {
                removeItemFromShoppingList(v, entries[0])
            } else {
                addItemToShoppingList(v, item)
            }
            entryLiveData.removeObservers(this)
        }
    }

    /**
     * Every chip is rebuilt from scratch. An ingredient's position in the parsed map becomes its
     * recipeIndex, so the same meal always maps positions 0, 1, 2 to the same shopping entries and
     * document ids.
     */
    private fun renderIngredients() {
        ingredientsContainer?.removeAllViews()
        val ingredientsMap = parseIngredients(meal)
        val ingredients = ArrayList(ingredientsMap.entries)
        for (idx in ingredients.indices) {
            ingredientsContainer?.addView(
                createIngredientView(
                    ingredients[idx],
                    idx
                )
            )
        }
    }

    /**
     * Each lone line break is doubled, then every run of breaks is collapsed to exactly two, and
     * the result is trimmed. For example, "a\nb\n\n\nc" becomes "a\n\nb\n\nc". A null meal or null
     * instructions clears the text.
     */
    private fun renderInstructions() {
        if (instructionsView != null) {
            val instructions = meal?.strInstructions
            var formattedInstructions: String? = null
            if (meal != null && instructions != null) {
                formattedInstructions =
                    instructions
                        .replace("(^|[^\n])\n(?!\n)".toRegex(), "$1\n\n")
                        .replace("\n+".toRegex(), "\n\n").trim { it <= ' ' }
            }
            instructionsView?.text = formattedInstructions
        }
    }

    private fun updateLikeIcon() {
        // The filled or outline drawable and the tint are both chosen from liked. The unliked tint
        // follows the theme's primary text color.
        likeIcon?.setImageResource(if (liked) R.drawable.h else R.drawable.i)
        likeIcon?.setColorFilter(
            if (liked)
                ContextCompat.getColor(
                    this,
                    R.color.b
                )
            else
                ThemeUtils.resolveColorAttr(
                    this,
                    android.R.attr.textColorPrimary
                )
        )
    }

    private fun updateFavoriteIcon() {
        // The favorite icon mirrors the like icon, using its own drawables and accent color.
        favoriteIcon?.setImageResource(
            if (favorite)
                R.drawable.t
            else
                R.drawable.u
        )
        favoriteIcon?.setColorFilter(
            if (favorite)
                ContextCompat.getColor(
                    this,
                    R.color.a
                )
            else
                ThemeUtils.resolveColorAttr(
                    this,
                    android.R.attr.textColorPrimary
                )
        )
    }

    /**
     * Icons come first because they depend only on flags. Ingredients and instructions depend on
     * meal, which may have just arrived from a fetch.
     */
    private fun refreshViews() {
        updateLikeIcon()
        updateFavoriteIcon()
        renderIngredients()
        renderInstructions()
    }

    /**
     * This runs after the merge-set. On success the meal's shared like count goes up by one and
     * the rating dialog is offered. A failure only logs, so liked and the count stay unchanged.
     */
    private fun onLikeComplete(task: Task<*>) {
        if (task.isSuccessful) {
            Logger.log.d(
                "toggleLiked: liked recipe added, %s",
                task.isSuccessful
            )
            liked = true
            FirestoreRefs.incrementLikes(
                FirestoreRefs.mealRecipe(
                    mealId
                ), 1
            )
            showAppRatingDialog()
        } else {
            Logger.log.e(
                "toggleLiked: error adding liked recipe, %s",
                if (task.exception != null) task.exception!!.message else "unknown error"
            )
        }
    }

    /**
     * This is the counterpart for the delete. A successful unlike lowers the shared count by one,
     * and no rating dialog is shown.
     */
    private fun onUnlikeComplete(task: Task<*>) {
        if (task.isSuccessful) {
            Logger.log.d("toggleSaved: liked recipe removed")
            liked = false
            FirestoreRefs.incrementLikes(
                FirestoreRefs.mealRecipe(
                    mealId
                ), -1
            )
        } else {
            Logger.log.e(
                "toggleSaved: error removing liked recipe, %s",
                if (task.exception != null) task.exception!!.message else "unknown error"
            )
        }
    }

    private fun addToFavorites() {
        // The "meal" type marks the row as a meal rather than another recipe kind. mealId must be
        // set by this point.
        val entity = FavoriteRecipe(mealId!!, mealName, mealThumb, "meal")
        val favoritesLiveData = favoritesViewModel.insert(entity)
        // The first emission is taken as local success. The remote copy is then queued, the rating
        // dialog offered and the event logged. Removing the observer afterward keeps the callback
        // one-shot. onResume's favorite observer may also report the new row.
        favoritesLiveData.observe(this) { rowsAffected ->
            Logger.log.d("addToFavorites: favorite added, $rowsAffected")
            showToast(R.string.w0)
            favorite = true
            FirestoreHelper.enqueueAddToFavorites(this, entity)
            showAppRatingDialog()
            val params = mapOf(
                "title" to mealName.orEmpty(),
                "type" to "meal"
            )
            AnalyticsLogger.logEvent(this, "recipe_favorite_added", params)
            favoritesLiveData.removeObservers(this)
        }
    }

    private fun removeFromFavorites() {
        // This mirrors addToFavorites. The local row is deleted first, and the remote removal is
        // queued only after the delete reports back.
        val favoritesLiveData = favoritesViewModel.deleteById(mealId)
        favoritesLiveData.observe(this) { rowsAffected ->
            Logger.log.d(
                "removeFromFavorites: favorite removed, %s",
                rowsAffected
            )
            showToast(R.string.u0)
            favorite = false
            FirestoreHelper.enqueueRemoveFromFavorites(this, mealId)
            val params = mapOf(
                "title" to mealName.orEmpty(),
                "type" to "meal"
            )
            AnalyticsLogger.logEvent(this, "recipe_favorite_removed", params)
            favoritesLiveData.removeObservers(this)
        }
    }

    private fun addAllToShoppingList(entries: List<ShoppingListEntry>) {
        val user = currentUser
        if (user != null) {
            // With a signed-in user, each entry's remote document id is recipeId:recipeIndex, for
            // example 52772:3. Adding the same ingredient again therefore targets the same
            // document instead of creating a duplicate.
            for (entry in entries) {
                entry.setDocId(FirestoreRefs.shoppingListItems(user.uid, "Default").document(entry.recipeId + ":" + entry.recipeIndex).id)
            }
        }
        // This is a chain of one-shot steps. It ensures the default list exists, reads how many
        // entries it already has, inserts the new entries after them, and then queues the remote
        // copy. Each observer detaches after its first emission.
        val listLiveData = shoppingViewModel.insertList(ShoppingList.DEFAULT_LIST)
        listLiveData.observe(this) { listId ->
            val entriesCountLiveData = shoppingViewModel.getListEntriesCount(listId)
            entriesCountLiveData.observe(this) { entriesCount ->
                for (idx in entries.indices) {
                    val entry = entries[idx]
                    // New entries are appended after the existing ones. With 3 entries already
                    // stored, the new entries get orders 3, 4 and 5 in chip order.
                    entry.setOrder(idx + entriesCount)
                    entry.listId = listId
                }
                val entriesLiveData = shoppingViewModel.insertListEntries(
                    entries
                )
                entriesLiveData.observe(this) { inserted ->
                    Logger.log.d("addToShoppingList: entries inserted locally, " + inserted.size)
                    showToast(R.string.o0)
                    if (ingredientsContainer != null) {
                        // Every chip is marked as added, because the bulk action inserted an entry
                        // for each one.
                        for (i in 0 until ingredientsContainer!!.childCount) {
                            val ingredientView: RecipeIngredientView =
                                ingredientsContainer!!.getChildAt(i) as RecipeIngredientView
                            ingredientView.setChipIconResource(R.drawable.n)
                        }
                    }
                    FirestoreHelper.enqueueAddEntriesToShoppingList(
                        this, "Default",
                        ArrayList(inserted)
                    )
                    showAppRatingDialog()
                    entriesLiveData.removeObservers(this)
                }
                entriesCountLiveData.removeObservers(this)
            }
            listLiveData.removeObservers(this)
        }
    }

    /**
     * This follows the same steps as the bulk add for one entry, without setting an order, and
     * updates only the clicked chip's icon.
     */
    private fun addItemToShoppingList(v: RecipeIngredientView, entry: ShoppingListEntry) {
        val user = currentUser
        if (user != null) {
            entry.setDocId(
                FirestoreRefs.shoppingListItems(
                    user.uid, "Default"
                ).document(
                    entry.recipeId + ":" + entry.recipeIndex
                ).id
            )
        }
        val listLiveData = shoppingViewModel.insertList(ShoppingList.DEFAULT_LIST)
        listLiveData.observe(this) { listId ->
            entry.listId = listId
            val entryLiveData = shoppingViewModel.insertListEntries(
                listOf(entry)
            )
            entryLiveData.observe(this) { inserted ->
                Logger.log.d("addItemToShoppingList: entry inserted locally, " + inserted.size)
                showToast(R.string.o0)
                v.setChipIconResource(R.drawable.n)
                FirestoreHelper.enqueueAddToShoppingList(
                    this, "Default", entry
                )
                showAppRatingDialog()
                entryLiveData.removeObservers(this)
            }
            listLiveData.removeObservers(this)
        }
    }

    private fun removeItemFromShoppingList(v: RecipeIngredientView, entry: ShoppingListEntry) {
        // The local row is deleted first. Once that reports back, the chip reverts to the
        // not-added icon and the remote removal is queued.
        val entryLiveData = shoppingViewModel.deleteListEntry(entry)
        entryLiveData.observe(this) { rowsAffected ->
            Logger.log.d("removeItemFromShoppingList: entry removed locally, $rowsAffected")
            showToast(R.string.v0)
            v.setChipIconResource(R.drawable.e)
            FirestoreHelper.enqueueRemoveFromShoppingList(
                this, "Default", entry
            )
            entryLiveData.removeObservers(this)
        }
    }

    private fun createIngredientView(
        ingredientEntry: Map.Entry<String, String>,
        recipeIndex: Int
    ): RecipeIngredientView {
        val ingredientView =
            RecipeIngredientView(
                themedContext
            )
        // The entry built here is what both the chip's click handler and the bulk add read back
        // with getShoppingListEntry.
        ingredientView.setShoppingListEntry(
            ShoppingListEntry.Builder(ShoppingList.DEFAULT_LIST_ID)
                .withRecipeId(mealId)
                .withRecipeName(mealName).withRecipeIndex(recipeIndex)
                .withEntryName(ingredientEntry.key)
                .withEntryValue(ingredientEntry.value)
                .build()
        )
        ingredientView.setOnClickListener {
            toggleShoppingListItem(ingredientView, ingredientView.getShoppingListEntry())
        }
        ingredientView.text = String.format(
            "%s - %s",
            LikesFormatter.format(ingredientEntry.key),
            ingredientEntry.value
        )
        // The initial icon is decided by a one-shot lookup of an existing entry at this
        // recipeIndex in the default list. A non-empty result shows the added icon.
        val listEntryLiveData = shoppingViewModel.getListEntry(ShoppingList.DEFAULT_LIST_ID, mealId, recipeIndex)
        listEntryLiveData.observe(this) { entries: List<ShoppingListEntry> ->
            Logger.log.d("createIngredientView: entries = [$entries]")
            ingredientView.setChipIconResource(if (entries.isNotEmpty()) R.drawable.n else R.drawable.e)
            listEntryLiveData.removeObservers(this)
        }
        return ingredientView
    }

    private fun showToast(@StringRes message: Int) {
        // Cancelling the previous toast keeps rapid actions from queueing a backlog of messages.
        // Only the latest one shows.
        if (toast != null) toast!!.cancel()
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast?.show()
    }

    companion object {
        /**
         * Reads up to twenty ingredient/measure pairs of a meal or a drink by calling the numbered
         * getters through reflection. A pair is kept only when both strings are non-empty, and both
         * are trimmed of leading and trailing control characters and spaces. Any failure at one
         * index is logged and skips only that index: a missing getter, a null value failing the
         * String cast, or a null recipe. A null recipe therefore yields an empty map. The
         * LinkedHashMap keeps the numbered order. A repeated ingredient name overwrites the earlier
         * measure but keeps the earlier position.
         */
        fun parseIngredients(recipe: Any?): MutableMap<String, String> {
            val ingredientsMap = LinkedHashMap<String, String>()
            for (i in 1..20) {
                val ingredient: String
                val measure: String
                try {
                    // A meal exposes numbered getters for up to 20 ingredient/measure pairs, a drink
                    // (CocktailDrink) for up to 15
                    val ingredientMethod = recipe!!.javaClass.getMethod(
                        "getStrIngredient$i"
                    )
                    ingredient =
                        ingredientMethod.invoke(recipe) as String
                    val measureMethod = recipe.javaClass.getMethod(
                        "getStrMeasure$i"
                    )
                    measure = measureMethod.invoke(recipe) as String
                    if (!TextUtils.isEmpty(ingredient) && !TextUtils.isEmpty(measure)) {
                        // Trimming both parts means a name padded with spaces maps to the same key
                        // as its unpadded form.
                        ingredientsMap[ingredient.trim { it <= ' ' }] = measure.trim { it <= ' ' }
                    }
                } catch (e: Exception) {
                    Logger.log.d(
                        "parseIngredients: error creating ingredients map, %s",
                        e.message
                    )
                }
            }
            return ingredientsMap
        }

        fun start(context: Context, mealId: String?, mealName: String?, mealThumb: String?) {
            // Only the three strings are sent. meal stays null in the new activity, so
            // onPostCreate fetches the meal by id.
            val intent = Intent(context, RecipeMealActivity::class.java)
            intent.putExtra("meal_id", mealId)
            intent.putExtra("meal_name", mealName)
            intent.putExtra("meal_thumb", mealThumb)
            context.startActivity(intent)
        }

        /**
         * Opens the meal of a category or search list, with the start options of its row.
         */
        @JvmStatic
        fun start(context: Context, meal: RecipeCategoryMeal, options: Bundle?) {
            // This sends the same extras as the string overload, and the row's options are passed
            // on to startActivity unchanged.
            val intent = Intent(context, RecipeMealActivity::class.java)
            intent.putExtra("meal_id", meal.idMeal)
            intent.putExtra("meal_name", meal.strMeal)
            intent.putExtra("meal_thumb", meal.strMealThumb)
            context.startActivity(intent, options)
        }
    }
}
