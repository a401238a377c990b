// Stand-in for the AMap SDK's com.amap.api.services.help.Inputtips: input tips over the search
// stand-in's places (Place). It answers, on the main thread with code 1000, the places whose name
// holds the keyword; without a keyword nothing can be answered.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Place;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (query.keyword == null || query.keyword.isEmpty()) {
                listener.onGetInputtips(new ArrayList<>(), Place.NO_ANSWER);
                return;
            }
            List<Tip> tips = new ArrayList<>();
            for (Place place : Place.named(query.keyword)) {
                tips.add(new Tip(place));
            }
            listener.onGetInputtips(tips, Place.OK);
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }
}
