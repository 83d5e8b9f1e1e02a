/*
 * Runs the user fraud check for the surveys flow, passing forceRefresh straight through and
 * returning the repository's Result unchanged.
 */
package app.surveys

import app.fraud.DataResult
import com.garvatec.uk.home.models.UserFraudDetails

internal class SurveyStoreLoader(
    private val repository: SurveysRepositoryImpl,
    private val forceRefresh: Boolean,
) {
    suspend fun load(): Result<DataResult<UserFraudDetails>> {
        return repository.userRepository.checkUserFraud(forceRefresh)
    }
}
