/*
 * Wraps a platform progress dialog in a dialog fragment. newInstance stores the message in the
 * arguments and the cancel listener in a field, onCreateDialog reads the message back, and
 * onCancel passes a user cancel on to the listener.
 */
package com.belmerix.launcher3.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A cancelable, indeterminate progress dialog with a message. Cancelling it calls the listener
 * given to {@link #newInstance}.
 */
public class ProgressDialogFragment extends DialogFragment {

    public static final String TAG = "cpa_progress";

    private DialogInterface.OnCancelListener cancelListener;

    public static ProgressDialogFragment newInstance( String message, DialogInterface.OnCancelListener cancelListener ) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString( "message", message );
        fragment.setArguments( args );
        // Unlike the message, the listener is not saved in the arguments, which is why onCancel
        // must allow for it being null.
        fragment.cancelListener = cancelListener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog( @Nullable Bundle savedInstanceState ) {
        ProgressDialog dialog = new ProgressDialog( requireContext() );
        dialog.setIndeterminate( true );
        // requireArguments throws when the fragment was not built through newInstance, since only
        // that method sets arguments.
        dialog.setMessage( requireArguments().getString( "message" ) );
        return dialog;
    }

    @Override
    public void onCancel( @NonNull DialogInterface dialog ) {
        super.onCancel( dialog );
        if( cancelListener != null ) {
            cancelListener.onCancel( dialog );
        }
    }
}
