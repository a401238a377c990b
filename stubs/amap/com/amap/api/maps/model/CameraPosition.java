// Stand-in for the AMap SDK's com.amap.api.maps.model.CameraPosition (not served in this form): compile-only shape.
package com.amap.api.maps.model;
public final class CameraPosition {
  public final LatLng target = null;
}
