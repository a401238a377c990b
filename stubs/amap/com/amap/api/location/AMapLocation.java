// Stand-in for the AMap SDK's com.amap.api.location.AMapLocation (not served in this form): compile-only shape.
package com.amap.api.location;
public class AMapLocation extends android.location.Location {
  public AMapLocation(String provider) { super(provider); }
  public int getErrorCode() { return 0; }
  public String getErrorInfo() { return null; }
  public AMapLocationQualityReport getLocationQualityReport() { return null; }
  public String getAddress() { return null; }
  public String getAoiName() { return null; }
  public String getProvince() { return null; }
  public String getCity() { return null; }
  public String getDistrict() { return null; }
  public String getStreet() { return null; }
  public String getStreetNum() { return null; }
  public int getLocationType() { return 0; }
}
