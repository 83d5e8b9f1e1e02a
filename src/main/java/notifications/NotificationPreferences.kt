package notifications

import androidx.annotation.Keep

/** The user's notification setting kept on the backend (/user/preferences); null when never set. */
@Keep
data class NotificationPreferences(
    val enabled: Boolean?,
)
