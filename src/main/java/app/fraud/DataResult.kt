package app.fraud

import com.garvatec.uk.home.models.UserFraudDetails

/** The outcome of the fraud check: whether fraud was detected and, if so, its details. */
data class DataResult<T>(
    val fraudDetected: Boolean = false,
    val details: T? = null,
) {
    val isBlocked: Boolean get() = fraudDetected

    /** The message for [screen] of the details' per-screen messages, if it has one. */
    fun messageFor(screen: MessageScreen): String? =
        (details as? UserFraudDetails)?.message?.get(screen.key)?.takeUnless { it.isJsonNull }?.asString
}

/** The fraud check's result as the screens read it. */
typealias FraudCheckResult = DataResult<UserFraudDetails>

/** The screens the fraud check gives a message for (the redeem screen's name for them). */
typealias FraudCheckType = MessageScreen
