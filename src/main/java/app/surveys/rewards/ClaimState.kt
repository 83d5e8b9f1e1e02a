package app.surveys.rewards

/** The claim of a survey reward: not started, running, done, or failed (ClaimErrorState). */
sealed class ClaimState

object InitialRewardsState : ClaimState()

object ClaimStartedEvent : ClaimState()

object ClaimSucceededEvent : ClaimState()
