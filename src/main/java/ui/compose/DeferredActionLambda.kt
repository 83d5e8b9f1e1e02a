/*
 * Packs one of several click or scroll actions into a no-argument function. The kind number picks
 * the branch. Target, argument and index are then cast to the types that branch expects. A kind
 * that doesn't match the captured objects fails with ClassCastException only when invoke runs, not
 * at construction.
 */
package ui.compose

import H.PagerState
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.Category
import com.garvatec.uk.shopping.models.CategorySuggestion
import com.garvatec.uk.shopping.ui.ShoppingFragment
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.models.SurveyCompletionReward
import com.garvatec.uk.surveys.ui.SurveyResultChooseRewardFragment
import app.shopping.ui.AdvertiserListAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import l5.SurveyState
import app.survey2.ActionNavigationSurveyChooseRewardsToSurveyRewardDirections
import app.handler.NavigationHelper

/**
 * target is the receiver (scope, fragment, adapter or callback), argument is the item or state,
 * and index is the position passed on.
 */
class DeferredActionLambda(
    private val target: Any,
    private val argument: Any?,
    private val index: Int,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Kinds 0 to 5 have their own branches; every other value, negatives included, falls to
        // the SurveyState branch.
        when (kind) {
            0 -> {
                val listState = argument as PagerState
                (target as CoroutineScope).launch {
                    scrollToTop(listState, index)
                }
            }

            1 -> {
                val fragment = target as ShoppingFragment
                val category = (argument as CategorySuggestion).category
                // Passes the suggestion's category rather than the suggestion itself, together
                // with the view model's current state at click time.
                ShoppingFragment.openCategory(fragment, category, index, fragment.viewModel.currentState)
            }

            2 -> {
                val adapter = target as AdvertiserListAdapter
                val advertiser = argument as Advertiser
                val position = index
                // The adapter's own itemCategory is added as the third argument, so the callback
                // learns which list the click came from.
                adapter.itemClickCallback.invoke(
                    advertiser, position, adapter.itemCategory,
                )
            }

            3 -> {
                val callback = target as Function2<Category, Int, Unit>
                val category = argument as Category
                callback.invoke(category, index)
            }

            4 -> {
                val fragment = target as SurveyResultChooseRewardFragment
                val reward = argument as SurveyCompletionReward
                val position = index
                // The fragment's lazy survey is read at click time and must already hold a Survey,
                // or the cast throws.
                NavigationHelper.findNavController(fragment).navigate(
                    ActionNavigationSurveyChooseRewardsToSurveyRewardDirections(
                        reward,
                        fragment.surveyLazy.value as Survey,
                        position,
                    ),
                )
            }

            5 -> {
                val callback = target as Function2<SurveyCompletionReward, Int, Unit>
                val reward = argument as SurveyCompletionReward
                callback.invoke(reward, index)
            }

            else -> {
                val callback = target as Function2<Any?, Int, Unit>
                // The state's value is read when invoke runs, so the callback sees the value at
                // click time rather than at construction.
                val state = argument as SurveyState
                callback.invoke(state.value, index)
            }
        }
    }
}
