// Stand-in for the AMap SDK's com.amap.api.location.AMapLocationListener (not served in this form): compile-only shape.
package com.amap.api.location;
public interface AMapLocationListener {
  void onLocationChanged(AMapLocation location);
}
