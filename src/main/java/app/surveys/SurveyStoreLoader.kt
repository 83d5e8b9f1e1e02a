package app.surveys

import app.fraud.FraudCheck

/**
 * Wraps the user fraud check used to gate surveys.
 */
internal class SurveyStoreLoader(
    private val repository: SurveysRepositoryImpl,
    private val forceRefresh: Boolean,
) {
    suspend fun load(): Result<FraudCheck> {
        // forceRefresh is forwarded so the fraud check can bypass its own cache.
        return repository.userRepository.checkUserFraud(forceRefresh)
    }
}
