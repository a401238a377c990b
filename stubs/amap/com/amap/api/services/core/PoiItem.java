// Stand-in for the AMap SDK's com.amap.api.services.core.PoiItem (not served in this form): compile-only shape.
package com.amap.api.services.core;
public class PoiItem {
  public LatLonPoint getLatLonPoint() { return null; }
  public String getTitle() { return null; }
  public String getSnippet() { return null; }
}
