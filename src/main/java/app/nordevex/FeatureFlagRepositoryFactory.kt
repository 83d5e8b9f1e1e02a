package app.nordevex

import android.content.Context
import app.core.AppPreferences
import app.domain.CurrentUserProvider
import app.net.NetworkMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** The app's feature flags (built once, by the singleton component). */
fun createFeatureFlagRepository(
    context: Context,
    prefs: AppPreferences,
    currentUserProvider: CurrentUserProvider,
    appScope: CoroutineScope
): FeatureFlagRepository =
    NordevexFeatureRepository(
        prefs,
        NordevexDataFetcher(NetworkMonitor(context)),
        currentUserProvider,
        appScope,
        Dispatchers.IO
    )
