// Stand-in for the AMap SDK's com.amap.api.services.geocoder.RegeocodeResult (not served in this form): compile-only shape.
package com.amap.api.services.geocoder;
public class RegeocodeResult {
  public RegeocodeAddress getRegeocodeAddress() { return null; }
}
