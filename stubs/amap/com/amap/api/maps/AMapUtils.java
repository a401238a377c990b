// Stand-in for the AMap SDK's com.amap.api.maps.AMapUtils (not served in this form): compile-only shape.
package com.amap.api.maps;
public class AMapUtils {
  public static float calculateLineDistance(com.amap.api.maps.model.LatLng a, com.amap.api.maps.model.LatLng b) { return 0f; }
}
