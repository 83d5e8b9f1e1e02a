/*
 * Receives a Retrofit response and publishes the outcome into a LiveData as a (value, error) pair,
 * where exactly one side is non-null. requestType selects the handling. Type 0 is a registration
 * check that reads the transactions history. Any other type is treated as a logout report whose
 * success is signalled by a plain marker object. Every error path funnels through onFailure, which
 * tracks, logs and posts the error. Values are set directly, so these callbacks must run on the
 * main thread.
 */
package app.auth2

import com.garvatec.uk.home.models.TransactionsHistoryResponse
import com.garvatec.uk.models.UserRegisteredResult
import androidx.lifecycle.MutableLiveData
import analytics.trackRequestFailure
import app.session.core.Logger2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserRequestCallback(
    private val result: MutableLiveData<Pair<Any?, Throwable?>>,
    private val userRepository: UserRepository,
    private val requestType: Int,
) : Callback<Any> {
    override fun onResponse(
        call: Call<Any>,
        response: Response<Any>,
    ) {
        when (requestType) {
            0 -> {
                // Only an exact 200 counts as success, so 201 is a failure. A 403 is read as an
                // unregistered user: it posts (false, false) with no error and skips failure
                // tracking.
                if (!response.isSuccessful || response.code() != 200) {
                    if (response.code() != 403) {
                        val throwable = Throwable("Response isn't successful: $response")
                        onFailure(call, throwable)
                    } else {
                        result.value = Pair(UserRegisteredResult(false, false), null)
                    }
                    return
                }

                // A null body or an empty ev list still means the user is registered, just with no
                // transactions.
                val historyResponse = response.body() as TransactionsHistoryResponse?
                val hasTransactions = historyResponse?.ev?.isNotEmpty() ?: false
                val success =
                    UserRegisteredResult(
                        isUserRegistered = true,
                        hasTransactions = hasTransactions,
                    )
                result.value = Pair(success, null)
            }

            else -> {
                // Any status other than 200 is routed to onFailure with a synthesized Throwable.
                if (!response.isSuccessful || response.code() != 200) {
                    val throwable = Throwable("Response isn't successful: $response")
                    onFailure(call, throwable)
                    return
                }

                // A fresh Any() only marks success; callers should check for a non-null first
                // value, not compare contents.
                val success = Any()
                result.value = Pair(success, null)
            }
        }
    }

    override fun onFailure(
        call: Call<Any>,
        t: Throwable,
    ) {
        // Runs for real transport errors and for the synthesized non-200 errors alike.
        userRepository.analytics.trackRequestFailure(t, call)

        when (requestType) {
            0 -> {
                Logger2.w("Failed to get User status to check registration: ${t.message}", "UserRepository")
            }

            else -> {
                Logger2.w("Failed to report user logout: ${t.message}", "UserRepository")
            }
        }

        result.value = Pair(null, t)
    }
}
