package app.base

import android.content.DialogInterface
import android.view.KeyEvent

// Forwards the back key to the activity; other keys are consumed
class BackKeyListener(private val owner: BaseFragment) : DialogInterface.OnKeyListener {
    /**
     * The return value tells the dialog whether the key was consumed.
     */
    override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            owner.activity?.onBackPressed()
            // Returning false leaves the back key unconsumed, so the dialog still handles it after
            // the activity does.
            return false
        }
        // Every other key is reported as consumed, so the dialog ignores it.
        return true
    }
}
