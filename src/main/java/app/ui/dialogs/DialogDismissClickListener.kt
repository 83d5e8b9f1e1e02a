package app.ui.dialogs

import android.view.View
import app.base.BaseFragment

class DialogDismissClickListener(
    private val fragment: BaseFragment,
    // selects the call site this listener was created for; all behave the same
    private val variant: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Every variant dismisses the fragment's dialog the same way.
        when (variant) {
            0 -> fragment.dismissDialog()
            else -> fragment.dismissDialog()
        }
    }
}
