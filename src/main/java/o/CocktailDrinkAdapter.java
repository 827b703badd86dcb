/*
 * Binds drinks into RoundedCardHolder cards through BaseItemAdapter, which receives a Glide
 * request manager for this context and the click listener. The caller chooses the row layout, so
 * one adapter can fill lists with different card layouts. Every row in a single list uses that one
 * layout.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.bumptech.glide.Glide;
import com.belmerix.recipe.lib.model.CocktailCategoryDrink;

import app.core.BaseItemAdapter;
import app.core.ItemClickListener;

/**
 * Drinks as cards of the given row layout, each with its like count and saved mark.
 */
public class CocktailDrinkAdapter extends BaseItemAdapter<CocktailCategoryDrink, RoundedCardHolder> {
    /**
     * Inflated for every row. The view type is ignored.
     */
    private final int layoutRes;

    public CocktailDrinkAdapter(Context context, @LayoutRes int layoutRes, ItemClickListener<CocktailCategoryDrink> listener) {
        super(context, Glide.with(context), listener);
        this.layoutRes = layoutRes;
    }

    @Override
    public RoundedCardHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The layout has to contain the views that RoundedCardHolder expects.
        return new RoundedCardHolder(inflater.inflate(layoutRes, parent, false));
    }

    @Override
    protected void onBindViewHolder(RoundedCardHolder holder, CocktailCategoryDrink drink, int position) {
        // The holder gets the drink's thumb, name, likes and saved flag. It loads the image with
        // the request manager this adapter shares.
        holder.bind(getRequestManager(), drink.getStrDrinkThumb(), drink.getStrDrink(), drink.getLikes(), drink.isSaved());
    }
}
