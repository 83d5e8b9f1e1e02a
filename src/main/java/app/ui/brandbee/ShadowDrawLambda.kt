/*
 * Builds the cached draw step for a selection handle. It computes a value from half the smaller
 * side of the drawing area and a tint filter from the packed `shadow` colour, then hands both to a
 * content-drawing block together with the provider and flag.
 */
package app.ui.brandbee

import app.draw.DrawScope
import app.foundation.HandleDrawLambda
import app.geometry.ColorValue
import app.graphics.ColorFilters
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class ShadowDrawLambda(
  private val shadow: Long,
  private val shadowColor: Function0<Any?>,
  private val customShape: Boolean,
) : Function1<DrawScope, Any> {
  public override fun invoke(drawScope: DrawScope): Any {
    val roundedCornerShape = com.bumptech.glide.c_2.v(
        drawScope,
        ColorValue.minDimension(drawScope.cacheParams.size) / 2.0f
    )
    val colorFilter = ColorFilters.tint(
        5,
        shadow
    )
    return drawScope.onDrawWithContent(HandleDrawLambda(
            shadowColor,
            customShape,
            roundedCornerShape,
            colorFilter
        ))
  }
}
