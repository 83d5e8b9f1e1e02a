/*
 * Login state carrying the provider of a sign-in that met an existing account.
 */
package app.login

import auth.LoginProvider
import auth.LoginState

class ExistingUserLogin(
    val loginMethod: LoginProvider
) : LoginState()
