// Stand-in for the AMap SDK's com.amap.api.services.help.Tip: one place input tips found.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;

public class Tip {
    private final Place place;

    Tip(Place place) {
        this.place = place;
    }

    public LatLonPoint getPoint() {
        return place.point();
    }

    public String getName() {
        return place.name;
    }

    public String getAddress() {
        return place.address;
    }
}
