/*
 * Composable body with two roles chosen by id: 0 draws MessageBanner for state.message, and any
 * other id passes state.doubleSurveyPayoutCampaignActive and an id-0 copy of itself to J6.a.d,
 * pairing that flag with the banner part.
 */
package app.survey.preview

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.survey.widgets.MessageBanner
import app.surveys.rewards.RewardsUiState
import kotlin.jvm.internal.Lambda

class ItemLambda(val state: RewardsUiState, val id: Int) : Lambda<Unit>(3), Function3<Any, Composer, Int, Unit> {
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (id) {
            0 -> {
                // Content of the AnimatedVisibility: the optional message banner
                val message = state.message
                // A null message composes nothing.
                if (message != null) {
                    MessageBanner.Content(message, androidx.compose.foundation.layout.a.q(Modifier, 16f, 8f), composer, 48, 0)
                }
            }
            else -> {
                // Uses the same skip rule as the other lambdas: masked flags equal to 16 plus a
                // skipping composer end the group early.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    J6.a.d(
                        state.doubleSurveyPayoutCampaignActive, null, null, null, null,
                        D2.I_2.l(composer, 1018599765, ItemLambda(state, 0)), composer, 196608, 30
                    )
                }
            }
        }
    }
}
