/*
 * Runs an action after a fixed delay each time the fragment's view lifecycle is started.
 */
package app.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay

internal class DelayedLaunchRunner(private val fragment:Fragment, private val delayTime: Long, private val actionToBePerform:()->Unit) {
    /**
     * Leaving STARTED cancels the pending delay, so the next start waits the full time again.
     */
    suspend fun runDelayed() =fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED){
        delay(delayTime)
        actionToBePerform()
    }
}
