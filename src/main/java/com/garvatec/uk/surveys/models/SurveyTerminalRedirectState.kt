/*
 * Pairs each terminal redirect state with a string. OVER_QUOTA carries allocation and SCREEN_OUT
 * carries terminate.
 */
package com.garvatec.uk.surveys.models

import androidx.annotation.Keep

@Keep
enum class SurveyTerminalRedirectState(val value: String) {
    COMPLETE("complete"),
    SCREEN_OUT("terminate"),
    OVER_QUOTA("allocation"),
    FAILURE("failure");

    companion object {
    }
}
