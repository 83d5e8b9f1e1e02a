/*
 * Posts the outcome of a Retrofit call to a LiveData as a value and error pair, with kind choosing
 * which repository's analytics and log text are used. Unsuccessful replies are turned into a
 * Throwable and sent through onFailure, so each failure is tracked, logged and posted the same
 * way. source must be the repository type that matches kind, or the cast throws
 * ClassCastException.
 */
package app.auth2

import analytics.trackRequestFailure
import app.session.core.Logger2
import androidx.lifecycle.MutableLiveData
import app.repository.Repository
import app.surveys.SurveysRepositoryImpl
import auth.AuthRepository
import com.garvatec.uk.surveys.models.DemographicsAnswersResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// kind: 0 = GWS status, 1 = FCM token, anything else = demographics
class ResultCallback<T>(
    private val liveData: MutableLiveData<Pair<Any?, Throwable?>>,
    private val source: Repository,
    private val kind: Int,
): Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        when(kind) {
            0 -> {
                val self = source as RemoteDataSource
                self.analytics.trackRequestFailure(t, call)
                Logger2.w("Failed to set GWS status: ${t.message}")
            }
            1 -> {
                val self = source as AuthRepository
                self.analytics.trackRequestFailure(t, call)
                Logger2.w("Failed to get send FCM token: ${t.message}")
            }
            else -> {
                val self = source as SurveysRepositoryImpl
                self.analytics.trackRequestFailure(t, call)
                Logger2.e(tag = "SurveysRepositoryImpl", msg = "Failed to send demographic: ${t.message}")
            }

        }
        // Set after tracking and logging; setting value directly must happen on the main thread.
        liveData.value = Pair(null, t)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
       when(kind) {
           0 -> {
               // Success needs exactly 200, so a 204 is reported as a failure; only a placeholder
               // Any() is posted, not the body.
               if (response.isSuccessful && response.code() == 200) {
                   liveData.value = Pair(Any(), null)
               } else {
                   val exception = Throwable(errorMessage("Response isn't successful: ", response))
                   onFailure(call, exception)
               }
           }
           1 -> {
               if (response.isSuccessful && response.code() == 200) {
                   val value = response.body()
                   liveData.value = Pair(value, null)
               } else {
                   val exception = Throwable(errorMessage("Response isn't successful: ", response))
                   onFailure(call, exception)
               }
           }
           else -> {
               // A 200 with a null body is rejected here and, unless the code is 409, ends in
               // onFailure.
               if (response.isSuccessful && response.code() == 200 && response.body() != null) {
                   val value = response.body()
                   liveData.value = Pair(value, null)
               } else if (response.code() == 409) {
                   // A 409 is posted as a success, carrying a DemographicsAnswersResponse built
                   // from the HTTP reason phrase and 0.
                   val data = response.message()
                   liveData.value = Pair(DemographicsAnswersResponse(data, 0), null)
               } else {
                   val exception = Throwable(errorMessage("Response isn't successful: ", response))
                   onFailure(call, exception)
               }
           }
       }
    }
}
