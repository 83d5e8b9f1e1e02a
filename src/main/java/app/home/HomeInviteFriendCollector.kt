/*
 * Drives the invite-friend area. It shows or hides the compose view by
 * INVITE_FRIEND_FEATURE_ENABLED, which defaults to false. When the flag is on, it launches a
 * user-status fetch and collects invite-friend results.
 */
package app.home

import android.view.View
import androidx.lifecycle.viewModelScope
import app.nordevex.FeatureFlag
import app.main.FetchUserStatus
import com.garvatec.uk.home.ui.HomeFragment
import kotlinx.coroutines.launch

class HomeInviteFriendCollector(private val f: HomeFragment) {
    suspend fun collect() {
        // The whole body runs only when this check returns true.
        if (kotlin.text.s_2.p("mobProfit", "brandBee", false)) {
            // Throws if the fragment's binding is null.
            val binding = f.binding!!
            binding.inviteFriendComposeView.visibility =
                if (f.featureFlagsUseCase.getBooleanFeature(FeatureFlag.INVITE_FRIEND_FEATURE_ENABLED, defaultValue = false)) View.VISIBLE else View.GONE
            if (f.featureFlagsUseCase.getBooleanFeature(
                    FeatureFlag.INVITE_FRIEND_FEATURE_ENABLED,
                    defaultValue = false
                )
            ) {
                // scoped coroutine — cancelled when ViewModel is cleared
                f.mainActivityViewModel.viewModelScope.launch {
                    // Runs in its own coroutine, so the collection below starts without waiting.
                    FetchUserStatus(f.mainActivityViewModel)
                }
                // Suspends while collecting, handing results to HomeStateCollector kind 4.
                f.mainActivityViewModel.inviteFriendResultFlow.collect(HomeStateCollector(f, 4))
            }
        }
    }
}
