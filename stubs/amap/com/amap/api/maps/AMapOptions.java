// Stand-in for the AMap SDK's com.amap.api.maps.AMapOptions (not served in this form): compile-only shape.
package com.amap.api.maps;
public class AMapOptions {
  public AMapOptions() {}
  public AMapOptions compassEnabled(boolean b) { return this; }
  public AMapOptions scaleControlsEnabled(boolean b) { return this; }
  public AMapOptions rotateGesturesEnabled(boolean b) { return this; }
  public AMapOptions zoomControlsEnabled(boolean b) { return this; }
}
