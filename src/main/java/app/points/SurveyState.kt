package app.points

import com.garvatec.uk.surveys.models.Survey

/**
 * The survey proposed next on home: none is held while the state is null.
 */
sealed class SurveyState {
    data class Available(val survey: Survey) : SurveyState()
}
