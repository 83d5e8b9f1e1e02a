/*
 * Survey data variant holding the list of loaded survey states.
 */
package app.surveys.rewards

import app.survey.model.SurveyState

class LoadedSurveys(
    val surveys: List<SurveyState>,
) : SurveysData()
