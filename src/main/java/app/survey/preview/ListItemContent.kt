/*
 * Composes one lazy-list row: the survey at index, drawn through GroupedDividerItem.Item, followed
 * by a spacing element when a following entry exists and is not grouped. Dirty flags for scope and
 * index are worked out first and may skip the whole row. Otherwise it opens nested replaceable
 * groups, emits a column node, remembers a click handler and closes every group in reverse order.
 */
package app.survey.preview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.common.GroupedDividerItem
import app.survey.lambdas.ItemClickLambda
import app.survey.ui.SurveyStates
import app.surveys.rewards.RewardsUiState
import kotlin.jvm.internal.Lambda

class ListItemContent(
    val surveys: List<SurveyStates>,
    val rewards: List<SurveyStates>,
    val state: RewardsUiState,
    val onItemAction: (SurveyStates, Int) -> Unit,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Recompute the dirty flags for the scope and index parameters
        var dirty = changed
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Skipping needs scope unchanged (2), index unchanged (16) and bit 128 from the caller, so
        // the masked dirty value must be 146; dirty 18 alone still recomposes.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val survey = surveys[index]
            val itemDirty = (dirty and 0x70) or (dirty and 0xe)
            composer.startReplaceableGroup(245056582)
            // The following entry is read from rewards, not from surveys, at index + 1; a null
            // result means no separator check runs.
            val next = pc.G_2.A(index + 1, rewards) as SurveyStates?
            val spacing = 8f
            val columnModifier = androidx.compose.foundation.layout.a.r(Modifier, spacing, 0.0f, 2)

            // Column holding the item and an optional spacer below it
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = D.v_2.a(D.j_2.c, f0.a.G, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val nodeFactory = A0.l_2.b
            val skippableUpdate = androidx.compose.ui.layout.a.i(columnModifier)
            if (composer.applier !is Applier<*>) {
                L2.f_2.O()
            }
            composer.startReusableNode()
            // A new node is created on first insertion, and later passes reuse the existing one.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            kotlin.jvm.internal.l_2.x(composer, measurePolicy, A0.l_2.e)
            kotlin.jvm.internal.l_2.x(composer, localMap, A0.l_2.d)
            val setCompositeKeyHash = A0.l_2.f
            // The key hash is rewritten only when inserting or when it differs from the remembered
            // value.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                x.a.p(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            x.a.q(0, skippableUpdate, T.O0_2(composer), composer, 2058660585)

            val fillModifier = androidx.compose.foundation.layout.d_2.a_3
            // The item shows a copy of survey built with !state.isLoading, not the original.
            val displayedSurvey = SurveyStates.copyWith(survey, !state.isLoading, false, 5)
            composer.startReplaceableGroup(122526010)
            val onItemAction = this.onItemAction
            val inputsChanged = composer.changed(onItemAction) or composer.changed(survey)
            // The index bits decide this: 32 means changed, so invalid is true at once; 16 means
            // unchanged; 0 means unknown, so composer.changed(index) is consulted.
            val invalid = (((itemDirty and 0x70) xor 0x30) > 32 && composer.changed(index) || (itemDirty and 0x30) == 32) or inputsChanged
            var onClick = composer.rememberedValue()
            // Composer.Empty marks the first composition, when no handler is stored yet.
            if (invalid || onClick === Composer.Empty) {
                onClick = ItemClickLambda(onItemAction, survey, index, 6)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClickAction = onClick as () -> Unit
            composer.endReplaceableGroup()
            GroupedDividerItem.Item(fillModifier, displayedSurvey, onClickAction, composer, 6, 0)

            composer.startReplaceableGroup(122529821)
            if (next != null) {
                composer.startReplaceableGroup(122530729)
                // Separate this item from the next one unless the next one is grouped with it
                if (!next.isGrouped()) {
                    androidx.compose.foundation.layout.a.c(androidx.compose.foundation.layout.d_2.c(Modifier, spacing), composer)
                }
                composer.endReplaceableGroup()
            }
            // Starts and ends must stay balanced and nested, because moving these closing calls
            // would break the group structure the composer relies on.
            x.a.t(composer, false, false, true, false)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
