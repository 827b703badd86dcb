/*
 * Builds its rows from each item's viewType: 0 means a Header and 1 means a VideoItem.
 * onCreateViewHolder inflates the matching layout into a plain ViewHolder. onBindViewHolder then
 * fills that row from the item, and the thumbnail loads through the base adapter's Glide request
 * manager.
 */
package common

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseItemAdapter
import app.core.ItemClickListener
import app.core.ListItem
import app.core.VideoUtils
import com.belmerix.recipe.lib.R
import com.belmerix.spoonacular.model.RecipeVideo
import com.bumptech.glide.Glide

/**
 * The recipe videos list: a header row with its title, then one row per video (thumbnail, title,
 * views and length). A tap on either row reaches the listener with the row's item.
 */
class RecipeVideosAdapter(activity: Activity, listener: ItemClickListener<ListItem>) :
    BaseItemAdapter<ListItem, RecyclerView.ViewHolder>(activity, Glide.with(activity), listener) {

    /**
     * Passing 0 to ListItem is what selects the header layout.
     */
    class Header(val title: String) : ListItem(0)

    class VideoItem(val video: RecipeVideo) : ListItem(1)

    /**
     * The row type comes from the item, not from its position, so the order of the list alone
     * decides where headers appear.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    /**
     * Every type other than 0 gets the video row layout.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) object : RecyclerView.ViewHolder(inflater.inflate(R.layout.rl_item_recipe_video_header, parent, false)) {}
        else object : RecyclerView.ViewHolder(inflater.inflate(R.layout.rl_item_recipe_video, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem, position: Int) {
        val row: View = holder.itemView
        if (item is Header) {
            (row as TextView).text = item.title
        } else if (item is VideoItem) {
            val video = item.video
            requestManager.load(video.thumbnail).into(row.requireViewById<ImageView>(R.id.video_thumbnail))
            row.requireViewById<TextView>(R.id.video_title).text = video.title
            // views is widened to Long for VideoUtils.formatViews, and the result fills the
            // vpl_video_views string.
            val views = context.getString(R.string.vpl_video_views, VideoUtils.formatViews(video.views.toLong()))
            // length is split into minutes and seconds. For 125, 125 / 60 gives 2 and 125 % 60
            // gives 5, which shows as 2:05. There is no hours field, so 3725 shows as 62:05.
            row.requireViewById<TextView>(R.id.video_extra).text =
                String.format("%s · %d:%02d", views, video.length / 60, video.length % 60)
        }
    }
}
