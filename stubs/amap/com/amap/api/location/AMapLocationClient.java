// Stand-in for the AMap SDK's com.amap.api.location.AMapLocationClient (not served in this form): compile-only shape.
package com.amap.api.location;
public class AMapLocationClient {
  public AMapLocationClient(android.content.Context context) {}
  public static void setApiKey(String key) {}
  public void setLocationOption(AMapLocationClientOption option) {}
  public void setLocationListener(AMapLocationListener listener) {}
  public void startLocation() {}
  public void stopLocation() {}
  public void onDestroy() {}
}
