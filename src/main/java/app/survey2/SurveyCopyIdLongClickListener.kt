package app.survey2

import android.view.View
import com.garvatec.uk.R
import com.garvatec.uk.surveys.ui.SurveyFragment

/** A long press on the survey's id copies it, so the user can quote it to support. */
class SurveyCopyIdLongClickListener(private val fragment: SurveyFragment) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        fragment.copyTextToClipboard(fragment.context, "Survey ID", fragment.survey.surveyId, fragment.getString(R.string.survey_id_copied))
        return true
    }
}
