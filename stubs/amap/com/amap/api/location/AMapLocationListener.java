// Stand-in for the AMap SDK's location listener (com.amap.api.location.AMapLocationListener): it
// hears each fix, or error, an AMapLocationClient delivers.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
