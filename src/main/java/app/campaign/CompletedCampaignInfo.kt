package app.campaign

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A campaign of the rewards host's campaign/activeCampaigns list. The app knows a campaign by its
 * type key ("DOUBLE_CASHBACK", "DOUBLE_SURVEY_PAYOUT"), which is its name here; title is the text
 * shown to users. Dates are epoch milliseconds.
 */
@Keep
data class CompletedCampaignInfo(
    val id: String,
    @SerializedName("campaignType") val name: String,
    @SerializedName("name") val title: String? = null,
    val description: String? = null,
    val startDate: Long = 0L,
    val endDate: Long = 0L,
    val multiplier: Double = 1.0,
    val isActive: Boolean = false,
) {
    val campaignType: String get() = name
}
