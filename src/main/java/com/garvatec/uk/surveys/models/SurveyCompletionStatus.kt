package com.garvatec.uk.surveys.models

import androidx.annotation.Keep

import json.JsonField

@Keep
enum class SurveyCompletionStatus {
    @JsonField("success") SUCCESS,
    @JsonField("failure") FAILURE,
    /**
     * The wire name "reward" differs from the constant name.
     */
    @JsonField("reward") CHOOSE_REWARD,
    @JsonField("rejected") REJECTED,
    @JsonField("pending_points") PENDING_POINTS,
    @JsonField("disqualified") DISQUALIFIED,
    @JsonField("allocation") ALLOCATION,
    /**
     * No JsonField name, so it is never matched from JSON; it is only the fallback for an absent
     * or unknown type.
     */
    UNKNOWN
}
