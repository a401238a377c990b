// Stand-in for the phone's positioning: "device location <lat> <lng>" gives the device a GPS fix
// there, now, through Robolectric's ShadowLocationManager (Android's LocationManager keeps it as
// the GPS provider's last known location and hands it to the listeners asking for updates).
package device;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.robolectric.Shadows;

import java.util.List;

final class DeviceLocation {
    private DeviceLocation() {
    }

    static String command(Application application, List<String> words) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(words.get(0)));
        fix.setLongitude(Double.parseDouble(words.get(1)));
        // Every fix reports the same 5 m accuracy, whatever a real receiver would measure.
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Shadows.shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        return "device location " + fix.getLatitude() + " " + fix.getLongitude();
    }
}
