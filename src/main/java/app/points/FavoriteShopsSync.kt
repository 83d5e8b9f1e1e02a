/*
 * Refreshes the favorite shops, copies the outcome into preferences, and publishes the result to
 * favoriteShopsState. On success it records whether any recommended shop is a favorite and
 * reconciles the affiliate-notifications opt-in with the server's value; failures are only logged.
 */
package app.points

import app.session.core.Logger2
import shops.ShopsInitialFailedState
import shops.ShopsInitializedState

internal class FavoriteShopsSync(
    private val viewModel: ClaimPointsViewModel,
    private val force: Boolean
) {
    suspend operator fun invoke() {
        val result = viewModel.favoriteShopsUseCase.refreshShops(forceRefresh = force)
        // The customized flag is written for every successful result, and is false when the state
        // is not ShopsInitializedState.
        result.fold(
            onSuccess = { syncResult ->
                viewModel.prefs.setUserCustomizedFavoriteShops((syncResult as? ShopsInitializedState)?.recommendedShops?.any { it.isFavorite == true } == true)

                if (syncResult is ShopsInitializedState) {
                    // Stores the server value first, so the comparison below uses it.
                    viewModel.prefs.setSyncedAffiliateNotificationsSetting(syncResult.notificationsOn)

                    val isChangedLocally = viewModel.prefs.isAffiliateNotificationsSettingChangedLocally()
                    val isSyncedWithServer = viewModel.prefs.getSyncedAffiliateNotificationsEnabled() ==
                        viewModel.prefs.isRealtimeAffiliateNotificationsOptedIn()

                    // The server value wins only when the user has not changed the setting and the
                    // local value differs from the server's.
                    if (isChangedLocally || isSyncedWithServer) {
                        Logger2.e(
                            "Affiliate notifications synced or changed locally, ignore server value",
                            "UserGraph",
                        )
                    } else {
                        Logger2.e(
                            "Local affiliate notifications setting not synced, take server value: ${syncResult.notificationsOn}",
                            "UserGraph",
                        )
                        viewModel.prefs.setRealtimeAffiliateNotificationsOptIn(syncResult.notificationsOn)
                    }
                }
            },
            onFailure = { throwable ->
                Logger2.e("Failed to fetch favorite shops: $throwable", "UserGraph")
            },
        )

        // Failures stay failures; a successful null becomes ShopsInitialFailedState.
        viewModel.favoriteShopsState.value = result.map { it ?: ShopsInitialFailedState }
    }
}
