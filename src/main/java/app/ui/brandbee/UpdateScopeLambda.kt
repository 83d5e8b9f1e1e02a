/*
 * Restart block that re-invokes one composable with its five captured arguments, the supplied
 * composer and the stored `$changed` with bit 1 set. The incoming int is not read.
 */
package app.ui.brandbee

import app.core2.ComposeChangeFlags
import app.core2.Composer
import app.text.TextDirection
import app.ui3.Modifier2
import kotlin.jvm.functions.Function2

class UpdateScopeLambda(
  private val `state`: UrlFilter,
  private val enabled: Boolean,
  private val colors: TextDirection,
  private val typography: Boolean,
  private val shoppingCart: Modifier2,
  private val `$changed`: Int,
) : Function2<Composer, Int, Unit> {
  public override fun invoke(p0: Composer, p1: Int) {
    val tmp0 = ComposeChangeFlags.updateChangedFlags(`$changed` or 1)
    com.bumptech.glide.c_2.d(state, enabled, colors, typography, shoppingCart, p0, tmp0)
  }
}
