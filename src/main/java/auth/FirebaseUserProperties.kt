package auth

import com.google.firebase.auth.FirebaseUser

/** How the user signed up, as analytics reports it. */
fun FirebaseUser.signUpType(): String {
    if (isAnonymous) return "Anonymous"
    val provider = providerId.orEmpty().lowercase()
    return when {
        provider.contains("google") -> "Google"
        provider.contains("facebook") -> "Facebook"
        else -> "Email"
    }
}

/** The user's display name, if any. */
fun FirebaseUser.userName(): String? = displayName?.takeIf { it.isNotBlank() }
