// Stand-in for the AMap SDK's com.amap.api.services.help.Tip (not served in this form): compile-only shape.
package com.amap.api.services.help;
public class Tip {
  public com.amap.api.services.core.LatLonPoint getPoint() { return null; }
  public String getName() { return null; }
  public String getAddress() { return null; }
}
