/*
 * Gson maps the payout status string to a constant through @SerializedName. The value field keeps
 * the same string for code that compares it or sends it.
 */
package app.redeem

import com.google.gson.annotations.SerializedName

/** The payout's outcome in a /payout response (`st`). */
enum class RedeemStatus(val value: String) {
    @SerializedName("pending") PENDING("pending"),
    @SerializedName("duplicate") DUPLICATE("duplicate"),
    @SerializedName("insufficient_points") INSUFFICIENT_POINTS("insufficient_points"),
    @SerializedName("limit_reached") LIMIT_REACHED("limit_reached"),
    @SerializedName("invalid_option") INVALID_OPTION("invalid_option"),
    @SerializedName("invalid_email") INVALID_EMAIL("invalid_email"),
    @SerializedName("blocked") BLOCKED("blocked"),
}
