/*
 * Shares the live features repository and a refresh deadline with NordevexFeatureRepository's
 * network-driven refresh loop.
 */
package app.nordevex

import app.net.NetworkMonitor
import nordevex.sdk.java.GBFeaturesRepository

internal class NordevexDataFetcher(
    val networkMonitor: NetworkMonitor
) : FeatureDataFetcher {
    var repository: GBFeaturesRepository? = null
    var lastRefreshTime: Long = 0L
}
