// Stand-in for the AMap SDK's com.amap.api.maps.model.MarkerOptions (not served in this form): compile-only shape.
package com.amap.api.maps.model;
public final class MarkerOptions {
  public MarkerOptions() {}
  public MarkerOptions position(LatLng p) { return this; }
  public MarkerOptions icon(BitmapDescriptor d) { return this; }
  public MarkerOptions title(String s) { return this; }
  public MarkerOptions snippet(String s) { return this; }
}
