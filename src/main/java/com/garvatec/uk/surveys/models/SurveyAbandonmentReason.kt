/*
 * Reasons a user can give for abandoning a survey.
 */
package com.garvatec.uk.surveys.models

import androidx.annotation.Keep

@Keep
enum class SurveyAbandonmentReason {
    TECHNICAL_ISSUE,
    WRONG_LANGUAGE,
    SENSITIVE_TOPIC,
    TOO_LONG,
    BORING,
    OTHER
}
