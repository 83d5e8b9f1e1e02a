/*
 * Holds the Gson-mapped result of finishing a survey. All four fields are nullable because the
 * JSON may omit them, and the raw status is private and read only through completionStatus.
 */
package com.garvatec.uk.surveys.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SurveyCompletionResponse(
    @field:SerializedName("rewardList")
    val rewardsList: List<SurveyCompletionReward>?,
    @field:SerializedName("type")
    private val _completionStatus: SurveyCompletionStatus?,
    @field:SerializedName("points")
    val pointsForCompletion: Int?,
    @field:SerializedName("reason")
    val reason: String?
) {
    /**
     * Yields UNKNOWN whenever the JSON carried no type value, so callers never see null.
     */
    val completionStatus: SurveyCompletionStatus
        get() = this._completionStatus ?: SurveyCompletionStatus.UNKNOWN

    companion object {

        /**
         * Has only SUCCESS set, with no rewards, points or reason.
         */
        @JvmField
        val SuccessfulCompletionResponseForDemoSurvey = SurveyCompletionResponse(
            null,
            SurveyCompletionStatus.SUCCESS,
            null,
            null
        )
    }
}
