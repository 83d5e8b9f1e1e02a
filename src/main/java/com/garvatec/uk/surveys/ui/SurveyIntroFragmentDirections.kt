/*
 * Builds the single navigation action out of the survey intro, packing the Parcelable survey and
 * its source string into the action's argument bundle.
 */
package com.garvatec.uk.surveys.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garvatec.uk.R
import com.garvatec.uk.surveys.models.Survey

/** The survey intro's navigation: start the survey in the survey web view. */
class SurveyIntroFragmentDirections private constructor() {
    companion object {
        fun startSurvey(survey: Survey, source: String): NavDirections = object : NavDirections {
            override val actionId: Int = R.id.startSurvey
            // Unlike a getter, this Bundle is built once, when the object is created.
            override val arguments: Bundle = Bundle().apply {
                putParcelable("survey", survey)
                putString("source", source)
            }
        }
    }
}
