/*
 * Shows coupons as a one-row horizontal lazy grid, 120 dp high. CouponsRow picks its items from
 * the Result: a success lists each coupon with a click that passes that coupon back, and a failure
 * lists the given number of placeholder cards. CouponCard draws both kinds, with blank text and
 * clicks turned off when the coupon is null.
 */
package coupons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.format.formatCashback
import com.garvatec.uk.shopping.models.Coupon
import theme.AppTheme

/**
 * Coupons in one scrolling row of cards; a failed or loading result shows [placeholders] empty
 * cards.
 */
@Composable
fun CouponsRow(
    coupons: Result<List<Coupon>>,
    placeholders: Int,
    state: LazyGridState,
    onClick: (Coupon) -> Unit,
) {
    // A failed Result gives null here; a successful empty list is not null, so it shows no cards
    // rather than placeholders.
    val list = coupons.getOrNull()
    LazyHorizontalGrid(
        rows = GridCells.Fixed(1),
        state = state,
        modifier = Modifier.height(120.dp),
        contentPadding = PaddingValues(horizontal = 12.dp),
    ) {
        if (list == null) {
            // Placeholders ignore taps: the card disables clickable for a null coupon, so the
            // empty lambda is not run.
            items(placeholders) { CouponCard(null) {} }
        } else {
            items(list) { coupon -> CouponCard(coupon) { onClick(coupon) } }
        }
    }
}

@Composable
fun CouponCard(coupon: Coupon?, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .width(200.dp)
            .padding(4.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFF1F8E9))
            .clickable(enabled = coupon != null, onClick = onClick)
            .padding(8.dp),
    ) {
        // orEmpty gives a placeholder empty texts in place of nulls.
        Text(coupon?.advertiserName.orEmpty(), style = AppTheme.typography.label)
        Text(coupon?.name.orEmpty(), style = AppTheme.typography.body, maxLines = 2, overflow = TextOverflow.Ellipsis)
        Text(coupon?.let { formatCashback(it.cashback) }.orEmpty(), style = AppTheme.typography.rewardText)
    }
}
