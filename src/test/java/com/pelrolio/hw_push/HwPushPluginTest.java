/*
 * Checks the push plugin's path to Dart on the hw_push_event channel. A create call sends the
 * launch intent's payload as onLaunch and then the registration token as onToken. A renewed token
 * from the messaging service arrives as onToken. A notification intent that arrives while the
 * activity runs becomes onMessage, and one that arrives after the activity stopped becomes
 * onResume. setBadgeNumber is checked through the launcher badge log line. Each check waits up to
 * 5000 ms for the expected event count.
 */
package com.pelrolio.hw_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import cn.lanvenex.application.R;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

import start.DartSide;

@RunWith(RobolectricTestRunner.class)
public class HwPushPluginTest {
    @Test
    public void createSendsLaunchPayloadAndToken() throws Exception {
        DartSide dart = DartSide.launch(new Intent(Intent.ACTION_MAIN).putExtra("payload", "chat:7"), line -> { });
        // Listening before create means the onLaunch event is captured along with the token.
        List<Object> events = dart.listen("hw_push_event");

        assertTrue(dart.call("hw_push", "create", null).isSuccess());

        Context context = dart.activity.getApplicationContext();
        // Asks the push SDK for the token with the app id resource and the HCM scope, and the
        // plugin must have sent this same value.
        String token = HmsInstanceId.getInstance(context).getToken(context.getString(R.string.hw_app_id), "HCM");
        assertTrue(dart.waitFor(() -> events.size() == 2, 5000));
        assertEquals(List.of(Map.of("event", "onLaunch", "data", "chat:7"), Map.of("event", "onToken", "token", token)), events);
    }

    @Test
    public void newTokenAndTappedNotificationsReachDart() {
        DartSide dart = DartSide.launch();
        assertTrue(dart.call("hw_push", "create", null).isSuccess());
        List<Object> events = dart.listen("hw_push_event");
        // Waiting for the first token event before going on keeps the index of every later event
        // fixed, so subList(1, 4) can skip it.
        assertTrue(dart.waitFor(() -> events.size() == 1, 5000));

        Intent push = new Intent(HmsMessageService.ACTION_MESSAGING_EVENT).putExtra("token", "renewed");
        // Starting LocalMessageService with a messaging event that carries a token extra is
        // expected to surface as onToken "renewed".
        Robolectric.buildService(LocalMessageService.class, push).create().startCommand(0, 1);
        assertTrue(dart.waitFor(() -> events.size() == 2, 5000));

        // This intent is delivered while the activity is resumed, so it is expected as onMessage.
        dart.controller.newIntent(new Intent().putExtra("payload", "chat:2"));
        dart.controller.pause().stop();
        // The same kind of intent delivered after pause and stop is expected as onResume instead.
        dart.controller.newIntent(new Intent().putExtra("payload", "chat:3"));

        assertTrue(dart.waitFor(() -> events.size() == 4, 5000));
        assertEquals(List.of(Map.of("event", "onToken", "token", "renewed"), Map.of("event", "onMessage", "data", "chat:2"),
                Map.of("event", "onResume", "data", "chat:3")), events.subList(1, 4));
    }

    @Test
    public void setBadgeNumberReachesTheLauncher() {
        DartSide dart = DartSide.launch();

        assertTrue(dart.call("hw_push", "setBadgeNumber", Map.of("number", 5)).isSuccess());

        assertTrue(ShadowLog.getLogsForTag("LauncherBadgeProvider").stream()
                .anyMatch(log -> log.msg.equals("badge of cn.lanvenex.application/cn.lanvenex.application.MainActivity: 5")));
    }
}
