/*
 * Click listener that dismisses the fragment's dialog and runs a given action, with the variant
 * deciding which of the two happens first.
 */
package app.ui.dialogs

import android.view.View
import app.base.BaseFragment

class DialogActionClickListener(
    private val fragment: BaseFragment,
    private val action: () -> Unit,
    // selects whether the dialog is dismissed before or after the action runs
    private val variant: Int
) : View.OnClickListener {
    constructor(action: () -> Unit, fragment: BaseFragment, variant: Int) : this(fragment, action, variant)

    override fun onClick(v: View?) {
        // Variants 0, 1, 5 and 6 dismiss first; any other value runs the action and dismisses only
        // after it returns.
        when (variant) {
            0, 1, 5, 6 -> {
                fragment.dismissDialog()
                action()
            }
            else -> {
                action()
                fragment.dismissDialog()
            }
        }
    }
}
