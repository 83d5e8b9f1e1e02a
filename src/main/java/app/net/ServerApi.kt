package app.net

import androidx.lifecycle.LiveData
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
import retrofit2.Call

/**
 * The app's access to its backend: the REST clients, the request envelope every core call
 * carries, the Firebase sign-in state and the push token. ApiWrapper implements it.
 */
interface ServerApi {
    val clients: RestApiProvider

    val restApiClients: RestApiProvider get() = clients

    /** The device's FCM token once FirebaseMessaging has given it, else null. */
    val fcmToken: LiveData<String?>

    /** Wraps a request body in the envelope with the app version and the device id. */
    fun headers(body: Any?): RequestObject

    fun withHeaders(body: Any?): RequestObject = headers(body)

    fun wrap(body: Any?): RequestObject = headers(body)

    fun isLoggedIn(): Boolean

    fun signInAnonymously(onComplete: (Task<AuthResult>) -> Unit)

    fun regDevice(request: RegisterDeviceRequest): Call<RegisterDeviceResponse>

    fun regUser(request: RegisterUserRequest): Call<RegisterUserResponse>

    fun updatePushToken(request: PushTokenRequest): Call<PushTokenResponse>

    /** Sends a new FCM token to the backend, once a user is registered. */
    fun sendPushToken(token: String)

    fun startSurvey(request: StartSurveyRequest): Call<StartSurveyResponse>

    suspend fun getUserStatus(request: UserStatusRequest): UserStatusResponse
}
