// Stand-in for the AMap SDK's com.amap.api.location.AMapLocationClientOption (not served in this form): compile-only shape.
package com.amap.api.location;
public class AMapLocationClientOption {
  public AMapLocationClientOption() {}
  public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { return this; }
  public AMapLocationClientOption setGpsFirst(boolean b) { return this; }
  public AMapLocationClientOption setHttpTimeOut(long ms) { return this; }
  public AMapLocationClientOption setInterval(long ms) { return this; }
  public AMapLocationClientOption setNeedAddress(boolean b) { return this; }
  public AMapLocationClientOption setOnceLocation(boolean b) { return this; }
  public AMapLocationClientOption setOnceLocationLatest(boolean b) { return this; }
  public static void setLocationProtocol(AMapLocationProtocol p) {}
  public AMapLocationClientOption setSensorEnable(boolean b) { return this; }
  public AMapLocationClientOption setWifiScan(boolean b) { return this; }
  public AMapLocationClientOption setLocationCacheEnable(boolean b) { return this; }
  public AMapLocationClientOption setGeoLanguage(GeoLanguage l) { return this; }
  public enum AMapLocationMode { Hight_Accuracy }
  public enum AMapLocationProtocol { HTTPS }
  public enum GeoLanguage { DEFAULT }
}
