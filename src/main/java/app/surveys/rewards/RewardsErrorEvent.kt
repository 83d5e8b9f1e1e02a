/*
 * Rewards event that pairs an error with the action that failed.
 */
package app.surveys.rewards

class RewardsErrorEvent(
    val error: Throwable,
    val action: RewardsAction,
) : RewardsEvent()
