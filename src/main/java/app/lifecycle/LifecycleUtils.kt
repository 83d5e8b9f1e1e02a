package app.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

object LifecycleUtils {
    /**
     * Runs [block] (a suspend lambda on a CoroutineScope) each time the fragment's view is started,
     * cancelling it when the view stops.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun runInLifecycle(fragment: Fragment, block: Any) =
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block as suspend CoroutineScope.() -> Unit)
}
