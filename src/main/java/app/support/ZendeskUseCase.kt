/*
 * Connects the app to the Zendesk support SDK. It turns support pushes into system notifications,
 * keeps the Zendesk identity and push registration in step with the signed-in user, and opens
 * support request screens. showTicketNotification first offers a ticket push to the support SDK
 * and posts a notification, keyed by the ticket id's hash, only if the SDK did not take it.
 * updateZendeskIdentity builds an identity from the current user and then registers the stored uid
 * for push; openContactSupport calls it before each new request. handleUserSignedOut resets to a
 * bare anonymous identity and unregisters the device.
 */
package app.support

import L3.Logger2
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.garvatec.uk.common.ui.activity.MainActivity
import com.google.firebase.messaging.RemoteMessage
import app.lifecycle.CurrentActivityHolder
import app.core.AppPreferences
import app.core.NotificationHelper
import analytics.Analytics
import app.domain.AccountProvider
import app.domain.CurrentUserProvider
import app.domain.GetDeviceIdUseCase
import app.util2.ViewFinder
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk
import zendesk.support.Support
import zendesk.support.request.RequestConfiguration

class ZendeskUseCase(
    @JvmField val applicationContext: Context,
    @JvmField val prefs: AppPreferences,
    @JvmField val analytics: Analytics,
    @JvmField val getDeviceIdUseCase: GetDeviceIdUseCase,
    @JvmField val notificationsUseCase: NotificationHelper,
    getCurrentUserUseCase: AccountProvider,
    @JvmField val currentActivityHolder: CurrentActivityHolder,
) {
    /**
     * Typed as the interface, but updateZendeskIdentity casts it back to AccountProvider. That
     * cast holds because the constructor only accepts that class.
     */
    @JvmField
    val getCurrentUserUseCase: CurrentUserProvider = getCurrentUserUseCase

    fun showTicketNotification(context: Context, remoteMessage: RemoteMessage) {
        val ticketId = remoteMessage.data["ticket_id"]
        // A missing or blank ticket_id throws IllegalArgumentException instead of returning
        // quietly, so callers see the failure.
        if (ticketId.isNullOrBlank()) {
            throw IllegalArgumentException(
                "Failed to obtain valid value for key ticket_id: " + remoteMessage.data["ticket_id"]
            )
        }

        // When refreshRequest returns true, the push needs no system notification and the method
        // ends here.
        val wasProcessed: Boolean = Support.INSTANCE.refreshRequest(ticketId, context)
        if(wasProcessed) return

        val notification = remoteMessage.notification

        val body: String? = notification?.body
        val title: String? = notification?.title

        // A push whose notification payload lacks a title or a body is dropped without a log.
        if(body == null || title == null) return

        // The same hash serves as notification id and request code. So a second push for the same
        // ticket replaces the earlier notification and its PendingIntent instead of stacking a new
        // one.
        val notificationId = ticketId.hashCode() // one notification per ticket
        val broadcastRequestCode = ticketId.hashCode()

        val intents = arrayOf(
            Intent(this.applicationContext, MainActivity::class.java)
        )
        val builder = RequestConfiguration.Builder().withRequestId(ticketId)
        // The deep link intent opens this ticket's request, with MainActivity behind it. It is
        // wrapped as a broadcast, and FLAG_IMMUTABLE is passed only from M upward, with 0 on older
        // versions.
        val intent = builder.deepLinkIntent(this.applicationContext, *intents)
        val pendingIntent = PendingIntent.getBroadcast(
            this.applicationContext,
            broadcastRequestCode,
            intent,
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        )

        val notificationContext = notificationsUseCase.context
        val channelId = notificationContext.getString(2132017398)
        val channelName = notificationContext.getString(2132017268)
        Logger2.logInfo("creating notification", "Mobrofit")
        // If the notification service cannot be obtained, only an error is logged and nothing is
        // posted.
        val manager = notificationContext.getSystemService("notification") as? NotificationManager
        if (manager == null) {
            NotificationHelper.logError("Failed to post notification")
        } else {
            // Channels exist only from API 26, so createChannel runs before each post there and is
            // skipped on older versions.
            if (Build.VERSION.SDK_INT >= 26) {
                notificationsUseCase.createChannel(4, channelId, channelName)
            }
            val notificationBuilder = NotificationCompat.Builder(notificationContext, channelId).setContentTitle(title).setContentText(body)
                .setSmallIcon(2131231077)
            val style = NotificationCompat.BigTextStyle()
            style.bigText(body)
            // BigTextStyle shows the whole body when expanded, and auto-cancel clears the
            // notification once it is tapped.
            val postedNotification = notificationBuilder.setStyle(style).setChannelId(channelId).setAutoCancel(true).setContentIntent(pendingIntent).build()
            manager.notify(notificationId, postedNotification)
        }
    }

    fun updateZendeskIdentity() {
        Logger2.logInfo("Update ZenDesk identity", "ZendeskUseCase")
        // A missing or anonymous user gets a bare AnonymousIdentity. Otherwise email and first
        // non-empty name are each added only when not blank, so a user with neither still gets an
        // identity with no identifiers.
        val user = (getCurrentUserUseCase as AccountProvider).getCurrentUser()
        val identity = if (user != null) {

            if (user.firebaseUser.isAnonymous()) {
                Logger2.logInfo("Update ZenDesk identity with Anonymous user", "ZendeskUseCase")
                AnonymousIdentity()
            } else {
                Logger2.logInfo("Update ZenDesk identity with non anonymous user information", "ZendeskUseCase")
                AnonymousIdentity.Builder().apply {
                    val email = user.getEmail()
                    if (!email.isNullOrBlank()) {
                        Logger2.logInfo("Update ZenDesk identity with email:$email", "ZendeskUseCase")
                        withEmailIdentifier(email)
                    }
                    val firstName = ViewFinder.getFirstNonEmptyName(user.firebaseUser)
                    if (!firstName.isNullOrBlank()) {
                        Logger2.logInfo("Update ZenDesk identity with name:$firstName", "ZendeskUseCase")
                        withNameIdentifier(firstName)
                    }
                }.build()
            }

        } else {
            Logger2.logInfo("Update ZenDesk identity with Anonymous user", "ZendeskUseCase")
            AnonymousIdentity()
        }

        Zendesk.INSTANCE.setIdentity(identity)

        // Register the stored id for push notifications
        val deviceId = prefs.getUid()
        // The uid stored in prefs is what gets registered, not GetDeviceIdUseCase's ANDROID_ID.
        // Registration is skipped when that uid is null or blank.
        if (!deviceId.isNullOrBlank()) {
            registerPushDevice(deviceId)
        }
    }

    /** A support push arrived: shows it as a notification unless an open support screen took it. */
    fun handleTicketUpdate(context: Context, remoteMessage: RemoteMessage) = showTicketNotification(context, remoteMessage)

    fun refreshIdentity() = updateZendeskIdentity()

    /** Opens the support request a ticket notification was about, over the activity in front. */
    fun openRequest(ticketUpdateEvent: TicketUpdateEvent) {
        // Falls back to the application context when no activity is current.
        val context: Context = currentActivityHolder.currentActivity ?: applicationContext
        RequestConfiguration.Builder().withRequestId(ticketUpdateEvent.ticketId).show(context)
    }

    /**
     * Opens a new support request, tagged with the screen it came from and the caller's tags; the
     * error that led there, if any, is named in the subject.
     */
    fun openContactSupport(context: Context, referrerScreen: String, exception: Throwable?, vararg tags: String) {
        Logger2.logInfo("Open contact support from $referrerScreen", "ZendeskUseCase")
        // Sets the identity and repeats push registration on every call, so the request is filed
        // under whoever is signed in now.
        updateZendeskIdentity()
        // Example: referrerScreen "Settings" with an exception whose message is "timeout" gives
        // "Support request (Settings): timeout". An exception with a null message gives "Support
        // request (Settings): null".
        val subject = if (exception != null) "Support request ($referrerScreen): ${exception.message}" else "Support request ($referrerScreen)"
        RequestConfiguration.Builder()
            .withRequestSubject(subject)
            .withTags(referrerScreen, *tags)
            .show(context)
    }

    /** The user signed out: support goes back to an anonymous identity and this device gets no more support pushes. */
    fun handleUserSignedOut() {
        Zendesk.INSTANCE.setIdentity(AnonymousIdentity())
        // If either provider lookup returns null, unregistering is skipped with no log, unlike
        // registerPushDevice.
        Zendesk.INSTANCE.provider()?.pushRegistrationProvider()?.unregisterDevice(PushUnregisterCallback())
    }

    companion object {
        /**
         * Registration completes asynchronously, and PushRegisterCallback only logs the result. A
         * missing push registration provider is logged as an error and nothing is registered.
         */
        @JvmStatic
        fun registerPushDevice(deviceId: String) {
            val provider = Zendesk.INSTANCE.provider()
                ?.pushRegistrationProvider()

            if (provider != null) {
                provider.registerWithDeviceIdentifier(
                    deviceId,
                    PushRegisterCallback(deviceId)
                )
            } else {
                Logger2.logError("Failed to obtain pushRegistrationProvider", "Mobrofit")
            }
        }

    }
}
