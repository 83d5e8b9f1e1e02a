/*
 * Holds the arguments for one NavigationHelper.Content call and replays them when invoked with a
 * Composer.
 */
package app.survey.preview

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.base.NavigationHelper
import kotlin.jvm.internal.Lambda

class ContentLambda(
    val modifier: Modifier,
    val index: Int,
    val title: Int?,
    val style: H0.F_2?,
    val secondaryStyle: H0.F_2?,
    val spacing: Float,
    val changed: Int,
    val defaults: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The changedFlags argument is ignored; the stored changed value with bit 1 set goes
        // through T.u_2.h instead.
        NavigationHelper.Content(modifier, index, title, style, secondaryStyle, spacing, composer, T.u_2.h(changed or 1), defaults)
    }
}
