package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.surveys.rewards.UiState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.StateFlow

/**
 * Follows a screen's state while [owner] is started: hands the loading flag to [loaderCollector]
 * and each error to [snackbarErrorCollector]; a failure of the collection itself goes to
 * [catchError].
 */
class HomeViewState(
    private val viewState: StateFlow<UiState>,
    private val owner: LifecycleOwner,
    private val snackbarErrorCollector: (Throwable) -> Unit,
    private val loaderCollector: (Boolean) -> Unit,
    private val catchError: (Throwable) -> Unit,
) {
    /** Suspends while the owner lives. */
    suspend fun startCollection() {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            try {
                viewState.collect { state ->
                    loaderCollector(state.isLoading)
                    state.error?.let(snackbarErrorCollector)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                catchError(e)
            }
        }
    }
}
