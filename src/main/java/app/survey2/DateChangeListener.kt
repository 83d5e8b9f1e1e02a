/*
 * Saves the date picked on a DatePicker as a year-month-day string for the fragment's current
 * question, with an empty aid.
 */
package app.survey2

import android.widget.DatePicker
import com.garvatec.uk.surveys.ui.DemographicsSurveyFragment

class DateChangeListener(val demographicsSurveyFragment: DemographicsSurveyFragment) :
    DatePicker.OnDateChangedListener {

    override fun onDateChanged(
        view: DatePicker?,
        cYear: Int, cMonth: Int, cDay: Int
    ) {
        // DatePicker months start at 0, hence the + 1; for example, a cMonth of 0 and a cDay of 5
        // give the -01-05 part.
        val date = String.format("%4d-%02d-%02d", cYear, cMonth + 1, cDay)
        val question = demographicsSurveyFragment.currentQuestion
        demographicsSurveyFragment.saveAnswer(question, date, "")
    }
}
