/*
 * Click callback for ShoppingFragment items. Kind 0 opens the clicked category with the view
 * model's parent id, and any other kind opens the advertiser under the favorite section.
 */
package app.shopping

import com.garvatec.uk.common.utils.analytics.AdvertiserSection
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.Category
import com.garvatec.uk.shopping.ui.ShoppingFragment

class ShoppingFragmentCallback(
    val fragment: ShoppingFragment,
    val kind: Int,
) : Function2<Any, Int, Unit> {

    override fun invoke(p1: Any, p2: Int) {
        when (kind) {
            0 -> fragment.openCategory(p1 as Category, p2, (fragment.viewModel().parentId()))
            else -> fragment.openAdvertiser(AdvertiserSection.SECTION_FAVORITE, p1 as Advertiser, p2)
        }
    }
}
