// Stand-in for the AMap SDK's com.amap.api.maps.CameraUpdateFactory (not served in this form): compile-only shape.
package com.amap.api.maps;
public final class CameraUpdateFactory {
  public static CameraUpdate newLatLngZoom(com.amap.api.maps.model.LatLng latLng, float zoom) { return null; }
}
