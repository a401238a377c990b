// Stand-in for the AMap SDK's com.amap.api.maps.model.PolylineOptions (not served in this form): compile-only shape.
package com.amap.api.maps.model;
public final class PolylineOptions {
  public PolylineOptions() {}
  public PolylineOptions addAll(Iterable<LatLng> points) { return this; }
  public PolylineOptions width(float w) { return this; }
  public PolylineOptions color(int c) { return this; }
}
