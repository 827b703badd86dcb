/*
 * Shows an alert dialog whose only content is the inflated progress layout; the fragment manager
 * calls onCreateDialog, so callers only show and dismiss the fragment.
 */
package com.belmerix.launcher3.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belmerix.recipe.lib.R;

/**
 * An alert dialog holding only an indeterminate progress bar, shown while a screen works.
 */
public class ProgressAlertDialog extends DialogFragment {

    public ProgressAlertDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The parent is null because the dialog builder supplies the window that holds this view.
        View view = View.inflate(requireContext(), R.layout.dialog_progress_alert, null);
        return new AlertDialog.Builder(requireContext()).setView(view).create();
    }
}
