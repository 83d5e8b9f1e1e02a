/*
 * Runs two injected service lists in phases, calling bootstrap() or start() on each element in
 * list order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.bootstrap

import com.onesignal.core.internal.startup.IBootstrapService
import com.onesignal.core.internal.startup.IStartableService

class ServiceLauncher(
    private val _bootstrapServices: List<IBootstrapService>,
    private val _startableServices: List<IStartableService>
) {

    fun bootstrap() {
        _bootstrapServices.forEach {
            it.bootstrap()
        }
    }

    /**
     * An exception from any service ends the loop, so the services after it in the list are not
     * started.
     */
    fun start() {
        _startableServices.forEach {
            it.start()
        }
    }

}
