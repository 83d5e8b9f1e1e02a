/*
 * Turns a TextWatcher into one callback, which runs only after each change is complete.
 */
package app.onboarding2

import android.text.Editable
import android.text.TextWatcher

/** Hands each edit's text to [onInput]. */
class InputTextWatcher(private val onInput: (String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is reported as an empty string.
        onInput(s?.toString().orEmpty())
    }
}
