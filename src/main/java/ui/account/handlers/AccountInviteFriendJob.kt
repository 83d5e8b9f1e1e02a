/*
 * Shows or hides the invite-friend compose view based on a feature flag. When the flag is on, it
 * starts a user status fetch and then handles each invite result until collection ends.
 */
package ui.account.handlers

import android.view.View
import androidx.lifecycle.viewModelScope
import com.garvatec.uk.BuildConfig
import com.garvatec.uk.home.ui.account.AccountFragment
import app.nordevex.FeatureFlag
import kotlinx.coroutines.launch

suspend fun accountInviteFriendJob(fragment: AccountFragment) {
    // The invite-friend entry point exists only in the brandBee build.
    if (!BuildConfig.FLAVOR.contains("brandBee")) {
        return
    }

    // The flag defaults to false, so an unset flag hides the view and the function returns below.
    fragment.binding.composeView.visibility =
        if (fragment.featureFlagsUseCase.featureFlags.getBooleanFeature(
                FeatureFlag.INVITE_FRIEND_FEATURE_ENABLED,
                false
            )
        ) View.VISIBLE else View.GONE

    if (!fragment.featureFlagsUseCase.featureFlags.getBooleanFeature(
            FeatureFlag.INVITE_FRIEND_FEATURE_ENABLED,
            false
        )
    ) {
        return
    }

    // The fetch is launched separately in the view model's scope so it can run while this function
    // suspends on the collect below.
    fragment.mainActivityViewModel.viewModelScope.launch {
        fetchUserStatus(fragment.mainActivityViewModel)
    }

    fragment.mainActivityViewModel.inviteFriendResultFlow.collect {
        accountFragmentLogic.inviteFriendResultFlow(it, fragment)
    }
}
