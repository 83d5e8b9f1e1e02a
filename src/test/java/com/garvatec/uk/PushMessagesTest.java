package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.garvatec.uk.common.service.PushMessageService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.purchase.PurchaseEvent;
import events.RegistrationCompletedEvent;

/** The app's FCM service as Firebase runs it: a new token goes to the server, data messages become their events. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest extends AppHarness {

    public static class Events {
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void on(Object event) {
            seen.add(event);
        }
    }

    @Test
    public void aNewTokenReachesTheServerAndEachMessageBecomesItsEvent() throws Exception {
        String uid = registeredUser();
        PushMessageService service = Robolectric.setupService(PushMessageService.class);
        service.onNewToken("token-2");
        waitUntil("the new token on the server",
                () -> "\"token-2\"".equals(server.control(uid, "{}").get("pushToken").toString()));

        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            service.onMessageReceived(message("status", "ACTIVE"));
            assertEquals(List.of(RegistrationCompletedEvent.INSTANCE), events.seen);
            events.seen.clear();
            service.onMessageReceived(message("points", "40", "storeName", "ShopMart", "purchaseAmount", "£20",
                    "originalPoints", "20", "campaignType", "DOUBLE_CASHBACK"));
            assertEquals(List.of(new PurchaseEvent("ShopMart", "£20", 40, 20, true)), events.seen);
            events.seen.clear();
            // A purchase without its amount, AppsFlyer's uninstall probe and an unknown message post nothing.
            service.onMessageReceived(message("points", "40", "storeName", "ShopMart"));
            service.onMessageReceived(message("af-uinstall-tracking", "1", "status", "ACTIVE"));
            service.onMessageReceived(message("hello", "world"));
            assertTrue(events.seen.toString(), events.seen.isEmpty());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void aTicketUpdateBecomesTheNotificationThatOpensItsRequest() throws Exception {
        registeredUser();
        PushMessageService service = Robolectric.setupService(PushMessageService.class);
        service.onMessageReceived(message("ticket_id", "T-7", "gcm.n.e", "1", "gcm.n.title", "Support", "gcm.n.body", "We replied"));

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification posted = shadowOf(manager).getNotification("T-7".hashCode());
        assertEquals("We replied", posted.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("T-7", opens.getStringExtra("zendesk_request_id"));
    }

    private static RemoteMessage message(String... pairs) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < pairs.length; i += 2) builder.addData(pairs[i], pairs[i + 1]);
        return builder.build();
    }
}
