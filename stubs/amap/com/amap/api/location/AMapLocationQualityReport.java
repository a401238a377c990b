// Stand-in for the AMap SDK's com.amap.api.location.AMapLocationQualityReport (not served in this form): compile-only shape.
package com.amap.api.location;
public class AMapLocationQualityReport {
  public boolean isWifiAble() { return false; }
  public int getGPSStatus() { return 0; }
}
