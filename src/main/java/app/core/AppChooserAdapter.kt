/*
 * BaseAdapter over a fixed list of resolved activities, where positions index the list directly
 * and the item id equals the position. getView reuses convertView when one is offered. It loads
 * each row's icon and label from the PackageManager every time a row is bound.
 */
package app.core

import android.content.Context
import android.content.pm.ResolveInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.belmerix.recipe.lib.R

/**
 * The share targets of a chooser dialog: one row a target with its icon and label.
 */
class AppChooserAdapter(
    private val context: Context,
    private val targets: List<ResolveInfo>
) : BaseAdapter() {

    override fun getCount(): Int = targets.size

    override fun getItem(position: Int): ResolveInfo = targets[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // With attachToRoot false, the row is only given layout params from parent, and parent may
        // be null.
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.app_chooser_row, parent, false)
        val target = targets[position]
        val pm = context.packageManager
        // The !! throws if the row layout lacks either view id.
        view.findViewById<ImageView>(R.id.app_chooser_icon)!!.setImageDrawable(target.loadIcon(pm))
        view.findViewById<TextView>(R.id.app_chooser_label)!!.text = target.loadLabel(pm)
        return view
    }
}
