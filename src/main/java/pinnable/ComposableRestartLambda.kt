/*
 * Saves the arguments of a call to one of two NavigationHelper composables and replays that call
 * with a new composer when its scope restarts. The kind value decides which call is made and how
 * each of p1 to p5 is cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package pinnable

import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.base.NavigationHelper
import surveyui.UiSurvey

/**
 * Restart blocks of two NavigationHelper composables, chosen by [kind]: 1 runs
 * LazyLayoutPinnableItem(key, index, pinnedItemList, content) again, 9 runs SurveyCard(modifier,
 * uiSurvey, onClick) again with [p5] as its defaults.
 */
class ComposableRestartLambda(
    private val p1: Any?,
    private val p2: Any?,
    private val p3: Any?,
    private val p4: Any?,
    private val p5: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        when (kind) {
            // For kind 1, p5 is the changed mask and gets bit 0 set; for kind 9, p4 plays that
            // role and p5 is passed on unchanged. Any other kind throws IllegalArgumentException,
            // and a wrongly typed value makes its cast throw.
            1 -> NavigationHelper.LazyLayoutPinnableItem(
                p1, p2 as Int, p3 as LazyLayoutPinnedItemList, p4 as Function2<*, *, *>, composer,
                updateChangedFlags(p5 or 1)
            )
            9 -> NavigationHelper.SurveyCard(
                p1 as Modifier, p2 as UiSurvey, p3 as Function0<*>, composer,
                updateChangedFlags((p4 as Int) or 1), p5
            )
            else -> throw IllegalArgumentException("Unknown restart kind $kind")
        }
    }
}
