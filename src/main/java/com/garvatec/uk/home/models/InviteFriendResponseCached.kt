/*
 * Invite reply stamped with a time, which can be parcelled and stored as JSON. isActual compares
 * the stamp with the current clock: a stamp taken at 10:00 stays actual until 10:00 the next day.
 */
package com.garvatec.uk.home.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import app.util.toMillis
import kotlinx.parcelize.Parcelize
import java.util.concurrent.TimeUnit

/**
 * Exactly one day old already counts as stale, because the comparison is strict.
 */
@Keep
@Parcelize
data class InviteFriendResponseCached(
    @JsonKey("link") val link: String,
    @JsonKey("points") val points: Int,
    @JsonKey("timestamp") val timestamp: Long = System.currentTimeMillis(),
) : Parcelable {
    // The cached response is considered valid for one day
    fun isActual() = timestamp > System.currentTimeMillis() - 1.0.toMillis(TimeUnit.DAYS)
}
