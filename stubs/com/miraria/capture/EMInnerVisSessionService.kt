// Stand-in for the capture SDK's public session service (the SDK's own class is not in the tree): its
// sessions are plain VISessions unless the app supplies its own.
package com.miraria.capture

open class EMInnerVisSessionService : VISessionService() {

    override fun getVISession(service: VISessionService): VISession = VISession(service)
}
