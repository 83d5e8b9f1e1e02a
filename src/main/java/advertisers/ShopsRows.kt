/*
 * Compose rows of shop cards. A card shows an icon, a name and formatted cash back. There is a
 * favourites row that asks for more shops at its end, a plain row, and a two-row horizontal grid.
 * Each list takes a Result, draws the given number of empty cards when it holds no list, and
 * reports clicks with the shop and its position.
 */
package advertisers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.itemsIndexed as gridItemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.format.formatCashback
import coil.compose.AsyncImage
import com.garvatec.uk.common.utils.analytics.AdvertiserSection
import com.garvatec.uk.shopping.models.Advertiser
import theme.AppTheme

/**
 * One shop: its icon, name and cash back. A null advertiser draws an empty card while loading.
 */
@Composable
fun ShopCard(advertiser: Advertiser?, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // Cards are 96 dp wide plus padding, and an empty card ignores taps.
    Column(
        modifier = modifier.width(96.dp).padding(4.dp).clickable(enabled = advertiser != null, onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The grey rounded square is drawn even for empty cards, so placeholders keep a card's
        // size.
        Box(
            modifier = Modifier.size(64.dp).clip(RoundedCornerShape(12.dp)).background(Color(0xFFE0E0E0))
        ) {
            if (advertiser != null) {
                AsyncImage(model = advertiser.iconUrl, contentDescription = advertiser.name, modifier = Modifier.size(64.dp))
            }
        }
        Spacer(Modifier.height(4.dp))
        // A null name gives empty text, so every card keeps the same height.
        Text(advertiser?.name.orEmpty(), style = AppTheme.typography.label, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(advertiser?.let { formatCashback(it.cashback) }.orEmpty(), style = AppTheme.typography.rewardText)
    }
}

/**
 * The favourite shops row; reaching its end asks for more shops through [onLoadMore]. A failed or
 * loading result shows [placeholders] empty cards.
 */
@Composable
fun AdvertisersRow(
    advertisers: Result<List<Advertiser>>,
    placeholders: Int,
    state: LazyListState,
    onClick: (AdvertiserSection, Advertiser, Int) -> Unit,
    onLoadMore: () -> Unit,
) {
    val shops = advertisers.getOrNull()
    // The value is keyed on state, so a new list state gets a fresh derived value. derivedStateOf
    // notifies only when the boolean flips.
    val atEnd by remember(state) {
        derivedStateOf {
            val last = state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            // With 20 items and item 19 the last visible, this is true. An empty row has no
            // visible item, so -1 keeps it false.
            last >= 0 && last == state.layoutInfo.totalItemsCount - 1
        }
    }
    // onLoadMore runs once each time the end comes into view, not on every frame there, and never
    // while the result holds no list.
    LaunchedEffect(atEnd) { if (atEnd && shops != null) onLoadMore() }
    LazyRow(state = state, contentPadding = PaddingValues(horizontal = 12.dp)) {
        if (shops == null) {
            items(placeholders) { ShopCard(null) }
        } else {
            itemsIndexed(shops) { index, shop ->
                ShopCard(shop, onClick = { onClick(AdvertiserSection.SECTION_FAVORITE, shop, index) })
            }
        }
    }
}

/** A single row of shops; a failed or loading result shows [placeholders] empty cards. */
@Composable
fun ShopsRow(
    shops: Result<List<Advertiser>>,
    placeholders: Int,
    state: LazyListState,
    onClick: (Advertiser, Int) -> Unit,
) {
    val list = shops.getOrNull()
    LazyRow(state = state, contentPadding = PaddingValues(horizontal = 12.dp)) {
        if (list == null) {
            items(placeholders) { ShopCard(null) }
        } else {
            itemsIndexed(list) { index, shop -> ShopCard(shop, onClick = { onClick(shop, index) }) }
        }
    }
}

/** Shops in two scrolling rows, for search results. */
@Composable
fun ShopsGrid(
    shops: Result<List<Advertiser>>,
    placeholders: Int,
    state: LazyGridState,
    onClick: (Advertiser, Int) -> Unit,
) {
    val list = shops.getOrNull()
    // The two fixed rows share the 300 dp height, so items fill column by column as the grid
    // scrolls sideways.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(2),
        state = state,
        modifier = Modifier.height(300.dp),
        contentPadding = PaddingValues(horizontal = 12.dp),
    ) {
        if (list == null) {
            items(placeholders) { ShopCard(null) }
        } else {
            // The grid's itemsIndexed is imported under another name so it does not clash with the
            // lazy-list one.
            gridItemsIndexed(list) { index, shop -> ShopCard(shop, onClick = { onClick(shop, index) }) }
        }
    }
}
