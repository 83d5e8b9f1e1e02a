/*
 * Supplies three composable pieces behind one three-argument function, picked by `data`. Kind 0
 * wraps a modifier so it draws with a remembered ShadowDrawLambda. Kind 1 lays out a box holding a
 * padded column with a title, an optional badge and an image. Any other kind lays out a row for a
 * SurveyCompletionReward. Both layouts emit nodes by hand through DefaultComposer in a fixed
 * order: start a group, check the applier, create or reuse a node, set its measure policy, local
 * map and key hash, then open its content. Every start call needs its matching end call in reverse
 * order, or the composer's groups go out of step.
 */
package app.ui.brandbee

import androidx.compose.foundation.layout.LayoutWeightElement
import app.arrange.Arrangements
import app.arrange.ColumnLayout
import app.arrange.ContentScope
import app.arrange.RowLayout
import app.core2.Applier
import app.core2.Composer
import app.core2.DefaultComposer
import app.core2.RememberSentinel
import app.draw.DrawScope
import app.graphics.ColorConstants
import app.graphics.ShapeDefaults
import app.layout.ScaleModes
import app.material.TextComposables
import app.measure.BoxPolicy
import app.node.NodeSetters
import app.outline.ComposeOutlines
import app.resources.ResourceStrings
import app.result.Outcome
import app.shapes.CornerSize
import app.shapes.RoundedShape
import app.support.SupportComposables
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.ColorLocals
import app.theme.TypographyLocals
import app.ui3.Alignments
import app.ui3.Modifier2
import app.ui3.ModifierCompanion
import app.util2.ViewFinder
import com.garvatec.uk.surveys.models.SurveyCompletionReward
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

class RewardCardContent : Function3<Any?, Any?, Any?, Any> {
  /**
   * Untyped payload whose meaning depends on `data`. For 0 it is cast to a Function0 provider, for
   * 1 it is read as a result that may hold a failure, and for 2 it is cast to
   * SurveyCompletionReward.
   */
  private val loading: Any?

  private val error: Boolean

  /**
   * Chooses the branch in `invoke` and also picks box versus row inside `layoutContent`.
   */
  private val data: Int

  /**
   * `kind` becomes `data` unchanged, so the caller must pass a `screen` value of the type that
   * kind casts to.
   */
  public constructor(screen: Any?, windowInsets: Boolean, kind: Int) {
    this.data = kind
    this.loading = screen
    this.error = windowInsets
  }

  /**
   * Always selects the reward row (data 2), with the reward as payload.
   */
  public constructor(windowInsets: Boolean, screenPadding: SurveyCompletionReward) {
    this.data = 2
    this.error = windowInsets
    this.loading = screenPadding
  }

  /**
   * Emits the layout for `data`: value 1 builds the box, and every other value builds the row.
   */
  public fun layoutContent(
    scope: ContentScope,
    composer: Composer,
    changed: Int,
  ) {
    val startAlignment = Alignments.START
    val initialChanged: Int = 0
    val modifier = ModifierCompanion.INSTANCE
    val defaultFlag = 2
    when (data) {
      1 -> {
        // When the low flag bits carry no information about `scope`, they are filled in: 4 if the
        // scope changed, 2 if not.
        val flags = if ((changed and 0xe) == 0) {
          changed or (if ((composer as DefaultComposer).changed(scope)) 4 else defaultFlag)
        } else {
          changed
        }
        // Skips the whole body only when the masked flags equal 18. Example: incoming 16 with an
        // unchanged scope gives 16 or 2 = 18, and 18 and 0x5b = 18, so the body can skip. With a
        // changed scope, 16 or 4 = 20 and 20 and 0x5b = 16, so it recomposes.
        if ((flags and 0x5b) == 18) {
          val skipping = composer as DefaultComposer
          if (skipping.isSkipping()) {
            skipping.skipToGroupEnd()
            return
          }
        }
        val measurePolicy = BoxPolicy.INSTANCE
        val composerImpl = composer as DefaultComposer
        composerImpl.startReplaceableGroup(-1323940314)
        val keyHash = composerImpl.compoundKeyHash
        val localMap = composerImpl.currentCompositionLocalMap()
        val nodeConstructor = NodeSetters.CONSTRUCTOR
        val materialized = androidx.compose.ui.layout.a.i(modifier)
        // Computed once and reused for the column node below. If the applier has the wrong type,
        // invalidApplier runs and a NullPointerException stops emission before any node is
        // touched.
        val validApplier = composerImpl.applier is Applier<*>
        if (!validApplier) {
          SupportComposables.invalidApplier()
          throw NullPointerException()
        }
        // When the composer is inserting, a new node is created from the constructor. Otherwise
        // the existing node at this position is reused and only the setters below update it.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
          composerImpl.createNode(nodeConstructor)
        } else {
          composerImpl.useNode()
        }
        val setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY
        kotlin.jvm.internal.l_2.x(composerImpl, measurePolicy, setMeasurePolicy)
        val setLocalMap = NodeSetters.SET_LOCAL_MAP
        kotlin.jvm.internal.l_2.x(composerImpl, localMap, setLocalMap)
        val setKeyHash = NodeSetters.SET_KEY_HASH
        // The key hash is written only on insertion or when the remembered value differs, so
        // unchanged nodes are not updated again.
        if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
          ComposeOutlines.setKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
        }
        ComposeOutlines.startContent(composerImpl, materialized, composerImpl, initialChanged, 2058660585)
        // The column is aligned to the box's top-start corner and padded by 16 on every side.
        val aligned = scope.align(modifier, Alignments.TOP_START)
        val padding: Float = 16f
        val padded = androidx.compose.foundation.layout.a.p(aligned, padding)
        composerImpl.startReplaceableGroup(-483455358)
        val columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.TOP, startAlignment, composerImpl)
        composerImpl.startReplaceableGroup(-1323940314)
        val columnKeyHash = composerImpl.compoundKeyHash
        val columnLocalMap = composerImpl.currentCompositionLocalMap()
        val columnMaterialized = androidx.compose.ui.layout.a.i(padded)
        if (!validApplier) {
          SupportComposables.invalidApplier()
          throw NullPointerException()
        }
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
          composerImpl.createNode(nodeConstructor)
        } else {
          composerImpl.useNode()
        }
        kotlin.jvm.internal.l_2.x(composerImpl, columnPolicy, setMeasurePolicy)
        kotlin.jvm.internal.l_2.x(composerImpl, columnLocalMap, setLocalMap)
        if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
          ComposeOutlines.setKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        ComposeOutlines.startContent(composerImpl, columnMaterialized, composerImpl, initialChanged, 2058660585)
        composerImpl.startReplaceableGroup(-1892198156)
        // A successful result holds the amount as a number.
        val title = if (Outcome.exceptionOrNull(loading) == null) {
          // Example: if `loading` holds 50, the formatted string receives the Int 50. Any failure
          // in `loading` uses the other string, which takes no argument.
          ResourceStrings.formattedStringResource(2132017577, arrayOf<Any>((loading as Number).toInt()), composerImpl)
        } else {
          ResourceStrings.stringResource(2132017578, composerImpl)
        }
        // Closes the title group opened just above, before the text is emitted.
        composerImpl.end(false)
        val textColor = ColorConstants.TEXT
        composerImpl.startReplaceableGroup(780484897)
        val typographyLocal = TypographyLocals.LOCAL
        val typography = composerImpl.consume(typographyLocal) as AppTypography
        composerImpl.end(false)
        TextComposables.text(title, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            typography.rewardText, composerImpl, 384, 0, 65530)
        composerImpl.startReplaceableGroup(-1892185116)
        // The badge is emitted only when `error` is true. Its label gets corner size 50 on all
        // four corners and the badge background colour from the theme.
        if (error) {
          val badge = ResourceStrings.stringResource(2132017957, composerImpl)
          val badgeOffset = androidx.compose.foundation.layout.a.t(modifier, 0.0f, padding, 0.0f, 0.0f, 13)
          val corner = CornerSize(50)
          val clipped = androidx.compose.ui.draw.a.b(badgeOffset, RoundedShape(corner, corner, corner, corner))
          composerImpl.startReplaceableGroup(755913344)
          val colors = composerImpl.consume(ColorLocals.LOCAL) as AppColors
          composerImpl.end(false)
          val badgeModifier = androidx.compose.foundation.layout.a.q(
              androidx.compose.foundation.a.e(clipped, colors.badgeBackground(), ShapeDefaults.RECTANGLE), 8f, 5)
          composerImpl.startReplaceableGroup(780484897)
          val badgeTypography = composerImpl.consume(typographyLocal) as AppTypography
          composerImpl.end(false)
          TextComposables.text(badge, badgeModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
              badgeTypography.badgeText, composerImpl, 0, 0, 65532)
        }
        ComposeOutlines.endContent(composerImpl, false, false, true, false)
        composerImpl.end(false)
        // Comes after the column's closing calls, so the image is emitted at box level rather than
        // inside the column.
        androidx.compose.foundation.a.c(com.bumptech.glide.c_2.C(2131231146, composerImpl),
            ResourceStrings.stringResource(2132017581, composerImpl),
            androidx.compose.foundation.layout.a.e(), null, ScaleModes.DEFAULT, 0.0f, null, composerImpl, 24968, 104)
        // These three closing calls pair, in reverse order, with the box's opening calls above.
        // New box children must therefore go before them.
        composerImpl.end(false)
        composerImpl.end(true)
        composerImpl.end(false)
      }
      else -> {
        // Only the incoming flags are tested here; the reward and `error` are not compared.
        // Example: 16 gives 16 and 0x51 = 16, so the body may skip. 17 (bit 0 set) gives 17 and
        // 0x51 = 17, so it always recomposes.
        if ((changed and 0x51) == 16) {
          val skipping = composer as DefaultComposer
          if (skipping.isSkipping()) {
            skipping.skipToGroupEnd()
            return
          }
        }
        val rowModifier = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.layout.d_2.a_3, 2f)
        val centerVertically = Alignments.CENTER_VERTICALLY
        val reward = loading as SurveyCompletionReward
        val composerImpl = composer as DefaultComposer
        composerImpl.startReplaceableGroup(693286680)
        val rowPolicy = RowLayout.rowMeasurePolicy(Arrangements.START, centerVertically, composerImpl)
        composerImpl.startReplaceableGroup(-1323940314)
        val keyHash = composerImpl.compoundKeyHash
        val localMap = composerImpl.currentCompositionLocalMap()
        val nodeConstructor = NodeSetters.CONSTRUCTOR
        val materialized = androidx.compose.ui.layout.a.i(rowModifier)
        val validApplier = composerImpl.applier is Applier<*>
        if (!validApplier) {
          SupportComposables.invalidApplier()
          throw NullPointerException()
        }
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
          composerImpl.createNode(nodeConstructor)
        } else {
          composerImpl.useNode()
        }
        val setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY
        kotlin.jvm.internal.l_2.x(composerImpl, rowPolicy, setMeasurePolicy)
        val setLocalMap = NodeSetters.SET_LOCAL_MAP
        kotlin.jvm.internal.l_2.x(composerImpl, localMap, setLocalMap)
        val setKeyHash = NodeSetters.SET_KEY_HASH
        if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
          ComposeOutlines.setKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
        }
        ComposeOutlines.startContent(composerImpl, materialized, composerImpl, initialChanged, 2058660585)
        // The leading section is the row's first child, drawn before the weighted column.
        ViewFinder.leadingSection(error, reward, composerImpl, 0)
        val fillModifier = androidx.compose.foundation.layout.d_2.b
        if (!(1.0f > 0.0)) {
          val message = StringBuilder("invalid weight ").append(1.0f)
              .append("; must be greater than zero").toString()
          throw IllegalArgumentException(message)
        }
        // Weight 1 with fill true lets the column take all row width left after the leading and
        // trailing sections.
        val weightedModifier = fillModifier.then(LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true))
        val arrangement = Arrangements.CENTER
        composerImpl.startReplaceableGroup(-483455358)
        // The column centres its title and content vertically and starts them at the leading edge.
        val columnPolicy = ColumnLayout.columnMeasurePolicy(arrangement, startAlignment, composerImpl)
        composerImpl.startReplaceableGroup(-1323940314)
        val columnKeyHash = composerImpl.compoundKeyHash
        val columnLocalMap = composerImpl.currentCompositionLocalMap()
        val columnMaterialized = androidx.compose.ui.layout.a.i(weightedModifier)
        if (!validApplier) {
          SupportComposables.invalidApplier()
          throw NullPointerException()
        }
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
          composerImpl.createNode(nodeConstructor)
        } else {
          composerImpl.useNode()
        }
        kotlin.jvm.internal.l_2.x(composerImpl, columnPolicy, setMeasurePolicy)
        kotlin.jvm.internal.l_2.x(composerImpl, columnLocalMap, setLocalMap)
        if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
          ComposeOutlines.setKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        ComposeOutlines.startContent(composerImpl, columnMaterialized, composerImpl, initialChanged, 2058660585)
        ViewFinder.titleSection(error, reward, composerImpl, 0)
        ViewFinder.content(error, reward, composerImpl, 0)
        // This first endContent closes the column. Because of that, the trailing section becomes
        // the next row child rather than a third item in the column.
        ComposeOutlines.endContent(composerImpl, false, true, false, false)
        ViewFinder.trailingSection(error, reward, composerImpl, 0)
        // Closes the row opened at the start of this branch.
        ComposeOutlines.endContent(composerImpl, false, true, false, false)
      }
    }
  }

  /**
   * Kind 0 returns a modifier, and kinds 1 and 2 emit layout and return Unit.
   */
  public override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any {
    return when (data) {
      0 -> { val modifier = p0 as Modifier2
        val obj = p1 as Composer
        (p2 as Number).toInt()
        val composerImpl = obj as DefaultComposer
        composerImpl.startReplaceableGroup(
            -196777734
        )
        // The handle colour is read from the composition local, so a change in the selection
        // colours reaches the draw block through the remember keys.
        val handleColor = (composerImpl.consume(SelectionColorLocals.LOCAL) as SelectionColors).handleColor
        composerImpl.startReplaceableGroup(442417347)
        val isSucc = composerImpl.changed(handleColor)
        val size = this.loading as Function0<Any?>
        // Non-short-circuit `or` makes all three change checks run on every pass, keeping the same
        // sequence of composer calls whether or not an earlier key changed.
        val comparisons = isSucc or composerImpl.changedInstance(size)
        val isError = this.error
        val negationResult = comparisons or composerImpl.changed(isError)
        var next: Any? = composerImpl.rememberedValue()
        // The draw block is rebuilt only when its inputs change.
        if (negationResult || next === RememberSentinel.EMPTY) {
          next = ShadowDrawLambda(
              handleColor,
              size,
              isError
          )
          composerImpl.updateRememberedValue(next)
        }
        // The remembered value is always a ShadowDrawLambda here, so the cast cannot fail for
        // values stored by this code.
        val function1 = next as Function1<DrawScope, Any>
        composerImpl.end(
            false
        )
        val result = androidx.compose.ui.draw.a.e(modifier, function1)
        composerImpl.end(false)
        result }
      // Kinds 1 and 2 both reach `layoutContent`, which branches on `data` again.
      1 -> { layoutContent(p0 as ContentScope, p1 as Composer, (p2 as Number).toInt())
        Unit }
      else -> { layoutContent(p0 as ContentScope, p1 as Composer, (p2 as Number).toInt())
        Unit }
    }
  }
}
