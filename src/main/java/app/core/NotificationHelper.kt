/*
 * Turns incoming purchase and ticket data into event objects and creates notification channels.
 * Push messages are parsed in the companion from their data map. Launch intents are parsed by
 * instance methods that first check that the required extras exist and return null if not. They
 * then throw IllegalArgumentException when a present value is blank or not a number. A missing
 * NotificationManager is logged under one tag and recorded with CrashReporter rather than thrown.
 */
package app.core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import app.crash.CrashReporter
import app.logging.AnalyticsLogger
import app.purchase.PurchaseEvent
import app.session.core.Logger
import app.support.TicketUpdateEvent
import app.util.toStringExtras
import com.google.firebase.messaging.RemoteMessage

class NotificationHelper(val context: Context) {
    companion object {
        /**
         * The keys storeName, points and purchaseAmount are required and throw if missing, while
         * originalPoints and campaignType are optional. Only the exact campaignType
         * DOUBLE_CASHBACK marks a double-cashback event.
         */
        fun parseRemoteMessage(remoteMessage: RemoteMessage): PurchaseEvent {
            val storeName = remoteMessage.data.getOrThrow("storeName")
            // Only a missing value is rejected here; an invalid number fails in toInt()
            val points = (
                remoteMessage.data["points"]
                    ?: throw IllegalArgumentException(
                        "Failed to obtain valid value for key points: ${remoteMessage.data["points"]}"
                    )
                ).toInt()
            val purchaseAmount = remoteMessage.data.getOrThrow("purchaseAmount")
            // An absent or non-numeric originalPoints falls back to points, e.g. points 50 with
            // originalPoints abc gives 50 for both fields.
            val pointsWithoutMultiplier = remoteMessage.data.get("originalPoints")?.toIntOrNull()
                ?: points
            val campaignType: String? = remoteMessage.data.get("campaignType")
            return PurchaseEvent(
                storeName = storeName,
                purchaseAmount = purchaseAmount,
                points = points,
                pointsWithoutMultiplier = pointsWithoutMultiplier,
                isDoubleCashbackEvent = campaignType == "DOUBLE_CASHBACK",
            )
        }

        /**
         * Treats a blank value like a missing one, so a key mapped to spaces also throws.
         */
        private fun Map<String, String>.getOrThrow(key: String): String {
            val value = this[key]
            if (value.isNullOrBlank()) {
                throw IllegalArgumentException("Failed to obtain valid value for key $key: ${this[key]}")
            }
            return value
        }

        /** Logs and reports that no NotificationManager was available for [what]. */
        fun logError(what: String) = logMissingManager(what)

        /**
         * The exception only describes the missing manager; it is logged and reported, never
         * thrown.
         */
        private fun logMissingManager(what: String) {
            val exception = IllegalStateException("NotificationManager is null")
            Logger.logWithTag("$what: $exception", "NotificationsUseCase")
            CrashReporter.getInstance().record(exception)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    internal fun createChannel(importance: Int, channelId: String, channelName: String) {
        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                ?: logMissingManager("Failed to create notification channel").run {
                    return
                }
        NotificationChannel(channelId, channelName, importance).apply {
            manager.createNotificationChannel(this)
        }
    }

    internal fun parsePurchaseIntent(intent: Intent): PurchaseEvent? {
        // hasExtra only proves that the key exists. A null or blank string value still throws
        // below, as does a non-integer points value such as 12.5.
        if (intent.extras == null) return null
        val hasAllRequiredExtras = intent.hasExtra("storeName") &&
            intent.hasExtra("purchaseAmount") && intent.hasExtra("points")
        if (!hasAllRequiredExtras) return null

        val extras = intent.toStringExtras()
        AnalyticsLogger.debug(this, "Intent: $extras")
        AnalyticsLogger.debug(this, "Required intent extras for the purchase event present")

        // pointsWithoutMultiplier prefers originalPoints and falls back to points, so an invalid
        // points value throws for either field.
        return PurchaseEvent(
            storeName = intent.getStringExtra("storeName").getOrThrowWithMissingKey("storeName", extras),
            purchaseAmount = intent.getStringExtra("purchaseAmount")
                .getOrThrowWithMissingKey("purchaseAmount", extras),
            points = intent.getStringExtra("points")?.toIntOrNull()
                ?: throw IllegalArgumentException(
                    "Failed to obtain valid value for key points in extras: $extras"
                ),
            pointsWithoutMultiplier = intent.getStringExtra("originalPoints")?.toIntOrNull()
                ?: intent.getStringExtra("points")?.toIntOrNull()
                ?: throw IllegalArgumentException(
                    "Failed to obtain valid value for key points in extras: $extras"
                ),
            isDoubleCashbackEvent = intent.getStringExtra("campaignType") == "DOUBLE_CASHBACK"
        )
    }

    /**
     * Returns null when there are no extras or no ticket_id, and throws if ticket_id is present
     * but null or blank.
     */
    internal fun parseTicketIntent(intent: Intent): TicketUpdateEvent? {
        if (intent.extras == null) return null
        if (!intent.hasExtra("ticket_id")) return null

        val extras = intent.toStringExtras()
        AnalyticsLogger.debug(this, "Intent: $extras")
        AnalyticsLogger.debug(this, "Required intent extras for the zendesk ticket update event present")

        return TicketUpdateEvent(
            ticketId = intent.getStringExtra("ticket_id").getOrThrowWithMissingKey("ticket_id", extras),
        )
    }

    /**
     * Receiver-based check shared by both intent parsers; the exception message carries the whole
     * extras string.
     */
    private fun String?.getOrThrowWithMissingKey(key: String, extras: String): String {
        if (this.isNullOrBlank()) {
            throw IllegalArgumentException("Failed to obtain valid value for key $key:$this in extras:$extras")
        }
        return this
    }
}
