/*
 * Dispatches one three-argument function object by its integer kind to build modifiers, measure
 * layouts, emit composable UI for list cards, tabs and progress screens, and handle a coupon
 * click. invoke is the entry point: it casts the three untyped arguments to the types each kind
 * expects. It then forwards to composeModifier (kinds 2 and 4–7, and any kind not listed), to
 * measure (0, 3), to renderCardContent (10, 14, 15) or to renderAnimatedContent (16–18), or
 * handles the call inline (1, 8, 9, 11, 12, 13). Instances build other instances: kind 4 wraps its
 * TextFieldSize in a kind-3 instance for Modifier.layout, and kind 11 wraps the selected
 * TabPosition in a kind-7 instance for a composed modifier. The composable paths open and close
 * Composer groups in strictly nested order and cache objects with
 * rememberedValue/updateRememberedValue, so any edit must keep each start paired with its end on
 * every path.
 */
package app.compose.lambdas

import analytics.AnalyticsEvents
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ConsumedInsetsModifier
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.TextFieldSize
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import animation.Animations
import capture.CaptureChecks
import coil.request.ImageRequest
import com.garvatec.uk.home.models.RewardEvent
import com.garvatec.uk.home.models.TransactionEventStatus
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.models.Product
import com.garvatec.uk.shopping.ui.ShopsByCategoryFragment
import com.garvatec.uk.surveys.models.SurveyCompletionResponse
import dividers.Dividers
import graphics.ColorValues
import images.AsyncImages
import layout.ColumnPolicies
import layout.RowPolicies
import layout.Spacers
import logging.Logs
import magnifier.MagnifierCenterLambda
import material.ProgressIndicators
import material.Texts
import node.ModifierHelpers
import placeholders.PlaceholderShapes
import placeholders.Placeholders
import rewards.TabItem
import rewards.TransactionItem
import runtime.Effects
import selection.MagnifierSizeLambda
import selection.SelectionController
import selection.TextFieldSelectionController
import shimmer.LocalShimmerTheme
import shimmer.Shimmer
import shimmer.ShimmerAnimationStarter
import shimmer.ShimmerArea
import shimmer.ShimmerBounds
import shimmer.ShimmerBoundsCollector
import shimmer.ShimmerEffect
import shimmer.ShimmerModifier
import surveys.SurveyCompletionScreens
import surveys.SurveyScreenState
import tabs.TabDefaults
import theme.BrandbeeColors
import theme.localColorScheme
import theme.localTypography
import app.base.BaseFragment
import ui.ThemeAccessors
import ui.UiExtensions
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Lambda

/**
 * Several compose lambdas sharing one class; [kind] selects which body runs and
 * [captured] holds the value the selected lambda closes over.
 */
class ComposeLambda(
  @JvmField val captured: Any?,
  @JvmField val kind: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

  /**
   * Builds the Modifier for a composed-modifier kind from the incoming modifier and the current
   * Composer. Kinds 2, 4, 5, 6 and 7 have their own branch, and every other kind falls to the
   * shimmer branch. Each branch opens one outer replaceable group and closes it just before
   * returning its modifier.
   */
  fun composeModifier(modifier: Modifier, composer: Composer): Modifier {
    // rememberedValue returns this sentinel for a slot that has never been written, so each "===
    // empty" test below detects the first composition of that slot.
    val empty = Composer.Empty
    val noInspectorInfo = NoInspectorInfo
    // With a structural policy, the magnifier size states in kinds 5 and 6 notify readers only
    // when the new IntSize differs by value; writing IntSize(40, 20) twice in a row counts as one
    // change.
    val policy = structuralEqualityPolicy<IntSize>()
    return when (kind) {
      2 -> {
        composer.startReplaceableGroup(-1608161351)
        // The captured value is the callback that receives the consumed insets. Passing it to
        // composer.changed means a new lambda instance rebuilds the modifier, while the same
        // instance reuses the remembered one.
        val block = captured as (WindowInsets) -> Unit
        composer.startReplaceableGroup(1157296644)
        val blockChanged = composer.changed(block)
        var insetsSlot = composer.rememberedValue()
        // This is the remember pattern used throughout: build a new object when a key changed or
        // the slot is still empty, otherwise keep the cached object across recompositions.
        if (blockChanged || insetsSlot === empty) {
          insetsSlot = ConsumedInsetsModifier(block)
          composer.updateRememberedValue(insetsSlot)
        }
        composer.endReplaceableGroup()
        val insetsModifier = insetsSlot as ConsumedInsetsModifier
        composer.endReplaceableGroup()
        insetsModifier
      }
      4 -> {
        composer.startReplaceableGroup(1582736677)
        val density = composer.consume(LocalDensity)
        val fontFamilyResolver = composer.consume(LocalFontFamilyResolver)
        val layoutDirection = composer.consume(LocalLayoutDirection)
        // The captured style is first resolved against the layout direction. Its font is then
        // resolved to a typeface State, and both feed a TextFieldSize that imposes a minimum size
        // on the field.
        val style = captured as TextStyle
        composer.startReplaceableGroup(511388516)
        // "or" is used instead of "||" so both changed calls run on every pass. Each changed call
        // reads and records its own slot, so skipping one would shift the slots that later calls
        // read.
        val styleChanged = composer.changed(style) or composer.changed(layoutDirection)
        var resolvedSlot = composer.rememberedValue()
        if (styleChanged || resolvedSlot === empty) {
          resolvedSlot = resolveDefaults(style, layoutDirection)
          composer.updateRememberedValue(resolvedSlot)
        }
        composer.endReplaceableGroup()
        val resolvedStyle = resolvedSlot as TextStyle
        composer.startReplaceableGroup(511388516)
        val typefaceChanged = composer.changed(fontFamilyResolver) or composer.changed(resolvedStyle)
        var typefaceSlot = composer.rememberedValue()
        if (typefaceChanged || typefaceSlot === empty) {
          // A missing weight, style or synthesis falls back to Normal, Normal and All, so the
          // resolver always gets concrete values. The resolver returns a State, which is read for
          // its current typeface below.
          typefaceSlot = fontFamilyResolver.resolve(
            resolvedStyle.fontFamily,
            resolvedStyle.fontWeight ?: FontWeight.Normal,
            resolvedStyle.fontStyle ?: FontStyle.Normal,
            resolvedStyle.fontSynthesis ?: FontSynthesis.All,
          )
          composer.updateRememberedValue(typefaceSlot)
        }
        composer.endReplaceableGroup()
        val typefaceState = typefaceSlot as State<Any>
        composer.startReplaceableGroup(-492369756)
        // The TextFieldSize is created once with no keys. Later changes of direction, density,
        // resolver, style or typeface reach it only through the update call below, which runs on
        // every recomposition.
        var sizeSlot = composer.rememberedValue()
        if (sizeSlot === empty) {
          val typeface = typefaceState.value
          sizeSlot = TextFieldSize(layoutDirection, density, fontFamilyResolver, style, typeface)
          composer.updateRememberedValue(sizeSlot)
        }
        composer.endReplaceableGroup()
        val minSizeState = sizeSlot as TextFieldSize
        val typeface = typefaceState.value
        minSizeState.update(layoutDirection, density, fontFamilyResolver, resolvedStyle, typeface)
        // Measurement goes to a kind-3 instance that holds this same TextFieldSize, so measure
        // reads the minimum size that composition just updated.
        val sizeModifier = Modifier.layout(
          ComposeLambda(minSizeState, 3) as MeasureScope.(Measurable, Constraints) -> MeasureResult
        )
        composer.endReplaceableGroup()
        sizeModifier
      }
      5 -> {
        composer.startReplaceableGroup(-1914520728)
        val density = composer.consume(LocalDensity)
        composer.startReplaceableGroup(-492369756)
        var sizeSlot = composer.rememberedValue()
        if (sizeSlot === empty) {
          // The size starts at IntSize(0, 0) and changes only when the size callback built below
          // reports a measured size.
          sizeSlot = mutableStateOf(IntSize(0, 0), policy)
          composer.updateRememberedValue(sizeSlot)
        }
        composer.endReplaceableGroup()
        val magnifierSize = sizeSlot as MutableState<IntSize>
        // Kinds 5 and 6 follow the same steps. They differ only in the captured controller type
        // and in the integer tags passed to MagnifierCenterLambda and MagnifierSizeLambda.
        val manager = captured as TextFieldSelectionController
        // The center lambda is not remembered, so a new instance is built on each composition;
        // only the size callback below is cached.
        val magnifierCenter = MagnifierCenterLambda(5, manager, magnifierSize)
        composer.startReplaceableGroup(-1347892975)
        // The size callback is keyed on the size state and the density, so a density change
        // produces a new callback bound to the new density.
        val sizeChanged = composer.changed(magnifierSize) or composer.changed(density)
        var callbackSlot = composer.rememberedValue()
        if (sizeChanged || callbackSlot === empty) {
          callbackSlot = MagnifierSizeLambda(density, magnifierSize, 1)
          composer.updateRememberedValue(callbackSlot)
        }
        val onSizeChanged = callbackSlot as Function1<*, *>
        composer.endReplaceableGroup()
        // The composed factory receives the center lambda and the size callback and is chained
        // onto the incoming modifier, so the magnifier is added to whatever the caller already
        // set.
        val magnifierModifier = modifier.composed(noInspectorInfo, ComposedFactoryLambda(3, magnifierCenter, onSizeChanged))
        composer.endReplaceableGroup()
        magnifierModifier
      }
      6 -> {
        composer.startReplaceableGroup(1980580247)
        val density = composer.consume(LocalDensity)
        composer.startReplaceableGroup(-492369756)
        var sizeSlot = composer.rememberedValue()
        if (sizeSlot === empty) {
          sizeSlot = mutableStateOf(IntSize(0, 0), policy)
          composer.updateRememberedValue(sizeSlot)
        }
        composer.endReplaceableGroup()
        val magnifierSize = sizeSlot as MutableState<IntSize>
        val manager = captured as SelectionController
        val magnifierCenter = MagnifierCenterLambda(6, manager, magnifierSize)
        composer.startReplaceableGroup(-753410549)
        val sizeChanged = composer.changed(magnifierSize) or composer.changed(density)
        var callbackSlot = composer.rememberedValue()
        if (sizeChanged || callbackSlot === empty) {
          callbackSlot = MagnifierSizeLambda(density, magnifierSize, 3)
          composer.updateRememberedValue(callbackSlot)
        }
        val onSizeChanged = callbackSlot as Function1<*, *>
        composer.endReplaceableGroup()
        val magnifierModifier = modifier.composed(noInspectorInfo, ComposedFactoryLambda(3, magnifierCenter, onSizeChanged))
        composer.endReplaceableGroup()
        magnifierModifier
      }
      7 -> {
        composer.startReplaceableGroup(-1541271084)
        // Width and left offset animate with the same 250 ms FastOutSlowIn tween, so the indicator
        // slides and resizes in step. For example, moving from a tab at left 0 dp, width 90 dp to
        // one at left 90 dp, width 120 dp changes both values over 250 ms.
        val tabPosition = captured as TabPosition
        val tabWidth = tabPosition.width
        val easing = FastOutSlowInEasing
        val widthState = Animations.animateDp(tabWidth, tween(durationMillis = 250, easing = easing), composer)
        val offsetSpec = tween<androidx.compose.ui.unit.Dp>(durationMillis = 250, easing = easing)
        val offsetState = Animations.animateDp(tabPosition.left, offsetSpec, composer)
        // Filling the width and then wrapping content at BottomStart lets the indicator be
        // narrower than the row and sit on its bottom edge. The animated offset then shifts it
        // along x, and the animated width sizes it.
        val indicatorModifier = modifier
          .fillMaxWidth()
          .wrapContentSize(Alignment.BottomStart)
          .offset(x = offsetState.value)
          .width(widthState.value)
        composer.endReplaceableGroup()
        indicatorModifier
      }
      else -> {
        composer.startReplaceableGroup(-1522903081)
        // When the captured Shimmer is null, one is built here from LocalShimmerTheme and
        // remembered. When it is non-null, it is used as is and only the area and modifier steps
        // below run.
        var shimmer = captured as Shimmer?
        composer.startReplaceableGroup(131081008)
        if (shimmer == null) {
          // With the bounds fixed to View, the first test below fails and the second holds, so
          // boundsRect comes out null.
          val shimmerBounds: ShimmerBounds = ShimmerBounds.View
          composer.startReplaceableGroup(466348159)
          val theme = composer.consume(LocalShimmerTheme)
          composer.startReplaceableGroup(1265936280)
          // The theme's shimmer width is converted from dp to pixels with the current density; for
          // example, 400 dp at density 2.0 gives 800 px.
          val shimmerWidthPx = with(composer.consume(LocalDensity)) { theme.shimmerWidth.toPx() }
          composer.startReplaceableGroup(1157296644)
          val themeChanged = composer.changed(theme)
          var effectSlot = composer.rememberedValue()
          // The effect is rebuilt only when the theme changes. It carries the theme's animation
          // spec, shader colours, colour stops and the pixel width.
          if (themeChanged || effectSlot === empty) {
            effectSlot = ShimmerEffect(theme.animationSpec, theme.shaderColors, theme.shaderColorStops, shimmerWidthPx)
            composer.updateRememberedValue(effectSlot)
          }
          composer.endReplaceableGroup()
          val effect = effectSlot as ShimmerEffect
          // The launched effect is keyed on the effect instance, so remembering a new effect
          // cancels the running ShimmerAnimationStarter and starts one for the new effect.
          Effects.launchedEffect(effect, ShimmerAnimationStarter(effect, null), composer)
          composer.endReplaceableGroup()
          composer.startReplaceableGroup(1234290070)
          val boundsRect: Rect?
          if (shimmerBounds == ShimmerBounds.Custom) {
            boundsRect = Rect.Zero
          } else if (shimmerBounds == shimmerBounds) {
            boundsRect = null
          } else {
            if (shimmerBounds != ShimmerBounds.Window) {
              throw NoWhenBranchMatchedException()
            }
            composer.startReplaceableGroup(137725222)
            composer.startReplaceableGroup(-492369756)
            var windowSlot = composer.rememberedValue()
            // The Window bounds come from the system display metrics and are remembered with no
            // keys. A 1080 × 2400 px screen, for example, gives Rect(0, 0, 1080, 2400).
            if (windowSlot === empty) {
              val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
              val screenWidth = displayMetrics.widthPixels.toFloat()
              val screenHeight = displayMetrics.heightPixels.toFloat()
              val windowRect = Rect(0.0f, 0.0f, screenWidth, screenHeight)
              composer.updateRememberedValue(windowRect)
              windowSlot = windowRect
            }
            composer.endReplaceableGroup()
            boundsRect = windowSlot as Rect
            composer.endReplaceableGroup()
          }
          composer.endReplaceableGroup()
          composer.startReplaceableGroup(511388516)
          // The Shimmer is keyed on theme and effect only. Its bounds are written into boundsState
          // on every composition right after, so a new bounds value reaches the existing Shimmer
          // without rebuilding it.
          val shimmerChanged = composer.changed(theme) or composer.changed(effect)
          var shimmerSlot = composer.rememberedValue()
          if (shimmerChanged || shimmerSlot === empty) {
            shimmerSlot = Shimmer(theme, effect, boundsRect)
            composer.updateRememberedValue(shimmerSlot)
          }
          composer.endReplaceableGroup()
          shimmer = shimmerSlot as Shimmer
          shimmer.boundsState.value = boundsRect
          composer.endReplaceableGroup()
        }
        composer.endReplaceableGroup()
        // The width is read from the shimmer's own theme, so a captured Shimmer keeps its theme's
        // width rather than the one from LocalShimmerTheme.
        val widthPx = with(composer.consume(LocalDensity)) { shimmer.theme.shimmerWidth.toPx() }
        val boxedWidth: Float? = widthPx
        // Both keys are typed Float? so changed compares them as objects. The rotation is the
        // constant 15, so in practice only a width change rebuilds the area.
        val boxedRotation: Float? = 15.0f
        composer.startReplaceableGroup(511388516)
        val areaChanged = composer.changed(boxedWidth) or composer.changed(boxedRotation)
        var areaSlot = composer.rememberedValue()
        if (areaChanged || areaSlot === empty) {
          areaSlot = ShimmerArea(widthPx)
          composer.updateRememberedValue(areaSlot)
        }
        composer.endReplaceableGroup()
        val area = areaSlot as ShimmerArea
        // ShimmerBoundsCollector runs with the shimmer and the area, and it restarts whenever
        // either key changes to a new instance.
        Effects.launchedEffect(area, shimmer, ShimmerBoundsCollector(shimmer, area, null), composer)
        composer.startReplaceableGroup(511388516)
        val modifierChanged = composer.changed(area) or composer.changed(shimmer)
        var modifierSlot = composer.rememberedValue()
        // The modifier takes the shimmer's effect at creation, and it is rebuilt only when the
        // area or the shimmer instance changes.
        if (modifierChanged || modifierSlot === empty) {
          val effect = shimmer.effect
          modifierSlot = ShimmerModifier(area, effect)
          composer.updateRememberedValue(modifierSlot)
        }
        composer.endReplaceableGroup()
        val shimmerModifier = modifierSlot as ShimmerModifier
        composer.endReplaceableGroup()
        shimmerModifier
      }
    }
  }

  /**
   * Emits card content inside a box scope. Kind 10 is a transaction row, kind 14 is a product
   * image, and any other kind is a loading placeholder card. Each branch returns early when the
   * caller's change flags allow skipping.
   */
  fun renderCardContent(boxScope: BoxScope, composer: Composer, changed: Int) {
    val start = Alignment.Start
    val rowScope = RowScopeInstance
    val modifier = Modifier
    when (kind) {
      10 -> {
        // The body is skipped when the caller's change flags mark the inputs unchanged and the
        // composer is in a skipping pass. Any other flag combination recomposes the whole row.
        if ((changed and 0x51) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        val item = captured as TransactionItem
        // Pending transactions draw all their text in a separate pending colour, and every other
        // status uses the default text colour.
        val textColor = if (item.status == TransactionEventStatus.PENDING) BrandbeeColors.pending else ColorValues.defaultText
        val spacing = 16.dp
        val rowModifier = modifier.padding(spacing)
        val centerVertically = Alignment.CenterVertically
        // The row is start-arranged, centred vertically and padded 16 dp. It holds the date
        // column, a details column weighted to fill the remaining width, and an optional amount.
        composer.startReplaceableGroup(693286680)
        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, centerVertically, composer)
        composer.startReplaceableGroup(-1323940314)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val nodeFactory = ComposeUiNode.Constructor
        val rowContent = modifierMaterializerOf(rowModifier)
        // The node calls below need an Applier. The check result is kept and reused for the two
        // nested columns, which emit nodes the same way.
        val validApplier = composer.applier is Applier<*>
        if (!validApplier) {
          invalidApplier()
        }
        composer.startReusableNode()
        // During the first composition a new layout node is created; on recomposition the existing
        // node at this position is reused.
        if (composer.inserting) {
          composer.createNode(nodeFactory)
        } else {
          composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The compound key hash is written to the node only while inserting or when the stored
        // value differs, so unchanged recompositions skip the write.
        if (composer.inserting || composer.rememberedValue() != rowHash) {
          ComposeOutlines.updateCompositeKeyHash(rowHash, composer, rowHash, setKeyHash)
        }
        // The row's children are emitted between this call and the ComposeOutlines.endGroups call
        // at the end of this branch.
        ComposeOutlines.startSkippableContent(composer, rowContent, composer, 0, 2058660585)

        // Day and month column
        val centerHorizontally = Alignment.CenterHorizontally
        composer.startReplaceableGroup(-483455358)
        val dateColumnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.Top, centerHorizontally, composer)
        composer.startReplaceableGroup(-1323940314)
        val dateColumnHash = composer.compoundKeyHash
        val dateColumnLocals = composer.currentCompositionLocalMap
        val dateColumnContent = modifierMaterializerOf(modifier)
        if (!validApplier) {
          invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(nodeFactory)
        } else {
          composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(dateColumnPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(dateColumnLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != dateColumnHash) {
          ComposeOutlines.updateCompositeKeyHash(dateColumnHash, composer, dateColumnHash, setKeyHash)
        }
        ComposeOutlines.startSkippableContent(composer, dateColumnContent, composer, 0, 2058660585)
        val date: Calendar = item.date
        // The day of the month is shown as a bare number in headline style, for example "7" for
        // the 7th. The month text from item.dateFormat is shown below it in caption style.
        Texts.text(date.get(Calendar.DAY_OF_MONTH).toString(), null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
          0, null, ThemeAccessors.typography(composer).headline, composer, 0, 0, 65530)
        val time: Date = date.time
        val monthText = item.dateFormat.format(time)
        Texts.text(monthText, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeAccessors.typography(composer).caption,
          composer, 0, 0, 65530)
        ComposeOutlines.endGroups(composer, false, true, false, false)

        // Title, subtitle and details column
        val detailsModifier = with(rowScope) { modifier.padding(horizontal = spacing).weight(1.0f, true) }
          .fillMaxHeight()
        // With weight 1 and fill, the details column takes the width left between the date column
        // and the amount, fills the row height, and centres its text vertically.
        val center = Arrangement.Center
        composer.startReplaceableGroup(-483455358)
        val detailsPolicy = ColumnPolicies.columnMeasurePolicy(center, start, composer)
        composer.startReplaceableGroup(-1323940314)
        val detailsHash = composer.compoundKeyHash
        val detailsLocals = composer.currentCompositionLocalMap
        val detailsContent = modifierMaterializerOf(detailsModifier)
        if (!validApplier) {
          invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(nodeFactory)
        } else {
          composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(detailsPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(detailsLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != detailsHash) {
          ComposeOutlines.updateCompositeKeyHash(detailsHash, composer, detailsHash, setKeyHash)
        }
        ComposeOutlines.startSkippableContent(composer, detailsContent, composer, 0, 2058660585)
        composer.startReplaceableGroup(-1754324253)
        composer.startReplaceableGroup(1450545296)
        val titleOnly: Boolean
        // titleOnly is true only when there is no subtitle and the details are null or blank. A
        // present subtitle makes it false without reading the details.
        if (item.subtitle(composer) == null) {
          val details = item.details(composer)
          titleOnly = details == null || details.isBlank()
        } else {
          titleOnly = false
        }
        composer.endReplaceableGroup()
        // Space under the title only when details follow it directly
        val titleBottomPadding = if (!titleOnly) {
          composer.startReplaceableGroup(-1754320437)
          val subtitleMissing = item.subtitle(composer) == null
          composer.endReplaceableGroup()
          // Worked cases: with no subtitle and details "Bonus", titleOnly is false and
          // subtitleMissing is true, which gives 8 dp. With a subtitle the result is 0 dp, and a
          // title-only card also gets 0 dp.
          if (subtitleMissing) 8.dp else 0.dp
        } else {
          0.dp
        }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-320843721)
        val event: RewardEvent = item.event
        val title = event.title
        composer.endReplaceableGroup()
        Texts.text(title, modifier.padding(bottom = titleBottomPadding), textColor, 0L, null,
          null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeAccessors.typography(composer).title, composer, 0, 0, 65528)
        // The subtitle and details are read again through the item's composable accessors, so each
        // read is part of composition.
        val subtitle = item.subtitle(composer)
        composer.startReplaceableGroup(-1754308388)
        if (subtitle != null) {
          Texts.text(subtitle, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            ThemeAccessors.typography(composer).caption, composer, 0, 0, 65530)
        }
        composer.endReplaceableGroup()
        val details = item.details(composer)
        composer.startReplaceableGroup(-1754304515)
        if (details != null) {
          composer.startReplaceableGroup(-1754303355)
          // Details are shown only when they are non-null and not blank, the same test that
          // decided titleOnly above.
          if (!details.isBlank()) {
            Texts.text(details, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              ThemeAccessors.typography(composer).caption, composer, 0, 0, 65530)
          }
          composer.endReplaceableGroup()
        }
        ComposeOutlines.endGroups(composer, false, false, true, false)
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(1583767980)
        // The amount appears only when the item asks for it. A null valueChange is shown as an
        // empty string rather than hiding the text.
        if (item.showValueChange) {
          composer.startReplaceableGroup(-1116587043)
          val valueChange = event.valueChange
          val valueText = valueChange ?: ""
          composer.endReplaceableGroup()
          val amountStyle = ThemeAccessors.typography(composer).amount
          val status = TransactionEventStatus.REJECTED
          // Rejected amounts are struck through
          val valueStyle = if (item.status == status)
            amountStyle.copy(textDecoration = TextDecoration.LineThrough) else amountStyle
          // The amount uses the item's own valueColor instead of the status-based textColor used
          // by the rest of the row.
          Texts.text(valueText, null, item.valueColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, valueStyle, composer,
            0, 0, 65530)
        }
        ComposeOutlines.endGroups(composer, false, false, true, false)
        composer.endReplaceableGroup()
        return
      }
      14 -> {
        if ((changed and 0x51) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        val localContext = LocalContext
        val context: Context = composer.consume(localContext)
        val builder = ImageRequest.Builder(context)
        // The captured product supplies the image URL. The request crossfades in and shows a
        // placeholder drawable resource while the image loads.
        builder.data((captured as Product).imageUrl)
        builder.crossfade(true)
        builder.placeholder(2131100562)
        // The image is fixed at 192 dp tall and cropped to fill that height.
        AsyncImages.asyncImage(builder.build(), modifier.height(192.dp), ContentScale.Crop, composer, 1573304, 4024)
        return
      }
      else -> {
        if ((changed and 0x51) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        // The row takes its intrinsic maximum height, which lets the divider's fillMaxHeight
        // stretch to the tallest child instead of the full available height.
        val rowModifier = modifier.height(IntrinsicSize.Max)
        composer.startReplaceableGroup(693286680)
        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer)
        composer.startReplaceableGroup(-1323940314)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val nodeFactory = ComposeUiNode.Constructor
        val rowContent = modifierMaterializerOf(rowModifier)
        val validApplier = composer.applier is Applier<*>
        if (!validApplier) {
          invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(nodeFactory)
        } else {
          composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != rowHash) {
          ComposeOutlines.updateCompositeKeyHash(rowHash, composer, rowHash, setKeyHash)
        }
        ComposeOutlines.startSkippableContent(composer, rowContent, composer, 0, 2058660585)
        val spacing = 16.dp
        // Each placeholder box receives the captured value unchanged. The avatar is a 60 dp circle
        // inside 16 dp of padding.
        Placeholders.placeholderBox(captured,
          modifier.padding(spacing).size(60.dp).clip(CircleShape), PlaceholderShapes.avatar, composer, 392)
        Dividers.divider(2, Modifier.fillMaxHeight(), 0L, 0.0f, 0.0f, 0.0f, composer, 54, 60)
        // The text column takes the width left after the avatar and divider, with 16 dp horizontal
        // and 8 dp vertical padding.
        val columnModifier = with(rowScope) { modifier.weight(1.0f, true) }.padding(horizontal = spacing, vertical = 8.dp)
        composer.startReplaceableGroup(-483455358)
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.Top, start, composer)
        composer.startReplaceableGroup(-1323940314)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnContent = modifierMaterializerOf(columnModifier)
        if (!validApplier) {
          invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(nodeFactory)
        } else {
          composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != columnHash) {
          ComposeOutlines.updateCompositeKeyHash(columnHash, composer, columnHash, setKeyHash)
        }
        ComposeOutlines.startSkippableContent(composer, columnContent, composer, 0, 2058660585)
        // The three bars are 103 × 18 dp, 190 × 32 dp and 100 × 16 dp, and a spacer sits between
        // the second bar and the footer bar.
        Placeholders.placeholderBox(captured, Placeholders.placeholderModifier(modifier.size(103.dp, 18.dp), composer), PlaceholderShapes.subtitle, composer, 392)
        Placeholders.placeholderBox(captured, Placeholders.placeholderModifier(modifier.size(190.dp, 32.dp), composer), PlaceholderShapes.title, composer, 392)
        Spacers.spacer(ModifierHelpers.spacerModifier(modifier), composer)
        Placeholders.placeholderBox(captured, Placeholders.placeholderModifier(modifier.size(100.dp, spacing), composer), PlaceholderShapes.footer, composer, 392)
        // The first call closes the column and the second closes the row, in the reverse of the
        // order they were opened.
        ComposeOutlines.endGroups(composer, false, true, false, false)
        ComposeOutlines.endGroups(composer, false, true, false, false)
        return
      }
    }
  }

  /**
   * Emits content for an animated-visibility scope. Kind 16 shows a survey completion result, kind
   * 17 shows a centred circular spinner, and any other kind shows a linear progress bar.
   */
  fun renderAnimatedContent(scope: AnimatedVisibilityScope, composer: Composer) {
    when (kind) {
      16 -> {
        val state = captured as SurveyScreenState
        val result: Result<SurveyCompletionResponse> = state.result
        // On success the completion content is shown for the screen id. On failure only the error
        // message is logged, and nothing is emitted.
        val error = result.exceptionOrNull()
        if (error == null) {
          val response = result.getOrThrow()
          SurveyCompletionScreens.completionContent(state.screen.id, response, composer, 64)
        } else {
          Logs.error("Screen state response failed to load: " + error.message)
        }
        return
      }
      17 -> {
        val columnScope = captured as ColumnScope
        // The captured column scope is needed to align the spinner to the horizontal centre of
        // that column.
        val centered = with(columnScope) { Modifier.align(Alignment.CenterHorizontally) }
        composer.startReplaceableGroup(755913344)
        val colors = composer.consume(localColorScheme)
        composer.endReplaceableGroup()
        ProgressIndicators.circular(0.0f, 0, 0, 28, colors.progress(), 0L, composer, centered)
        return
      }
      else -> {
        // The progress is the captured State's value converted from Number to Float. Reading value
        // during composition makes this content recompose when the state changes.
        ProgressIndicators.linear(((captured as State<*>).value as Number).toFloat(), 1, 3456, 2, BrandbeeColors.progressBar,
          BrandbeeColors.progressTrack, composer, null)
        return
      }
    }
  }

  /**
   * Measures a single child. Kind 0 passes the constraints through unchanged, and any other kind
   * raises the minimum size to the TextFieldSize's minSize.
   */
  fun measure(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
    return when (kind) {
      0 -> {
        // The child is measured with the incoming constraints, and the layout takes the child's
        // own width and height.
        val placeable = measurable.measure(constraints)
        CaptureChecks.verify(captured)
        if (scope.isLookingAhead) {
          throw NullPointerException()
        }
        ComposeOutlines.layout(scope, placeable.width, placeable.height, PlacementLambda(0, placeable))
      }
      else -> {
        // The minimum is clamped into the incoming bounds. With minSize 200 × 56 and constraints
        // 0..150 wide and 0..40 high, the new minimums are 150 and 40; with 0..300 wide, the
        // minimum width stays 200.
        val minSize = (captured as TextFieldSize).minSize
        val placeable = measurable.measure(
          constraints.copy(
            minWidth = minSize.width.coerceIn(constraints.minWidth, constraints.maxWidth),
            minHeight = minSize.height.coerceIn(constraints.minHeight, constraints.maxHeight),
          )
        )
        ComposeOutlines.layout(scope, placeable.width, placeable.height, PlacementLambda(8, placeable))
      }
    }
  }

  /**
   * Single entry point for all kinds. Usually p1 is a scope, modifier or list and p2 is the
   * Composer, while p3 is change flags or constraints. Kind 13 instead receives a coupon, an index
   * and a section title. Any kind not listed goes to composeModifier's shimmer branch.
   */
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    val modifier = Modifier
    return when (kind) {
      0 -> measure(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
      1 -> {
        val composer = p2 as Composer
        composer.startReplaceableGroup(438406499)
        // Kind 1 returns the captured animation spec unchanged, wrapped in an otherwise empty
        // replaceable group.
        val spec = captured as FiniteAnimationSpec<*>
        composer.endReplaceableGroup()
        spec
      }
      2 -> composeModifier(p1 as Modifier, p2 as Composer)
      3 -> measure(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
      4 -> composeModifier(p1 as Modifier, p2 as Composer)
      5 -> composeModifier(p1 as Modifier, p2 as Composer)
      6 -> composeModifier(p1 as Modifier, p2 as Composer)
      7 -> composeModifier(p1 as Modifier, p2 as Composer)
      8 -> {
        // Kind 8 materializes the captured modifier with p2's Composer and writes it to the node
        // through the updater's Composer. The key hash, also taken from p2, is written only while
        // inserting or when it differs.
        val updaterComposer = (p1 as SkippableUpdater<*>).composer
        val composer = p2 as Composer
        val keyHash = composer.compoundKeyHash
        val materialized = composer.materialize(captured as Modifier)
        updaterComposer.startReplaceableGroup(509942095)
        Updater<ComposeUiNode>(updaterComposer).set(materialized, ComposeUiNode.SetModifier)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (updaterComposer.inserting || updaterComposer.rememberedValue() != keyHash) {
          ComposeOutlines.updateCompositeKeyHash(keyHash, updaterComposer, keyHash, setKeyHash)
        }
        updaterComposer.endReplaceableGroup()
        Unit
      }
      9 -> {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Kind 9 shows the captured string in the title style, padded 16 dp horizontally and 15 dp
        // vertically, unless the flags allow skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          composer.startReplaceableGroup(780484897)
          val typography = composer.consume(localTypography)
          composer.endReplaceableGroup()
          val titleStyle = typography.title
          val labelModifier = modifier.padding(horizontal = 16.dp, vertical = 15.dp)
          Texts.text(captured as String, labelModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
            composer, 48, 0, 65532)
        }
        Unit
      }
      10 -> {
        renderCardContent(p1 as BoxScope, p2 as Composer, (p3 as Number).toInt())
        Unit
      }
      11 -> {
        val tabPositions = p1 as List<TabPosition>
        val composer = p2 as Composer
        val tabDefaults = TabDefaults
        // The pager's current page indexes the tab positions, so the list must have an entry for
        // that page; page 2, for example, selects the third position. A kind-7 instance then
        // animates the indicator toward that position.
        val selectedTab = tabPositions[(captured as PagerState).currentPage]
        val noInspectorInfo = NoInspectorInfo
        val indicatorOffset = ComposeLambda(selectedTab, 7)
        tabDefaults.indicator(
          Modifier.composed(noInspectorInfo, indicatorOffset as @Composable Modifier.() -> Modifier),
          0.0f, BrandbeeColors.indicator, composer, 384, 2)
        Unit
      }
      12 -> {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Kind 12 loads the tab label from the captured item's string resource and draws it with
          // the scheme's tab-content colour, the tab typography and 16 dp padding.
          val label = UiExtensions.localizedString((captured as TabItem).titleRes, composer)
          val labelModifier = modifier.padding(16.dp)
          composer.startReplaceableGroup(755913344)
          val colors = composer.consume(localColorScheme)
          composer.endReplaceableGroup()
          val labelColor = colors.tabContent()
          composer.startReplaceableGroup(780484897)
          val typography = composer.consume(localTypography)
          composer.endReplaceableGroup()
          Texts.text(label, labelModifier, labelColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, typography.tab, composer,
            48, 3072, 57336)
        }
        Unit
      }
      13 -> {
        val coupon = p1 as Coupon
        val index = (p2 as Number).toInt()
        val sectionTitle = p3 as String
        // Kind 13 logs the coupon click, with the fragment's last started screen, the section
        // title and the index, before opening the coupon as a shopping item.
        val fragment: BaseFragment = captured as ShopsByCategoryFragment
        AnalyticsEvents.logCouponClick(fragment.analytics,
          AnalyticsEvents.screenOf(fragment.lastStartedScreenId), coupon, sectionTitle, index, null)
        UiExtensions.openShoppingItem(fragment, coupon.convertToShoppingCommon())
        Unit
      }
      14 -> {
        renderCardContent(p1 as BoxScope, p2 as Composer, (p3 as Number).toInt())
        Unit
      }
      15 -> {
        renderCardContent(p1 as BoxScope, p2 as Composer, (p3 as Number).toInt())
        Unit
      }
      16 -> {
        renderAnimatedContent(p1 as AnimatedVisibilityScope, p2 as Composer)
        Unit
      }
      17 -> {
        renderAnimatedContent(p1 as AnimatedVisibilityScope, p2 as Composer)
        Unit
      }
      18 -> {
        renderAnimatedContent(p1 as AnimatedVisibilityScope, p2 as Composer)
        Unit
      }
      else -> composeModifier(p1 as Modifier, p2 as Composer)
    }
  }
}
