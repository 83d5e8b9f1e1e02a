/*
 * Stores every argument of one NavigationHelper.renderGrid call so the call can be run again as a
 * two-argument function. invoke treats its first argument as the composer, ignores the second,
 * rebuilds both change-flag words and passes the stored values back in the same order. The object
 * holds no state beyond its constructor fields.
 */
package app.ui

import app.base.NavigationHelper
import foundation.ScrollBehavior
import kotlin.jvm.internal.Lambda
import layout.ArrangementHorizontal
import layout.ArrangementVertical
import layout.Insets
import runtime.ComposeChangeFlags
import runtime.Composer
import ui.Modifier

class ItemContent(
    @JvmField val modifier: Modifier,
    @JvmField val state: ItemScopeHolder,
    @JvmField val config: ItemConfig,
    @JvmField val padding: Insets,
    @JvmField val enabled: Boolean,
    @JvmField val selected: Boolean,
    @JvmField val scrollBehavior: ScrollBehavior,
    @JvmField val checked: Boolean,
    @JvmField val arrangement: ArrangementVertical,
    @JvmField val itemSpacing: ArrangementHorizontal,
    @JvmField val onClick: (Any?) -> Unit,
    @JvmField val changedFlags: Int,
    @JvmField val changedFlags2: Int,
    @JvmField val defaultFlags: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // Only the first flags word gets bit 0 set before updateChangedFlags; the second word is
        // passed through it as is, and defaultFlags is forwarded unchanged.
        val updatedFlags = ComposeChangeFlags.updateChangedFlags(changedFlags or 1)
        val updatedFlags2 = ComposeChangeFlags.updateChangedFlags(changedFlags2)
        NavigationHelper.renderGrid(
            modifier,
            state,
            config,
            padding,
            enabled,
            selected,
            scrollBehavior,
            checked,
            arrangement,
            itemSpacing,
            onClick,
            composer,
            updatedFlags,
            updatedFlags2,
            defaultFlags
        )
        return Unit
    }
}
