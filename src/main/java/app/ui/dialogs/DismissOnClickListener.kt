/*
 * On click, dismisses an optional dialog and then runs a callback, but only when the dismissDialog
 * flag is set; otherwise the click does nothing.
 */
package app.ui.dialogs

import android.view.View
import dialog.Dialog2

internal class DismissOnClickListener(
    private val dismissDialog: Boolean,
    private val dialog: Dialog2?,
    private val onDialogDismissedAction: () -> Unit,
    // selects the call site this listener was created for; all behave the same
    private val variant: Int
) : View.OnClickListener {
    override fun onClick(
        v: View?
    ) {
        when (variant) {
            0 -> {
                // A null dialog skips only the dismiss call, and the callback still runs. Both
                // variant branches behave the same.
                if (dismissDialog) {
                    dialog?.dismiss()
                    onDialogDismissedAction()
                }
            }
            else -> {
                if (dismissDialog) {
                    dialog?.dismiss()
                    onDialogDismissedAction()
                }
            }
        }
    }
}
