/*
 * Builds the contents of a lazy list. It adds an optional ContentHeader, then either 10
 * placeholder reward rows or one AnswerListItemLambda row per reward, and always ends with
 * SurveyTabConstants.firstTab. A null rewards list stands for data that has not arrived yet.
 */
package app.survey2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.headers.ContentHeader
import app.lists.ListKeyLambda
import com.garvatec.uk.surveys.models.SurveyCompletionReward
import kotlin.jvm.functions.Function2

class LazyColumnLambda(
    private val showHeader: Boolean,
    private val rewards: List<SurveyCompletionReward>?,
    private val headerSize: Float,
    private val enabled: Boolean,
    private val onRewardClick: Function2<*, *, *>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        // The header comes first, so it sits above both the placeholders and the real rows.
        if (showHeader) {
            lazyListScope.item(content = composableLambdaInstance(-962746738, true, ContentHeader(2, headerSize)))
        }

        if (rewards == null) {
            // Placeholder items while the rewards are not available
            for (li in 1..10) {
                lazyListScope.item(content = composableLambdaInstance(-1825192025, true, LazyItemLambda(li, enabled)))
            }
        } else {
            // The count equals rewards.size, which keeps each index that AnswerListItemLambda
            // looks up in range; key is null, so rows are identified by position.
            lazyListScope.items(
                count = rewards.size,
                key = null,
                contentType = ListKeyLambda(8, rewards),
                itemContent = composableLambdaInstance(
                    -1091073711, true, AnswerListItemLambda(rewards, enabled, onRewardClick)
                )
            )
        }

        // This trailing item is added in every case, including when rewards is empty.
        lazyListScope.item(content = SurveyTabConstants.firstTab)
    }
}
