/*
 * Holds the services AuthInterceptor reads and builds one OkHttpClient that runs it on every
 * network request.
 */
package app.net

import android.content.Context
import analytics.Analytics
import app.core.AppPreferences
import app.nordevex.FeatureFlagRepository
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class NetworkClientProvider(
    val prefs: AppPreferences,
    val analytics: Analytics,
    val authRepo: CompletionFragmentComponent,
    val appCheckRepo: AppCheckRepository,
    val appContext: Context,
    val featureFlagRepository: FeatureFlagRepository
) : InitResponse {

    /**
     * lazy defers computing the user agent until its first use.
     */
    val userAgentProvider = lazy { NetUtils.getDefaultUserAgent(appContext) }

    /**
     * As a network interceptor it adds headers on each network attempt, including redirects; whole
     * calls time out after 30 seconds.
     */
    val httpClient = OkHttpClient()
        .newBuilder()
        .addNetworkInterceptor(AuthInterceptor(this))
        .callTimeout(30, TimeUnit.SECONDS)
        .build()
}
