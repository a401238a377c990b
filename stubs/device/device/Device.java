// Stand-in for the device the app runs on: what Robolectric does not give (providers, services and
// readings of a phone) is installed here before the app starts, and the start's "device" lines act
// on it. It also runs the services the app is asked to start (Robolectric only records the asks).
package device;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

public final class Device {
    private Device() {
    }

    /** Installs the device stand-ins into the application; DartSide calls it before MainActivity starts. */
    public static void install(Application application) {
        LauncherBadgeProvider.install();
        MediaScanner.install(application);
    }

    /** Carries out a start line "device <words>" and says what was done. */
    public static String command(Application application, List<String> words) {
        switch (words.isEmpty() ? "" : words.get(0)) {
            case "camera": return Camera.command(application, words.subList(1, words.size()));
            case "location": return DeviceLocation.command(application, words.subList(1, words.size()));
        }
        return "unknown device command: " + String.join(" ", words);
    }

    /** Runs each service started since: it is created, handed its intent, and destroyed when it stops itself. */
    public static void runStartedServices(Application application) throws ClassNotFoundException {
        ShadowApplication shadow = Shadows.shadowOf(application);
        for (Intent intent; (intent = shadow.getNextStartedService()) != null; ) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            // Every run gets start id 1 on a fresh instance, whereas Android hands a repeated
            // start to the running instance with a rising id; here a service that does not stop
            // itself is never destroyed.
            ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
            if (Shadows.shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
            }
        }
    }
}
