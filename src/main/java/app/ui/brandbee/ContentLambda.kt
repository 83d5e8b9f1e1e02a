/*
 * Holds the arguments of one of three composable calls and replays that call when invoked with a
 * composer, acting as a restart block. Each constructor fixes `kind` at 0, 1 or 2 and spreads its
 * arguments over the shared untyped slots. `render` then casts those slots back according to
 * `kind`.
 */
package app.ui.brandbee

import app.core2.ComposeChangeFlags
import app.core2.Composer
import app.support.SupportComposables
import app.text.TextDirection
import app.ui3.Modifier2
import app.util2.ViewFinder
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

class ContentLambda : Function2<Composer, Int, Unit> {
  /**
   * Selects which call `render` replays. It is set once by whichever constructor was used and
   * never changes.
   */
  private val kind: Int

  private val param0: Any?

  private val param1: Any?

  private val param2: Boolean

  private val `$changed`: Int

  public constructor(
    snackbar: Modifier2,
    enabled: Function0<Unit>,
    appBar: Boolean,
    `$changed`: Int,
  ) {
    this.kind = 0
    this.param0 = snackbar
    this.param1 = enabled
    this.param2 = appBar
    this.`$changed` = `$changed`
  }

  public constructor(
    appBar: Modifier2,
    enabled: Boolean,
    content: Function0<Unit>,
    `$changed`: Int,
  ) {
    this.kind = 1
    this.param0 = appBar
    this.param2 = enabled
    this.param1 = content
    this.`$changed` = `$changed`
  }

  public constructor(
    snackbar: Boolean,
    content: TextDirection,
    appBar: RewardLevel,
    `$changed`: Int,
  ) {
    this.kind = 2
    this.param2 = snackbar
    this.param0 = content
    this.param1 = appBar
    this.`$changed` = `$changed`
  }

  /**
   * Rebuilds the change flags from the stored `$changed` with bit 1 set, then calls the target for
   * `kind`; the incoming `$force` value is not read. Any kind other than 0 or 1 takes the third
   * call, which receives the boolean first and the composer and flags last.
   */
  public fun render(`$composer`: Composer, `$force`: Int) {
    when (kind) {
      0 -> { val snackbar = param0 as Modifier2
        val enabled = param1 as Function0<Unit>
        val tmp0 = ComposeChangeFlags.updateChangedFlags(`$changed` or 1)
        com.bumptech.glide.c_2.e(tmp0, `$composer`, snackbar, enabled, param2) }
      1 -> { val appBar = param0 as Modifier2
        val content = param1 as Function0<Unit>
        val tmp0 = ComposeChangeFlags.updateChangedFlags(`$changed` or 1)
        ViewFinder.showBackButton(tmp0, `$composer`, appBar, content, param2) }
      else -> { val snackbar = param0 as TextDirection
        val appBar = param1 as RewardLevel
        val tmp1 = ComposeChangeFlags.updateChangedFlags(`$changed` or 1)
        SupportComposables.selectionHandle(param2, snackbar, appBar, `$composer`, tmp1) }
    }
  }

  override fun invoke(p0: Composer, p1: Int) {
    render(p0, p1)
  }
}
