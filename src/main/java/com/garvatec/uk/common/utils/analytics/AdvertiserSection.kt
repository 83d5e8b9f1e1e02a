/*
 * Names the shop list sections by the labels their value strings carry, with SECTION_NONE when no
 * section applies.
 */
package com.garvatec.uk.common.utils.analytics

import androidx.annotation.Keep

@Keep
enum class AdvertiserSection(val value: String) {
    SECTION_FAVORITE("Favorite shops"),
    SECTION_FEATURED("Featured shops"),
    SECTION_MOST_POPULAR("Most Popular Shops"),
    SECTION_MOST_CASHBACK("Most cash back"),
    SECTION_SEARCH("Stores"),
    SECTION_NONE("None");

    companion object
}
