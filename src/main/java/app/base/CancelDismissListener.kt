package app.base

import android.content.DialogInterface

// Runs the cancel action, then dismisses the owner's dialog
class CancelDismissListener(
    private val onCancelAction: () -> Unit,
    private val owner: BaseFragment,
    private val mode: Int
) : DialogInterface.OnCancelListener {
    /**
     * The cancel action runs before the dialog is dismissed, so it still sees the dialog state.
     */
    override fun onCancel(di: DialogInterface?) {
        onCancelAction.invoke()
        owner.dismissDialog()
    }
}
