// Stand-in for the AMap SDK's com.amap.api.services.core.PoiItem: one place a POI search found.
package com.amap.api.services.core;

public class PoiItem {
    private final Place place;

    public PoiItem(Place place) {
        this.place = place;
    }

    public LatLonPoint getLatLonPoint() {
        return place.point();
    }

    public String getTitle() {
        return place.name;
    }

    public String getSnippet() {
        return place.address;
    }
}
