package app.net

import androidx.lifecycle.X_2
import app.core.AppPreferences
import app.di.SuccessCallback
import app.domain.GetDeviceIdUseCase
import app.session.core.Logger
import com.garvatec.uk.common.models.MetaDataObject
import com.garvatec.uk.common.models.RequestObject
import com.google.firebase.messaging.FirebaseMessaging

class ApiWrapper(
    val network : NetworkClient,
    val authRepository: LiveDataSource,
    val prefs: AppPreferences,
    val getDeviceIdUseCase: GetDeviceIdUseCase,
): ServerApi {

    var token: String? = null
    val liveData = X_2(null)
    /**
     * Computed once, on the first buildRequest call, then reused for every request.
     */
    val appId by lazy {
        getDeviceIdUseCase()
    }

    val tokenCallback = SuccessCallback<String> {
        Logger.e("FCMToken observer obtain [token]", "ServerApiImpl")
    }

    init {
        requestToken()
    }

    fun buildRequest(body: Any?): RequestObject = RequestObject(
        meta = MetaDataObject("mobProfit_144", appId),
        data = body
    )

    fun requestToken() {
        Logger.e("Request FCM token", "ServerApiImpl")
        // The token stays null until this success listener runs; a failed request leaves the
        // previous value in place.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { newToken ->
            token = newToken
        }
    }
}
