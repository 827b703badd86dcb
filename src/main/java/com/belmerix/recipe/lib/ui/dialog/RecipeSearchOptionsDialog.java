/*
 * Lets the user pick a recipe category (meals or drinks) and a search method (name or ingredient),
 * then opens the matching follow-up dialog. The four buttons act as two exclusive pairs, with each
 * choice kept in the button's activated state. onClick updates those states and the positive
 * button reads them. The category becomes the class name of the search activity, which is passed
 * on to the follow-up dialog together with a title chosen from both category and method.
 */
package com.belmerix.recipe.lib.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belmerix.recipe.lib.ui.activity.CocktailDrinkSearchActivity;
import com.belmerix.recipe.lib.ui.activity.RecipeMealSearchActivity;

import com.belmerix.recipe.lib.R;

@SuppressWarnings("WeakerAccess")
public class RecipeSearchOptionsDialog extends DialogFragment implements View.OnClickListener {
    private Button mealsButton;
    private Button drinksButton;
    private Button nameButton;
    private Button ingredientButton;

    public static RecipeSearchOptionsDialog newInstance() {
        return new RecipeSearchOptionsDialog();
    }

    /**
     * Activating one button of a pair deactivates its partner. Picking a category also enables
     * both method buttons, while picking a method leaves the category untouched.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_meals) {
            mealsButton.setActivated(true);
            drinksButton.setActivated(false);
            nameButton.setEnabled(true);
            ingredientButton.setEnabled(true);
        } else if (v.getId() == R.id.button_drinks) {
            drinksButton.setActivated(true);
            mealsButton.setActivated(false);
            nameButton.setEnabled(true);
            ingredientButton.setEnabled(true);
        } else if (v.getId() == R.id.button_name) {
            nameButton.setActivated(true);
            ingredientButton.setActivated(false);
        } else if (v.getId() == R.id.button_ingredient) {
            ingredientButton.setActivated(true);
            nameButton.setActivated(false);
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //noinspection SpellCheckingInspection
        View contentView = View.inflate(requireActivity(), R.layout.rl_dialog_recipe_search_options, null);

        // All four buttons share this fragment as their click listener, and onClick tells them
        // apart by view id.
        mealsButton = contentView.findViewById(R.id.button_meals);
        mealsButton.setOnClickListener(this);
        drinksButton = contentView.findViewById(R.id.button_drinks);
        drinksButton.setOnClickListener(this);
        nameButton = contentView.findViewById(R.id.button_name);
        nameButton.setOnClickListener(this);
        ingredientButton = contentView.findViewById(R.id.button_ingredient);
        ingredientButton.setOnClickListener(this);

        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.search)
                .setView(contentView)
                .setPositiveButton(android.R.string.ok, (dialog1, which) -> {
                    // Replaced in the show listener so the dialog stays open until a choice is made
                })
                .setNegativeButton(android.R.string.cancel, (dialog1, which) -> dialog1.dismiss())
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Installed on show so the dialog stays open on invalid input. The category is checked
        // before the method, so with nothing chosen the user is asked for a category first. Once
        // both are set, e.g. drinks and ingredient, the ingredient dialog opens with the
        // drinks-by-ingredient title and the drink search activity's class name. Only then is this
        // dialog dismissed.
        dialog.setOnShowListener(dialog1 -> {
            Button button = ((AlertDialog) dialog1).getButton(DialogInterface.BUTTON_POSITIVE);
            button.setOnClickListener(v -> {
                String className;
                if (mealsButton.isActivated()) {
                    className = RecipeMealSearchActivity.class.getName();
                } else if (drinksButton.isActivated()) {
                    className = CocktailDrinkSearchActivity.class.getName();
                } else {
                    Toast.makeText(requireActivity(), "Please select a recipe category", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (nameButton.isActivated()) {
                    int title = className.equals(RecipeMealSearchActivity.class.getName()) ? R.string.search_meals_by_name : R.string.search_drinks_by_name;
                    RecipeSearchEditTextDialog.newInstance(requireActivity().getString(title), className)
                            .show(supportFragmentManager(), "search_by_name");
                } else if (ingredientButton.isActivated()) {
                    int title = className.equals(RecipeMealSearchActivity.class.getName()) ? R.string.search_meals_by_ingredient
                            : R.string.search_drinks_by_ingredient;
                    RecipeSearchIngredientDialog.newInstance(requireActivity().getString(title), className)
                            .show(supportFragmentManager(), "search_by_ingredient");
                } else {
                    Toast.makeText(requireActivity(), "Please select a search method", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog1.dismiss();
            });
        });

        return dialog;
    }

    /**
     * Uses the activity's fragment manager rather than this fragment's child manager, so the
     * follow-up dialog is not removed when this one is dismissed.
     */
    private FragmentManager supportFragmentManager() {
        return requireActivity().getSupportFragmentManager();
    }
}
