/*
 * Packs four small behaviours into one one-argument function, chosen by `kind`. Kinds 0 and 2 take
 * a packed pixel size, convert it to dp with `density` and store it in `positionState`. Kinds 1
 * and 3 take an offset provider and build a magnifier modifier. Each magnifier kind creates a
 * size-updating partner over the same density and state: kind 1 pairs with 0, and any other kind
 * pairs with 2. That partner is how the magnifier's size flows back into `positionState`.
 */
package app.ui.brandbee

import android.os.Build
import app.immutable.PersistentMap
import app.foundation.Api28MagnifierFactory
import app.foundation.DefaultMagnifierFactory
import app.foundation.MagnifierSupport
import app.gestures.CenterProviderLambda
import app.ui3.Modifier2
import app.units.Density
import app.units.DpSize
import app.units.IntSizeValue
import app.widgets.DpSizes
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class MagnifierLambda(
  private val density: Density,
  private val positionState: PersistentMap,
  private val kind: Int,
) : Function1<Any?, Any> {
  /**
   * Wraps the offset provider in a center provider (variant 2 for kind 1, variant 3 otherwise). It
   * then asks MagnifierSupport for a magnifier, passing the API 28 factory when SDK_INT is exactly
   * 28 and the default factory on every other level.
   */
  fun createMagnifier(offsetProvider: Function0<Any>): Modifier2 {
    val default = DefaultMagnifierFactory.INSTANCE
    val defaultAlpha = Api28MagnifierFactory.INSTANCE
    val value = when (kind) {
      1 -> {
        val sourceCenter = CenterProviderLambda(offsetProvider, 2)
        val coerceAtLeast = MagnifierLambda(density, positionState, 0)
        val androidMagnifier = MagnifierSupport.isSupported()
        if (androidMagnifier) {
          // API 28 uses its own magnifier factory.
          MagnifierSupport.magnifier(
              sourceCenter,
              coerceAtLeast,
              if (Build.VERSION.SDK_INT == 28) defaultAlpha else default
          )
        } else {
          // When MagnifierSupport reports no support, no modifier is returned. The call throws
          // instead, so callers on such devices get an exception.
          throw UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.")
        }
      }
      else -> {
        val sourceCenter = CenterProviderLambda(offsetProvider, 3)
        val coerceAtLeast = MagnifierLambda(density, positionState, 2)
        val androidMagnifier = MagnifierSupport.isSupported()
        if (androidMagnifier) {
          MagnifierSupport.magnifier(
              sourceCenter,
              coerceAtLeast,
              if (Build.VERSION.SDK_INT == 28) defaultAlpha else default
          )
        } else {
          throw UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.")
        }
      }
    }
    return value
  }

  /**
   * Splits the packed size into pixel width and height, converts each to dp and writes the pair
   * into `positionState`. Both branches do identical work, so kinds 0 and 2 differ only in which
   * magnifier kind creates them.
   */
  fun updateCenter(size: Long) {
    when (kind) {
      0 -> {
        val coerceAtLeast = DpSizes.dpSize(
            density.toDp(IntSizeValue.width(size)),
            density.toDp(IntSizeValue.height(size))
        )
        positionState.value = DpSize(coerceAtLeast)
      }
      else -> {
        val coerceAtLeast = DpSizes.dpSize(
            density.toDp(IntSizeValue.width(size)),
            density.toDp(IntSizeValue.height(size))
        )
        positionState.value = DpSize(coerceAtLeast)
      }
    }
  }

  /**
   * Casts the argument according to `kind`. Size kinds return Unit and magnifier kinds return the
   * modifier. An argument of the wrong type throws ClassCastException.
   */
  public override fun invoke(p0: Any?): Any {
    return when (kind) {
      0 -> { val obj = p0 as IntSizeValue
        updateCenter(obj.packedValue)
        Unit }
      1 -> { val obj = p0 as Function0<Any>
        createMagnifier(obj) }
      2 -> { val obj = p0 as IntSizeValue
        updateCenter(obj.packedValue)
        Unit }
      else -> { val obj = p0 as Function0<Any>
        createMagnifier(obj) }
    }
  }
}
