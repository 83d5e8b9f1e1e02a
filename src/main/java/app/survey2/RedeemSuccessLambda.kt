/*
 * Builds the Compose content of SurveyRedeemRewardSuccessFragment. The theme wrapper (any variant
 * but 0) wraps variant 0, which either leaves the screen or draws RedeemSuccessScreen. Both
 * variants skip their work when the masked flags equal 2 and the composer is skipping.
 */
package app.survey2

import androidx.compose.runtime.Composer
import app.base.NavigationHelper
import app.redeem.ShoppingListComposable
import com.garvatec.uk.surveys.ui.SurveyRedeemRewardSuccessFragment
import ui.compose.AppTheme

/** Compose content of [SurveyRedeemRewardSuccessFragment]: variant 0 draws the screen, any other wraps it in the app theme. */
class RedeemSuccessLambda(
    private val fragment: SurveyRedeemRewardSuccessFragment,
    private val variant: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val reward = fragment.reward
                // This branch runs inside composition, so every recomposition that reaches it sets
                // shouldRefreshBalance and navigates up again.
                if (reward.isBrandBeePointsReward()) {
                    // Points rewards need no success screen; go straight back.
                    fragment.mainActivityViewModel.shouldRefreshBalance = true
                    NavigationHelper.navigateUp(fragment)
                } else {
                    // Every other reward shows the success screen with the surveyId and
                    // ShopFavouriteItem variant 1.
                    ShoppingListComposable.RedeemSuccessScreen(fragment.reward, fragment.surveyId, ShopFavouriteItem(fragment, 1), composer, 0)
                }
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                AppTheme(false, D2.I_2.l(composer, 1078456694, RedeemSuccessLambda(fragment, 0)), composer, 48, 1)
            }
        }
    }
}
