package app.login

/**
 * Final state emitted by onLoginSuccess, carrying which provider completed the login.
 */
class LoginSucceeded(
    val loginMethod: CompletionFragmentComponent
) : RouterFragmentComponent()
