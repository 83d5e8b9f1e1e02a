package auth

import app.login.ExistingUserLogin
import app.login.LoginSucceeded
import app.login.PendingLogin

/**
 * The account provider a user signs in with.
 */
enum class LoginProvider {
    GOOGLE,
    FACEBOOK,
}

/**
 * State of a sign-in on the login screen.
 */
abstract class LoginState

/** Nothing started yet. */
object LoginIdle : LoginState()

/** The user closed the provider's sign-in. */
object LoginCancelled : LoginState()

/** The sign-in failed with [error] (null when the provider gave none). */
class LoginFailed(val error: Throwable?) : LoginState()

/** A sign-in with the provider is running. */
typealias LoginInProgress = PendingLogin

/** Signed in with the provider. */
typealias LoginSuccess = LoginSucceeded

/** The account already exists: the user was signed out and has to sign in to it again. */
typealias LoginFailedForExistingUser = ExistingUserLogin
