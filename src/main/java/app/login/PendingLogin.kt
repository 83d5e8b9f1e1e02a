package app.login

/**
 * Wraps a login method in the same way as the other router states.
 */
class PendingLogin(
    val loginMethod: CompletionFragmentComponent
) : RouterFragmentComponent()
