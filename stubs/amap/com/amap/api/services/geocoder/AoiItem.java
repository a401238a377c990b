// Stand-in for the AMap SDK's com.amap.api.services.geocoder.AoiItem: an area of interest (a
// campus, a park, a market) a point lies in.
package com.amap.api.services.geocoder;

public class AoiItem {
    private final String aoiName;

    AoiItem(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
