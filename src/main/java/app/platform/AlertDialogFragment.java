/*
 * Supplies the dialog for a platform DialogFragment. onCreateDialog returns the preset dialog
 * field when one is set. Otherwise it builds a blank AlertDialog from the host activity and keeps
 * it in alertDialog. onCancel hands cancellation on to cancelListener when that field is set.
 * Callers fill the public fields before the fragment asks for its dialog.
 */
package app.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

public final class AlertDialogFragment extends DialogFragment {

    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = cancelListener;

        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog newDialog;
        AlertDialog newAlertDialog;

        newDialog = this.dialog;

        if (newDialog != null) {
            return newDialog;
        }

        setShowsDialog(false);

        // Without a supplied dialog, fall back to an empty AlertDialog.
        if (alertDialog == null) {
            Activity activity = getActivity();
            // Throws NullPointerException if the fragment has no activity yet, since the builder
            // needs one.
            Preconditions.checkNotNull(activity);
            // Stored in the field, so a repeat call returns the same instance instead of building
            // another.
            alertDialog = new AlertDialog.Builder(activity).create();
        }

        newAlertDialog = alertDialog;
        return newAlertDialog;
    }

    @Override
    public final void show(FragmentManager fragmentManager, String string) {
        super.show(fragmentManager, string);
    }

    public AlertDialogFragment() {}

    public AlertDialogFragment(int i) {}

}
