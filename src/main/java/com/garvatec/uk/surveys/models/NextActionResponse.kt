/*
 * Gson model of the server's next step: an action string, an optional survey list and an optional
 * offerwall value.
 */
package com.garvatec.uk.surveys.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NextActionResponse(
    @SerializedName("action")
    val action: String,

    @SerializedName("surveys")
    private val _surveys: List<Survey>?,

    @SerializedName("offerwall")
    val offerwall: String?
) {
    /**
     * Exposes only the first survey; null if the list is absent or empty.
     */
    val survey: Survey?
        get() = _surveys?.firstOrNull()

    companion object {
        const val ACTION_SURVEY = "SURVEY"
        const val ACTION_OFFERWALL = "OFFERWALL"

        const val OFFERWALL_AD_JOE = "privoNor"
        const val OFFERWALL_AD_GATE = "adGateMedia"
    }
}
