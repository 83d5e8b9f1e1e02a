package app.user

/** The user's point balance and the balance before the latest change (equal when nothing changed). */
data class UserProfile(
    val points: Int,
    val previousPoints: Int,
)
