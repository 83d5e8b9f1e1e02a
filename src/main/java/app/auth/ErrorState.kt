/*
 * Error outcome of the OAuth flow, carrying the failure's exception.
 */
package app.auth

class ErrorState(val error: Throwable) : OAuthState()
