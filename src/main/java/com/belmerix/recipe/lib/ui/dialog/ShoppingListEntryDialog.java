/*
 * Collects a shopping item name and an optional amount and passes both, trimmed, to an
 * OnEntryAddedListener. When shown, the dialog replaces the OK click handler with a validating
 * one: an empty name sets an error on the field and keeps the dialog open. A text watcher clears
 * that error once the user types. The keyboard is shown when the dialog appears and hidden in
 * onDismiss.
 */
package com.belmerix.recipe.lib.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belmerix.recipe.lib.R;

public class ShoppingListEntryDialog extends DialogFragment {

    /**
     * Set only through newInstance or setListener and not saved with the fragment state.
     */
    private OnEntryAddedListener listener;

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard if it is showing and leaves it hidden otherwise.
        if (imm != null) imm.hideSoftInputFromWindow(requireActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    private static void onPositiveClicked(DialogInterface dialog, int id) {
        // We override in onShowListener below
    }

    private static void onNegativeClicked(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Only the item name is required; for example " milk " with an empty amount calls
     * onEntryAdded("milk", "").
     */
    private void onPositiveButtonClicked(EditText item,
                                         EditText amount,
                                         DialogInterface dialog,
                                         View ignored) {

        String entry = item.getText().toString().trim();
        String measure = amount.getText().toString().trim();

        if (TextUtils.isEmpty(entry)) {
            item.setError(getString(R.string.i0));

            return;
        }

        // With no listener the entry is discarded, but the dialog still closes.
        if (listener != null) listener.onEntryAdded(entry, measure);

        dialog.dismiss();
    }

    private void configureDialog(final EditText item,
                                 final EditText amount,
                                 DialogInterface dialog) {

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            onPositiveButtonClicked(item, amount, dialog, v);
        });

        // Focus is requested here because the dialog window exists only once it is shown.
        item.requestFocus();
        showKeyboard();
    }

    /**
     * The listener is kept only in an instance field. A fragment recreated from saved state has
     * none and closes itself.
     */
    public static ShoppingListEntryDialog newInstance(OnEntryAddedListener listener) {
        ShoppingListEntryDialog entryDialog = new ShoppingListEntryDialog();

        entryDialog.setListener(listener);

        return entryDialog;
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so this shows it when it is hidden at the
        // moment the dialog appears.
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void setListener(OnEntryAddedListener listener) {
        this.listener = listener;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Rebuilt by the system after a rotation or restore, the dialog has lost its listener and
        // closes rather than drop the entry.
        if (listener == null)
            dismiss();
        View root = View.inflate(requireActivity(), R.layout.t, null);

        final EditText addItem = root.findViewById(R.id.T0);

        addItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The error is cleared only once the field is non-empty, so deleting all text does
                // not bring it back.
                if (!TextUtils.isEmpty(addItem.getError()) && s.length() > 0) {
                    addItem.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        final EditText addAmount = root.findViewById(R.id.U0);

        Dialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.i))
                .setView(root)
                .setPositiveButton(android.R.string.ok, ShoppingListEntryDialog::onPositiveClicked)
                .setNegativeButton(android.R.string.cancel, ShoppingListEntryDialog::onNegativeClicked)
                .create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The show listener captures both fields, so the validating handler reads their current
        // text.
        dialog.setOnShowListener(d -> configureDialog(addItem, addAmount, d));

        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Hides the keyboard before the superclass dismissal detaches the dialog.
        hideKeyboard();
        super.onDismiss(dialog);
    }

    public interface OnEntryAddedListener {
        void onEntryAdded(String title, String measure);
    }
}
