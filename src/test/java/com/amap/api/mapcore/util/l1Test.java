/*
 * Checks that a setCenterPoint call on a map view's channel logs the zoom level first and then the
 * camera move to the new point, and that it invalidates the view so it redraws. The view is
 * created through the Dart side with a start point. The log and the invalidation flag are reset
 * just before the call, so only that call's effects are counted.
 */
package com.amap.api.mapcore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import start.DartSide;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class l1Test {
    @Test
    public void aCameraMoveAppliesItsZoomLevelThenRedraws() {
        DartSide dart = DartSide.launch();
        View view = dart.view("MapRendererView", 1, Map.of("latitude", 30.25, "longitude", 120.16));
        // Clearing here drops whatever creating the view logged under the AMap tag, so the
        // expected list holds exactly the two lines of the move.
        ShadowLog.clear();
        shadowOf(view).clearWasInvalidated();

        assertTrue(dart.call("map_1", "setCenterPoint", Map.of("latitude", 30.26, "longitude", 120.17)).isSuccess());
        assertEquals(List.of("zoom level 16", "camera 30.26,120.17 zoom 16.0"),
                ShadowLog.getLogsForTag("AMap").stream().map(item -> item.msg).collect(Collectors.toList()));
        assertTrue(shadowOf(view).wasInvalidated());
    }
}
