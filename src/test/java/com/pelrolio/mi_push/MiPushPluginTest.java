/*
 * Checks the mi_push plugin's events. On create it sends the launch intent's MiPushMessage payload
 * as onLaunch and then a non-empty token as onToken. Later message intents become onMessage while
 * the activity runs and onResume after it has been paused and stopped. The payload travels in the
 * key_message extra as a MiPushMessage built from a map.
 */
package com.pelrolio.mi_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import start.DartSide;

@RunWith(RobolectricTestRunner.class)
public class MiPushPluginTest {
    @Test
    public void registrationAndNotificationsReachDart() {
        DartSide dart = DartSide.launch(new Intent(Intent.ACTION_MAIN).putExtra("key_message", new MiPushMessage(Map.of("payload", "chat:7"))), line -> { });

        assertTrue(dart.call("mi_push", "create", null).isSuccess());
        List<Object> events = dart.listen("mi_push_event");
        assertTrue(dart.waitFor(() -> events.size() == 2, 5000));
        assertEquals(Map.of("event", "onLaunch", "data", "chat:7"), events.get(0));
        Map<?, ?> token = (Map<?, ?>) events.get(1);
        assertEquals("onToken", token.get("event"));
        // The token's value is not known to the test, so the test only checks that it is
        // non-empty.
        assertFalse(((String) token.get("token")).isEmpty());

        dart.controller.newIntent(new Intent().putExtra("key_message", new MiPushMessage(Map.of("payload", "chat:2"))));
        dart.controller.pause().stop();
        dart.controller.newIntent(new Intent().putExtra("key_message", new MiPushMessage(Map.of("payload", "chat:3"))));

        assertTrue(dart.waitFor(() -> events.size() == 4, 5000));
        // Indices 2 and 3 follow the launch and token events.
        assertEquals(List.of(Map.of("event", "onMessage", "data", "chat:2"), Map.of("event", "onResume", "data", "chat:3")),
                events.subList(2, 4));
    }
}
