// Stand-in for the AMap SDK's com.amap.api.services.geocoder.RegeocodeAddress (not served in this form): compile-only shape.
package com.amap.api.services.geocoder;
public class RegeocodeAddress {
  public String getFormatAddress() { return null; }
  public java.util.List<AoiItem> getAois() { return null; }
}
