/*
 * Adds authentication headers to each outgoing OkHttp request. It blocks on Firebase for the
 * signed-in user's ID token; if one is found it sets Authorization, Accept-Language and
 * User-Agent. For URLs matching a feature-flag list of protected endpoints it also blocks for an
 * App Check token and records in analytics whether that header was sent. Any lookup failure is
 * logged and reported to Crashlytics, and the request still proceeds, just with fewer headers.
 */
package app.net

import android.webkit.WebSettings
import analytics.trackAppCheck
import app.analytics.CoroutineExtensions
import app.core.Logger
import app.nordevex.FeatureFlag
import com.google.android.gms.tasks.Tasks
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AnalyticsLogger
import okhttp3.Interceptor
import okhttp3.Response

private const val TAG = "Network"

class AuthInterceptor(private val owner: NetworkClientProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()
        val requestBuilder = original.newBuilder()

        // A null token, from having no user or from any thrown error, skips every header below, so
        // the request goes out unauthenticated rather than failing.
        val idToken: String? = try {
            val user = FirebaseAuth.getInstance().currentUser
            val task = user?.getIdToken(false)
            if (task == null) {
                Logger.warning("Failed to get auth token, no logged in user", "AuthRepository")
                null
            } else {
                // Tasks.await blocks this OkHttp thread until Firebase answers; passing false lets
                // Firebase reuse a cached token instead of forcing a refresh.
                Tasks.await(task).token
            }
        } catch (e: Throwable) {
            Logger.warning("Failed to get auth token, exception: $e", "AuthRepository")
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
        val featureFlags = owner.featureFlagRepository

        idToken?.let { token ->
            val protectedEndpoints = try {
                featureFlags.getAppCheckProtectedEndpoints()
            } catch (e: Throwable) {
                AnalyticsLogger.logWarning(
                    featureFlags, "Failed to parse protected endpoints: $e"
                )
                FirebaseCrashlytics.getInstance().recordException(e)
                // An unreadable endpoint list counts as having no protected endpoints, so no App
                // Check token is requested.
                emptyList()
            }

            val urlPath = original.url.toString()
            if (protectedEndpoints.any { it in urlPath }) {
                Logger.info("Protected request: $urlPath, request app check token", TAG)

                val appCheckToken: String? = try {
                    Tasks.await(FirebaseAppCheck.getInstance().getAppCheckToken(false)).token
                } catch (e: Throwable) {
                    Logger.warning("Failed to get app check token, exception: $e",
                        "AppCheckRepositoryImpl")
                    FirebaseCrashlytics.getInstance().recordException(IllegalStateException(
                        "Failed to get app check token", e))
                    null
                }

                Logger.info("App check token present: ${appCheckToken != null}", TAG)
                val isFlagEnabled = CoroutineExtensions.isFeatureEnabled(
                    featureFlags, FeatureFlag.TRACK_APP_CHECK_IN_MIXPANEL)
                // The analytics call receives whether the token was attached, together with the
                // feature flag's state.
                appCheckToken?.let { t ->
                    requestBuilder.addHeader("X-Firebase-AppCheck", t)
                    owner.analytics.trackAppCheck(isFlagEnabled, true, owner.prefs)
                } ?: run {
                    Logger.warning("Sending http request without app check token header", TAG)
                    owner.analytics.trackAppCheck(isFlagEnabled, false, owner.prefs)
                }
            } else {
                Logger.info("Unprotected request: $urlPath, not requesting app check token", TAG)
            }

            requestBuilder
                .addHeader("Authorization", "Bearer $token")
                .addHeader("Accept-Language", owner.userAgentProvider.value)
                .apply {
                    // header() replaces any User-Agent already set, unlike the addHeader calls
                    // above; a null or blank default leaves the existing value in place.
                    val defaultUserAgent = WebSettings.getDefaultUserAgent(owner.appContext)
                    if (!defaultUserAgent.isNullOrBlank()) {
                        header("User-Agent", defaultUserAgent)
                    }
                }
        } ?: Logger.warning("Sending http request without authorization header", TAG)

        val request = requestBuilder.build()
        Logger.info("Request: ${request.method} ${request.url}", TAG)
        return chain.proceed(request)
    }
}
