package geolocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.DartSide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MapRendererTest {
    /** A point as Flutter's codec delivers it: a HashMap. */
    private static HashMap<String, Object> point(double latitude, double longitude) {
        return new HashMap<>(Map.of("latitude", latitude, "longitude", longitude));
    }

    private static void assertAt(double latitude, double longitude, LatLng point) {
        assertEquals(latitude, point.latitude, 1e-9);
        assertEquals(longitude, point.longitude, 1e-9);
    }

    /** Touches the view at each (x, y) in turn: down at the first, up at the last, moves between. */
    private static void touch(View view, float... xy) {
        long start = SystemClock.uptimeMillis();
        int last = xy.length / 2 - 1;
        for (int i = 0; i <= last; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10L, action, xy[2 * i], xy[2 * i + 1], 0));
        }
    }

    @Test
    public void mapViewAnswersItsChannelAndSendsTouchesToDart() {
        DartSide dart = DartSide.launch();
        MapView view = (MapView) dart.view("MapRendererView", 1, point(30.2592, 120.1638));
        AMap map = view.getMap();
        assertAt(30.2592, 120.1638, map.getCameraPosition().target);

        assertTrue(dart.call("map_1", "setCenterPoint", point(30.25, 120.16)).isSuccess());
        assertAt(30.25, 120.16, map.getCameraPosition().target);

        Map<String, Object> place = Map.of("latitude", 30.2592, "longitude", 120.1638, "address", "Hubin Road No. 21", "aoi", "Hubin Walk");
        assertTrue(dart.call("map_1", "displayPoint", place).isSuccess());
        Marker marker = map.getMarkers().get(0);
        assertAt(30.2592, 120.1638, marker.getPosition());
        assertEquals("Hubin Road No. 21", marker.getSnippet());
        assertEquals("Hubin Walk", marker.getTitle());
        // The 96x96 icon asset, decoded at half size.
        assertEquals(48, marker.getIcon().getBitmap().getWidth());

        // The point 1.1 km off the track is dropped; the last point is marked and centred.
        assertTrue(dart.call("map_1", "displayTrack", List.of(point(30.25, 120.16), point(30.2505, 120.16), point(30.26, 120.16), point(30.251, 120.16))).isSuccess());
        List<LatLng> track = map.getPolylines().get(0).getPoints();
        assertEquals(3, track.size());
        assertAt(30.2505, 120.16, track.get(1));
        assertAt(30.251, 120.16, track.get(2));
        assertEquals(1, map.getMarkers().size());
        assertAt(30.251, 120.16, map.getMarkers().get(0).getPosition());
        assertAt(30.251, 120.16, map.getCameraPosition().target);
        // Moves made by Dart's calls are not sent back.
        assertTrue(dart.invocations("map_1").isEmpty());

        // A tap 100 px right of the centre: the point there, at zoom 16 (256 * 2^16 px round the world).
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        touch(view, x + 100, y, x + 100, y);
        dart.waitFor(() -> dart.invocations("map_1").size() == 1, 1000);
        MethodCall tap = dart.invocations("map_1").get(0);
        assertEquals("moveToPoint", tap.method);
        assertEquals(30.251, (Double) tap.argument("latitude"), 1e-9);
        assertEquals(120.16 + 100 * 360 / (256 * Math.pow(2, 16)), (Double) tap.argument("longitude"), 1e-9);

        // A drag to the right moves the camera west, and Dart hears where it stopped.
        touch(view, x, y, x + 40, y, x + 80, y, x + 120, y, x + 120, y);
        dart.waitFor(() -> dart.invocations("map_1").size() == 2, 1000);
        MethodCall drag = dart.invocations("map_1").get(1);
        assertEquals("moveToPoint", drag.method);
        assertAt(drag.argument("latitude"), drag.argument("longitude"), map.getCameraPosition().target);
        assertEquals(120.16 - 120 * 360 / (256 * Math.pow(2, 16)), (Double) drag.argument("longitude"), 1e-9);
    }

    @Test
    public void destroyingTheActivityDoesNotCrash() {
        DartSide dart = DartSide.launch();
        dart.view("MapRendererView", 1, point(30.25, 120.16));

        dart.controller.pause().stop().destroy();
        assertTrue(dart.activity.isDestroyed());
    }
}
