package app.surveys.rewards

/**
 * What the survey screen does once an abandonment is reported: leave (the action asked for), or
 * show that the report failed (with a retry).
 */
enum class RewardsAction {
    NAVIGATE_UP,
    SHOW_ERROR,
}
