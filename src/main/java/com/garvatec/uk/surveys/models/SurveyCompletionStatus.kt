/*
 * Lists completion outcomes, each mapped by Gson from the lowercase string in its annotation.
 * UNKNOWN has no JSON name.
 */
package com.garvatec.uk.surveys.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class SurveyCompletionStatus {
    @SerializedName("success") SUCCESS,
    @SerializedName("failure") FAILURE,
    /**
     * The JSON value reward maps here, not to a same-named constant.
     */
    @SerializedName("reward") CHOOSE_REWARD,
    @SerializedName("rejected") REJECTED,
    @SerializedName("pending_points") PENDING_POINTS,
    @SerializedName("disqualified") DISQUALIFIED,
    @SerializedName("allocation") ALLOCATION,
    UNKNOWN
}
