/*
 * Checks RouteSimplifier with a tolerance of 100. The end points of the route stay, an inner point
 * close to its segment stays and one far from it is dropped. A route of only two points comes back
 * as the very list that was passed in.
 */
package geolocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteSimplifierTest {
    @Test
    public void keepsTheEndsDropsFarPointsAndReturnsShortRoutesAsGiven() {
        RouteSimplifier simplifier = new RouteSimplifier();
        simplifier.setTolerance(100);
        LatLng start = new LatLng(30.25, 120.16);
        LatLng near = new LatLng(30.2505, 120.16);
        LatLng far = new LatLng(30.2505, 120.17);
        LatLng end = new LatLng(30.26, 120.18);

        // The ends stay, the last one 2 km off; a point 55 m from its segment stays, one 430 m off goes.
        assertEquals(List.of(start, near, end), simplifier.simplify(List.of(start, near, far, end)));

        List<LatLng> two = List.of(start, far);
        // assertSame requires the same object back, not a copy.
        assertSame(two, simplifier.simplify(two));
    }
}
