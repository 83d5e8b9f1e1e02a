package com.garvatec.uk.surveys.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garvatec.uk.R
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo

/** The survey intro's navigation: open the started survey (its page from /startSurvey) in the survey web view. */
class SurveyIntroFragmentDirections private constructor() {
    companion object {
        fun startSurvey(surveyUiInfo: SurveyUiInfo, source: String): NavDirections = object : NavDirections {
            override val actionId: Int = R.id.startSurvey
            override val arguments: Bundle = Bundle().apply {
                putParcelable("surveyUiInfo", surveyUiInfo)
                putString("analyticsValue", source)
            }
        }
    }
}
