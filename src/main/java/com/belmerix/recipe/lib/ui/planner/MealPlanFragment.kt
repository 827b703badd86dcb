/*
 * Shows the signed-in user's meal plan as a 28-day list with sticky day headers, and lets them
 * view, add, delete and generate meals per day and open a day's ingredients. On start it reads the
 * stored connect-user response. If one is present, it asks the view model for four consecutive
 * weeks starting six days before today, fills the gaps so every day has an entry, hands the days
 * to the adapter and scrolls to today. If none is present, it signs out and opens login. Each
 * server call returns LiveData that is observed once and then detached, and a successful result
 * updates the adapter in place instead of reloading. New items arrive from a search activity
 * through request code 667, from a generated day, or from a snackbar undo.
 */
package com.belmerix.recipe.lib.ui.planner

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.facebook.login.LoginManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.ui.activity.LoginActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity
import com.belmerix.recipe.lib.ui.planner.dialogs.NewMealPlanItemDialog
import com.belmerix.spoonacular.dto.ConnectUserResponse
import com.belmerix.spoonacular.dto.MealPlanAddRequest
import com.belmerix.spoonacular.dto.MealPlanAddResponse
import com.belmerix.spoonacular.model.GeneratedMealPlanDay
import com.belmerix.spoonacular.model.MealPlanItem
import com.belmerix.spoonacular.model.MealPlanItemType
import com.belmerix.spoonacular.model.MealPlanItemValue
import com.belmerix.spoonacular.model.MealPlanWeek.Day
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.GregorianCalendar
import common.AddMealItemRequest
import app.core.ApiResponse
import app.core.AnalyticsLogger
import app.core.DialogBuilderHelper
import common.DateUtils
import common.DayItemComparator
import common.GenerateOption
import app.categories.Logger
import common.MenuIconUtils
import app.core.Preferences
import app.core.ThemeUtils
import app.core.ToastHelper
import org.joda.time.DateTime
import org.joda.time.Instant
import org.zakariya.stickyheaders.StickyHeaderLayoutManager

@AndroidEntryPoint
class MealPlanFragment : Hilt_MealPlanFragment(), MealPlanAdapter.Listener {

    /**
     * Created in onActivityCreated and null before then, so every use goes through a safe call.
     */
    private var adapter: MealPlanAdapter? = null
    /**
     * Built with a callback whose onUserLoaded reloads the plan; onActivityResult forwards every
     * result to it before handling request 667 itself.
     */
    private var connector: MealPlanConnector? = null
    private var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null

    private var snackbar: Snackbar? = null

    private val viewModel: MealPlanViewModel by viewModels()

    /**
     * Raw offset of the default time zone in milliseconds, without daylight saving; for example,
     * UTC+2 gives 7,200,000. It shifts server day timestamps before they are compared with local
     * days.
     */
    private val timeZoneOffset = GregorianCalendar().timeZone.rawOffset


    /**
     * Asks for confirmation and, once confirmed, removes the item on the server; on success it
     * drops the item from the adapter and offers an undo snackbar. Without a stored user nothing
     * happens, and the method returns true either way.
     */
    override fun onDeleteItem(v: View, day: Day, item: MealPlanItem, position: Int): Boolean {
        Logger.v("onDeleteItem: day = [$day], item = [$item]")
        Preferences.getConnectUserResponse(context)?.let { userResponse ->
            DialogBuilderHelper.create(requireActivity(), getString(R.string.l), null) { dialog, i ->
                val data = viewModel.removeFromMealPlan(userResponse.username, item.id, userResponse.hash)
                // The owner is captured once so the observer is removed with the same owner it was
                // registered with.
                val owner = viewLifecycleOwner
                data.observe(owner, object : Observer<ApiResponse<Any?>> {
                    override fun onChanged(response: ApiResponse<Any?>) {
                        if (response.isSuccessful()) {
                            Logger.v("onDeleteItem: item deleted")
                            adapter?.removeItem(day, item)
                            showDeletedSnackbar(day, item)

                        } else {
                            Logger.d("onDeleteItem: error. %s", response.message())
                            ToastHelper.show(requireActivity(), R.string.p0)
                        }
                        // Detaching after the first response makes the call one-shot; a later
                        // emission would otherwise remove the item and show the snackbar again.
                        data.removeObservers(owner)
                    }
                })
            }.show()
        }
        return true
    }

    override fun onShowOverflow(v: View, day: Day, bindingPosition: Int) {
        Logger.v("onShowOverflow: day = [$day], bindingPosition = [$bindingPosition]")
        val popupMenu = PopupMenu(requireActivity(), v)
        // Menu item ids 0 and 1 are the keys matched in the click listener below.
        val generatePlanMenuItem = popupMenu.menu.add(0, 0, 0, R.string.G).setIcon(R.drawable.f)
        MenuItemCompat.setIconTintList(generatePlanMenuItem, ColorStateList.valueOf(ThemeUtils.resolveColor(requireContext(), android.R.attr.textColorPrimary)))
        val openIngredientsMenuItem =
                popupMenu.menu.add(0, 1, 1, R.string.F).setIcon(R.drawable.j).setEnabled(day.items.size > 0)
        // The icon alpha is 255 when the day has items and 96 of 255 otherwise, so the disabled
        // entry also looks dimmed.
        MenuItemCompat.setIconTintList(openIngredientsMenuItem, ColorStateList.valueOf(ColorUtils.setAlphaComponent(ThemeUtils.resolveColor(requireContext(), android.R.attr.textColorPrimary), if (day.items.size > 0) 255 else 96)))
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                0 -> showGenerateOptions(day)
                1 -> openIngredients(day)
            }
            true
        }
        MenuIconUtils.showIcons(popupMenu)
        popupMenu.show()
    }

    /**
     * Logs the start event and opens the meal-type dialog; the chosen type, the adapter's day and
     * bindingPosition go into an AddMealItemRequest for the search activity. The day comes from
     * this callback, not from the dialog's date argument.
     */
    override fun onAddItem(v: View, day: Day, bindingPosition: Int) {
        Logger.v("onAddItem: day = [$day], bindingPosition = [$bindingPosition]")
        val activity = requireActivity()
        AnalyticsLogger.logEvent(activity, "recipe_add_meal_to_meal_plan", mapOf("key" to "add_meal_start"))
        NewMealPlanItemDialog.newInstance({ date, mealType ->
            val request = AddMealItemRequest(day, mealType, bindingPosition)
            // Request code 667 is the one onActivityResult checks to add the chosen recipe.
            MealPlanSearchActivity.launch(this, request, 667)
        }, false).show(requireActivity().supportFragmentManager, NewMealPlanItemDialog.TAG)
    }

    override fun onViewItem(v: View, day: Day, item: MealPlanItem, position: Int) {
        Logger.v("onViewItem: day = [$day], item = [$item]")
        // The recipe is opened by the item value's numeric id turned into a string.
        SpoonacularRecipeActivity.start(requireActivity(), item.value.id.toString(), "", "")
    }

    /**
     * Posts one item to the server; on success it builds a MealPlanItem from the returned id plus
     * the request's slot, position, type and value, and inserts it locally. It is shared by undo,
     * generated days and search results, and it does nothing without a stored user.
     */
    private fun addMealItem(day: Day, request: MealPlanAddRequest) {
        Preferences.getConnectUserResponse(requireActivity())?.let { userResponse ->
            val data = viewModel.addToMealPlan(userResponse.username, userResponse.hash, request)
            // Observed with the fragment, not the view lifecycle, as owner, so removal below must
            // use the same fragment reference.
            data.observe(this, object : Observer<ApiResponse<MealPlanAddResponse?>> {
                override fun onChanged(response: ApiResponse<MealPlanAddResponse?>) {
                    if (response.isSuccessful() && response.body() != null) {
                        adapter?.addItem(day, MealPlanItem(response.body()!!.id, request.slot, request.position, request.type, request.value))
                    } else {
                        Logger.d("onAddItem: error, %s", response.message())
                        ToastHelper.show(requireActivity(), R.string.p0)
                    }
                    data.removeObservers(this@MealPlanFragment)
                }
            })
        }
    }

    private fun showGenerateOptions(day: Day) {
        // The stored user only gates the dialog; its value is not read here.
        Preferences.getConnectUserResponse(context)?.let {
            GenerateOptionsDialog.create(object : GenerateOptionsDialog.GenerateOptionsListener {

                override fun onOptionsSelected(targetCalories: Int, type: String?) {
                    // The calories and type label from the dialog go straight to the view model;
                    // the third argument is always null.
                    val data = viewModel.generateMealPlanDay(targetCalories, type, null)
                    val owner = viewLifecycleOwner
                    data.observe(owner, object : Observer<ApiResponse<GeneratedMealPlanDay?>> {
                        override fun onChanged(response: ApiResponse<GeneratedMealPlanDay?>) {
                            if (response.isSuccessful() && response.body() != null) {
                                // slots are numbered from 1 in meal order
                                response.body()!!.meals.forEachIndexed { index, meal ->
                                    addMealItem(day, MealPlanAddRequest(day.epochSeconds, index + 1, 0, MealPlanItemType.RECIPE, MealPlanItemValue(meal.id, 1, meal.title, meal.title, null, null, null)))
                                }
                            } else {
                                // A failure here is only logged; unlike the other calls, no toast
                                // is shown.
                                Logger.d("onGenerateDay: error. %s", response.message())
                            }
                            data.removeObservers(owner)
                        }
                    })
                }
            }).show(requireActivity().supportFragmentManager, "generate_options")
        }
    }

    private fun openIngredients(day: Day) {
        if (day.items.isEmpty()) {
            ToastHelper.showText(requireActivity(), "No meal plan items")
            return
        }
        // Seconds are turned into milliseconds, and the range ends one calendar day later in the
        // default zone. For example, 1,700,000,000 s starts at 1,700,000,000,000 ms.
        val dtStart = DateTime(day.epochSeconds * 1000)
        MealPlanIngredientsActivity.start(requireActivity(), dtStart.toDate(), dtStart.plusDays(1).toDate())
    }

    /**
     * A linear scan over the adapter's days that returns the header position of the first day
     * matching today, or NO_POSITION (-1). Callers either check for a value of at least 0 or
     * compare it against the visible range.
     */
    private fun findTodayPosition(): Int {
        val count = adapter?.dayCount() ?: 0
        for (i in 0 until count) {
            val day = adapter!!.dayAt(i)
            if (DateUtils.isToday(day.epochSeconds * 1000)) {
                return adapter!!.getAdapterPositionForSectionHeader(i)
            }
        }
        return RecyclerView.NO_POSITION
    }

    private fun loadUserMealPlanWeek(userResponse: ConnectUserResponse) {
        Logger.v("loadUserMealPlanWeek: userResponse = [$userResponse]")
        // The window starts at midnight six days ago. If today is the 10th, the weeks start on the
        // 4th, 11th, 18th and 25th and cover the 4th to the 31st, with today at index 6.
        val dtStart = DateTime()
                .withTimeAtStartOfDay()
                .minusDays(6)
        val dStart = dtStart.toDate()
        val liveData = viewModel.getUserMealPlanWeek(userResponse.username,
                arrayOf(dStart, dtStart.plusDays(7).toDate(), dtStart.plusDays(14).toDate(), dtStart.plusDays(21).toDate())
                , userResponse.hash)
        // Flattens the weekly responses into one list; a week whose body is null adds nothing, so
        // the other weeks still show.
        val data = Transformations.map(liveData) { raw ->
            return@map raw.map { it.body()?.days ?: emptyList() }.flatten()
        }
        data.observe(this, object : Observer<List<Day>> {
            override fun onChanged(days: List<Day>) {
                progressBar?.visibility = View.GONE
                val correctedDaysList = mutableListOf<Day>()
                // 0..27 is inclusive, giving 28 days to match the four weeks requested.
                for (i in 0..27) {
                    val dt = dtStart.plusDays(i)
                    val epochSeconds: Long = dt.millis / 1000
                    val found = days.find {
                        val dayInstant = Instant.ofEpochSecond(it.epochSeconds)
                        // The server timestamp is moved back by the raw offset (7,200,000 ms at
                        // UTC+2) before DateUtils.isSameDay compares it with the local day.
                        DateUtils.isSameDay(dt.millis, dayInstant.millis - timeZoneOffset)
                    }
                    // A day the server did not return becomes an empty Day, so the list always has
                    // all 28 sections.
                    val day: Day = found
                            ?: Day(epochSeconds, dt.dayOfWeek().asShortText)
                    // The day is rebuilt with the local epochSeconds and short weekday name,
                    // keeping the server's nutrition and items. Items are sorted with
                    // DayItemComparator.
                    correctedDaysList.add(Day(epochSeconds, dt.dayOfWeek().asShortText, day.nutritionSummary, day.nutritionSummaryBreakfast, day.nutritionSummaryLunch, day.nutritionSummaryDinner, day.items.sortedWith(DayItemComparator())))
                }
                adapter?.setDays(correctedDaysList)
                // The 20 ms post lets the list take the new days before the scroller looks up
                // today's header.
                recyclerView?.postDelayed({ smoothScrollToToday() }, 20)
                // One-shot, like the other observers; later emissions of the mapped LiveData are
                // ignored.
                data.removeObservers(this@MealPlanFragment)
            }
        })
    }

    /**
     * Any earlier snackbar is dismissed, so only the latest deletion can be undone. Undo re-adds
     * the item with the same slot, position, type and value, and the server assigns a new id.
     */
    private fun showDeletedSnackbar(day: Day, item: MealPlanItem) {
        snackbar?.dismiss()
        snackbar = Snackbar
                .make(requireActivity().findViewById<View>(android.R.id.content)!!, "Item deleted", Snackbar.LENGTH_LONG).setAction("UNDO") {
                    addMealItem(day, MealPlanAddRequest(day.epochSeconds, item.slot, item.position, item.type, item.value))

                }
        snackbar?.show()
    }

    private fun smoothScrollToToday() {
        // This runs from delayed posts and clicks, so exceptions such as requireActivity failing
        // after detach are logged and swallowed.
        try {
            val lm = recyclerView?.layoutManager
            if (lm is StickyHeaderLayoutManager) {
                val position = findTodayPosition()
                // A result of -1 (no day is today) means no scroll.
                if (position >= 0) lm.startSmoothScroll(TodayScroller(requireActivity(), position))
            }
        } catch (e: Exception) {
            Logger.d("smoothScrollToToday: error, %s", e.message)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.w, container, false)
    }

    /**
     * The order matters: the adapter exists before the connector, listeners and list use it, and
     * loading starts only after the list is wired. A connector error finishes the host activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = MealPlanAdapter(context, this)
        connector = MealPlanConnector(activity, viewModel, object : MealPlanConnector.Callback {
            override fun onUserLoaded(userResponse: ConnectUserResponse) {
                loadUserMealPlanWeek(userResponse)
            }

            override fun onError(message: String) {
                ToastHelper.showText(requireActivity(), message)
                requireActivity().finish()
            }
        })

        val fab = view?.findViewById<FloatingActionButton>(R.id.w)
        if (fab != null) {
            // Clicking hides the button before scrolling; the scroll listener shows it again once
            // today leaves the screen.
            fab.setOnClickListener {
                fab.hide()
                smoothScrollToToday()
            }
            // The button starts hidden until a scroll moves today out of view.
            fab.hide()
        }

        val dividerItemDecoration = DividerItemDecoration(requireActivity(), RecyclerView.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.d)
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        recyclerView = view?.findViewById(R.id.C0)
        recyclerView?.addItemDecoration(dividerItemDecoration)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A zero vertical delta, such as from a layout pass, changes nothing.
                if (dy == 0) return
                val lm = this@MealPlanFragment.recyclerView?.layoutManager as StickyHeaderLayoutManager?
                if (lm != null) {

                    val firstVisible = lm.getFirstVisibleItemViewHolder(false)
                    val lastVisible = lm.getLastVisibleItemViewHolder(false)
                    if (firstVisible != null && lastVisible != null) {
                        // These adapter positions are compared with the position of today's
                        // section header. When no day is today, -1 lies below any first position,
                        // so the button is shown.
                        val dayFirst = firstVisible.bindingAdapterPosition
                        val dayLast = lastVisible.bindingAdapterPosition
                        val dayToday = findTodayPosition()

                        // if we're showing "today", hide the FAB
                        if (dayToday in dayFirst..dayLast) {
                            if (fab?.isShown == true) {
                                fab.hide()
                            }
                            return
                        }

                        // if "today" is out of view, show the FAB
                        if (dayToday < dayFirst || dayToday > dayLast) {
                            if (fab?.isShown != true) {
                                fab?.show()
                            }
                        }

                    }
                }
            }
        })
        recyclerView?.adapter = adapter
        progressBar = view?.findViewById(R.id.w0)
        // Reveals a container and starts a native ad request with the ad unit id from the
        // resources.
        view?.findViewById<View>(R.id.a)?.visibility = View.VISIBLE
        view?.findViewById<LifecycleAwareNativeAdView>(R.id.b)?.run {
            setAdUnitId(getString(R.string.M))
            makeRequest(requireActivity())
        }
        // Without a stored user, the app signs out of both Firebase and Facebook before opening
        // login.
        val userResponse = Preferences.getConnectUserResponse(context)
        if (userResponse != null) {
            loadUserMealPlanWeek(userResponse)
        } else {
            FirebaseAuth.getInstance().signOut()
            LoginManager.getInstance().logOut()
            LoginActivity.start(requireActivity())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The connector sees every result, whatever the request code.
        connector?.handleActivityResult(requestCode, resultCode, data)
        if (requestCode == 667 &&
                resultCode == Activity.RESULT_OK && data != null) {
            data.getParcelableExtra<AddMealItemRequest>("add_request")?.let {
                val reqDay = it.day
                val reqEpochSeconds = it.day.epochSeconds
                val reqSlot = it.slot
                val reqPosition = it.position
                val reqType = it.type
                val itemId = it.id
                val reqServings = it.servings
                val reqTitle = it.title
                // A missing image becomes an empty string, which also makes the image type empty.
                val image = it.image ?: ""

                // The type is taken from the first dot onward, so "pasta.jpg" gives ".jpg".
                val reqImageType = if (image.isNullOrEmpty()) "" else image.substring(image.indexOf("."))

                addMealItem(reqDay, MealPlanAddRequest(reqEpochSeconds, reqSlot, reqPosition, reqType, MealPlanItemValue(itemId, reqServings, reqTitle, reqTitle, image, reqImageType, null)))
            }
            val activity = requireActivity()
            // The completion event is logged for any OK result carrying data, even when the extra
            // is absent.
            AnalyticsLogger.logEvent(activity, "recipe_add_meal_to_meal_plan", mapOf("key" to "add_meal_complete"))
        }

    }

    /**
     * Scroll duration is ceil(|dx| × ms-per-pixel) + 150. With the default 25 ms per inch at 480
     * dpi, that is about 0.052 ms per pixel, so dx = 1000 gives 53 + 150 = 203 ms.
     */
    class TodayScroller(context: Context?, position: Int) : LinearSmoothScroller(context) {

        /**
         * A null context throws here, when the scroller is constructed.
         */
        private val displayMetrics: DisplayMetrics = context!!.resources.displayMetrics

        init {
            targetPosition = position
        }

        override fun calculateTimeForScrolling(dx: Int): Int {
            return (Math.ceil((Math.abs(dx) * calculateSpeedPerPixel(displayMetrics)).toDouble()) + 150).toInt()
        }

        override fun getVerticalSnapPreference(): Int {
            // SNAP_TO_START places today's header at the top of the list.
            return SNAP_TO_START
        }

    }

    /**
     * A dialog with two spinners, calories and meal type, that reports the selection to a
     * listener. The listener is set only through create.
     */
    class GenerateOptionsDialog : DialogFragment() {

        interface GenerateOptionsListener {
            fun onOptionsSelected(targetCalories: Int, type: String?)
        }

        companion object GenerateOptionsFactory {
            /**
             * Only this factory sets the listener; a dialog built any other way reports nothing.
             */
            fun create(listener: GenerateOptionsListener): GenerateOptionsDialog {
                val dlg = GenerateOptionsDialog()
                dlg.listener = listener
                return dlg
            }
        }

        private var amountAdapter: ArrayAdapter<String>? = null
        private var typeAdapter: ArrayAdapter<GenerateOption>? = null
        private var listener: GenerateOptionsListener? = null

        /**
         * Both the closed and the drop-down rows show the option's label instead of toString; this
         * relies on the row layout's root being a TextView.
         */
        class GenerateOptionsAdapter(list: ArrayList<GenerateOption>, activity: FragmentActivity) : ArrayAdapter<GenerateOption>(activity, android.R.layout.simple_list_item_1, list) {
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getDropDownView(position, convertView, parent)
                getItem(position)?.let {
                    (view as TextView).text = it.label
                }
                return view
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                getItem(position)?.let {
                    (view as TextView).text = it.label
                }
                return view
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Rebuilt by the system after a rotation or restore, the dialog has lost its listener
            // and closes rather than drop the choice.
            if (listener == null) dismiss()
            // 41 entries: index 0 is a text entry, and indices 1 to 40 are 250 to 10,000 in steps
            // of 250. Index 8, for example, gives 2000.
            val list = ArrayList<String>()
            for (i in 0..40) {
                if (i == 0) {
                    list.add(getString(R.string.f0))
                } else {
                    list.add((i * 250).toString())
                }
            }
            amountAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_list_item_1, list)
            val all = GenerateOption.all(requireActivity())
            val arrayList = arrayListOf(*all)
            // A text entry is put first, so index 0 stands for no meal type.
            arrayList.add(0, GenerateOption(getString(R.string.f0)))
            typeAdapter = GenerateOptionsAdapter(arrayList, requireActivity())
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // The spinners use the adapters built in onCreate, which therefore must run first.
            val view = View.inflate(requireActivity(), R.layout.p, null)

            val amountSpinner = view?.findViewById<Spinner>(R.id.h)
            amountSpinner?.adapter = amountAdapter
            val typeSpinner = view?.findViewById<Spinner>(R.id.r)
            typeSpinner?.adapter = typeAdapter
            return AlertDialog.Builder(requireActivity())
                    .setTitle("Random Meal Plan")
                    .setView(view)
                    .setNegativeButton(android.R.string.cancel) { dialog, which -> onNegativeClicked(dialog, which) }
                    .setPositiveButton(android.R.string.ok) { dialog, which -> onPositiveClicked(amountSpinner, typeSpinner, dialog, which) }
                    .create().apply {
                        setCancelable(true)
                        setCanceledOnTouchOutside(true)
                    }
        }

        /**
         * Dismisses first, then reports the calories and the type label to the listener, if there
         * is one.
         */
        private fun onPositiveClicked(amountSpinner: Spinner?, typeSpinner: Spinner?, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            listener?.let {
                // the first entry is "none" and does not parse, which yields 0
                var caloriesInt = try {
                    amountAdapter?.getItem(amountSpinner?.selectedItemPosition
                            ?: 0)?.let { item -> Integer.parseInt(item) } ?: 0
                } catch (e: Exception) {
                    0
                }
                // Index 0 yields a null type; any higher index passes that option's label.
                val caloriesType = if (typeSpinner?.selectedItemPosition ?: 0 > 0) typeAdapter?.getItem(typeSpinner?.selectedItemPosition
                        ?: 0) else null
                it.onOptionsSelected(caloriesInt, caloriesType?.label)
            }
        }

        private fun onNegativeClicked(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

    }


    /**
     * Creates the fragment with no arguments.
     */
    companion object MealPlanFragmentFactory {
        fun newInstance(): MealPlanFragment {
            return MealPlanFragment()
        }
    }
}
