package app.base

import android.content.DialogInterface
import android.view.View

// Clears the fragment's alert dialog (mode 0) or cancels the target dialog (other modes)
class CancelDispatchListener(
    private val target: View.OnCreateContextMenuListener,
    private val mode: Int
) : DialogInterface.OnCancelListener {
    /**
     * Each mode relies on an unchecked cast, so target must match the mode or a ClassCastException
     * is thrown.
     */
    override fun onCancel(di: DialogInterface?) {
        when (mode) {
            0 -> {
                target as BaseFragment
                target.clearAlertDialog()
            }
            else -> {
                target as L5.X_2
                target.cancel()
            }
        }
    }
}
