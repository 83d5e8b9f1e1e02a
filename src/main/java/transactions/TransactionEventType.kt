/*
 * Maps the backend's transaction type strings to constants through Gson's SerializedName. Keep
 * preserves the constant names through code shrinking, and a string that matches no constant
 * deserialises to null.
 */
package transactions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** What a points transaction of the user status (`ev[].et`) was for. */
@Keep
enum class TransactionEventType {
    @SerializedName("REGISTRATION") REGISTRATION,
    @SerializedName("SURVEY") SURVEY,
    @SerializedName("SURVEY_REWARD") SURVEY_REWARD,
    @SerializedName("DEMOGRAPHICS") DEMOGRAPHICS,
    @SerializedName("DAILY_BONUS") DAILY_BONUS,
    @SerializedName("INVITE_FRIEND") INVITE_FRIEND,
    @SerializedName("GWS") GWS,
    @SerializedName("REDEEM") REDEEM,
    @SerializedName("ADJUSTMENT") ADJUSTMENT,
}
