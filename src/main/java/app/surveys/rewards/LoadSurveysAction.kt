/*
 * Loads the survey list for the view model and publishes the outcome through uiState. Three
 * fetches are chained with flatMap: demographics completion, then demographics questions, then the
 * surveys. A failure at any step skips the later fetches and reaches uiState as a failure. When
 * questions arrive, a demographics Survey built from them is added to a successful list. A blocked
 * result becomes FraudSurveysData instead.
 */
package app.surveys.rewards

import com.garvatec.uk.R
import com.garvatec.uk.surveys.models.Survey
import app.common.LoadingException
import app.util.flatMap
import app.state.SurveysBlocked as FetchBlocked
import app.state.SurveysLoadResult as FetchResult
import app.state.SurveysLoaded as FetchSuccess
import app.survey.model.toSurveyState
import app.surveys.SurveysRepositoryImpl
import app.core.LogTags

suspend fun SurveysViewModel.loadSurveysAction(showDemographicsSurvey: Boolean) {
  // The first emission is a failure wrapping LoadingException. The emit at the end of the chain
  // replaces it with the real outcome.
  uiState.emit(Result.failure(LoadingException(SurveysData::class.java.name)))

  val surveysRepo = surveyRepository as SurveysRepositoryImpl
  val isDemographicsCompletedResult = surveysRepo.fetchCompletedSurveys(showDemographicsSurvey)
  // A failed fetch is logged and stored as null. The failed Result still goes on into the flatMap
  // below.
  prefs.demographicsSurveyCompleted =
    isDemographicsCompletedResult.getOrElse { e ->
      LogTags.error("Failed to fetch the demographics survey completion $e")
      null
    }
  val demographicsQuestionsResult =
    isDemographicsCompletedResult.flatMap { fetchDemographicsQuestions(it) }
  demographicsQuestions =
    demographicsQuestionsResult.getOrElse { e ->
      LogTags.error("Failed to fetch demographics questions $e")
      null
    }
  demographicsSurvey =
    demographicsQuestions?.let {
      val id = "demo_survey"
      val provider = context.getString(R.string.demographics_survey_provider_name)
      val link = ""
      val loi = it.loi
      val pts = it.pts
      Survey(id, provider, link, loi, pts, null, 0.0, null, 1, false)
    }
  val newSurveysResult =
    demographicsQuestionsResult.flatMap { fetchSurveysWithFraudCheck(showDemographicsSurvey) }
  newSurveysResult
    .fold(
      onSuccess = { fetchResult ->
        when (fetchResult) {
          is FetchSuccess -> {
            // listOfNotNull adds the demographics survey only if one was built. For example, 3
            // fetched surveys give 4.
            val allSurveys = fetchResult.surveys + listOfNotNull(demographicsSurvey)
            LogTags.info(
              "Fetched surveys size: ${allSurveys.size}, " +
                "demographics included: ${demographicsSurvey != null}",
              "SurveysViewModel",
            )
            Result.success<FetchResult>(FetchSuccess(allSurveys))
          }
          is FetchBlocked -> {
            LogTags.info(
              "User blocked, fraud check message = ${fetchResult.message}, reason code: ${fetchResult.reasonCode}",
              "SurveysViewModel",
            )
            Result.success<FetchResult>(fetchResult)
          }
        }
      },
      onFailure = { e ->
        LogTags.error("Failed to fetch other surveys related info $e")
        newSurveysResult
      },
    )
    .map { s ->
      when (s) {
        is FetchBlocked -> FraudSurveysData(s.message, s.reasonCode)
        is FetchSuccess -> {
          val withVouchers = s.surveys.map { toSurveyState(it) }
          // One expiring voucher sets anyExpiringVouchers on every state. For example, one
          // expiring survey out of four sets the flag on all four.
          val anyExpiringVouchersPref = withVouchers.any { it.expiringVoucher }
          LoadedSurveys(
            surveys = withVouchers.map { it.copy(anyExpiringVouchers = anyExpiringVouchersPref) }
          )
        }
      }
    }
    .let { surveysResult ->
      if (surveysResult.isSuccess) {
        // Only a success updates surveysData. A failure leaves the previous value in place.
        surveysData = surveysResult.getOrNull() as SurveysData
      }
      uiState.emit(surveysResult)
    }
}
