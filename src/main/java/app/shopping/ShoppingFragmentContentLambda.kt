/*
 * Adapts the fragment's coupons section content to a Compose Function2. It forwards the stored
 * section and passes the changed flags with their lowest bit set, after passing them through
 * updateChangedFlags.
 */
package app.shopping

import com.garvatec.uk.shopping.ui.ShoppingFragment
import shopping.search.CouponsSection

class ShoppingFragmentContentLambda(
    val fragment: ShoppingFragment,
    val section: CouponsSection,
    val changed: Int,
    val kind: Int,
) : Function2<Any, Any, Unit> {

    fun renderContent(composer: Any, index: Int) {
        fragment.couponsSectionContent(section, composer, ComposeChangeFlags.updateChangedFlags(changed or 1))
    }

    override fun invoke(p1: Any, p2: Any) {
        // p2 is read through Number, so any numeric boxed type works as the index.
        renderContent(p1, (p2 as Number).toInt())
    }
}
