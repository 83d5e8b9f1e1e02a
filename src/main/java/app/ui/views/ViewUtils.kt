package app.ui.views

import android.view.inputmethod.EditorInfo
import android.widget.EditText

/** Helpers of the app's form views. */
object ViewUtils {
    /** Makes [input] the last field of its form: one line, and the keyboard's action closes it. */
    fun prepareInput(input: EditText) {
        input.isSingleLine = true
        input.imeOptions = EditorInfo.IME_ACTION_DONE
    }
}
