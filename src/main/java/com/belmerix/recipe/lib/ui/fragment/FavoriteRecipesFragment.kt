/*
 * Shows the user's favorite recipes and drinks in a list with native ads mixed in, and opens the
 * matching detail screen when an item is opened. On each resume it loads favorites from one of two
 * sources: a live Firestore listener for the signed-in user, whose results are also written to the
 * local store through the view model, or the local store alone when no one is signed in. Each load
 * or removal updates the count of meal-type favorites. setAdsInAdapter turns that count into an ad
 * start position and repeat interval, and the item decorations read the same two values. The
 * Firestore listener and the ad wrapper are released in onDestroyView.
 */
package com.belmerix.recipe.lib.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ListenerRegistration
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.data.FavoriteRecipe
import com.belmerix.recipe.lib.data.FirestoreHelper
import com.belmerix.recipe.lib.ui.activity.CocktailDrinkActivity
import com.belmerix.recipe.lib.ui.activity.RecipeMealActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularDrinkActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity
import com.belmerix.recipe.lib.ui.vm.FavoriteRecipesViewModel
import app.core.DensityUtils
import app.core.DialogBuilderHelper
import app.core.FavoriteRecipeAdapter
import app.core.FirestoreRefs
import app.core.InsetItemDecoration
import app.core.SnapshotUtils
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class FavoriteRecipesFragment : Hilt_FavoriteRecipesFragment<FavoriteRecipe>(),
    FavoriteRecipeAdapter.FavoriteListener {
    /**
     * Passed to every ad wrapper as its key, so rebuilt wrappers share the same identifier.
     */
    private val favoritesKey = "meal_favorites"
    private val mainHandler = Handler(Looper.getMainLooper())
    private val viewModel by viewModels<FavoriteRecipesViewModel>()
    private var favoritesListener: ListenerRegistration? = null
    /**
     * Counts only "spoon_recipe" and "meal" favorites; drinks are left out. setAdsInAdapter uses
     * it to choose the ad layout.
     */
    private var mealFavoriteCount = 0
    private var adStart = 0
    private var adInterval = 0
    private val adapter by lazy { FavoriteRecipeAdapter(requireActivity(), this) }
    private var favorites: MutableList<FavoriteRecipe>? = null
    /**
     * The config lambda reads adStart and adInterval only when the lazy value is first built, so
     * it picks up whatever values they hold at that moment.
     */
    private var adAdapter =
        MaxRecyclerAdapterLazy(
            { requireActivity() },
            { adapter },
            { getString(R.string.W) },
            { favoritesKey },
            MaxNativeAdViewBindings.Medium().build(),
            {
                addFixedPosition(adStart)
                setRepeatingInterval(adInterval)
            }
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.A))
        isEmptyVisible = false
        setLoading(false)
    }

    private fun loadFavorites() {
        Timber.d("loadFavorites: ")
        // Detaches any earlier snapshot listener, since each resume calls this again and would
        // otherwise stack a new listener.
        removeListener()
        val firebaseAuth = FirebaseAuth.getInstance()
        val user = firebaseAuth.currentUser
        if (user != null) {
            val favoritesRef = FirestoreRefs.userFavorites(user.uid)
            // Registering with the activity ties the listener to the activity's lifecycle, and
            // removeListener also detaches it explicitly.
            favoritesListener = favoritesRef.addSnapshotListener(requireActivity()) { value, error ->
                if (error != null) {
                    Timber.e("loadFavorites: error loading remote favorites, %s", error.message)
                } else {
                    // Each snapshot is a full result, so the list and the meal count are rebuilt
                    // from zero rather than patched.
                    val list = ArrayList<FavoriteRecipe>()
                    mealFavoriteCount = 0
                    if (!SnapshotUtils.isNullOrEmpty(value)) {
                        Timber.d("loadFavorites: remote favorites count = [" + value!!.size() + "]")
                        for (document in value) {
                            // A document that fails to deserialize is logged and skipped, so one
                            // bad entry does not empty the whole list.
                            try {
                                val recipe = document.toObject(FavoriteRecipe::class.java)
                                if (recipe.type == "spoon_recipe" || recipe.type == "meal") {
                                    mealFavoriteCount++
                                }
                                list.add(recipe)
                            } catch (e: Exception) {
                                Timber.e(
                                    "loadFavorites: error deserializing remote favorite, %s",
                                    e.message
                                )
                            }
                        }
                    }
                    favorites = list
                    adapter.setRecipes(list)
                    setAdsInAdapter()
                    setLoading(false)
                    isEmptyVisible = list.size == 0
                    // The empty observer is what subscribes to the returned LiveData, so the
                    // insert result is tied to the view lifecycle.
                    viewModel.insert(*list.toTypedArray()).observe(viewLifecycleOwner) {}
                }
            }
        } else {
            // The signed-out path never updates mealFavoriteCount, so the ad layout falls back to
            // the layout for fewer than two meals.
            viewModel.favorites.observe(viewLifecycleOwner) { favorites ->
                this.favorites = favorites
                adapter.setRecipes(favorites)
                setAdsInAdapter()
                setLoading(false)
                isEmptyVisible = favorites.size == 0
            }
        }
    }

    private fun removeFromFavorites(favorite: FavoriteRecipe) {
        viewModel.delete(favorite).observe(viewLifecycleOwner) { count: Int ->
            if (count > 0) {
                // Relies on loadFavorites having already set favorites, which holds once an item
                // could be shown for removal.
                val list = favorites!!
                list.remove(favorite)
                adapter.setRecipes(list)
                if (favorite.type == "spoon_recipe" || favorite.type == "meal") {
                    mealFavoriteCount--
                }
                setAdsInAdapter()
                // The remote delete is queued only after the local delete reports at least one row
                // removed.
                FirestoreHelper.enqueueRemoveFromFavorites(requireActivity(), favorite.id)
            } else {
                Toast.makeText(requireActivity(), R.string.p0, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Posting runs the load after onResume returns rather than inside it.
        mainHandler.post { loadFavorites() }
    }

    override fun onDestroyView() {
        removeListener()
        // Checking isInitialized avoids building an ad adapter only to destroy it.
        if (adAdapter.isInitialized()) {
            adAdapter.value.destroy()
        }
        super.onDestroyView()
    }

    private fun removeListener() {
        if (favoritesListener != null) {
            favoritesListener!!.remove()
            favoritesListener = null
        }
    }

    override fun onItemClicked(v: View, item: FavoriteRecipe, position: Int) {
    }

    override fun onOpen(item: FavoriteRecipe) {
        // Types other than the four handled here are silently ignored.
        if (item.type == "spoon_recipe") {
            SpoonacularRecipeActivity.start(
                requireActivity(),
                item.id,
                item.name,
                item.thumb
            )
        } else if (item.type == "spoon_drink") {
            SpoonacularDrinkActivity.start(
                requireActivity(),
                item.id,
                item.name,
                item.thumb
            )
        } else if (item.type == "meal") {
            RecipeMealActivity.start(
                requireActivity(),
                item.id,
                item.name,
                item.thumb
            )
        } else if (item.type == "drink") {
            CocktailDrinkActivity.start(
                requireActivity(),
                item.id,
                item.name,
                item.thumb
            )
        }
    }

    override fun onRemove(item: FavoriteRecipe) {
        DialogBuilderHelper.create(
            requireActivity(),
            null,
            getString(R.string.n),
            { _, _ -> removeFromFavorites(item) }
        ).show()
    }

    override fun createItemDecorations(): List<RecyclerView.ItemDecoration> {
        val insetDp = 8
        val inset = DensityUtils.dpToPx(insetDp)
        return mutableListOf(object : InsetItemDecoration(inset) {
            override fun applyInsets(position: Int): Boolean {
                // Insets apply from adStart onward at every adInterval step. With adStart 3 and
                // adInterval 11, positions 3, 14 and 25 get insets, and positions 0 to 2 do not.
                return if (position >= 0 && (position < adStart)) false else (position - adStart) % adInterval == 0
            }
        })
    }

    // Rebuilds the ad wrapper so ad positions follow the current favorites count
    private fun setAdsInAdapter() {
        // With 0 or 1 meal favorites, ads start at 4 with interval 11. With 2 to 10, they start at
        // 3 with interval 11. With 11 or 21 meal favorites, (count - 1) % 10 is 0, so the interval
        // becomes 12.
        var start = 3
        var interval: Int
        if (mealFavoriteCount >= 2) {
            interval = 11
            if ((mealFavoriteCount - 1) % 10 == 0) {
                interval++
            }
        } else {
            start++
            interval = 11
        }
        adStart = start
        adInterval = interval
        val previousAdAdapter = adAdapter
        adAdapter = MaxRecyclerAdapterLazy(
            { requireActivity() },
            { adapter },
            { getString(R.string.W) },
            { favoritesKey },
            MaxNativeAdViewBindings.Medium().build(),
            {
                addFixedPosition(start)
                setRepeatingInterval(interval)
            }
        )
        // Reading value builds the new wrapper immediately. The old wrapper is destroyed only
        // after the RecyclerView has switched to the new one, so the list never holds a destroyed
        // adapter.
        recyclerView.adapter = adAdapter.value
        if (previousAdAdapter.isInitialized()) {
            previousAdAdapter.value.destroy()
        }
    }

    companion object
}
