package app.fraud

/** The screens a blocked user's message is written for: the key of each in UserFraudDetails.message. */
enum class MessageScreen(val key: String) {
    PROFILE("profile"),
    REWARDS("rewards"),
    SURVEYS("surveys"),
}
