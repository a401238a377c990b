/*
 * Calls two methods on the window channel of a launched activity, then checks the window flag and
 * the task state they change.
 */
package cn.lanvenex.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.DartSide;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void enableStatusBarClearsFullscreen() {
        DartSide dart = DartSide.launch();
        dart.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        assertTrue(dart.call("window", "enableStatusBar", null).isSuccess());
        // The mask keeps just the fullscreen bit, which was set before the call, so zero means the
        // call cleared it.
        assertEquals(0, dart.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void backDesktopMovesTheTaskBack() {
        DartSide dart = DartSide.launch();

        assertTrue(dart.call("window", "backDesktop", null).isSuccess());
        assertTrue(shadowOf(dart.activity).isTaskMovedToBack());
    }
}
