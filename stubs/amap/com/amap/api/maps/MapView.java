// Stand-in for the AMap SDK's com.amap.api.maps.MapView (not served in this form): compile-only shape.
package com.amap.api.maps;
public class MapView extends android.widget.FrameLayout {
  public MapView(android.content.Context context, AMapOptions options) { super(context); }
  public AMap getMap() { return null; }
  public void onCreate(android.os.Bundle bundle) {}
  public void onResume() {}
  public void onPause() {}
  public void onDestroy() {}
  public void onSaveInstanceState(android.os.Bundle bundle) {}
}
