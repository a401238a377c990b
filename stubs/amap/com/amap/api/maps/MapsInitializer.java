// Stand-in for the AMap SDK's com.amap.api.maps.MapsInitializer (not served in this form): compile-only shape.
package com.amap.api.maps;
public final class MapsInitializer {
  public static void setApiKey(String key) {}
}
