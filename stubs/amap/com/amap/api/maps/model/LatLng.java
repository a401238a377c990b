// Stand-in for the AMap SDK's com.amap.api.maps.model.LatLng (not served in this form): compile-only shape.
package com.amap.api.maps.model;
public final class LatLng {
  public final double latitude;
  public final double longitude;
  public LatLng(double latitude, double longitude) { this.latitude = latitude; this.longitude = longitude; }
}
