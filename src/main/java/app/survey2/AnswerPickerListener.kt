/*
 * Saves the answer chosen on a NumberPicker for the fragment's current question, using the
 * answer's text and aid.
 */
package app.survey2

import android.widget.NumberPicker
import com.garvatec.uk.surveys.ui.DemographicsSurveyFragment
import com.garvatec.uk.surveys.models.DemographicAnswerResponse

class AnswerPickerListener(
    private val demographicsSurveyFragment: DemographicsSurveyFragment,
    private val answers: List<DemographicAnswerResponse>,
) :
    NumberPicker.OnValueChangeListener {

    /**
     * newValue is used directly as an index into answers, so the picker's value range must match
     * the indices of answers (0 to answers.size - 1).
     */
    override fun onValueChange(picker: NumberPicker?, oldValue: Int, newValue: Int) {
        val question = demographicsSurveyFragment.currentQuestion
        demographicsSurveyFragment.saveAnswer(
            question,
            answers[newValue].text,
            answers[newValue].aid
        )
    }
}
