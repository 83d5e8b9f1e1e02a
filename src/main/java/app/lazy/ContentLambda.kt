/*
 * Holds a fixed set of arguments and three flag words so that one composable call can be made
 * later. Invoking it with a composer passes every captured value and that composer on to that
 * single call.
 */
package app.lazy

import app.arrangement.ArrangementHorizontal
import app.arrangement.ArrangementVertical
import app.arrangement.Insets
import app.core2.ComposeChangeFlags
import app.core2.Composer
import app.gestures.FlingConfig
import app.ui.HorizontalAlignment
import app.ui.Modifier2
import app.ui.VerticalAlignment

class ContentLambda(
    val state: Modifier2,
    val scope: UsageEntry,
    val slots: Insets,
    val enabled: Boolean,
    val visible: Boolean,
    val animationSpec: FlingConfig?,
    val hasFocus: Boolean,
    val count: Int,
    val colors: HorizontalAlignment,
    val shape: ArrangementVertical,
    val typography: VerticalAlignment,
    val textStyle: ArrangementHorizontal,
    val onValueChange: Function1<*, *>,
    val flags: Int,
    val flags2: Int,
    val flags3: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The call receives the captured values in field order, then the composer, then the three flag
     * words. flags has its lowest bit forced on (for example 4 becomes 5) and then goes through
     * updateChangedFlags. flags2 goes through updateChangedFlags as stored. flags3 is passed
     * untouched.
     */
    override fun invoke(composer: Composer, changed: Int) {
        kotlin.jvm.internal.l_2.d(
            this.state,
            this.scope,
            this.slots,
            this.enabled,
            this.visible,
            this.animationSpec,
            this.hasFocus,
            this.count,
            this.colors,
            this.shape,
            this.typography,
            this.textStyle,
            this.onValueChange,
            composer,
            ComposeChangeFlags.updateChangedFlags(this.flags or 1),
            ComposeChangeFlags.updateChangedFlags(this.flags2),
            this.flags3,
        )
    }
}
