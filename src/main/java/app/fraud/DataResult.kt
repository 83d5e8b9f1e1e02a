package app.fraud

import com.garvatec.uk.home.models.UserFraudDetails

/** The outcome of the fraud check: whether fraud was detected and, if so, its details. */
data class DataResult<T>(
    val fraudDetected: Boolean = false,
    val details: T? = null,
) {
    /** A user with detected fraud is blocked from the screens that check it. */
    val isBlocked: Boolean get() = fraudDetected

    /** The message the server gives for [screen], from the per-screen message map of the details. */
    fun messageFor(screen: FraudCheckType): String? =
        (details as? UserFraudDetails)?.message?.get(screen.key)?.takeIf { it.isJsonPrimitive }?.asString
}

/** The fraud check's result as the screens read it. */
typealias FraudCheckResult = DataResult<UserFraudDetails>

/** The screens the fraud check gives a message for, by their key in UserFraudDetails.message. */
enum class FraudCheckType(val key: String) {
    REWARDS("rewards"),
    SURVEYS("surveys"),
    PROFILE("profile"),
}
