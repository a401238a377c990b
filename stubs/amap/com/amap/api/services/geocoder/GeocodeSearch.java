// Stand-in for the AMap SDK's com.amap.api.services.geocoder.GeocodeSearch: reverse geocoding over
// the search stand-in's places (Place). It answers, on the main thread with code 1000, the nearest
// place within the query's radius (its formatted address and AOI); with none there nothing can be
// answered.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Place;

import java.util.List;

public class GeocodeSearch {
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Place place = Place.nearest(query.point.getLatitude(), query.point.getLongitude(), query.radius);
            if (place == null) {
                listener.onRegeocodeSearched(null, Place.NO_ANSWER);
                return;
            }
            List<AoiItem> aois = place.aoi.isEmpty() ? List.of() : List.of(new AoiItem(place.aoi));
            listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(place.formatAddress(), aois)), Place.OK);
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
