package app.nordevex

import app.session.core.Logger2
import kotlinx.coroutines.channels.ProducerScope
import nordevex.sdk.java.FeatureRefreshCallback
import java.util.concurrent.TimeUnit

/**
 * Refresh callback of the features repository: passes fresh rules on to the flow that applies
 * them, and marks them valid for the repository's refresh gap.
 */
internal class ItemConfig(
    private val fetcher: NordevexDataFetcher,
    private val scope: ProducerScope<String>
) : FeatureRefreshCallback {

    override fun onRefresh(featuresJson: String) {
        fetcher.lastRefreshTime = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(3)
        scope.trySend(featuresJson)
    }

    override fun onError(throwable: Throwable) {
        Logger2.error("Failed to refresh Nordevex features: $throwable", "NordevexDataFetcherImpl")
    }
}
