/*
 * Exposes invite-friend info as a StateFlow of Result, where a failure holding LoadingException
 * means a load is running. Construction starts the first load; loadInviteIfIdle starts another
 * only when none is active, always forcing a refresh, and publishes the result once at least 500
 * ms have passed.
 */
package invite.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.UserRepository
import app.auth2.fetchInviteFriendInfo
import app.common.LoadingException
import com.garvatec.uk.home.models.InviteFriendResponseCached
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class InviteCacheViewModel(
    private val userRepository: UserRepository,
) : ViewModel() {

    private val inviteState = MutableStateFlow<Result<InviteFriendResponseCached>>(
        Result.failure(LoadingException(InviteFriendResponseCached::class.java.name))
    )
    val inviteFlow: StateFlow<Result<InviteFriendResponseCached>> = inviteState.asStateFlow()

    /**
     * Holds the current load so overlapping calls are dropped rather than queued.
     */
    private var loadJob: Job? = null

    init {
        loadInviteIfIdle()
    }

    fun loadInviteIfIdle() {
        if (loadJob?.isActive == true) return  // previous run still running

        loadJob = viewModelScope.launch {
            // A failure carrying LoadingException stands for "loading"; every new run resets to it
            // before fetching.
            inviteState.value = Result.failure(LoadingException(InviteFriendResponseCached::class.java.name))

            // The loading state stays visible for at least this long
            val minimumLoadingDelayMs = 500L
            val startedAt = System.currentTimeMillis()
            val res = userRepository.fetchInviteFriendInfo(forceRefresh = true)
            // Only the unused part of 500 ms is waited: a 200 ms fetch adds 300 ms, a 700 ms fetch
            // adds none.
            val remaining = minimumLoadingDelayMs - (System.currentTimeMillis() - startedAt)
            if (remaining > 0L) {
                delay(remaining)
            }

            inviteState.value = res
        }
    }
}
