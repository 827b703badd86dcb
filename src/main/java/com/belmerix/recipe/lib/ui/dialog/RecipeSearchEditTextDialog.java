/*
 * Asks for a recipe name and starts an activity, named by class name, with search_type "name" and
 * the trimmed query as extras. Arguments set in newInstance are read back in onCreate.
 * onCreateDialog inflates the field, wires the keyboard search action and, when the dialog shows,
 * replaces the OK click handler so that empty input keeps the dialog open with a toast. The
 * keyboard is requested after a short delay and hidden on pause.
 */
package com.belmerix.recipe.lib.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belmerix.recipe.lib.R;

public class RecipeSearchEditTextDialog extends DialogFragment {

    private EditText searchField;
    private String title;
    private String className;

    /**
     * Title and class name travel in the arguments bundle, so they survive fragment recreation.
     */
    static RecipeSearchEditTextDialog newInstance(String title, String className) {
        RecipeSearchEditTextDialog dialog = new RecipeSearchEditTextDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("class_name", className);
        dialog.setArguments(args);
        return dialog;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(searchField.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        // IME actions usually arrive with a null event, while a hardware Enter arrives with a key
        // event, so both paths submit.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            submitSearch();
            return true;
        }
        return false;
    }

    private void focusSearchField() {
        // The dialog may have closed within the delay; the fragment is then detached.
        if (!isAdded())
            return;
        searchField.requestFocus();
        showKeyboard();
    }

    /**
     * Left empty because the real handler is installed in attachSearchButtonListener; a builder
     * listener alone would close the dialog on every click.
     */
    private static void onPositiveClicked(DialogInterface dialog, int id) {
        // We override in onShowListener below
    }

    private static void onNegativeClicked(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private void onSearchClicked(View ignored) {
        submitSearch();
    }

    /**
     * Replacing the button's own click listener bypasses AlertDialog's automatic dismiss, which
     * lets submitSearch reject empty input without closing.
     */
    private void attachSearchButtonListener(DialogInterface dialog) {

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this::onSearchClicked);
    }

    private void submitSearch() {
        // Trimming makes whitespace-only input count as empty; for example "  pasta " is sent as
        // "pasta".
        String searchText = searchField.getText().toString().trim();

        if (TextUtils.isEmpty(searchText)) {
            Toast.makeText(requireActivity(), R.string.x0, Toast.LENGTH_SHORT).show();
            return;
        }

        // The component is built from the hosting activity's package plus className.
        Intent intent = new Intent()
                .setComponent(new ComponentName(requireActivity(), className))
                .putExtra("search_type", "name")
                .putExtra("query", searchText);

        startActivity(intent);

        // Dismisses only after the launch, so a rejected query keeps the dialog open.
        dismiss();
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            className = args.getString("class_name");
        }
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View root = View.inflate(requireActivity(), R.layout.r, null);

        searchField = root.findViewById(R.id.t);

        searchField.setOnEditorActionListener(this::onSearchAction);

        // The 400 ms delay gives the dialog window time to appear before focus and the keyboard
        // are requested.
        searchField.postDelayed(this::focusSearchField, 400L);

        Dialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setView(root)
                .setPositiveButton(android.R.string.ok, RecipeSearchEditTextDialog::onPositiveClicked)
                .setNegativeButton(android.R.string.cancel, RecipeSearchEditTextDialog::onNegativeClicked)
                .create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(this::attachSearchButtonListener);

        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard so it does not remain over the host when the dialog is paused.
        hideKeyboard();
    }
}
