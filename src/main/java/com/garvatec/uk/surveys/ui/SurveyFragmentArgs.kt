package com.garvatec.uk.surveys.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo

/**
 * The survey screen's navigation arguments: the started survey (SurveyIntroFragmentDirections.startSurvey
 * puts it under "surveyUiInfo", with its page from /startSurvey) and where it was opened from.
 */
class SurveyFragmentArgs(val surveyUiInfo: SurveyUiInfo, val analyticsValue: String?) : NavArgs {
    val survey: Survey get() = surveyUiInfo.survey

    val surveyUrl: String get() = requireNotNull(surveyUiInfo.surveyUrl) { "The survey was not started" }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SurveyFragmentArgs {
            bundle.classLoader = SurveyUiInfo::class.java.classLoader
            return SurveyFragmentArgs(
                requireNotNull(bundle.getParcelable<SurveyUiInfo>("surveyUiInfo")) { "Argument \"surveyUiInfo\" is missing" },
                bundle.getString("analyticsValue"),
            )
        }
    }
}
