/*
 * Keeps one recipe list that setItems replaces whole before redrawing every row. Rows are inflated
 * with the adapter's context, and each bind sets the title, the ready time through a formatted
 * string, and a fresh click listener.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.recipe.lib.R
import com.belmerix.spoonacular.model.Recipe

/**
 * The similar-recipes list of a recipe screen: one row a recipe with its title and ready time. A
 * tap goes to the listener with the row's recipe and position.
 */
class IngredientAdapter(
    private val context: Context,
    private val listener: ItemClickListener<Recipe>
) : RecyclerView.Adapter<IngredientAdapter.ViewHolder>() {

    private var items: List<Recipe> = emptyList()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The !! makes a layout that lacks either view fail when the holder is created, not later
        // at bind.
        val title: TextView = itemView.findViewById<TextView>(R.id.similar_recipe_title)!!
        val time: TextView = itemView.findViewById<TextView>(R.id.similar_recipe_time)!!
    }

    fun setItems(items: List<Recipe>?) {
        // A null list clears the rows instead of keeping the old items.
        this.items = items ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.similar_recipe_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val recipe = items[position]
        holder.title.text = recipe.title
        // readyInMinutes fills the format argument of the similar_recipe_time string.
        holder.time.text = context.getString(R.string.similar_recipe_time, recipe.readyInMinutes)
        // The position is read at tap time, not captured at bind, because rows can move after
        // binding. NO_POSITION means the row is no longer in the adapter, so the tap is dropped.
        holder.itemView.setOnClickListener { v ->
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener.onItemClicked(v, items[pos], pos)
        }
    }
}
