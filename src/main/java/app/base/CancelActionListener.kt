package app.base

import android.content.DialogInterface

// Runs the cancel action when the dialog is cancelled
class CancelActionListener(
    private val onCancelAction: () -> Unit,
    private val mode: Int
) : DialogInterface.OnCancelListener {
    /**
     * Only the action runs; the dialog itself is not dismissed here.
     */
    override fun onCancel(di: DialogInterface?) {
        onCancelAction.invoke()
    }
}
