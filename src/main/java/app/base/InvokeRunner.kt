package app.base

import app.dialogs.DialogStyle
import app.popups.PendingDialog

// Shows the pending dialog (mode 0) or hands it to the main activity's view model (other modes)
class InvokeRunner(
    private val owner: BaseFragment,
    private val request: PendingDialog,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            // Mode 0 shows the dialog now using the standard style.
            0 -> owner.customDialogCreator.showDialog(
                request.type,
                request.primaryButton,
                request.secondaryButton,
                request.message,
                request.title,
                owner,
                DialogStyle.STANDARD
            )
            else -> owner.mainActivityViewModel.pendingDialog = request
        }
    }
}
