package app.main

/** The user's account standing as the home screen needs it: restricted while fraud is detected. */
data class AccountState(val isRestricted: Boolean)
