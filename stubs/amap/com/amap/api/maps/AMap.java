// Stand-in for the AMap SDK's com.amap.api.maps.AMap (not served in this form): compile-only shape.
package com.amap.api.maps;
public final class AMap {
  public void setOnCameraChangeListener(OnCameraChangeListener l) {}
  public void setOnMapClickListener(OnMapClickListener l) {}
  public void moveCamera(CameraUpdate update) {}
  public com.amap.api.maps.model.Marker addMarker(com.amap.api.maps.model.MarkerOptions options) { return null; }
  public com.amap.api.maps.model.Polyline addPolyline(com.amap.api.maps.model.PolylineOptions options) { return null; }
  public void clear() {}
  public void removecache() {}
  public interface OnCameraChangeListener {
    void onCameraChange(com.amap.api.maps.model.CameraPosition position);
    void onCameraChangeFinish(com.amap.api.maps.model.CameraPosition position);
  }
  public interface OnMapClickListener {
    void onMapClick(com.amap.api.maps.model.LatLng latLng);
  }
}
