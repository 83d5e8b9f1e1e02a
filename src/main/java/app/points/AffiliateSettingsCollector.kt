/*
 * Emits a placeholder failure to claimPointsState, then emits the user-points result fetched with
 * the force flag.
 */
package app.points

import app.user.UserProfile
import common.NotLoadedException

internal class AffiliateSettingsCollector(
    private val viewModel: ClaimPointsViewModel,
    private val force: Boolean
) {
    suspend operator fun invoke() {
        val notFetchedError = NotLoadedException(UserProfile::class.java.name)
        // Subscribers see this failure until the fetch below completes.
        viewModel.claimPointsState.emit(runCatching { throw notFetchedError })

        viewModel.claimPointsState.emit(
            viewModel.userRepository.fetchUserPoints(forceRefresh = force),
        )
    }
}
