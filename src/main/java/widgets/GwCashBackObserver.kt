package widgets

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.garvatec.uk.common.ui.view.DoubleCashBackTimerView
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Follows a double cash back window while [owner] is started: reports each state to [onState],
 * then [onLoaded] once the first state has been shown; a failure goes to [onError].
 */
class GwCashBackObserver(
    private val useCase: GwCashBackSharedPreferenceUseCase,
    private val owner: LifecycleOwner,
    private val onLoaded: () -> Unit,
    private val onState: (GwCashBackState) -> Unit,
    private val onError: (Throwable) -> Unit,
) {
    /** Starts following in the owner's scope and returns at once. */
    fun start() {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                try {
                    useCase.refresh()
                    useCase.state.collect { state ->
                        onState(state)
                        onLoaded()
                    }
                } catch (e: kotlinx.coroutines.CancellationException) {
                    throw e
                } catch (e: Exception) {
                    onError(e)
                }
            }
        }
    }
}

/** Shows the time left in the window as hours and minutes ("05:42"); an ended window shows "00:00". */
fun DoubleCashBackTimerView.bind(state: GwCashBackState) {
    val left = (state.endsAtMillis - System.currentTimeMillis()).coerceAtLeast(0L)
    val hours = TimeUnit.MILLISECONDS.toHours(left)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(left) % 60
    setTimeRemaining(String.format("%02d:%02d", hours, minutes))
}
