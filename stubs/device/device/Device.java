// Stand-in for the device the app runs on: what Robolectric does not give (providers, services and
// readings of a phone) is installed here before the app starts, and the start's "device" lines act
// on it.
package device;

import android.app.Application;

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
}
