// Stand-in for the AMap SDK's com.amap.api.services.geocoder.RegeocodeQuery (not served in this form): compile-only shape.
package com.amap.api.services.geocoder;
public class RegeocodeQuery {
  public RegeocodeQuery(com.amap.api.services.core.LatLonPoint point, float radius, String latLonType) {}
}
