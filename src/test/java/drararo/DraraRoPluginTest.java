/*
 * Checks the oppo_push plugin on the oppo_push_event channel. create reads the launch intent's
 * notification extra and sends it as onLaunch, then sends a non-empty token as onToken. A null
 * extra still yields onLaunch with a null data value. With oppo_app_key missing from the app's
 * metadata, registration logs the error code and sends no events at all.
 */
package drararo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.heytap.mcssdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import start.DartSide;

@RunWith(RobolectricTestRunner.class)
public class DraraRoPluginTest {
    @Test
    public void createSendsLaunchPayloadAndToken() {
        DartSide dart = DartSide.launch(new Intent(Intent.ACTION_MAIN).putExtra("notification", "chat:7"), line -> { });

        assertTrue(dart.call("oppo_push", "create", null).isSuccess());
        List<Object> events = dart.listen("oppo_push_event");

        assertTrue(dart.waitFor(() -> events.size() == 2, 5000));
        assertEquals(Map.of("event", "onLaunch", "data", "chat:7"), events.get(0));
        Map<?, ?> token = (Map<?, ?>) events.get(1);
        assertEquals("onToken", token.get("event"));
        assertFalse(((String) token.get("token")).isEmpty());
    }

    @Test
    public void launchExtraWithNullValueStillRegisters() {
        // The cast selects putExtra's String overload, so the extra exists but holds null.
        DartSide dart = DartSide.launch(new Intent(Intent.ACTION_MAIN).putExtra("notification", (String) null), line -> { });

        assertTrue(dart.call("oppo_push", "create", null).isSuccess());
        List<Object> events = dart.listen("oppo_push_event");

        // A HashMap is needed here because Map.of rejects null values.
        Map<String, Object> launch = new HashMap<>();
        launch.put("event", "onLaunch");
        launch.put("data", null);
        assertTrue(dart.waitFor(() -> events.size() == 2, 5000));
        assertEquals(launch, events.get(0));
        assertEquals("onToken", ((Map<?, ?>) events.get(1)).get("event"));
    }

    @Test
    public void missingAppKeyIsRefusedWithoutToken() {
        DartSide dart = DartSide.launch();
        Context context = dart.activity.getApplicationContext();
        // Removes the key from the installed package's application metadata before create reads
        // it.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.remove("oppo_app_key");
        // Listening before create means the empty list at the end shows that nothing was sent,
        // rather than that events were missed.
        List<Object> events = dart.listen("oppo_push_event");

        assertTrue(dart.call("oppo_push", "create", null).isSuccess());

        // Waits for the registration callback's log line, because the failure arrives
        // asynchronously.
        assertTrue(dart.waitFor(() -> ShadowLog.getLogsForTag("DraraRoPlugin").stream()
                .anyMatch(log -> log.msg.equals("onRegister, code: " + PushManager.ERROR_MISSING_APP)), 5000));
        assertEquals(List.of(), events);
    }
}
