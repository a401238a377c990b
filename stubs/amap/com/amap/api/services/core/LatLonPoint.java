// Stand-in for the AMap SDK's com.amap.api.services.core.LatLonPoint (not served in this form): compile-only shape.
package com.amap.api.services.core;
public class LatLonPoint {
  public LatLonPoint(double latitude, double longitude) {}
  public double getLatitude() { return 0; }
  public double getLongitude() { return 0; }
}
