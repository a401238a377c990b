// Stand-in for the AMap SDK's com.amap.api.services.poisearch.PoiResult (not served in this form): compile-only shape.
package com.amap.api.services.poisearch;
public class PoiResult {
  public java.util.ArrayList<com.amap.api.services.core.PoiItem> getPois() { return null; }
}
