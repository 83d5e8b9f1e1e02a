package surveyscreen

import com.garvatec.uk.surveys.ui.SurveyFragment

/** What the survey web view client reports to its screen: the survey page ended (success or failure redirect). */
interface SurveyWebViewCallback {
    val fragment: SurveyFragment

    fun onSurveyFinished()
}
