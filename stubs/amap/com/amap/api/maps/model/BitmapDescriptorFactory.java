// Stand-in for the AMap SDK's com.amap.api.maps.model.BitmapDescriptorFactory (not served in this form): compile-only shape.
package com.amap.api.maps.model;
public final class BitmapDescriptorFactory {
  public static BitmapDescriptor fromBitmap(android.graphics.Bitmap bitmap) { return null; }
}
