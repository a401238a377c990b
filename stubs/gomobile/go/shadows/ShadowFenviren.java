// Stand-in for the native statics of fenviren.Fenviren (the Go package's entry points in
// libgojni.so on a device): a Robolectric shadow. Its Go objects are the shadows in this folder,
// so nothing is loaded at init.
package go.shadows;

import fenviren.Fenviren;
import fenviren.Messenger;
import fenviren.Notification;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Fenviren.class)
public class ShadowFenviren {
    @Implementation
    protected static void _init() {
    }

    /** A messenger core that reports to notification and keeps its files under dataDir. */
    @Implementation
    protected static Messenger newMessenger(Notification notification, String dataDir) {
        // Built in Java here, while the gomobile binding creates it in Go.
        return new Messenger(notification, dataDir);
    }
}
