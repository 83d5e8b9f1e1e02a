/*
 * Wraps notification preferences as the JSON body that the user preferences endpoints read and
 * post.
 */
package com.garvatec.uk.home.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldName
import notifications.NotificationPreferences

@Keep
data class UserPreferences(
    @field:FieldName("notifications")
    val notifications: NotificationPreferences,
)
