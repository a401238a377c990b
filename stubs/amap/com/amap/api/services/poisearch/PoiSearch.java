// Stand-in for the AMap SDK's com.amap.api.services.poisearch.PoiSearch: searches the search
// stand-in's places (Place) within the bound's radius, nearest first when asked, and answers one
// page of them on the main thread with code 1000; without a bound, or with the device offline (the
// server out of reach), nothing can be answered. The places carry no categories, so the query's
// types, keyword and city narrow nothing.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (bound == null || network == null || !network.isConnected()) {
                listener.onPoiSearched(null, Place.NO_ANSWER);
                return;
            }
            List<Place> found = Place.around(bound.center.getLatitude(), bound.center.getLongitude(), bound.radius, bound.sortByDistance);
            ArrayList<PoiItem> page = new ArrayList<>();
            for (int i = query.pageNum * query.pageSize; i < found.size() && page.size() < query.pageSize; i++) {
                page.add(new PoiItem(found.get(i)));
            }
            listener.onPoiSearched(new PoiResult(page), Place.OK);
        });
    }

    public static class Query {
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String types, String city) {
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages are numbered from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean sortByDistance;

        public SearchBound(LatLonPoint center, int radius, boolean sortByDistance) {
            this.center = center;
            this.radius = radius;
            this.sortByDistance = sortByDistance;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
