/*
 * Renders one row of a "see all" list by index, as a Compose Function4 used by lazy list builders.
 * The kind decides how the untyped items and target are cast. Kind 0 is a coupon array and kind 1
 * a product array. Kind 2 is an advertiser array, and any other kind is a list of categories.
 * Passing items or a target that does not match the kind fails with a ClassCastException at render
 * time.
 */
package app.shopping

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.Category
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.models.Product
import com.garvatec.uk.shopping.ui.SeeAllShoppingItemsFragment

class SeeAllItemLambda(
    val kind: Int,
    val items: Any,
    val target: Any,
) : kotlin.jvm.functions.Function4<Any, Any, Any, Any, Unit> {

    @Composable
    fun renderItem(scope: Any, index: Int, composer: Any, changed: Int) {
        when (kind) {
            // The coupon and advertiser branches share the same modifier, and each gets a
            // SeeAllClickHandler built with this kind.
            0 -> ShoppingListComposable(
                shoppingCommon = (items as Array<Coupon>)[index],
                position = index,
                modifier = androidx.compose.foundation.layout.d_2.a_3,
                onItemClicked = SeeAllClickHandler(target as SeeAllShoppingItemsFragment, kind),
            )
            2 -> ShoppingPager.advertiserItem(
                item = (items as Array<Advertiser>)[index],
                index = index,
                terms = NavigationHelper.stringResource(R.string.row_info_label_animation_see_all),
                modifier = androidx.compose.foundation.layout.d_2.a_3,
                onItemClicked = SeeAllClickHandler(target as SeeAllShoppingItemsFragment, kind),
            )
            else -> {
                // Categories arrive as a List rather than an array.
                val category = (items as List<Category>)[index]
                // Categories are keyed by name so their state follows them in the list
                key(category.name) {
                    AnalyticsLogger.categoryItem(
                        category = category,
                        index = index,
                        onItemClicked = target as kotlin.jvm.functions.Function2<Any?, Any?, Unit>,
                    )
                }
            }
        }
    }

    @Composable
    override fun invoke(p1: Any, p2: Any, p3: Any, p4: Any) {
        // Kind 1 is handled here instead of in renderItem. The products are drawn with p2 as the
        // index.
        if (kind == 1) {
            ShoppingCardComposable.productItem(
                product = (items as Array<Product>)[p2 as Int],
                position = p2,
                onItemClicked = SeeAllClickHandler(target as SeeAllShoppingItemsFragment, kind),
            )
        } else {
            // For every other kind, p2 is the item index and p4 holds the Compose changed flags as
            // an Int.
            renderItem(p1, p2 as Int, p3, p4 as Int)
        }
    }
}
