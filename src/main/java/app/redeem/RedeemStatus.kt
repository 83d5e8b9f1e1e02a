package app.redeem

import com.google.gson.annotations.SerializedName

/** The payout's outcome in a /payout response (`st`). */
enum class RedeemStatus {
    @SerializedName("pending") PENDING,
    @SerializedName("duplicate") DUPLICATE,
    @SerializedName("insufficient_points") INSUFFICIENT_POINTS,
    @SerializedName("limit_reached") LIMIT_REACHED,
    @SerializedName("invalid_option") INVALID_OPTION,
    @SerializedName("invalid_email") INVALID_EMAIL,
    @SerializedName("blocked") BLOCKED,
}
