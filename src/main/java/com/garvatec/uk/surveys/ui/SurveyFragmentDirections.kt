package com.garvatec.uk.surveys.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garvatec.uk.R
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo

/** The survey screen's navigation: the finished survey's result (app.survey2.SurveyResultFragmentArgs). */
class SurveyFragmentDirections private constructor() {
    companion object {
        fun goToSurveyResultFragment(surveyInfo: SurveyUiInfo, referrerScreenName: String, actualDuration: Float): NavDirections =
            object : NavDirections {
                override val actionId: Int = R.id.goToSurveyResultFragment
                override val arguments: Bundle = Bundle().apply {
                    putParcelable("surveyInfo", surveyInfo)
                    putString("referrerScreenName", referrerScreenName)
                    putFloat("actualDuration", actualDuration)
                }
            }
    }
}
