/*
 * Shows favourite recipes in a RecyclerView in up to two sections, food and then drinks, each
 * under a title row and sorted by name without regard to case. setRecipes splits the input by its
 * type string and builds a flat list of header items (view type 0) and recipe items (type 1 for
 * food, type 2 for drinks). It diffs that list against the current items and dispatches the
 * changes before storing the new list. Binding picks a holder by view type and loads thumbnails
 * through Glide. A tap on a row asks the listener to open the recipe, and a long press asks it to
 * remove the recipe.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.recipe.lib.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.belmerix.recipe.lib.data.FavoriteRecipe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class FavoriteRecipeAdapter extends BaseItemAdapter {

    private final Context context;
    /**
     * Receives open and remove requests from recipe rows only, since header rows get no click
     * handlers.
     */
    private final FavoriteListener listener;

    public FavoriteRecipeAdapter(Context context, final FavoriteListener listener) {
        // Passes the base adapter a Glide request manager for this context and null as the third
        // argument.
        super(context, Glide.with(context), null);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type stored in each list item decides which holder onCreateViewHolder builds
        // for that position.
        return ((ListItem) getItem(position)).getViewType();
    }

    public void setRecipes(List<FavoriteRecipe> recipes) {

        final List<ListItem> items = new ArrayList<>();
        List<FavoriteRecipe> foodRecipes = new ArrayList<>();
        List<FavoriteRecipe> drinkRecipes = new ArrayList<>();

        // A null or empty list leaves items empty, so the diff removes every existing row.
        if (recipes != null && recipes.size() > 0) {
            // Separate food and drink recipes
            for (FavoriteRecipe recipe : recipes) {
                // A recipe whose type is none of the four recognised strings is left out of both
                // sections.
                if ("meal".equals(recipe.getType()) || "spoon_recipe".equals(recipe.getType())) {
                    foodRecipes.add(recipe);
                } else if ("drink".equals(recipe.getType()) || "spoon_drink".equals(recipe.getType())) {
                    drinkRecipes.add(recipe);
                }
            }

            // Add food section at the top
            if (foodRecipes.size() > 0) {
                // The header title comes from a string resource, and the diff matches headers by
                // this title text.
                items.add(new HeaderItem(0, context.getString(R.string.J)));
                // Sort food recipes by name A-Z
                Collections.sort(foodRecipes, (o1, o2) -> compareByName(o1, o2));
                for (FavoriteRecipe recipe : foodRecipes) {
                    // Food rows use view type 1 and drink rows use type 2, though both inflate the
                    // same row layout.
                    items.add(new RecipeItem(1, recipe));
                }
            }

            // Add drink section below food recipes
            if (drinkRecipes.size() > 0) {
                items.add(new HeaderItem(0, context.getString(R.string.z)));
                // Sort drink recipes by name A-Z
                Collections.sort(drinkRecipes, (o1, o2) -> compareByTitle(o1, o2));
                for (FavoriteRecipe recipe : drinkRecipes) {
                    items.add(new RecipeItem(2, recipe));
                }
            }
        }

        // Dispatch update to adapter
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                // The old size is the adapter's current count. The new list is stored only after
                // the diff has been calculated and dispatched, so the callback still sees the
                // previous items here.
                return FavoriteRecipeAdapter.this.getItemCount();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public boolean areItemsTheSame(int oldIdx, int newIdx) {
                // Old items are read from the base adapter's items field, which still holds the
                // previous list at this point.
                ListItem oldItem = (ListItem) FavoriteRecipeAdapter.this.items.get(oldIdx);
                ListItem newItem = items.get(newIdx);
                // Items with different view types never match, so an item whose section changes is
                // removed and inserted again rather than moved.
                if (oldItem.getViewType() != newItem.getViewType())
                    return false;
                switch (oldItem.getViewType()) {
                    case 0: {
                        HeaderItem oldHeader = (HeaderItem) oldItem;
                        HeaderItem newHeader = (HeaderItem) newItem;
                        return oldHeader.title.equals(newHeader.title);
                    }
                    case 1:
                    case 2: {
                        RecipeItem oldRecipe = (RecipeItem) oldItem;
                        RecipeItem newRecipe = (RecipeItem) newItem;
                        // Recipe rows match by id, compared with equals, so getId() must not
                        // return null for rows in the old list.
                        return oldRecipe.recipe.getId().equals(newRecipe.recipe.getId());
                    }
                    default:
                        return false;
                }
            }

            @Override
            public boolean areContentsTheSame(int oldIdx, int newIdx) {
                // Contents count as equal whenever the items match, so only inserts, removals and
                // moves are dispatched, never content changes.
                return areItemsTheSame(oldIdx, newIdx);
            }
        }).dispatchUpdatesTo(this);

        // Set items
        setItems(items);
    }

    private static int compareByName(FavoriteRecipe o1, FavoriteRecipe o2) {
        return o1.getName().compareToIgnoreCase(o2.getName());
    }

    /**
     * Compares by getName() without regard to case, the same ordering as compareByName.
     */
    private static int compareByTitle(FavoriteRecipe o1, FavoriteRecipe o2) {
        return o1.getName().compareToIgnoreCase(o2.getName());
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // Casts the generic holder and item to the types this adapter creates.
        bindItem((ViewHolder) holder, (ListItem) item, position);
    }

    protected void bindItem(ViewHolder holder, ListItem item, int position) {
        // Header holders only show the title. Recipe holders get new click and long-click
        // listeners on every bind, so a recycled row acts on the item now bound to it.
        if (holder instanceof HeaderViewHolder) {
            HeaderItem header = (HeaderItem) item;
            ((HeaderViewHolder) holder).bind(header.title);
        } else if (holder instanceof RecipeViewHolder) {
            RecipeItem recipeItem = (RecipeItem) item;
            RecipeViewHolder recipeHolder = (RecipeViewHolder) holder;
            recipeHolder.bind(getRequestManager(), recipeItem.recipe);
            recipeHolder.itemView.setOnClickListener((v) -> onItemClick(item, v));
            recipeHolder.itemView.setOnLongClickListener((v) -> onItemLongClick(item, v));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        // Type 0 inflates the header layout, types 1 and 2 share the recipe row layout, and any
        // other type throws IllegalArgumentException.
        if (viewType == 0) {
            return new HeaderViewHolder(inflater.inflate(R.layout.C, viewGroup, false));
        } else if (viewType == 1 || viewType == 2) {
            return new RecipeViewHolder(inflater.inflate(R.layout.u, viewGroup, false));
        } else {
            throw new IllegalArgumentException("unrecognized view type, " + viewType);
        }
    }

    private void onItemClick(ListItem item, View v) {
        // Logs the view type at error level before opening the recipe.
        Timber.e(Integer.toString(item.getViewType()));
        // The cast holds because click listeners are attached only to recipe rows.
        listener.onOpen(((RecipeItem) item).recipe);
    }

    private boolean onItemLongClick(ListItem item, View v) {
        listener.onRemove(((RecipeItem) item).recipe);
        // The long press is consumed, so lifting the finger does not also open the recipe.
        return true;
    }

    /**
     * Row holder for a recipe that finds its icon and first text view by platform ids in the
     * inflated layout.
     */
    static class RecipeViewHolder extends ViewHolder {

        private final TextView nameView;
        private final ImageView thumbnail;

        RecipeViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(android.R.id.icon);
            nameView = view.findViewById(android.R.id.text1);
        }

        public void bind(RequestManager requestManager, FavoriteRecipe recipe) {
            // Glide shows a placeholder drawable while loading and an error drawable if the
            // thumbnail fails to load.
            requestManager.load(recipe.getThumb())
                    .placeholder(R.drawable.c)
                    .error(R.drawable.b)
                    .into(thumbnail);

            nameView.setText(recipe.getName());
        }
    }

    /**
     * List entry that pairs a view type, 1 or 2 in this adapter, with the favourite recipe it
     * shows.
     */
    static class RecipeItem extends ListItem {
        private final FavoriteRecipe recipe;

        RecipeItem(int itemType, FavoriteRecipe recipe) {
            super(itemType);
            this.recipe = recipe;
        }
    }


    /**
     * Callbacks raised by a tap on a row (onOpen) and by a long press (onRemove).
     */
    public interface FavoriteListener{
        void onOpen(FavoriteRecipe favoriteRecipe);
        void onRemove(FavoriteRecipe favoriteRecipe);
    }
}
