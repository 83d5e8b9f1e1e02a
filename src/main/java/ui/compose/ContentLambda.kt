/*
 * Wraps an EmptyListItem call as a two-argument composable lambda.
 */
package ui.compose

import T.Composer
import T.updateChangedFlags
import app.analytics.EmptyListItem

class ContentLambda(
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changedFlags: Int,
    ) {
        // The captured changed value gets bit 1 forced on; the invoked changedFlags are ignored.
        EmptyListItem(composer, updateChangedFlags(changed or 1))
    }
}
