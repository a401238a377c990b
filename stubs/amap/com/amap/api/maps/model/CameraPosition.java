// Stand-in for the AMap SDK's com.amap.api.maps.model.CameraPosition: where the map looks (the
// point at the view's centre) and its zoom level.
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
