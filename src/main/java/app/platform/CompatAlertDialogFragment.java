/*
 * Does the same job as the platform version for AndroidX fragments. onCreateDialog prefers the
 * supplied dialog field. Otherwise it creates, caches and returns an empty AlertDialog built from
 * the fragment's context. onCancel passes the cancel event to cancelListener if one is set.
 */
package app.platform;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.internal.Preconditions;

public class CompatAlertDialogFragment extends DialogFragment {

    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog newDialog;
        AlertDialog newAlertDialog;

        newDialog = dialog;

        if (newDialog != null) {
            return newDialog;
        }

        // Clears showsDialog, and only when no dialog was supplied.
        setShowsDialog(false);

        // Without a supplied dialog, fall back to an empty AlertDialog.
        if (alertDialog == null) {
            Context context = getContext();
            // getContext returns null while detached, and this turns that into a
            // NullPointerException before the builder is used.
            Preconditions.checkNotNull(context);
            alertDialog = new android.app.AlertDialog.Builder(context).create();
        }

        // Once built, later calls reuse this cached AlertDialog.
        newAlertDialog = alertDialog;

        return newAlertDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener listener = cancelListener;
        if (listener != null) {
            listener.onCancel(dialogInterface);
        }
    }

    @Override
    public final void show(FragmentManager fragmentManager, String string) {
        super.show(fragmentManager, string);
    }

}
