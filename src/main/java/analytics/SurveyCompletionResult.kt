package analytics

import com.garvatec.uk.surveys.models.SurveyCompletionStatus

/** A survey's outcome as analytics reports it ("Completion Status"). */
enum class SurveyCompletionResult(val value: String) {
    SUCCESS("Success"),
    FAILURE("Failure"),
    CHOOSE_REWARD("Choose Reward"),
    REJECTED("Rejected"),
    PENDING_POINTS("Pending Points"),
    DISQUALIFIED("Disqualified"),
    ALLOCATION("Allocation"),
    ABANDONED("Abandoned"),
    UNKNOWN("Unknown");

    companion object {
        @JvmStatic
        fun fromStatus(status: SurveyCompletionStatus): SurveyCompletionResult =
            when (status) {
                SurveyCompletionStatus.SUCCESS -> SUCCESS
                SurveyCompletionStatus.FAILURE -> FAILURE
                SurveyCompletionStatus.CHOOSE_REWARD -> CHOOSE_REWARD
                SurveyCompletionStatus.REJECTED -> REJECTED
                SurveyCompletionStatus.PENDING_POINTS -> PENDING_POINTS
                SurveyCompletionStatus.DISQUALIFIED -> DISQUALIFIED
                SurveyCompletionStatus.ALLOCATION -> ALLOCATION
                SurveyCompletionStatus.UNKNOWN -> UNKNOWN
            }

        @JvmStatic
        fun toCompletionStatusForAnalytics(status: SurveyCompletionStatus): SurveyCompletionResult = fromStatus(status)
    }
}
