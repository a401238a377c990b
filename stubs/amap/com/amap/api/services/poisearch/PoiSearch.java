// Stand-in for the AMap SDK's com.amap.api.services.poisearch.PoiSearch (not served in this form): compile-only shape.
package com.amap.api.services.poisearch;
public class PoiSearch {
  public PoiSearch(android.content.Context context, Query query) {}
  public void setOnPoiSearchListener(OnPoiSearchListener l) {}
  public void setBound(SearchBound bound) {}
  public void searchPOIAsyn() {}
  public static class Query {
    public Query(String keyword, String types, String city) {}
    public void setPageSize(int size) {}
    public void setPageNum(int num) {}
  }
  public static class SearchBound {
    public SearchBound(com.amap.api.services.core.LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {}
  }
  public interface OnPoiSearchListener {
    void onPoiSearched(PoiResult result, int rCode);
    void onPoiItemSearched(com.amap.api.services.core.PoiItem item, int rCode);
  }
}
