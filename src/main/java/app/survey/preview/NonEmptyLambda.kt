/*
 * Composable body driven by showFilterBottomSheet: 0 draws OfferWallList.Content with the enabled
 * offer walls and onSelect, and any other value passes a non-empty test on those walls and a
 * 0-valued copy of itself to J6.a.d.
 */
package app.survey.preview

import androidx.compose.runtime.Composer
import app.survey.widgets.OfferWallList
import app.surveys.rewards.RewardsUiState
import kotlin.jvm.internal.Lambda

class NonEmptyLambda(
    val state: RewardsUiState,
    val onSelect: Function1<*, *>,
    val showFilterBottomSheet: Int,
) : Lambda<Unit>(3), Function3<Any, Composer, Int, Unit> {
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (showFilterBottomSheet) {
            0 -> {
                OfferWallList.Content(state.enabledOfferWalls, onSelect, composer, 8)
            }
            else -> {
                // Ends the group early when the masked flags equal 16 and the composer is
                // skipping.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    J6.a.d(
                        !state.enabledOfferWalls.isEmpty(), null, null, null, null,
                        D2.I_2.l(composer, -1583164932, NonEmptyLambda(state, onSelect, 0)), composer, 196608, 30
                    )
                }
            }
        }
    }
}
