/*
 * Binds meals into RoundedCardHolder cards through BaseItemAdapter, which is given a Glide request
 * manager for the context and the click listener. The caller chooses which card layout to inflate,
 * and every row of the list then uses that same layout.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.bumptech.glide.Glide;
import com.belmerix.recipe.lib.model.RecipeCategoryMeal;

import app.core.BaseItemAdapter;
import app.core.ItemClickListener;

/**
 * Meals as cards of the given row layout, each with its like count and saved mark.
 */
public class RecipeMealAdapter extends BaseItemAdapter<RecipeCategoryMeal, RoundedCardHolder> {
    /**
     * Used for every row, whatever the view type.
     */
    private final int layoutRes;

    public RecipeMealAdapter(Context context, @LayoutRes int layoutRes, ItemClickListener<RecipeCategoryMeal> listener) {
        super(context, Glide.with(context), listener);
        this.layoutRes = layoutRes;
    }

    @Override
    public RoundedCardHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // This layout must include the views that RoundedCardHolder reads.
        return new RoundedCardHolder(inflater.inflate(layoutRes, parent, false));
    }

    @Override
    protected void onBindViewHolder(RoundedCardHolder holder, RecipeCategoryMeal meal, int position) {
        // The meal's thumb, name, likes and saved flag go to the holder. The holder loads the
        // picture with the adapter's request manager.
        holder.bind(getRequestManager(), meal.getStrMealThumb(), meal.getStrMeal(), meal.getLikes(), meal.isSaved());
    }
}
