package sections

import androidx.annotation.Keep

/**
 * Type of a coupon section as the affiliate API sends it (CouponSection.type); a value the app
 * doesn't know is read as null and shown as Unknown.
 */
@Keep
enum class SectionType {
    Coupon,
    Unknown
}
