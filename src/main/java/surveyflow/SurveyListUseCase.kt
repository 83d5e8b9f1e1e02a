package surveyflow

import app.surveys.SurveyRepository
import com.garvatec.uk.surveys.models.Survey

/** Loads the survey list the surveys screens show. */
class SurveyListUseCase(private val surveyRepository: SurveyRepository) {

    suspend operator fun invoke(forceRefresh: Boolean, limit: Int): Result<List<Survey>> =
        surveyRepository.fetchSurveysPage(forceRefresh, limit).map { it.surveys }
}
