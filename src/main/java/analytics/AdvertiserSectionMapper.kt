/*
 * Maps each shop filter to its analytics section by the filter's declaration position.
 */
package analytics

import app.shopping.remote.AdvertiserFilter
import com.garvatec.uk.common.utils.analytics.AdvertiserSection
import errors.UnexpectedOrdinalException

object AdvertiserSectionMapper {
    fun toAdvertiserSection(shopsOrder: AdvertiserFilter): AdvertiserSection {
        // Reordering AdvertiserFilter constants changes this mapping; any position past 3 throws.
        return when (shopsOrder.ordinal) {
            0 -> AdvertiserSection.SECTION_FEATURED
            1 -> AdvertiserSection.SECTION_MOST_POPULAR
            2 -> AdvertiserSection.SECTION_MOST_CASHBACK
            3 -> AdvertiserSection.SECTION_SEARCH
            else -> throw UnexpectedOrdinalException(0)
        }
    }
}
