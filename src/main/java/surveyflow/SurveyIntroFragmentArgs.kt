package surveyflow

import android.os.Bundle
import androidx.navigation.NavArgs
import app.survey.model.SurveyState
import app.survey.model.toSurveyState
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo

/**
 * The survey intro's navigation arguments: the survey the list opened, which
 * NavigationHelper.navigateToSurveyInfo puts under "surveyInfo".
 */
class SurveyIntroFragmentArgs(val surveyInfo: SurveyUiInfo) : NavArgs {
    val survey: Survey get() = surveyInfo.survey

    /** Where the survey was opened from: its list position, or a negative SurveyUiInfo origin. */
    val source: String get() = surveyInfo.position.toString()

    val surveyListItem: SurveyState get() = toSurveyState(survey)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SurveyIntroFragmentArgs {
            bundle.classLoader = SurveyUiInfo::class.java.classLoader
            return SurveyIntroFragmentArgs(requireNotNull(bundle.getParcelable<SurveyUiInfo>("surveyInfo")) { "Argument \"surveyInfo\" is missing" })
        }
    }
}
