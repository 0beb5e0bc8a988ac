package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's Inputtips (the input tips server): the places of the
 * stand-in's data whose names contain the typed text, at most 10, answered on the main thread
 * with code 1000.
 */
public class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * Tips come from the local place list, not AMap's server. Only titles are matched, at most 10
     * tips are given, and the code is 1000 even when none match.
     */
    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<Tip>();
        for (PoiItem item : Places.ALL) {
            if (tips.size() < 10 && item.getTitle().contains(query.keyword) && Places.inCity(item, query.city)) {
                tips.add(new Tip(item.getTitle(), item.getCityName() + item.getAdName()));
            }
        }
        final InputtipsListener l = listener;
        Places.post(new Runnable() {
            @Override
            public void run() {
                l.onGetInputtips(tips, 1000);
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> list, int rCode);
    }
}
