package events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** What a rewards-history entry (/event/rewardHistory `eventType`) was earned or spent on. */
@Keep
enum class CompletionFragmentComponent {
    @SerializedName("SURVEY") SURVEY,
    @SerializedName("REWARD") REWARD,
    @SerializedName("BONUS") BONUS,
}
