package app.state

import com.garvatec.uk.surveys.models.Survey

/** What loading the surveys beside the fraud check gives: the surveys, or the block in their place. */
sealed class SurveysLoadResult

class SurveysLoaded(val surveys: List<Survey>) : SurveysLoadResult()

class SurveysBlocked(val message: String, val reasonCode: Int) : SurveysLoadResult()
