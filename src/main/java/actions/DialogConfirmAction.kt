package actions

import app.ui.dialogs.DialogLauncher

/** The confirm (and dismiss) action of a DialogLauncher dialog: runs [action]. */
class DialogConfirmAction(private val launcher: DialogLauncher, private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
