/*
 * A LoginState variant that carries the provider of a login.
 */
package app.login

import auth.LoginProvider
import auth.LoginState

class PendingLogin(
    val loginMethod: LoginProvider
) : LoginState()
