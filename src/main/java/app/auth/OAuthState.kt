package app.auth

/**
 * State of the Google web-history OAuth reward flow: nothing done yet, the reward granted, or
 * [ErrorState] with the failure.
 */
sealed class OAuthState {
    object Idle : OAuthState()

    object Success : OAuthState()
}
