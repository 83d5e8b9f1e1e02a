/*
 * Pairs an advertiser with its list position and favourite flag.
 */
package app.tordevik

import com.garvatec.uk.shopping.models.Advertiser

data class UiShop(
    val shop: Advertiser,
    val position: Int,
    val isFavorite: Boolean,
)
