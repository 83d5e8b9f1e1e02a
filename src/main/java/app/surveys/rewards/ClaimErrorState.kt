/*
 * Failed reward-claim state that carries the error which caused the failure.
 */
package app.surveys.rewards

class ClaimErrorState(
    val error: Throwable,
) : ClaimState()
