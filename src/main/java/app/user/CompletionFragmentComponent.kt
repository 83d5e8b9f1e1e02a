package app.user

/**
 * The in-app messaging triggers TriggerSync sets, one per campaign: "true" while the campaign
 * whose name is the key is active, else "false".
 */
enum class CompletionFragmentComponent(val key: String) {
    DOUBLE_CASHBACK("DOUBLE_CASHBACK"),
    DOUBLE_SURVEY_PAYOUT("DOUBLE_SURVEY_PAYOUT"),
}
