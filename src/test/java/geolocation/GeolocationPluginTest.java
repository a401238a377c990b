/*
 * Checks the geolocation plugin's channel. After init, getLocation answers the device's current
 * fix with an address and aoi, or null when there is no fix. startListenLocationUpdate sends fixes
 * as geolocation_event only after the device has moved far enough. getAddress, poiSearch and
 * tipsSearch answer from place data, with an empty map or list when nothing matches or the search
 * fails. Fixes are set through the device command helper, and updates are driven by advancing the
 * main looper.
 */
package geolocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.DartSide;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GeolocationPluginTest {
    /** Gives the device a fix, as the start's "device location" line does. */
    private static void fix(double latitude, double longitude) {
        // Builds the command as strings, where "" + value gives Java's decimal text for each
        // double.
        device.Device.command(RuntimeEnvironment.getApplication(), List.of("location", "" + latitude, "" + longitude));
    }

    private static DartSide launchAndInit() {
        DartSide dart = DartSide.launch();
        // Every location test calls init with an api key first, while the search test below calls
        // its methods without init.
        assertTrue(dart.call("geolocation", "init", Map.of("apiKey", "k")).isSuccess());
        return dart;
    }

    @Test
    public void getLocationAnswersTheDeviceFixWithItsAddress() {
        DartSide dart = launchAndInit();
        fix(30.2593, 120.1639);

        Map<?, ?> location = (Map<?, ?>) dart.call("geolocation", "getLocation", null).value;
        assertEquals(30.2593, location.get("latitude"));
        assertEquals(120.1639, location.get("longitude"));
        // getLocation's address joins province, city, district, road and number with no separator,
        // unlike the spaced form getAddress answers.
        assertEquals("ZhejiangHangzhouShangcheng DistrictHubin RoadNo. 21", location.get("address"));
        assertEquals("Hubin Walk", location.get("aoi"));

        // Where province and city are one, the address names it once.
        fix(31.2396, 121.4902);
        location = (Map<?, ?>) dart.call("geolocation", "getLocation", null).value;
        assertEquals("ShanghaiHuangpu DistrictZhongshan East 1st RoadNo. 18", location.get("address"));
    }

    @Test
    public void getLocationWithoutAFixAnswersNullAndALaterOneTheFix() {
        DartSide dart = launchAndInit();

        DartSide.Reply reply = dart.call("geolocation", "getLocation", null);
        assertTrue(reply.isSuccess());
        assertNull(reply.value);

        fix(30.2593, 120.1639);
        assertEquals(30.2593, ((Map<?, ?>) dart.call("geolocation", "getLocation", null).value).get("latitude"));
    }

    @Test
    public void listeningSendsOnlyMovesOf50MetresOrMore() {
        DartSide dart = launchAndInit();
        List<Object> events = dart.listen("geolocation_event");
        fix(30.25, 120.16);
        // A single fix is answered, not sent as an event.
        dart.call("geolocation", "getLocation", null);
        dart.call("geolocation", "startListenLocationUpdate", null);
        // The one event is the current fix, which the start sends itself.
        assertEquals(1, events.size());

        // Going from 30.25 to 30.25027 is 0.00027 degrees of latitude, about 30 m, which is under
        // 50 m, so no event is sent.
        fix(30.25027, 120.16);
        next();
        assertEquals(1, events.size());
        // This fix is about 30 m from the previous one but about 60 m (0.00054 degrees) from the
        // last sent fix at 30.25. An event is sent because distance is measured from the last fix
        // sent, not the last one seen.
        fix(30.25054, 120.16);
        next();
        assertEquals(2, events.size());
        assertEquals(30.25054, ((Map<?, ?>) events.get(1)).get("latitude"));

        // A second start sends the fix anew; after the stop, neither start sends more.
        dart.call("geolocation", "startListenLocationUpdate", null);
        dart.call("geolocation", "stopListenLocationUpdate", null);
        fix(30.26, 120.16);
        next();
        // The count is three: the two earlier events plus the fix resent by the second start. The
        // fix at 30.26, about 1.1 km away, sends nothing after the stop.
        assertEquals(3, events.size());
    }

    /** Runs the main looper past the continuous option's 5 s interval. */
    private static void next() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
    }

    @Test
    public void searchesAnswerFromThePlaces() {
        DartSide dart = DartSide.launch();

        Object address = dart.call("geolocation", "getAddress", Map.of("latitude", 30.259, "longitude", 120.164)).value;
        assertEquals(Map.of("latitude", 30.259, "longitude", 120.164, "address", "Zhejiang Hangzhou Shangcheng District Hubin Road No. 21", "aoi", "Hubin Walk"), address);
        // Nothing within 100 m: an empty map.
        assertEquals(Map.of(), dart.call("geolocation", "getAddress", Map.of("latitude", 31.0, "longitude", 121.0)).value);

        // Twelve places lie within 3000 m: one page holds ten.
        List<?> pois = (List<?>) dart.call("geolocation", "poiSearch", Map.of("latitude", 30.2592, "longitude", 120.1638)).value;
        assertEquals(10, pois.size());
        // Each place carries exactly these four keys.
        assertEquals(Set.of("latitude", "longitude", "name", "address"), ((Map<?, ?>) pois.get(0)).keySet());

        List<?> tips = (List<?>) dart.call("geolocation", "tipsSearch", Map.of("keyword", "bakery")).value;
        assertTrue(tips.contains(Map.of("latitude", 30.247, "longitude", 120.1605, "name", "Riverside Bakery", "address", "Nanshan Road No. 77")));

        // A failed search (no keyword; no network) answers an empty list.
        assertEquals(List.of(), dart.call("geolocation", "tipsSearch", Map.of("keyword", "")).value);
        // With no active network, poiSearch for the same point that gave ten places now answers an
        // empty list.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(List.of(), dart.call("geolocation", "poiSearch", Map.of("latitude", 30.2592, "longitude", 120.1638)).value);
    }
}
