// Stand-in for the AMap SDK's com.amap.api.maps.AMapOptions. The plain renderer draws no compass,
// scale or zoom controls and has no rotate gesture, so these options take no effect.
package com.amap.api.maps;

public class AMapOptions {
    public AMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public AMapOptions scaleControlsEnabled(boolean enabled) {
        return this;
    }

    public AMapOptions rotateGesturesEnabled(boolean enabled) {
        return this;
    }

    public AMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }
}
