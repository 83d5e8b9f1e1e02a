/*
 * Turns text such as URLs in an AlertDialog's message into tappable links when the dialog is
 * shown, by reconfiguring the message TextView found in its window.
 */
package app.base;

import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.TextView;

import com.garvatec.uk.R;

import androidx.appcompat.app.AlertDialog;

public final class OnShowLinkifyListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public OnShowLinkifyListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BaseFragment.Companion rewardDialogFragmentCompanion = BaseFragment.Companion;
        Window window = dialog.getWindow();
        // A missing window or message view leaves the dialog as it is.
        TextView textView = window != null ? (TextView) window.findViewById(R.id.message) : null;
        if (textView != null) {
            // Links web URLs, e-mail addresses, phone numbers and map addresses.
            textView.setAutoLinkMask(15);
            // Without LinkMovementMethod the links would be styled, but taps would not open them.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
