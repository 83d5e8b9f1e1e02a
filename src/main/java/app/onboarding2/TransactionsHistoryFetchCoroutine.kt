/*
 * Fetches one filtered transaction-history request through the user repository's REST service,
 * with the progress bar shown first. The enqueued callback posts into a local LiveData. The
 * fragment observes that LiveData for its view lifecycle and hands each value to
 * OnBoardingResultObserver index 0, the registration handler.
 */
package app.onboarding2

import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import app.auth2.UserRequestCallback
import app.net.ApiWrapper
import app.net.RestApiClients
import app.permissions.ui.FunctionObserver
import com.garvatec.uk.home.models.TransactionsHistoryRequest
import com.garvatec.uk.models.UserRegisteredResult
import com.garvatec.uk.onboarding.ui.OnBoardingFragment
import transactions.TransactionType

internal suspend fun OnBoardingFragment.fetchTransactionsHistory() {
    progressBar().isVisible = true
    val repository = onboardingViewModel().userRepository
    val registrationResult = MutableLiveData<Pair<UserRegisteredResult?, Throwable?>>()
    val request = TransactionsHistoryRequest(listOf(TransactionType.POINTS_ADDED_GWS.value), null, 1)
    // Both casts assume the concrete ApiWrapper and RestApiClients types, and any other
    // implementation throws a ClassCastException.
    val apiWrapper = repository.apiWrapper as ApiWrapper
    (apiWrapper.clients as RestApiClients).service
        .getTransactionHistory(apiWrapper.wrapRequest(request))
        .enqueue(UserRequestCallback(registrationResult, repository, 0))
    // the result is handled like a registration check
    registrationResult.observe(viewLifecycleOwner, FunctionObserver(2, OnBoardingResultObserver(this, 0)))
}
