package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's PoiSearch (the POI search server): keyword search over the
 * stand-in's places (Places), in a city or within a radius of a point, answered on the main thread
 * with code 1000.
 */
public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Matching runs synchronously over the local place list, and only the listener call is posted.
     * The code is 1000 even when nothing matches, whereas the SDK asks AMap's server.
     */
    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        ArrayList<PoiItem> found = new ArrayList<PoiItem>();
        for (PoiItem item : Places.ALL) {
            if (matches(item, q.keyword) && Places.inCity(item, q.city) && (b == null
                    || Places.distance(b.center, item.getLatLonPoint()) <= b.radius)) {
                found.add(item);
            }
        }
        if (b != null && b.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem l, PoiItem r) {
                    return Double.compare(Places.distance(b.center, l.getLatLonPoint()),
                            Places.distance(b.center, r.getLatLonPoint()));
                }
            });
        }
        // 城市内找不到时，推荐能找到的城市
        List<SuggestionCity> cities = new ArrayList<SuggestionCity>();
        if (found.isEmpty() && b == null && q.city != null && !q.city.isEmpty()) {
            for (PoiItem item : Places.ALL) {
                SuggestionCity city = Places.CITIES.get(item.getCityName());
                if (matches(item, q.keyword) && !cities.contains(city)) {
                    cities.add(city);
                }
            }
        }
        int from = Math.min(q.pageNum * q.pageSize, found.size());
        final PoiResult result = new PoiResult(q, new ArrayList<PoiItem>(
                found.subList(from, Math.min(from + q.pageSize, found.size()))), cities);
        final OnPoiSearchListener l = listener;
        Places.post(new Runnable() {
            @Override
            public void run() {
                l.onPoiSearched(result, 1000);
            }
        });
    }

    private static boolean matches(PoiItem item, String keyword) {
        return item.getTitle().contains(keyword) || item.getSnippet().contains(keyword);
    }

    /**
     * 查询条件：关键字、类型（不用）、城市（空为全国）、分页
     */
    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String ctgr, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /** 替身只在所给城市内搜索，不论此项 */
        public void setCityLimit(boolean limit) {
        }
    }

    /**
     * 周边搜索范围：中心点、半径（米）、是否按距离排序
     */
    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
