/*
 * Marks the claim-points popup state as not loaded, then emits the popup result from
 * claimPointsUseCase using the force flag.
 */
package app.points

import com.garvatec.uk.common.models.ShowClaimPointsPopupResponse
import common.NotLoadedException

internal class ClaimPointsPopupCollector(
    private val viewModel: ClaimPointsViewModel,
    private val force: Boolean
) {
    suspend operator fun invoke() {
        viewModel.popupState.emit(Result.failure(NotLoadedException(ShowClaimPointsPopupResponse::class.java.name)))
        // Replaces the placeholder once the use case returns.
        viewModel.popupState.emit(
            viewModel.claimPointsUseCase.showClaimPointsPopup(force),
        )
    }
}
