// Stand-in for the AMap SDK's com.amap.api.services.geocoder.RegeocodeQuery: a point and the
// radius, in metres, to look for its place in. The places share the callers' coordinates, so the
// coordinate type is not used.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }
}
