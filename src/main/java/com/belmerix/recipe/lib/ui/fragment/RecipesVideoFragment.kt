/*
 * Shows a paged, searchable list of recipe videos with native ads placed between them, and opens a
 * tapped video in an outside viewer. onViewCreated attaches an EndlessScrollListener and calls
 * loadVideos, which asks RecipeVideoViewModel for one page at the current offset, reads the
 * LiveData result once, turns it into VideoItems and gives them to RecipeVideosAdapter. The
 * RecyclerView itself is given the ad wrapper around that adapter. offset, remainingCount and
 * searchGeneration are shared by every load path. onSearch and onReset clear the list and raise
 * the generation so that late replies from an earlier query are dropped.
 */
package com.belmerix.recipe.lib.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.recipe.lib.R
import com.belmerix.spoonacular.model.RecipeVideo
import dagger.hilt.android.AndroidEntryPoint
import app.core.AnalyticsLogger
import app.core.DensityUtils

import common.EdgeItemDecoration
import com.belmerix.spoco.util.EndlessScrollListener
import app.core.InsetItemDecoration
import app.core.NetworkConnectivity
import app.core.ListItem
import app.categories.Logger
import app.categories.RecipeVideoViewModel
import common.RecipeVideosAdapter
import common.RecipeVideosAdapter.Header
import common.RecipeVideosAdapter.VideoItem
import app.core.ToastHelper
@AndroidEntryPoint
class RecipesVideoFragment : Hilt_RecipesVideoFragment<ListItem>(), EndlessScrollListener.OnLoadMoreListener,
    RecipeFilterFragment.FilterListener {
    /**
     * Scoped to the host activity, so the view model and its filters outlive this fragment and are
     * the same instance for any fragment of that activity that asks for it.
     */
    private val viewModel: RecipeVideoViewModel by activityViewModels()

    private var errorView: View? = null
    private var emptyView: View? = null

    private var scrollListener: EndlessScrollListener? = null

    private var filterFragment: RecipeFilterFragment? = null
    private var keyWord: String? = null

    /**
     * Number of videos received for the current query, used as the start of the next page request.
     */
    private var offset = 0
    private var remainingCount = 0
    /**
     * Raised on every new search or reset; each request captures it so that stale replies can be
     * recognised.
     */
    private var searchGeneration = 0

    private val sourceKey = "meal_video_spoonacular"
    private val pageSize = 50

    private val adapter by lazy { RecipeVideosAdapter(requireActivity(), this) }

    /**
     * The activity, inner adapter and ad unit id are passed as references rather than values, so
     * they are read only when the wrapper needs them and not at field initialisation, when
     * requireActivity would throw.
     */
    private val adPlacerAdapter =
        MaxNativeAdViewBindings.Medium().build().run {
            MaxRecyclerAdapterLazy(this@RecipesVideoFragment::requireActivity,
                this@RecipesVideoFragment::adapter,
                this@RecipesVideoFragment::getAdUnitId,
                this@RecipesVideoFragment::sourceKey,
                this,
                {
                    // Sets one ad slot at position 2 and a repeat interval of 6 items.
                    addFixedPosition(2)
                    setRepeatingInterval(6)
                })
        }

    private val adPlacer
        get() = adPlacerAdapter.value

    override fun getLayoutResId(): Int {
        return R.layout.fragment_recipes_video
    }

    /**
     * The RecyclerView receives the ad wrapper, not RecipeVideosAdapter, and ads begin loading as
     * soon as the adapter is created.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {
        adPlacer.loadAds()
        return adPlacer
    }

    private fun getAdUnitId(): String {
        return getString(R.string.native_recipe_videos)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
    }

    override fun createItemDecorations(): List<RecyclerView.ItemDecoration> {
        return listOf(EdgeItemDecoration(DensityUtils.dpToPx(8)),
            object : InsetItemDecoration(DensityUtils.dpToPx(8)) {
                // The inset applies only to ad rows, while the edge decoration applies to every
                // row.
                override fun applyInsets(adapterPosition: Int): Boolean {
                    return adPlacer.getAdPlacer().isAdPosition(adapterPosition)
                }
            }
        )
    }

    private fun loadVideos() {
        // The loading state is shown only for the first page; later pages load behind the visible
        // list.
        setLoading(adapter.getItemCount() == 0)
        val liveData = viewModel.getVideos(keyWord ?: "", offset, pageSize)
        val lifecycleOwner = viewLifecycleOwner
        val generation = searchGeneration
        liveData.observe(lifecycleOwner) { response ->
            if (generation != searchGeneration) {
                liveData.removeObservers(lifecycleOwner)
                return@observe
            }
            setErrorViewVisible(false)
            setEmptyViewVisible(false)
            setLoading(false)
            // Lets the scroll listener ask for the next page again.
            scrollListener?.finishLoading()
            if (response.isSuccessful) {
                val videoResponse = response.body()
                val videoList = if (videoResponse != null) videoResponse.videos else null
                // A missing body, a missing list and an empty list all count as no results.
                if (videoResponse != null && videoList != null && !videoList.isEmpty()) {
                    val items: MutableList<ListItem> = ArrayList(videoList.size)
                    for (video in videoList) {
                        val model = RecipeVideo(video.title,
                            video.shortTitle,
                            video.youTubeId,
                            video.rating,
                            video.views,
                            video.thumbnail,
                            video.length)
                        items.add(VideoItem(model))
                    }
                    // The first page gets a "Sort By" header at index 0, and tapping it opens the
                    // filter dialog; later pages are appended below.
                    if (adapter.getItemCount() == 0) {
                        val allItems: MutableList<ListItem> = items.toMutableList()
                        allItems.add(0, Header("Sort By"))
                        adapter.setItems(allItems)
                    } else {
                        adapter.addItems(items)
                    }
                    offset += items.size
                    // For example, with totalResults 120: the first page gives offset 50 and 70
                    // remaining, the second gives 100 and 20, and the third gives 120 and 0, after
                    // which loadMore stops fetching.
                    remainingCount = videoResponse.totalResults - offset
                } else {
                    // If items are already shown, an empty page leaves them in place.
                    if (adapter.getItemCount() == 0) {
                        setEmptyViewVisible(true)
                    }
                }
            } else {
                Logger.info("onChanged: error loading videos, " + response.message())
                if (adapter.getItemCount() == 0) {
                    // With nothing shown, the empty view appears when online and the error view
                    // when offline.
                    if (isNetworkConnected()) {
                        setEmptyViewVisible(true)
                    } else {
                        setErrorViewVisible(true)
                    }
                }
            }
            // Observation ends after the first delivered reply, so each call yields exactly one
            // page.
            liveData.removeObservers(lifecycleOwner)
        }
    }

    // a failing connectivity check counts as connected
    private fun isNetworkConnected(): Boolean {
        return runCatching {
            NetworkConnectivity.isConnected(requireActivity())
        }.getOrDefault(true)
    }

    private fun setEmptyViewVisible(visible: Boolean) {
        emptyView?.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    private fun setErrorViewVisible(visible: Boolean) {
        errorView?.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    private fun showFilterDialog() {
        val dialog = RecipeFilterFragment(this)
        dialog.show(childFragmentManager, RecipeFilterFragment::class.java.getSimpleName())
        filterFragment = dialog
    }

    /**
     * Returns true only when a fetch was started.
     */
    override fun loadMore(): Boolean {
        if (remainingCount > 0) {
            loadVideos()
            return true
        }
        return false
    }

    /**
     * Clears both the keyword and the view model's filters, then restarts paging from offset 0.
     */
    override fun onReset() {
        keyWord = null
        viewModel.resetFilters()
        setErrorViewVisible(false)
        setEmptyViewVisible(false)
        setLoading(true)
        adapter.setItems(emptyList())
        offset = 0
        remainingCount = 0
        searchGeneration++
        loadVideos()
    }

    override fun onItemClick(view: View, item: ListItem, position: Int) {
        if (item is Header) {
            showFilterDialog()
        } else if (item is VideoItem) {
            Logger.info("onItemClicked: item = [" + item.video + "]")
            val context = requireActivity()
            AnalyticsLogger.logEvent(context,
                "recipe_video_open",
                mapOf("id" to item.video.youTubeId,
                    "title" to item.video.title)
            )
            // Catches the case where no installed app can open the video URL and shows a toast
            // instead.
            try {
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/watch?v=" + item.video.youTubeId)))
            } catch (error: Exception) {
                Logger.error("onItemClicked: no activity found for video uri, %s",
                    error.message)
                ToastHelper.showToast(requireActivity(), R.string.error_no_video_player)
            }
        }
    }

    /**
     * A new keyword discards the current list and paging state before loading its first page.
     */
    override fun onSearch(keyWord: String) {
        this.keyWord = keyWord
        setErrorViewVisible(false)
        setEmptyViewVisible(false)
        setLoading(true)
        adapter.setItems(emptyList())
        offset = 0
        remainingCount = 0
        searchGeneration++
        loadVideos()
    }

    /* Fragment Life Cycle Methods */
    override fun onDestroy() {
        // Releases the ad wrapper's resources before the fragment is destroyed.
        adPlacer.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws after the
        // state has been saved.
        filterFragment?.dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setup infinite scroll
        val rv = recyclerView
        if (rv != null) {
            // Endless scrolling is set up only when the base class provides a RecyclerView.
            scrollListener = EndlessScrollListener(recyclerView!!, this)
            rv.addOnScrollListener(scrollListener!!)
        }
        errorView = view.findViewById(R.id.error_view)
        val emptyGroup = view.findViewById<ViewGroup?>(R.id.empty_view)
        // The reset button inside the empty view clears the search and the filters.
        emptyGroup?.findViewById<View?>(R.id.reset_button)
            ?.setOnClickListener { onReset() }
        emptyView = emptyGroup
        loadVideos()
    }

    companion object
}
