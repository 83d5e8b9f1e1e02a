package com.garvatec.uk.common.service

import android.content.Context
import android.os.Handler
import android.os.Looper

import app.net.ApiWrapper
import app.net.ServerApi

import base.BasePushMessageService

import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.RemoteMessage

import app.core.NotificationHelper

import app.session.core.Logger2

import org.greenrobot.eventbus.EventBus

import crash.CrashReporter

import events.RegistrationCompletedEvent

import app.support.ZendeskUseCase

import javax.inject.Inject

/**
 * Firebase messaging service that sends new push tokens to the server and sorts incoming data
 * messages by which keys their payload holds.
 */
class PushMessageService: BasePushMessageService()  {

    companion object {
        private const val TAG = "PushMessageService"
    }

    @Inject lateinit var serverApi: ServerApi
    @Inject lateinit var appContext: Context
    @Inject lateinit var zendeskUseCase: ZendeskUseCase
    @Inject lateinit var notificationsUseCase: NotificationHelper

    override fun onDestroy() {
        // Assumes the injected ServerApi is always an ApiWrapper; any other binding throws a
        // ClassCastException here.
        val api = serverApi as ApiWrapper
        api.pushToken.removeObserver(api.listener)
        super.onDestroy()
    }

    override fun onNewToken(token: String) {
        Logger2.info("new FCM token $token", TAG)

        // The token upload is posted to the main looper instead of being called directly on the
        // thread that delivered the token.
        Handler(Looper.getMainLooper()).post {
            serverApi.sendPushToken(token)
        }

        // Update AppsFlyer so they know where to send UNINSTALL events
        AppsFlyerLib.getInstance().updateServerUninstallToken(appContext, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger2.info("new message received from Firebase", TAG)

        // AppsFlyer sends uninstall events here, just ignore them
        if (remoteMessage.data.containsKey("af-uinstall-tracking")) {
            Logger2.info("AppsFlyer uninstall tacking event. Ignore", TAG)
            return
        }

        // Keys are checked in a fixed order, so a payload holding both "status" and "ticket_id" is
        // handled only as a registration completion.
        if (remoteMessage.data.containsKey("status")) {
            Logger2.info("Registration completion message received from Firebase", TAG)
            val status = remoteMessage.data.get("status")
            Logger2.debug("status = $status")
            EventBus.getDefault().post(RegistrationCompletedEvent)
        } else if (remoteMessage.data.containsKey("points") &&
            remoteMessage.data.containsKey("storeName") &&
            remoteMessage.data.containsKey("purchaseAmount")) {

            Logger2.info("Completed purchase message received from Firebase", TAG)

            // Parse failures are logged and reported rather than thrown, so one malformed payload
            // cannot crash the service.
            try {
                EventBus.getDefault().post(NotificationHelper.parseRemoteMessage(remoteMessage))
            } catch (e: Throwable) {
                Logger2.error("Failed to parse purchase event: $e", TAG)
                CrashReporter.getInstance().report(e)
            }

        } else if (remoteMessage.data.containsKey("ticket_id")) {

            try {
                Logger2.info(
                    "ZenDesk ticket update message received from Firebase",
                    TAG
                )
                zendeskUseCase.handleTicketUpdate(this, remoteMessage)
            } catch (e: Throwable) {
                Logger2.error("Failed to parse zendesk update event: $e", TAG)
                CrashReporter.getInstance().report(e)
            }

        } else {
            // Messages matching no known key set are logged and otherwise dropped.
            Logger2.error("Unknown message received from Firebase", TAG)
        }
    }
}
