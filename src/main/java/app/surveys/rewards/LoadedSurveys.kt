package app.surveys.rewards

import com.garvatec.uk.surveys.models.Survey

/**
 * Survey list shown when the fetch succeeds without a fraud result.
 */
class LoadedSurveys(
    val surveys: List<Survey>,
) : SurveysData()
