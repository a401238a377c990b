// Stand-in for the AMap SDK's com.amap.api.services.geocoder.RegeocodeAddress: the formatted
// address of a point and the AOIs it lies in.
package com.amap.api.services.geocoder;

import java.util.List;

public class RegeocodeAddress {
    private final String formatAddress;
    private final List<AoiItem> aois;

    RegeocodeAddress(String formatAddress, List<AoiItem> aois) {
        this.formatAddress = formatAddress;
        this.aois = aois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public List<AoiItem> getAois() {
        return aois;
    }
}
