// Stand-in for the AMap SDK's com.amap.api.services.geocoder.GeocodeSearch (not served in this form): compile-only shape.
package com.amap.api.services.geocoder;
public class GeocodeSearch {
  public GeocodeSearch(android.content.Context context) {}
  public void setOnGeocodeSearchListener(OnGeocodeSearchListener l) {}
  public void getFromLocationAsyn(RegeocodeQuery q) {}
  public interface OnGeocodeSearchListener {
    void onRegeocodeSearched(RegeocodeResult result, int rCode);
    void onGeocodeSearched(GeocodeResult result, int rCode);
  }
}
