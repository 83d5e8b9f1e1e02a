/*
 * Draws the "see all" shopping screen in Compose. It is a Function2 whose kind picks the
 * behaviour: kind 0 draws the screen, and any other kind wraps a kind-0 instance in AppTheme. The
 * screen shows a back button, a header, and the first non-null list from the fragment's arguments,
 * checked in the order advertisers, products, coupons. That list is drawn with the matching
 * content function on SeeAllShoppingItemsFragment.
 */
package app.shopping

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.garvatec.uk.shopping.ui.SeeAllShoppingItemsFragment

class SeeAllContentLambda(
    val fragment: SeeAllShoppingItemsFragment,
    val kind: Int,
) : kotlin.jvm.functions.Function2<Any, Any, Unit> {

    @Composable
    fun renderContent() {
        when (kind) {
            0 -> {
                val colors = LocalAppColors.current
                Column(modifier = Modifier.background(colors.background)) {
                    BackButton(
                        modifier = Modifier.clip(RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp)),
                        onClick = FragmentActionLambda(fragment, 6),
                    )
                    val advertisers = fragment.args().advertisers
                    val products = fragment.args().products
                    val coupons = fragment.args().coupons
                    // The count comes from the first non-null list. If all three are null, this
                    // throws before the header is drawn.
                    val length = when {
                        advertisers != null -> advertisers.size
                        products != null -> products.size
                        coupons != null -> coupons.size
                        else -> throw IllegalArgumentException("At least 1 list should be provided.")
                    }
                    val query = fragment.args().query
                    // A subtitle exists only when a search query was passed. It is formatted with
                    // the item count and the query, and then the query text is highlighted inside
                    // it. Without a query, the header gets a null subtitle.
                    val subtitle = query?.let {
                        highlightText(NavigationHelper.formattedStringResource(2132017995, length, it), it)
                    }
                    ScreenHeader(0, fragment.args().title, subtitle)
                    // These checks follow the same order as the count above, so the number in the
                    // subtitle always belongs to the list that is shown.
                    if (advertisers != null) {
                        SeeAllShoppingItemsFragment.advertisersContent(fragment, advertisers)
                    } else if (products != null) {
                        SeeAllShoppingItemsFragment.productsContent(fragment, products)
                    } else if (coupons != null) {
                        SeeAllShoppingItemsFragment.couponsContent(fragment, coupons)
                    } else {
                        LaunchedEffect(Unit, SeeAllEmptyListEffect(fragment, null))
                    }
                }
            }
            else -> AppTheme {
                // Any kind other than 0 renders a fresh kind-0 instance inside the theme.
                SeeAllContentLambda(fragment, 0).renderContent()
            }
        }
    }

    @Composable
    override fun invoke(p1: Any, p2: Any) {
        renderContent()
    }
}
