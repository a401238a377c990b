/*
 * Launches the activity with a notification extra, calls create on the vivo_push channel, and
 * checks what reaches Dart on the vivo_push_event stream. First comes onLaunch carrying the extra,
 * then onToken with the registration id that PushClient holds for the activity. The first test
 * also waits for the LocalMessageReceiver log line that reports the same id. The second shows that
 * a null extra still gives onLaunch, with null data, followed by the token.
 */
package cn.lanvenex.vivo_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vivo.push.PushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import start.DartSide;

@RunWith(RobolectricTestRunner.class)
public class VivoPushPluginTest {
    @Test
    public void createSendsLaunchPayloadAndTokenToDartAndReceiver() {
        DartSide dart = DartSide.launch(new Intent(Intent.ACTION_MAIN).putExtra("notification", "chat:7"), line -> { });

        assertTrue(dart.call("vivo_push", "create", null).isSuccess());
        List<Object> events = dart.listen("vivo_push_event");

        String regId = PushClient.getInstance(dart.activity).getRegId();
        // Both events arrive asynchronously, so the test polls for up to 5000 ms before comparing
        // them.
        assertTrue(dart.waitFor(() -> events.size() == 2, 5000));
        assertEquals(List.of(Map.of("event", "onLaunch", "data", "chat:7"), Map.of("event", "onToken", "token", regId)), events);
        assertTrue(dart.waitFor(() -> ShadowLog.getLogsForTag("LocalMessageReceiver").stream()
                .anyMatch(log -> log.msg.equals("onReceiveRegId: " + regId)), 5000));
    }

    @Test
    public void launchExtraWithNullValueStillInitializesPush() {
        DartSide dart = DartSide.launch(new Intent(Intent.ACTION_MAIN).putExtra("notification", (String) null), line -> { });

        assertTrue(dart.call("vivo_push", "create", null).isSuccess());
        List<Object> events = dart.listen("vivo_push_event");

        // Built as a HashMap because Map.of rejects null values, and data must be null here.
        Map<String, Object> launch = new HashMap<>();
        launch.put("event", "onLaunch");
        launch.put("data", null);
        String regId = PushClient.getInstance(dart.activity).getRegId();
        assertTrue(dart.waitFor(() -> events.size() == 2, 5000));
        assertEquals(List.of(launch, Map.of("event", "onToken", "token", regId)), events);
    }
}
