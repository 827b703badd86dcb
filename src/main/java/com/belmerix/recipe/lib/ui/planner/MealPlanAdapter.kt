/*
 * Flattens a list of days into one RecyclerView: each day takes a header row followed by one row
 * per item, so a day with n items spans n + 1 positions. locate turns an adapter position into a
 * section and an item index, with -1 meaning the header. getAdapterPositionForSectionHeader goes
 * the other way, and both walk the days in order. addItem and removeItem rebuild a single day's
 * list and notify only the changed row. Click handlers look the day up again from the holder's
 * current position when tapped, then hand it to the Listener.
 */
package com.belmerix.recipe.lib.ui.planner

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.recipe.lib.R
import com.belmerix.spoonacular.model.MealPlanItem
import com.belmerix.spoonacular.model.MealPlanWeek.Day
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import common.DateUtils
import common.DayItemComparator

/**
 * The meal plan by day: each day is a section of one header row (date, menu, add) followed by one
 * row per planned item. Image rows load the MealPlanItem model through the planner's Glide loader.
 */
class MealPlanAdapter(context: Context?, private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onDeleteItem(v: View, day: Day, item: MealPlanItem, position: Int): Boolean
        fun onShowOverflow(v: View, day: Day, bindingPosition: Int)
        fun onAddItem(v: View, day: Day, bindingPosition: Int)
        fun onViewItem(v: View, day: Day, item: MealPlanItem, position: Int)
    }

    /**
     * Null when the adapter is built without a context; item images are then not loaded.
     */
    private val requestManager: RequestManager? = context?.let { Glide.with(it) }
    private val days = ArrayList<Day>()

    fun setDays(days: List<Day>) {
        this.days.clear()
        this.days.addAll(days)
        notifyDataSetChanged()
    }

    fun dayCount(): Int = days.size

    fun dayAt(index: Int): Day = days[index]

    /**
     * Sums the rows of every earlier day. For example, with days of 2 and 0 items, section 2's
     * header is at (1+2)+(1+0) = 4.
     */
    fun getAdapterPositionForSectionHeader(sectionIndex: Int): Int {
        var position = 0
        for (i in 0 until sectionIndex) position += 1 + days[i].items.size
        return position
    }

    /** Adds the item to its day in slot order; only that day's rows change. */
    fun addItem(day: Day, item: MealPlanItem) {
        val section = sectionOf(day)
        if (section < 0) return
        // The day's list is rebuilt and sorted rather than changed in place, and indexOf then
        // finds where the new item landed. For example, an item that sorts between the two items
        // of [a, c] gets index 1, so its row sits at header + 2.
        val items = (days[section].items + item).sortedWith(DayItemComparator())
        days[section] = days[section].copy(items = items)
        notifyItemInserted(getAdapterPositionForSectionHeader(section) + 1 + items.indexOf(item))
    }

    fun removeItem(day: Day, item: MealPlanItem) {
        val section = sectionOf(day)
        if (section < 0) return
        // Matched by id rather than equality, so a caller's copy of the item still finds its row;
        // only the first match is removed.
        val index = days[section].items.indexOfFirst { it.id == item.id }
        if (index < 0) return
        days[section] = days[section].copy(items = days[section].items.filterIndexed { i, _ -> i != index })
        notifyItemRemoved(getAdapterPositionForSectionHeader(section) + 1 + index)
    }

    /** Days are matched by their start, as callers may hold an older copy of the day. */
    private fun sectionOf(day: Day): Int = days.indexOfFirst { it.epochSeconds == day.epochSeconds }

    /** The section and the item index in it (-1 for the header) of an adapter position. */
    private fun locate(position: Int): Pair<Int, Int> {
        if (position < 0) return Pair(-1, -1)
        var start = 0
        for ((section, day) in days.withIndex()) {
            // For a day with n items whose header is at start, positions start through start+n
            // belong to it. For example, with days of 2 and 3 items, position 4 fails the first
            // day (4 > 2), so start becomes 3, giving section 1, index 0.
            if (position <= start + day.items.size) return Pair(section, position - start - 1)
            start += 1 + day.items.size
        }
        // Reached for positions past the last row, and for any position when there are no days.
        return Pair(-1, -1)
    }

    override fun getItemCount(): Int = days.sumOf { 1 + it.items.size }

    /**
     * Positions that locate cannot place also give -1, so they count as headers.
     */
    override fun getItemViewType(position: Int): Int = if (locate(position).second < 0) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            HeaderViewHolder(inflater.inflate(R.layout.meal_plan_day_header, parent, false))
        } else {
            ItemViewHolder(inflater.inflate(R.layout.meal_plan_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (section, index) = locate(position)
        // Bound positions lie below getItemCount, so locate finds a section here.
        val day = days[section]
        if (holder is HeaderViewHolder) {
            // epochSeconds holds seconds, while the formatter takes milliseconds.
            val millis = day.epochSeconds * 1000
            val today = DateUtils.isToday(millis)
            holder.title.text = android.text.format.DateUtils.formatDateTime(holder.itemView.context, millis,
                    android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY or android.text.format.DateUtils.FORMAT_SHOW_DATE
                            or android.text.format.DateUtils.FORMAT_ABBREV_ALL)
            // Set in both branches, because a recycled holder may still carry the bold style of
            // today's header.
            holder.title.setTypeface(null, if (today) Typeface.BOLD else Typeface.NORMAL)
            holder.overflow.setOnClickListener { v -> withDay(holder) { listener.onShowOverflow(v, it, holder.bindingAdapterPosition) } }
            holder.add.setOnClickListener { v -> withDay(holder) { listener.onAddItem(v, it, holder.bindingAdapterPosition) } }
        } else if (holder is ItemViewHolder) {
            val item = day.items[index]
            holder.title.text = item.value.title
            // The whole MealPlanItem is the Glide model; the loader that PlannerGlideModule
            // registers for that type resolves its image.
            requestManager?.load(item)?.into(holder.image)
            holder.itemView.setOnClickListener { v -> withDay(holder) { listener.onViewItem(v, it, item, holder.bindingAdapterPosition) } }
            // Asks the listener only when a day is found at the row's current position. The return
            // value tells the view whether the long press was consumed.
            holder.itemView.setOnLongClickListener { v ->
                val current = locate(holder.bindingAdapterPosition).first
                current >= 0 && listener.onDeleteItem(v, days[current], item, holder.bindingAdapterPosition)
            }
        }
    }

    /** Hands the row's current day to the action, read when tapped as items may have changed. */
    private fun withDay(holder: RecyclerView.ViewHolder, action: (Day) -> Unit) {
        // bindingAdapterPosition is -1 once the row is gone, and locate then also returns -1, so a
        // tap on a vanishing row does nothing.
        val section = locate(holder.bindingAdapterPosition).first
        if (section >= 0) action(days[section])
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! make a layout that lacks one of these views fail when the holder is created.
         */
        val title: TextView = itemView.findViewById<TextView>(R.id.meal_plan_day_title)!!
        val overflow: View = itemView.findViewById<View>(R.id.meal_plan_day_overflow)!!
        val add: View = itemView.findViewById<View>(R.id.meal_plan_day_add)!!
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById<ImageView>(R.id.meal_plan_item_image)!!
        val title: TextView = itemView.findViewById<TextView>(R.id.meal_plan_item_title)!!
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}
