/*
 * Registers a ReceiverForwarder around a lambda delegate for one action, sends a broadcast with an
 * extra, and checks that the delegate got it once with the extra intact.
 */
package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiverForwarderTest {
    private static final String ACTION = "cn.lanvenex.application.TEST";

    @Test
    public void forwardsEachBroadcastToItsDelegate() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> received = new ArrayList<>();
        app.registerReceiver(new ReceiverForwarder((context, intent) -> received.add(intent)), new IntentFilter(ACTION));

        app.sendBroadcast(new Intent(ACTION).putExtra("n", 7));
        // Delivery runs on the main looper, so the looper must be idled before the check, or the
        // list is still empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(7, received.get(0).getIntExtra("n", 0));
    }
}
