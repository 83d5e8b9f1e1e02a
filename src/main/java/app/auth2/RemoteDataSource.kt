/*
 * Holds serverApi and analytics; ResultCallback kind 0 casts its source here to report failures.
 */
package app.auth2

import analytics.Analytics
import app.net.ServerApi
import app.repository.Repository

class RemoteDataSource(
    val serverApi: ServerApi,
    val analytics: Analytics,
): Repository() {
}
