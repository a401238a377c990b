/*
 * Checks the fcm plugin's events on the fcm_event channel. create sends the launch payload and the
 * current Firebase token. MessagingService forwards a renewed token and foreground data messages.
 * Notification intents become onMessage in the foreground and onResume after backgrounding. Each
 * service delivery is simulated by building MessagingService with a messaging-event intent and
 * starting it.
 */
package dev.lanvenex.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import start.DartSide;

@RunWith(RobolectricTestRunner.class)
public class FcmPluginTest {
    @Test
    public void createSendsLaunchPayloadAndToken() {
        DartSide dart = DartSide.launch(new Intent(Intent.ACTION_MAIN).putExtra("payload", "chat:7"), line -> { });

        assertTrue(dart.call("fcm", "create", null).isSuccess());
        List<Object> events = dart.listen("fcm_event");

        // The token the plugin sent must equal the one FirebaseMessaging answers here.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertTrue(dart.waitFor(() -> events.size() == 2, 5000));
        assertEquals(List.of(Map.of("event", "onLaunch", "data", "chat:7"), Map.of("event", "onToken", "token", token)), events);
    }

    @Test
    public void newTokenReachesDart() {
        // There is no create call in this test, so the renewed token is expected to reach Dart
        // from the service alone.
        DartSide dart = DartSide.launch();
        List<Object> events = dart.listen("fcm_event");

        Intent renewal = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("token", "renewed");
        Robolectric.buildService(MessagingService.class, renewal).create().startCommand(0, 1);

        assertTrue(dart.waitFor(() -> events.size() == 1, 5000));
        assertEquals(Map.of("event", "onToken", "token", "renewed"), events.get(0));
    }

    @Test
    public void messagesArriveAsMessageInForegroundAndResumeInBackground() {
        DartSide dart = DartSide.launch();
        List<Object> events = dart.listen("fcm_event");

        Bundle data = new Bundle();
        data.putString("payload", "chat:1");
        // The bundle's payload "chat:1" is expected as onMessage because the activity is in the
        // foreground.
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("from", "sender").putExtra("data", data);
        Robolectric.buildService(MessagingService.class, push).create().startCommand(0, 1);
        assertTrue(dart.waitFor(() -> events.size() == 1, 5000));

        dart.controller.newIntent(new Intent().putExtra("payload", "chat:2"));
        dart.background();
        // In the background a data message is not forwarded.
        Robolectric.buildService(MessagingService.class, push).create().startCommand(0, 2);
        dart.controller.newIntent(new Intent().putExtra("payload", "chat:3"));

        // Three events are expected: the foreground push chat:1, the foreground intent chat:2 and
        // the background intent chat:3, so the background push added nothing.
        assertTrue(dart.waitFor(() -> events.size() == 3, 5000));
        assertEquals(List.of(Map.of("event", "onMessage", "data", "chat:1"), Map.of("event", "onMessage", "data", "chat:2"),
                Map.of("event", "onResume", "data", "chat:3")), events);
    }
}
