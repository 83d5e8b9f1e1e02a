package app.domain

import account.AccountInfo

/** Gives the signed-in account, or null when nobody is signed in. */
interface CurrentUserProvider {
    fun getCurrentUser(): AccountInfo?
}
