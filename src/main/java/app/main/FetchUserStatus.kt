/*
 * Loads the rewards history in viewModelScope and replaces the invite-friend result flow's initial
 * loading failure with it.
 */
package app.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun MainActivityViewModel.fetchUserStatus() {
    viewModelScope.launch {
        _inviteFriendResult.value = userRepository.fetchRewardsHistory(false)
    }
}
