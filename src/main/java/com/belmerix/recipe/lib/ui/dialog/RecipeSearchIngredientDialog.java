/*
 * Shows a filterable, multi-select list of meal or drink ingredients and launches a search
 * activity with the checked names. The activity class name passed to newInstance decides two
 * things: which view model onCreate uses to load the list, and which activity startSearch opens.
 * Loading runs on an IO thread and delivers to the main thread, storing the full list in
 * allIngredients. Each change to the filter text rebuilds the adapter's items from that list. The
 * load subscription goes into a CompositeDisposable that onDestroy disposes, cancelling it when
 * the fragment is destroyed.
 */
package com.belmerix.recipe.lib.ui.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.belmerix.launcher3.util.BundleBuilder;
import com.belmerix.recipe.lib.ui.activity.CocktailDrinkSearchActivity;
import com.belmerix.recipe.lib.ui.activity.RecipeMealSearchActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.belmerix.recipe.lib.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import app.categories.Logger;
import common.DrinkIngredientsViewModel;
import common.MealIngredientsViewModel;

public class RecipeSearchIngredientDialog extends DialogFragment {
    /**
     * Holds the ingredient load subscription so onDestroy can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private EditText filterText;
    private IngredientAdapter adapter;
    private ProgressBar progressBar;
    private ImageView clearButton;
    private String title;
    private String className;
    /**
     * Complete list from the last successful load; it stays null until then, which the filter
     * watcher checks before touching it.
     */
    private List<String> allIngredients;

    /**
     * Package-private factory that stores the title and the target activity class name in the
     * arguments bundle, under the keys onCreate reads back. The values are therefore restored when
     * the fragment is recreated.
     */
    static RecipeSearchIngredientDialog newInstance(String title, String className) {
        RecipeSearchIngredientDialog dialog = new RecipeSearchIngredientDialog();
        BundleBuilder builder = new BundleBuilder();
        builder.putString("title", title);
        builder.putString("class_name", className);
        dialog.setArguments(builder.build());
        return dialog;
    }

    /**
     * Joins the checked names with commas, e.g. checked "Basil" and "Rice" give the query
     * "Basil,Rice". An empty selection joins to an empty string, so the user gets a toast and the
     * dialog stays open. Otherwise the class named by className is launched with search_type
     * "ingredient" and the query, and the dialog closes.
     */
    private void startSearch() {
        String query = TextUtils.join(",", adapter.getSelectedItems());
        if (TextUtils.isEmpty(query)) {
            Toast.makeText(requireActivity(), R.string.toast_search_ingredient_required, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent().setComponent(new ComponentName(requireActivity(), className))
                .putExtra("search_type", "ingredient")
                .putExtra("query", query));
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            className = args.getString("class_name");
        }

        // Multiple choice is hard-wired on, so getSelectedItems walks every position and rows use
        // the multiple-choice layout. The adapter exists before the dialog view so that the
        // loaders started below have something to fill.
        adapter = new IngredientAdapter(requireActivity(), true);

        // Only these two class names start a load; any other value leaves the list empty.
        if (RecipeMealSearchActivity.class.getName().equals(className)) {
            loadMealIngredients();
        } else if (CocktailDrinkSearchActivity.class.getName().equals(className)) {
            loadDrinkIngredients();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //noinspection SpellCheckingInspection
        View contentView = View.inflate(requireActivity(), R.layout.rl_dialog_recipe_search_recyclerview, null);

        clearButton = contentView.findViewById(R.id.filter_clear);
        // Clearing the text fires onTextChanged, which hides this button and restores the full
        // list.
        clearButton.setOnClickListener(view -> filterText.setText(""));
        clearButton.setVisibility(View.GONE);

        filterText = contentView.findViewById(R.id.filter_text);
        filterText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is a case-insensitive substring match over allIngredients, e.g. "eg"
                // keeps "Egg" and "Nutmeg". Every keystroke calls setItems, which wipes the
                // position-keyed selection, so checks made before editing the filter are lost.
                // Before the first load finishes, allIngredients is null and the shown list is
                // left as it is.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                List<String> matchingIngredients;

                if (s.length() > 0 && allIngredients != null) {
                    matchingIngredients = new ArrayList<>();
                    for (String ingredient : allIngredients) {
                        if (ingredient.toLowerCase().contains(s.toString().toLowerCase())) {
                            matchingIngredients.add(ingredient);
                        }
                    }
                    adapter.setItems(matchingIngredients);
                } else if (allIngredients != null) {
                    adapter.setItems(allIngredients);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        RecyclerView recyclerView = contentView.findViewById(R.id.rl_recycler_view);
        recyclerView.setAdapter(adapter);

        progressBar = contentView.findViewById(R.id.rl_progress);

        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setView(contentView)
                .setPositiveButton(android.R.string.ok, (dialog1, which) -> {
                    // Replaced in the show listener so the dialog stays open when nothing is selected
                })
                .setNegativeButton(android.R.string.cancel, (dialog1, which) -> dialog1.dismiss())
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The positive button only exists once the dialog is shown, so its click listener is
        // swapped here. Replacing it bypasses AlertDialog's automatic dismiss, leaving startSearch
        // alone to decide whether to close.
        dialog.setOnShowListener(dialog1 -> {
            Button button = ((AlertDialog) dialog1).getButton(DialogInterface.BUTTON_POSITIVE);
            button.setOnClickListener(v -> startSearch());
        });

        return dialog;
    }

    @Override
    public void onDestroy() {
        // Cancels any in-flight ingredient load so its callbacks don't reach the views or adapter
        // of a destroyed fragment.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Backs the ingredient list, tracks which rows are checked, and supplies fast-scroll section
     * labels.
     */
    class IngredientAdapter extends RecyclerView.Adapter<IngredientAdapter.IngredientViewHolder> implements FastScrollRecyclerView.SectionedAdapter {
        private final LayoutInflater inflater;
        private final boolean multipleChoice;
        /**
         * Checked state is keyed by position in the current items list, not by name. setItems
         * clears it, so a new list starts with nothing checked.
         */
        private final SparseBooleanArray selection = new SparseBooleanArray();
        private List<String> items;

        class IngredientViewHolder extends RecyclerView.ViewHolder {
            private final CheckedTextView textView;

            IngredientViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(android.R.id.text1);
            }

            void bind(String item, boolean selected) {
                textView.setText(item);
                textView.setChecked(selected);
            }
        }

        IngredientAdapter(Context context, boolean multipleChoice) {
            this.inflater = LayoutInflater.from(context);
            this.multipleChoice = multipleChoice;
        }

        /**
         * Collects the names at checked positions in list order, e.g. items [Basil, Egg, Rice]
         * with 0 and 2 checked give [Basil, Rice]. In single-choice mode it returns just the one
         * checked item, or an empty list when nothing is checked.
         */
        private List<String> getSelectedItems() {
            if (multipleChoice) {
                List<String> items = new ArrayList<>();
                for (int i = 0; i < getItemCount(); ++i) {
                    if (selection.get(i, false)) {
                        items.add(getItem(i));
                    }
                }
                return items;
            } else {
                int position = getSelectedPosition();
                if (position >= 0) {
                    return Collections.singletonList(getItem(position));
                }
                return Collections.emptyList();
            }
        }

        /**
         * Finds the first entry whose value is true and returns its key, which is the list
         * position, or -1 when nothing is checked.
         */
        private int getSelectedPosition() {
            int i = selection.indexOfValue(true);
            return i >= 0 ? selection.keyAt(i) : -1;
        }

        private String getItem(int position) {
            return items.get(position);
        }

        /**
         * Replaces the list reference directly and redraws every row. The selection reset keeps
         * old positions from marking unrelated names in the new list.
         */
        private void setItems(List<String> items) {
            this.items = items;
            selection.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Returns zero until the first setItems, so the RecyclerView can bind before loading
            // completes.
            return items != null ? items.size() : 0;
        }

        @NonNull
        @Override
        public String getSectionName(int position) {
            // The fast-scroll bubble shows each item's first character.
            return getItem(position).substring(0, 1);
        }

        @NonNull
        @Override
        public IngredientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both layouts must contain a CheckedTextView with id android.R.id.text1, which the
            // view holder looks up.
            int layoutId = multipleChoice ? R.layout.rl_item_multiple_choice : R.layout.rl_item_single_choice;
            return new IngredientViewHolder(inflater.inflate(layoutId, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecipeSearchIngredientDialog.IngredientAdapter.IngredientViewHolder holder, int position) {
            holder.bind(getItem(position), selection.get(position, false));
            // The handler reads getAdapterPosition at click time rather than the bound position,
            // which may be stale after the list changes. Multiple choice toggles the row, deleting
            // the key instead of storing false. Single choice moves the one check: with row 2
            // checked, tapping row 5 deletes 2, stores 5 and refreshes both rows.
            holder.itemView.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (multipleChoice) {
                    if (!selection.get(adapterPosition, false)) {
                        selection.put(adapterPosition, true);
                    } else {
                        selection.delete(adapterPosition);
                    }
                    notifyItemChanged(adapterPosition);
                } else {
                    int old = getSelectedPosition();
                    if (old >= 0) {
                        selection.delete(old);
                    }
                    selection.put(adapterPosition, true);
                    if (old >= 0) {
                        notifyItemChanged(old);
                    }
                    notifyItemChanged(adapterPosition);
                }
            });
        }
    }

    /**
     * Fetches meal ingredients from a view model scoped to this fragment, on an IO thread,
     * delivering to the main thread. Success hides the progress bar and makes the result's items
     * both the master list and the shown list; a null result leaves both unchanged. An error only
     * hides the bar and logs the message.
     */
    private void loadMealIngredients() {
        disposables.add(ViewModelProviders.of(this)
                .get(MealIngredientsViewModel.class)
                .getIngredients()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    progressBar.setVisibility(View.GONE);
                    if (result != null) {
                        allIngredients = result.getItems();
                        adapter.setItems(allIngredients);
                    }
                }, t -> {
                    progressBar.setVisibility(View.GONE);
                    Logger.log("loadMealIngredients: error loading meal ingredients, %s", t.getMessage());
                }));
    }

    /**
     * Same flow as loadMealIngredients, using the drink ingredients view model.
     */
    private void loadDrinkIngredients() {
        disposables.add(ViewModelProviders.of(this)
                .get(DrinkIngredientsViewModel.class)
                .getIngredients()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    progressBar.setVisibility(View.GONE);
                    if (result != null) {
                        allIngredients = result.getItems();
                        adapter.setItems(allIngredients);
                    }
                }, t -> {
                    progressBar.setVisibility(View.GONE);
                    Logger.log("loadDrinkIngredients: error loading drink ingredients, %s", t.getMessage());
                }));
    }
}
