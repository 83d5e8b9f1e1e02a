/*
 * Renders four Compose screens and parses one zip extra field, with mode choosing the job. invoke
 * sends modes 0 to 3 to render with the Composer and changed flags. Mode 0 fades one state's
 * content by animating its layer alpha, 1 shows the rewards history tabs and 2 emits one Tab per
 * page. Mode 3 lands in render's else branch, which builds the shopping screen. Any higher mode
 * reads timestamps from the BufferedSource in target into the LongRefs in first, second and third.
 */
package app.compose.lambdas

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.createTransitionAnimation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Tab
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.compose.utils.ComposableLambdas
import app.compose.utils.ComposeUtils
import app.home.DelegatingAction
import app.home.RewardsHistoryAction
import app.transaction.RewardTab
import app.rewards.tabs.TabClickAction
import app.compose.lambdas.ComposeHelper
import app.shopping.ShoppingCardComposable
import app.shopping.state.ShoppingUiState
import app.survey.ui.SurveyComponents
import app.theme.ThemeColors
import app.theme.ThemeLocals
import com.garvatec.uk.home.ui.RewardsHistoryFragment
import com.garvatec.uk.shopping.ui.ShoppingFragment
import kotlinx.coroutines.CoroutineScope
import okio.BufferedSource
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * target, first, second and third hold whatever the chosen mode casts them to, so a wrong type for
 * that mode fails with ClassCastException when the lambda is invoked.
 */
class ScreenContentLambda(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val mode: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Every branch emits its subtree into the given Composer. The start and end group calls in
     * each branch must stay paired and in this order, or the composer falls out of step on
     * recomposition.
     */
    @Suppress("UNCHECKED_CAST", "LongMethod")
    fun render(composer: Composer, flags: Int) {
        when (mode) {
            0 -> {
                // When the flags report no changed input and the composer allows skipping, the
                // branch keeps its previous output. This check runs before any group is started,
                // so returning here leaves nothing open.
                if ((flags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val transition = target as Transition<Any?>
                // The alpha animation's spec comes from invoking this ValueLambda with the
                // transition's current segment.
                val specLambda = ValueLambda(first as FiniteAnimationSpec<*>, 1)
                composer.startReplaceableGroup(-1338768149)
                val converter = Float.VectorConverter
                composer.startReplaceableGroup(-142660079)
                val current = transition.currentState
                composer.startReplaceableGroup(-438678252)
                // Alpha is 1 for a state equal to second and 0 otherwise, so only second's content
                // fades. With current A, target B and second B, the animation runs from 0 to 1.
                val initialAlpha = if (current == second) 1.0f else 0.0f
                composer.endReplaceableGroup()
                val targetValue = transition.targetState
                composer.startReplaceableGroup(-438678252)
                val targetAlpha = if (targetValue != second) 0.0f else 1.0f
                composer.endReplaceableGroup()
                // The returned State is driven by the transition between the two alpha values,
                // using the spec above.
                val alpha = createTransitionAnimation(
                    transition,
                    initialAlpha,
                    targetAlpha,
                    specLambda.invoke(transition.segment, composer, 0) as FiniteAnimationSpec<Float>,
                    converter,
                    composer,
                )
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(-928915735)
                val alphaChanged = composer.changed(alpha)
                // The layer block is cached across recompositions and rebuilt only when the alpha
                // State object changes or nothing is stored yet. Because AnimatedValueLambda reads
                // the State each time the block runs, alpha changes from frame to frame need no
                // new block.
                var layerBlock = composer.rememberedValue()
                if (alphaChanged || layerBlock == Composer.Empty) {
                    layerBlock = AnimatedValueLambda(alpha, 0)
                    composer.updateRememberedValue(layerBlock)
                }
                composer.endReplaceableGroup()
                val modifier = Modifier.graphicsLayer(layerBlock as (GraphicsLayerScope) -> Unit)
                val content = third as (Any?, Composer, Int) -> Unit
                composer.startReplaceableGroup(733328855)
                // The box node uses a top-start measure policy; the steps below create a new
                // layout node on first composition and reuse the existing one afterwards.
                val measurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val hash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val materializer = modifierMaterializerOf(modifier)
                if (composer.applier !is Applier<*>) {
                    ComposeUtils.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                // The composite key hash is written to the node only when the node is new or the
                // remembered hash no longer matches.
                if (composer.inserting || composer.rememberedValue() != hash) {
                    LayoutHelpers.updateCompositeKeyHash(hash, composer, hash, setHash)
                }
                LayoutHelpers.materializeAndStartGroup(composer, materializer, composer, 0, 2058660585)
                // The captured content is called with second as its state argument, inside the
                // faded box.
                content.invoke(second, composer, 0)
                LayoutHelpers.endLayoutGroups(composer, false, true, false, false)
            }

            1 -> {
                if ((flags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val fragment = target as RewardsHistoryFragment
                // The selected tab comes from the fragment's prefs. The items list is read from
                // the State in third during composition, so a change to that State recomposes this
                // call.
                ComposeHelper.HistoryTabs(
                    fragment.prefs.currentTab(),
                    first as PagerState,
                    second as List<*>,
                    (third as State<*>).value as List<*>,
                    RewardsHistoryAction(fragment, 0),
                    DelegatingAction(fragment.viewModel.value, 1),
                    composer,
                    4608,
                )
            }

            2 -> {
                if ((flags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val pages = target as List<*>
                val selectedTab = first as State<*>
                val scope = second as CoroutineScope
                val pagerState = third as PagerState
                // One Tab is emitted per page, selected when the State's number equals its index;
                // for example, value 2 with four pages selects only the third tab. Each click
                // action captures its own index, scope and pager state.
                pages.forEachIndexed { index, item ->
                    val page = item as RewardTab
                    Tab(
                        (selectedTab.value as Number).toInt() == index,
                        TabClickAction(scope, pagerState, index, 0),
                        null,
                        false,
                        0L,
                        0L,
                        null,
                        ComposableLambdas.composableLambda(composer, -669081697, ValueLambda(page, 12)),
                        composer,
                        12582912,
                        124,
                    )
                }
            }

            else -> {
                if ((flags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // fillMaxSize is shared: the column fills the screen, and the crossfade inside the
                // box reuses the same modifier.
                val fillMaxSize = Modifier.fillMaxSize()
                val fragment = target as ShoppingFragment
                val refreshState = first as PullRefreshState
                val uiState = second as ShoppingUiState
                val ref = third as Ref.LongRef
                // The screen is a column holding the header and then a pull-to-refresh box; the
                // column node is created or reused the same way as the box in mode 0.
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
                composer.startReplaceableGroup(-1323940314)
                val hash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val materializer = modifierMaterializerOf(fillMaxSize)
                // The applier check is computed once and reused for the nested box, so both nodes
                // are checked against the same applier.
                val hasApplier = composer.applier is Applier<*>
                if (!hasApplier) {
                    ComposeUtils.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(localMap, setLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != hash) {
                    LayoutHelpers.updateCompositeKeyHash(hash, composer, hash, setHash)
                }
                LayoutHelpers.materializeAndStartGroup(composer, materializer, composer, 0, 2058660585)
                ShoppingFragment.Header(fragment, composer, 8)
                val boxModifier = ShoppingCardComposable.pullRefresh(Modifier, refreshState, true)
                // The box stacks the progress line, the crossfading content and the refresh
                // indicator in that order, so later children draw over earlier ones.
                composer.startReplaceableGroup(733328855)
                val boxPolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxHash = composer.compoundKeyHash
                val boxLocalMap = composer.currentCompositionLocalMap
                val boxMaterializer = modifierMaterializerOf(boxModifier)
                if (!hasApplier) {
                    ComposeUtils.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(boxLocalMap, setLocals)
                if (composer.inserting || composer.rememberedValue() != boxHash) {
                    LayoutHelpers.updateCompositeKeyHash(boxHash, composer, boxHash, setHash)
                }
                LayoutHelpers.materializeAndStartGroup(composer, boxMaterializer, composer, 0, 2058660585)
                val boxScope = BoxScopeInstance
                composer.startReplaceableGroup(755913344)
                val localColors = ThemeLocals.LocalColors
                val colors = composer.consume(localColors) as ThemeColors
                composer.endReplaceableGroup()
                SurveyComponents.ProgressLine(
                    colors.primary(),
                    Color.Blue,
                    ComposeUtils.zIndex(
                        with(boxScope) { Modifier.fillMaxWidth().height(4.dp).align(Alignment.TopStart) },
                        1.0f,
                    ),
                    composer,
                    48,
                    0,
                )
                // The crossfade switches on uiState under the fixed label and renders each state
                // through PairLambda, which carries the fragment and the shared LongRef.
                CrossfadeHelpers.crossfade(
                    uiState,
                    fillMaxSize,
                    null,
                    "search/regular",
                    ComposableLambdas.composableLambda(composer, 2008261217, PairLambda(11, fragment, ref)),
                    composer,
                    27704,
                    4,
                )
                val refreshing = uiState.refreshing
                val indicatorModifier = with(boxScope) { Modifier.align(Alignment.TopCenter) }
                composer.startReplaceableGroup(755913344)
                val indicatorColors = composer.consume(localColors) as ThemeColors
                composer.endReplaceableGroup()
                PullRefreshIndicator(
                    refreshing,
                    refreshState,
                    indicatorModifier,
                    indicatorColors.primary(),
                    Color.Black,
                    false,
                    composer,
                    24640,
                    32,
                )
                // The first call closes the pull-refresh box and the second closes the enclosing
                // column; dropping either leaves the groups unbalanced.
                LayoutHelpers.endLayoutGroups(composer, false, true, false, false)
                LayoutHelpers.endLayoutGroups(composer, false, true, false, false)
            }
        }
    }

    override fun invoke(input: Any?, extra: Any?): Any? {
        when (mode) {
            0, 1, 2, 3 -> {
                render(input as Composer, (extra as Number).toInt())
                return Unit
            }

            else -> {
                // In the parsing mode the arguments are the extra field's header id and its
                // declared data length in bytes, and target must be the BufferedSource to read
                // that data from.
                val headerId = (input as Number).toInt()
                val dataSize = (extra as Number).toLong()
                // Extended timestamp extra field (0x5455).
                if (headerId == 21589) {
                    // requiredSize counts the bytes the flags promise: 1 for the flags byte plus 4
                    // for each timestamp present, so 5 for the modified time alone.
                    var requiredSize = 1L
                    // At least the flags byte must be present before anything is read.
                    if (dataSize < 1L) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    val source = target as BufferedSource
                    // In the extended timestamp field, the low three flag bits mark which of the
                    // modified, access and creation times follow. Each one is a 4-byte
                    // little-endian Unix time in seconds.
                    val flagsByte = source.readByte().toInt()
                    val hasModified = (flagsByte and 1) == 1
                    val hasAccessed = (flagsByte and 2) == 2
                    val hasCreated = (flagsByte and 4) == 4
                    if (hasModified) {
                        requiredSize = 5L
                    }
                    if (hasAccessed) {
                        requiredSize += 4L
                    }
                    // The creation time's 4 bytes are added only in this comparison. For example,
                    // flags 3 need 1 + 4 + 4 = 9 bytes, so a declared size of 5 throws, while
                    // flags 4 alone need 5.
                    if (dataSize < (if (hasCreated) requiredSize + 4L else requiredSize)) {
                        throw IOException("bad zip: extended timestamp extra too short")
                    }
                    // Seconds become milliseconds through the Long multiplication, so there is no
                    // 32-bit overflow and negative times stay negative. Only refs whose flag bit
                    // is set are written; the others keep their values.
                    if (hasModified) {
                        (first as Ref.LongRef).element = source.readIntLe() * 1000L
                    }
                    if (hasAccessed) {
                        (second as Ref.LongRef).element = source.readIntLe() * 1000L
                    }
                    if (hasCreated) {
                        (third as Ref.LongRef).element = source.readIntLe() * 1000L
                    }
                }
                // Other header ids read no bytes and return Unit. Any bytes beyond the declared
                // timestamps are also left unread.
                return Unit
            }
        }
    }
}
