/*
 * Implements ServerApi over NetworkClient's coreApi. buildRequest wraps each request body in a
 * RequestObject whose header holds a fixed string and the lazily read device id. Construction
 * registers PushTokenObserver on pushToken and at once asks FirebaseMessaging for a token, so each
 * token that arrives is stored in token and pushed into pushToken. clearFcmTokenAsync resets token
 * and fcmToken, then requests a fresh token once deletion completes. The Retrofit Calls are
 * returned without being executed, except getUserStatus, which suspends on await.
 */
package app.net

import androidx.lifecycle.MutableLiveData
import app.core.AppPreferences
import com.google.android.gms.tasks.OnSuccessListener
import app.domain.GetDeviceIdUseCase
import app.session.core.Logger
import com.garvatec.uk.common.models.MetaDataObject
import com.garvatec.uk.common.models.RequestObject
import com.garvatec.uk.models.PushTokenRequest
import com.garvatec.uk.models.PushTokenResponse
import com.garvatec.uk.models.RegisterDeviceRequest
import com.garvatec.uk.models.RegisterDeviceResponse
import com.garvatec.uk.models.RegisterUserRequest
import com.garvatec.uk.models.RegisterUserResponse
import com.garvatec.uk.models.UserStatusRequest
import com.garvatec.uk.models.UserStatusResponse
import com.garvatec.uk.surveys.models.StartSurveyRequest
import com.garvatec.uk.surveys.models.StartSurveyResponse
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import retrofit2.Call
import retrofit2.await

class ApiWrapper(
    val network : NetworkClient,
    val authRepository: LiveDataSource,
    val prefs: AppPreferences,
    val getDeviceIdUseCase: GetDeviceIdUseCase,
): ServerApi {

    var token: String? = null
    val liveData = MutableLiveData<String?>(null)
    /**
     * Read on first use, which is the first buildRequest call, and then cached for the life of
     * this wrapper.
     */
    val appId by lazy {
        getDeviceIdUseCase.getDeviceId()
    }

    /**
     * Logs a fixed message for each token, and the token value itself is not logged.
     */
    val tokenCallback = OnSuccessListener<String> {
        Logger.e("FCMToken observer obtain [token]", "ServerApiImpl")
    }

    /** Each new FCM token goes through here; PushTokenObserver publishes it and sends it to the backend. */
    val pushToken = MutableLiveData<String>()

    val tokenLiveData: MutableLiveData<String?> get() = liveData

    val authRepo: LiveDataSource get() = authRepository

    val restApis: RestApiProvider get() = network

    /**
     * Property initializers run in declaration order, so this observer exists before init
     * registers it.
     */
    val listener = PushTokenObserver(this)

    override val clients: RestApiProvider get() = network

    override val fcmToken: MutableLiveData<String?> get() = liveData

    init {
        // observeForever is not tied to a lifecycle, so the observer stays attached as long as
        // this wrapper lives. It must be called on the main thread.
        pushToken.observeForever(listener)
        requestToken()
    }

    fun buildRequest(body: Any?): RequestObject = RequestObject(
        header = MetaDataObject("mobProfit_144", appId),
        body = body
    )

    fun withAuth(body: Any?): RequestObject = buildRequest(body)

    override fun headers(body: Any?): RequestObject = buildRequest(body)

    fun requestToken() {
        Logger.e("Request FCM token", "ServerApiImpl")
        FirebaseMessaging.getInstance().token.addOnSuccessListener { newToken ->
            token = newToken
            tokenCallback.onSuccess(newToken)
            // Uses setValue inside the Task success callback, which runs on the main thread by
            // default, so the observer receives the token synchronously.
            pushToken.value = newToken
        }
    }

    /** Drops the stored token, deletes it in FirebaseMessaging and asks for a new one. */
    fun clearFcmTokenAsync() {
        token = null
        // Uses postValue, so fcmToken observers see null later on the main thread, and this method
        // can be called from any thread.
        liveData.postValue(null)
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { requestToken() }
    }

    override fun isLoggedIn(): Boolean = authRepository.isLoggedIn()

    override fun signInAnonymously(onComplete: (Task<AuthResult>) -> Unit) {
        FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener { task -> onComplete(task) }
    }

    override fun regDevice(request: RegisterDeviceRequest): Call<RegisterDeviceResponse> =
        network.coreApi.regDevice(buildRequest(request))

    override fun regUser(request: RegisterUserRequest): Call<RegisterUserResponse> =
        network.coreApi.regUser(buildRequest(request))

    override fun updatePushToken(request: PushTokenRequest): Call<PushTokenResponse> =
        network.coreApi.updatePushToken(buildRequest(request))

    override fun sendPushToken(token: String) {
        // Uses postValue, unlike requestToken, so callers may be on a background thread. If
        // several posts happen before dispatch, only the last value is delivered.
        pushToken.postValue(token)
    }

    override fun startSurvey(request: StartSurveyRequest): Call<StartSurveyResponse> =
        network.coreApi.startSurvey(buildRequest(request))

    override suspend fun getUserStatus(request: UserStatusRequest): UserStatusResponse =
        network.coreApi.getUserStatus(buildRequest(request)).await()
}
