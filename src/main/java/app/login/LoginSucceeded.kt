/*
 * Login state emitted after a completed sign-in, carrying the provider that was used.
 */
package app.login

import auth.LoginProvider
import auth.LoginState

class LoginSucceeded(
    val loginMethod: LoginProvider
) : LoginState()
