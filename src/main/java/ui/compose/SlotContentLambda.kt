/*
 * Holds every PageContent argument so a page can be drawn later as a two-argument composable.
 * Unlike the pager version, the modifier and the width and height are supplied by the caller.
 */
package ui.compose

import E.LazyListState
import T.Composer
import T.updateChangedFlags
import f0.Modifier2
import app.analytics.PageContent

class SlotContentLambda(
    private val content: Any?,
    private val listState: LazyListState,
    private val modifier: Modifier2,
    private val width: Float,
    private val height: Float,
    private val onAction: Function0<Unit>,
    private val changed: Int,
    private val defaultFlags: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changedFlags: Int,
    ) {
        // The invoked flags are ignored; the captured changed value gets bit 1 forced on, and
        // defaultFlags passes through.
        PageContent(
            content,
            listState,
            modifier,
            width,
            height,
            onAction,
            composer,
            updateChangedFlags(changed or 1),
            defaultFlags,
        )
    }
}
