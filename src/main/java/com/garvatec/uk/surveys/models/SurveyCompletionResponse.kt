package com.garvatec.uk.surveys.models

import androidx.annotation.Keep

import json.JsonField

@Keep
data class SurveyCompletionResponse(
    @field:JsonField("rewardList")
    val rewardsList: List<SurveyCompletionReward>?,
    @field:JsonField("type")
    private val _completionStatus: SurveyCompletionStatus?,
    @field:JsonField("points")
    val pointsForCompletion: Int?,
    @field:JsonField("reason")
    val reason: String?
) {
    /**
     * A missing or unmatched "type" reads as UNKNOWN, so callers never see null here.
     */
    val completionStatus: SurveyCompletionStatus
        get() = this._completionStatus ?: SurveyCompletionStatus.UNKNOWN

    companion object {

        /**
         * Fixed reply with only SUCCESS set; rewards, points and reason stay null.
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
