/*
 * Saves the typed text as the answer to the fragment's current question after every change to the
 * text. Only onTextChanged does any work.
 */
package app.survey2

import android.text.Editable
import android.text.TextWatcher
import com.garvatec.uk.surveys.ui.DemographicsSurveyFragment

class AnswerTextWatcher(val demographicsSurveyFragment: DemographicsSurveyFragment) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * This runs on every keystroke, so each save overwrites the previous one; null text is ignored
     * and the aid is always passed as an empty string.
     */
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        if (charSequence != null) {
            val question = demographicsSurveyFragment.currentQuestion
            demographicsSurveyFragment.saveAnswer(question, charSequence.toString(), "")
        }
    }

    override fun afterTextChanged(editable: Editable?) {

    }
}
