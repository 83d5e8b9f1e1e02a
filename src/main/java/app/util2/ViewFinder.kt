package app.util2

import com.google.firebase.auth.FirebaseUser

/** Small helpers that callers import under this name (not the view-binding lookup). */
object ViewFinder {
    /** The user's first name: the first word of the display name, or null when it has none. */
    @JvmStatic
    fun getFirstNonEmptyName(user: FirebaseUser?): String? =
        user?.displayName?.trim()?.split(Regex("\\s+"))?.firstOrNull { it.isNotEmpty() }
}
