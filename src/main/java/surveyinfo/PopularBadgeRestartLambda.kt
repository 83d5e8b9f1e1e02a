/*
 * Keeps one PopularBadge call's modifier and bit masks so that Compose can rerun that call when
 * its scope recomposes, using the composer Compose passes to invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package surveyinfo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.base.NavigationHelper

/** Restart block of NavigationHelper.PopularBadge: runs it again with the same arguments. */
class PopularBadgeRestartLambda(
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // ORing in 1 sets bit 0, which marks the rerun as forced; for example, a changed value of
        // 6 becomes 7.
        NavigationHelper.PopularBadge(modifier, composer, updateChangedFlags(changed or 1), defaults)
    }
}
