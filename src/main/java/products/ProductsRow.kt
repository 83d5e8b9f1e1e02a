/*
 * Draws a horizontal row of product cards from a result. A successful list gives one clickable
 * card per product; anything else gives the requested number of grey, disabled placeholder cards.
 * Each card shows the product image, a name of up to two lines and the formatted cashback.
 */
package products

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.format.formatCashback
import coil.compose.AsyncImage
import com.garvatec.uk.shopping.models.Product
import theme.AppTheme

/**
 * Products in one scrolling row; a failed or loading result shows [placeholders] empty cards.
 */
@Composable
fun ProductsRow(
    products: Result<List<Product>>,
    placeholders: Int,
    state: LazyListState,
    onClick: (Product) -> Unit,
) {
    // A failed Result gives null here, so it falls to the placeholder branch. A successful empty
    // list draws no cards at all.
    val list = products.getOrNull()
    LazyRow(state = state, contentPadding = PaddingValues(horizontal = 12.dp)) {
        if (list == null) {
            // Placeholders get a no-op click and are disabled anyway, since ProductCard enables
            // clicks only for a non-null product. A placeholder count of 0 draws nothing.
            items(placeholders) { ProductCard(null) {} }
        } else {
            items(list) { product -> ProductCard(product) { onClick(product) } }
        }
    }
}

@Composable
fun ProductCard(product: Product?, onClick: () -> Unit) {
    Column(
        modifier = Modifier.width(140.dp).padding(4.dp).clickable(enabled = product != null, onClick = onClick),
    ) {
        // The grey box is drawn for placeholders too, so an empty card keeps its 132 dp image
        // area.
        Box(Modifier.size(132.dp).clip(RoundedCornerShape(8.dp)).background(Color(0xFFE0E0E0))) {
            if (product != null) {
                AsyncImage(model = product.imageUrl, contentDescription = product.name, modifier = Modifier.size(132.dp))
            }
        }
        // A null product gives empty texts, which keeps the card's layout with no content.
        Text(product?.name.orEmpty(), style = AppTheme.typography.body, maxLines = 2, overflow = TextOverflow.Ellipsis)
        Text(product?.let { formatCashback(it.cashback) }.orEmpty(), style = AppTheme.typography.rewardText)
    }
}
