/*
 * Drives the Google and Facebook sign-in flows for the login screen and publishes their outcome as
 * a LoginState through state. Each sign-in method stores the marketing choice and the provider in
 * pendingLoginMethod before launching the provider's flow. Google completions go through
 * LoginCompleteListener to onLoginSuccess or handleLoginError. Errors split into cancellation, a
 * credential colliding with an existing account, and plain failure. Success updates preferences,
 * analytics and the logged-in flag before LoginSucceeded is emitted.
 */
package app.login

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import app.session.SessionDependencies
import analytics.Analytics
import analytics.AnalyticsEvents
import analytics.trackSignUp
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.core.AppPreferences
import app.session.core.Logger2
import app.user.TriggerRepository
import auth.AuthRepository
import com.facebook.FacebookSdk
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.GoogleAuthProvider
import android.content.Intent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.LinkedHashMap
import app.domain.AccountProvider
import auth.LoginCancelled
import auth.LoginFailed
import auth.LoginIdle
import auth.LoginProvider
import auth.LoginState
import com.garvatec.uk.R

class LoginViewModel(
    private val prefs: AppPreferences,
    private val analytics: Analytics,
    private val signInUseCase: SessionDependencies,
    private val onboardingRepository: AuthRepository,
    private val oneSignalRepository: TriggerRepository,
    private val getCurrentUserUseCase: AccountProvider
): ViewModel() {
    private val loginManager: LoginManager
    private val callbackManager: CallbackManagerImpl
    /**
     * Provider of the sign-in in progress. It is set before each flow starts so that a credential
     * collision can report it in ExistingUserLogin, and it is cleared on cancel or plain failure.
     */
    private var pendingLoginMethod: LoginProvider? = null
    /**
     * Built on the first Google sign-in and reused afterwards.
     */
    private var googleSignInClient: GoogleSignInClient? = null
    var _resultPending = false
    var pendingResult: LoginState? = null
    var requestCode: Int = -1
    /**
     * Starts at LoginIdle; only this class writes it, and screens read the read-only state.
     */
    private val _state: MutableStateFlow<LoginState> = MutableStateFlow(LoginIdle)
    val state: StateFlow<LoginState> = _state

    /** The last state the login screen handled, the screen the login was opened from, and whether it signs up a new account. */
    var lastLoginState: LoginState? = null
    var launchSource: Int = 0
    var isNewAccount: Boolean = false

    init {
        loginManager = LoginManager.getInstance()
        FacebookSdk.fullyInitialize()
        callbackManager = CallbackManagerImpl()
        loginManager.setLoginBehavior(LoginBehavior.WEB_ONLY)
        // Registered against callbackManager, which is also handed to each Facebook login call, so
        // Facebook results reach this callback.
        val callback = FacebookLoginCallback(
            parentViewModel = this
        )
        loginManager.registerCallback(callbackManager, callback)
    }

    internal fun handleLoginError(
        exception: Throwable?,
        isCancelled: Boolean
    ) {
        if (isCancelled) {
            Logger2.info(
                "User cancelled login.",
                "Mobrofit"
            )
            pendingLoginMethod = null
            _state.value = LoginCancelled
            return
        }
        // A credential collision counts as an existing user unless the session check says otherwise.
        val message = exception?.message
        // The message must match exactly. The `!= false` test also passes when there is no current
        // user or no user object, since null differs from false. A signed-in non-anonymous user
        // makes it false.
        val isOldUser = message != null &&
            message == "This credential is already associated with a different user account." &&
            signInUseCase.getCurrentUserUseCase.getCurrentUser()?.user?.isAnonymous != false
        if (isOldUser) {
            Logger2.info(
                "Existing user trying to log in. Sign out existing user",
                "SignInUseCase"
            )
            val params: MutableMap<String, Any> = LinkedHashMap()
            // The email is added only when the exception is a collision exception that carries
            // one.
            val email = (exception as? FirebaseAuthUserCollisionException)?.email
            if (email != null) {
                params["Email"] = email
            }
            signInUseCase.analytics.logEvent(AnalyticsEvents.existingUserSignOutEvent, params)
            FirebaseAuth.getInstance().signOut()
        }
        if (isOldUser) {
            // pendingLoginMethod is kept here, not cleared. If it is null, only an error is logged
            // and state stays as it was.
            val method = pendingLoginMethod
            if (method != null) {
                _state.value = ExistingUserLogin(method)
            } else {
                Logger2.error(
                    "Login method for existing user is null",
                    "LoginViewModel"
                )
            }
            return
        }
        pendingLoginMethod = null
        _state.value = LoginFailed(exception)
    }

    fun firebaseAuthWithGoogle(
        uid: String,
        activity: FragmentActivity?
    ) {

        if (activity == null) {
            Logger2.error("firebaseAuthWithGoogle failed, activity is null", "Mobrofit")
        } else {
            // uid is passed as the ID token, and no access token is given.
            val credential = GoogleAuthProvider.getCredential(uid, null)
            val currentUser = FirebaseAuth.getInstance().currentUser
            // An anonymous user gets the Google credential linked to the same account, while
            // others sign in fresh. The choice is saved so onLoginSuccess can tell an upgrade from
            // a new sign-in.
            val task: Task<AuthResult> = if (currentUser != null && currentUser.isAnonymous) {
                prefs.setUpdatedFromAnonymousUser(true)
                currentUser.linkWithCredential(credential)
            } else {
                prefs.setUpdatedFromAnonymousUser(false)
                FirebaseAuth.getInstance().signInWithCredential(credential)
            }

            // The listener is tied to activity, so it is dropped when that activity stops; mode 0
            // picks the Google branch.
            task.addOnCompleteListener(activity, LoginCompleteListener(this, 0))
        }
    }

    fun onLoginSuccess(loginMethod: LoginProvider) {
        // Read first, from the flag that firebaseAuthWithGoogle stores in this class.
        val wasAnonymousUser = prefs.isUpdatedFromAnonymousUser()
        prefs.appPrefs.edit().putBoolean("userSignedUpKey", true).apply()
        prefs.setTermsAccepted(true)
        // An upgraded anonymous user is flagged to send the marketing opt-in; any other user is
        // flagged to have the registration checked.
        if (wasAnonymousUser) {
            val edit = prefs.appPrefs.edit()
            edit.putBoolean("marketingOptInShouldBeSentToServerKey", true).apply()
        } else {
            val a = prefs.appPrefs
            a.edit().putBoolean("userRegistrationCheckRequiredKey", true).apply()
            prefs.setTermsAccepted(true)
        }

        analytics.logEvent(AnalyticsEvents.loginSuccessEvent)

        // Sign-up is tracked only for an upgraded anonymous user, with the opt-in stored by
        // signInWithGoogle or signInWithFacebook.
        if (wasAnonymousUser)
            analytics.trackSignUp(
                isNewAccount = true,
                firebaseUser = FirebaseAuth.getInstance().currentUser,
                isAnonymousUser = true,
                marketingOptIn = prefs.appPrefs
                    .getBoolean("marketingOptInKey", false)
            )
        analytics.logEvent(AnalyticsEvents.acceptTermsEvent)

        val user = getCurrentUserUseCase.getCurrentUser()
        Logger2.info("Successfully authenticated, Firebase UID: ${user?.user?.uid}, email: ${user?.getEmail()}", "LoginViewModel")
        val repository = onboardingRepository
        val currentUser = FirebaseAuth.getInstance().currentUser != null
        // The logged-in flag follows whether Firebase holds any current user, not which provider
        // succeeded.
        repository.loggedInState.value =
            currentUser
        oneSignalRepository.applyUserInfo(user)
        _state.value = LoginSucceeded(loginMethod)
    }

    fun signInWithFacebook(fragment: Fragment, allowMarketing: Boolean) {
        val logManager = loginManager
        try {
            Logger2.info("Sign in with Facebook", "LoginViewModel")
            pendingLoginMethod = LoginProvider.FACEBOOK

            prefs.appPrefs.edit().putBoolean("marketingOptInKey", allowMarketing).apply()
            // Logs out of any earlier Facebook session first, so the new login starts from
            // scratch.
            logManager.logOut()

            val callback = callbackManager
            val parameters = listOf("email")
            // Only the email permission is requested; the result comes back through
            // callbackManager to the callback registered in init.
            logManager.logInWithReadPermissions(fragment, callback, parameters)
        } catch (e: Exception) {
            Logger2.error("Login with Facebook failed: $e", "LoginViewModel")
            // Any exception thrown while starting is treated as a failure, not a cancellation.
            handleLoginError(e, false)
        }
    }

    fun signInWithGoogle(
        context: FragmentContextWrapper?,
        allowMarketing: Boolean,
        connectWithGoogleResult: ActivityResultLauncher<Intent>
    ) {
        if (context != null) {
            val editor = prefs.appPrefs.edit()
            editor.putBoolean("marketingOptInKey", allowMarketing).apply()
            // The ID token request uses the web client ID from resources.
            if (googleSignInClient == null) {
                googleSignInClient = GoogleSignIn.getClient(
                    context,
                    GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(context.getString(R.string.default_web_client_id))
                        .build()
                )
            }
            pendingLoginMethod = LoginProvider.GOOGLE
            val client = googleSignInClient
            if (client != null) {
                // Signing out first clears the cached Google account, so the intent does not reuse
                // the previous sign-in. The result goes to the caller's launcher, not to this
                // class.
                client.signOut()
                val intent = client.signInIntent
                connectWithGoogleResult.launch(intent)
            } else {
                Logger2.error("googleSignInClient unexpectedly null", "Mobrofit")
            }
        } else {
            Logger2.error(
                "Can't sign in with google due to null context",
                "LoginViewModel"
            )
        }
    }
}
