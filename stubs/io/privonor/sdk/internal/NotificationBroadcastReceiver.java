/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: a tap on one of its notifications ("open_app": opens the partner app) reports
 * the user event it carries.
 */
package io.privonor.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import app.playtime.EventManager;
import app.playtime.EventSink;
import app.playtime.InternalEvent;
import telemetry.event.EventSource;

public final class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String appId = intent.getStringExtra("app_id");
        if ("open_app".equals(intent.getStringExtra("privonor_action")) && appId != null) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(appId);
            if (launch != null) context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        String event = intent.getStringExtra("privonor_user_event");
        if (event != null) {
            EventManager.retryPolicy.forBackend(EventSink.instance).send(context, new InternalEvent(event, EventSource.USER,
                    Collections.emptyMap(), Collections.singletonMap("AppID", appId), null));
        }
    }
}
