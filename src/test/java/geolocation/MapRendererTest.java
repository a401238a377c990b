/*
 * Creates MapRendererView instances through the Dart side and inspects the AMap behind them. Calls
 * on a view's map_N channel move the camera, place a marker and draw a track. Touches and drags on
 * the view send moveToPoint back with the camera's new target, while moves made by Dart's own
 * calls are not echoed. The lifecycle tests read the MapView log to check that activity events
 * reach each live map until it is disposed or the activity is destroyed.
 */
package geolocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import start.DartSide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MapRendererTest {
    /** A point as Flutter's codec delivers it: a HashMap. */
    private static HashMap<String, Object> point(double latitude, double longitude) {
        return new HashMap<>(Map.of("latitude", latitude, "longitude", longitude));
    }

    /**
     * Compares each coordinate within 1e-9 degrees rather than exactly.
     */
    private static void assertAt(double latitude, double longitude, LatLng point) {
        assertEquals(latitude, point.latitude, 1e-9);
        assertEquals(longitude, point.longitude, 1e-9);
    }

    /** What the tag's lines of Android's log say, in order. */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void mapViewAnswersItsChannelAndSendsTouchesToDart() {
        DartSide dart = DartSide.launch();
        // The creation arguments give the camera's first target, and view id 1 pairs with the
        // channel map_1.
        MapView view = (MapView) dart.view("MapRendererView", 1, point(30.2592, 120.1638));
        AMap map = view.getMap();
        assertAt(30.2592, 120.1638, map.getCameraPosition().target);

        assertTrue(dart.call("map_1", "setCenterPoint", point(30.25, 120.16)).isSuccess());
        assertAt(30.25, 120.16, map.getCameraPosition().target);

        Map<String, Object> place = Map.of("latitude", 30.2592, "longitude", 120.1638, "address", "Hubin Road No. 21", "aoi", "Hubin Walk");
        assertTrue(dart.call("map_1", "displayPoint", place).isSuccess());
        // displayPoint logs the marker with its coordinates and the aoi.
        assertTrue(log("AMap").contains("marker 30.2592,120.1638 Hubin Walk"));
        // The 96x96 icon asset, decoded at half size.
        assertEquals(48, map.getMarkers().get(0).getIcon().getBitmap().getWidth());

        // The point 1.1 km off the track is dropped; the last point is marked and centred.
        assertTrue(dart.call("map_1", "displayTrack", List.of(point(30.25, 120.16), point(30.2505, 120.16), point(30.26, 120.16), point(30.251, 120.16))).isSuccess());
        List<LatLng> track = map.getPolylines().get(0).getPoints();
        // Along latitude, 30.25 to 30.2505 is about 55 m and 30.2505 to 30.251 is also about 55 m,
        // while 30.26 lies about 1.1 km away. The expected track is therefore the first, second
        // and fourth points.
        assertEquals(3, track.size());
        assertAt(30.2505, 120.16, track.get(1));
        assertAt(30.251, 120.16, track.get(2));
        // Only one marker remains: the displayPoint marker is gone, and only the track's last
        // point is marked.
        assertEquals(1, map.getMarkers().size());
        assertAt(30.251, 120.16, map.getMarkers().get(0).getPosition());
        assertAt(30.251, 120.16, map.getCameraPosition().target);
        // Moves made by Dart's calls are not sent back.
        assertTrue(dart.invocations("map_1").isEmpty());

        // A tap at the view's centre: the point there is the camera's target.
        dart.touch(1, view.getWidth() / 2f, view.getHeight() / 2f);
        // This tap is the first invocation on map_1, because Dart's earlier calls sent nothing
        // back.
        MethodCall tap = dart.invocations("map_1").get(0);
        assertEquals("moveToPoint", tap.method);
        assertAt(tap.argument("latitude"), tap.argument("longitude"), map.getCameraPosition().target);

        // A drag: Dart hears where the camera stopped.
        dart.drag(1, 100, 100, 220, 100);
        // The drag from (100, 100) to (220, 100) is the second invocation, and its point must
        // equal where the camera came to rest.
        MethodCall drag = dart.invocations("map_1").get(1);
        assertEquals("moveToPoint", drag.method);
        assertAt(drag.argument("latitude"), drag.argument("longitude"), map.getCameraPosition().target);

        // A view made while no activity is attached sends its taps too.
        dart.activity.getFlutterEngine().getPlugins().detachFromActivity();
        // After the detach the plugin has no activity when view 2 is made, yet map_2 must still
        // report taps.
        dart.view("MapRendererView", 2, point(30.25, 120.16));
        dart.touch(2, 100, 100);
        assertEquals("moveToPoint", dart.invocations("map_2").get(0).method);
    }

    @Test
    public void theActivityLifecycleReachesTheMapTillTheActivityIsDestroyed() {
        DartSide dart = DartSide.launch();
        dart.view("MapRendererView", 1, point(30.25, 120.16));

        dart.background();
        dart.foreground();
        dart.close();
        // Creating the view logs onCreate. background logs onPause and onSaveInstanceState,
        // foreground logs onResume, and close logs onPause then onDestroy.
        assertEquals(List.of("onCreate", "onPause", "onSaveInstanceState", "onResume", "onPause", "onDestroy"), log("MapView"));
    }

    @Test
    public void aDisposedMapHearsNoMoreOfTheActivity() {
        DartSide dart = DartSide.launch();
        dart.view("MapRendererView", 1, point(30.25, 120.16));

        // dispose logs onDestroy for view 1 at once, so the later close reaches only view 2.
        dart.dispose(1);
        dart.view("MapRendererView", 2, point(30.25, 120.16));
        dart.close();
        assertEquals(List.of("onCreate", "onDestroy", "onCreate", "onPause", "onDestroy"), log("MapView"));
        // The factory hands the activity's detach to the live view alone.
        assertTrue(log("MapRendererFactory").contains("setActivity, hashCode: 0, view numbers: 1"));
    }
}
