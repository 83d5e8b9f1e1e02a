/*
 * Declares the callbacks that report in-app message and notification events, plus a getter for the
 * current list of OneSignal Influence records.
 */
package app.inappmessage;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.onesignal.session.internal.influence.Influence;

public interface InAppMessageInfluenceListener {

    @NotNull List<Influence> getInfluences();

    void onDirectInfluenceFromIAM(@NotNull String iamId);

    void onDirectInfluenceFromNotification(@NotNull String notificationId);

    void onNotificationReceived(@NotNull String notificationId);

    void onInAppMessageDisplayed(@NotNull String messageId);

    void onInAppMessageDismissed();
}
