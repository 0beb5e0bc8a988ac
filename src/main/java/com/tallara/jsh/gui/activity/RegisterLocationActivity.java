/*
 * Lets the user pick a location and returns its address text, with latitude and longitude as
 * strings under address, lat and lng, as RESULT_OK. On start the map turns on my-location, which
 * starts a one-shot high-accuracy fix; the fix moves the camera, fills locationText and runs a
 * nearby POI search. Lifting a finger from the map re-runs the nearby search and reverse geocoding
 * for the map centre, typing asks for input tips, and the search button runs a keyword search. The
 * POI and geocode callbacks keep overwriting locationText and currentLatLng, and tapping
 * locationText or a result row closes the screen with that choice.
 */
package com.tallara.jsh.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tallara.jsh.R;
import com.tallara.jsh.bean.SearchAddressBean;
import com.tallara.jsh.gui.adapter.PoiListAdapter;
import com.tallara.jsh.gui.adapter.SearchAddressAdapter;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 注册时选择位置界面
 */
@ContentView(R.layout.activity_register_location)
public class RegisterLocationActivity extends AppCompatActivity
        implements TextWatcher,//监听输入事件
        View.OnClickListener,//监听点击事件
        AdapterView.OnItemClickListener,
        AMapLocationListener,//监听定位事件
        AMap.OnMapClickListener,//监听地图点击事件
        AMap.OnMapLoadedListener,//监听地图加载事件
        AMap.OnMapTouchListener,//监听地图触摸事件
        LocationSource,//自定义定位事件
        GeocodeSearch.OnGeocodeSearchListener,//监听根据坐标解析地址事件
        Inputtips.InputtipsListener,//输入提示结果
        PoiSearch.OnPoiSearchListener {
    @ViewInject(R.id.et_Search)
    EditText searchEdit;//输入框
    @ViewInject(R.id.tv_go_search)
    private TextView searchButton;//搜索文本框
    @ViewInject(R.id.tv_location)
    private TextView locationText;//定位文本框
    @ViewInject(R.id.map)
    private MapView mapView;//地图控件
    /**
     * Taken from mapView once in initViews; null before that.
     */
    private AMap aMap;//地图
    private GeocodeSearch geocodeSearch;//坐标地址搜索服务
    private boolean addressResolved;//是否已经解析到具体地址
    /**
     * Reset to 0 by each nearby search, so only the first page is ever requested.
     */
    private int pageIndex;//查询周边信息每页加载pagesize条,当前页
    private PoiSearch poiSearch;//poi搜索
    /**
     * The same list instance is handed to poiAdapter, so results are copied into it rather than
     * replacing it.
     */
    private List<PoiItem> poiItems;// poi数据
    /**
     * Holds the last query sent; onPoiSearched drops replies whose query differs from it. A
     * keyword search replaces it, and a nearby search reuses whatever is here.
     */
    private PoiSearch.Query poiQuery;// poi查询条件类
    /**
     * Set by the location fix, the first POI of a search result, or a reverse-geocoded point;
     * whichever arrived last is what a tap on tv_location returns.
     */
    private LatLng currentLatLng;//当前位置经纬度
    /**
     * keyword and city are read only when searchNearbyPois has to build a new poiQuery.
     */
    private String keyword = "厂";//搜索的keyword
    private String city = "北京";//搜索区域的城市
    @ViewInject(R.id.lv_listview)
    private ListView resultListView;
    private PoiListAdapter poiAdapter;
    @ViewInject(R.id.rl_shadowandlist)
    RelativeLayout shadowLayout;//遮罩层
    @ViewInject(R.id.recycle_search)
    RecyclerView searchRecyclerView;
    private SearchAddressAdapter tipsAdapter;
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * 放大地图到某个地点
     */
    private void animateCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // Animates over 1000 ms; the null callback passed by onLocationChanged means no completion
        // notice.
        aMap.animateCamera(update, 1000, callback);
    }

    private void initViews() {
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        tipsAdapter = new SearchAddressAdapter();
        searchRecyclerView.setAdapter(tipsAdapter);
        tipsAdapter.setOnItemSelectListener(new SearchItemSelectListener(this));
        // The null check limits setupMap to one run per activity instance; mapView.onCreate has
        // already run in onCreate by this point.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
        searchEdit.addTextChangedListener(this);// 添加文本输入框监听事件
        // Reverse-geocode replies come back to onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        poiItems = new ArrayList<PoiItem>();
        // The adapter reads poiItems directly, so changes to that list show after
        // notifyDataSetChanged.
        poiAdapter = new PoiListAdapter(poiItems);
        resultListView.setAdapter(poiAdapter);
        resultListView.setOnItemClickListener(this);
        locationText.setOnClickListener(this);
    }


    /**
     * 展示推荐城市
     */
    private void showSuggestedCities(List<SuggestionCity> cities) {
        // Builds a single toast with one line per city giving its name, city code and ad code.
        String information = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            information += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        ToastUtil.show(information);

    }

    /**
     * 配置地图控件
     */
    private void setupMap() {
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        aMap.setOnMapClickListener(this);// 设置点击监听
        aMap.setOnMapTouchListener(this);//设置触摸监听
        // Starts at zoom level 18 before any fix arrives.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));// 设置缩放比例
        aMap.setLocationSource(this);// 设置定位监听
        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(true);
        // With this class as the location source, turning on my-location makes the map call
        // activate, which starts the location client.
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 位置解析
     */
    private void reverseGeocode(LatLonPoint point) {
        // Asks for the address within a 100 m radius of the point, read as an AMap coordinate; the
        // reply arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(point, 100, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Event({R.id.iv_search_back,
            R.id.et_Search,
            R.id.tv_go_search})
    private void onSearchBarClick(View view) {
        switch (view.getId()) {
            //点击输入框
            case R.id.et_Search:
                // Tapping the field shows the overlay that holds the tips list.
                shadowLayout.setVisibility(View.VISIBLE);
                break;
            //点击返回
            case R.id.iv_search_back:
                finish();
                break;
            //隐藏键盘
            case R.id.tv_go_search:
                String searchConfirm = searchEdit.getText().toString().trim();
                // The label is compared with the literal 确定: only then is the trimmed text stored
                // as keyword and searched, while any other label clears the field instead.
                if (searchButton.getText().equals("确定")) {
                    keyword = searchConfirm;
                    searchByKeyword(searchConfirm);
                } else {
                    searchEdit.setText("");
                }
                // Whatever the label, the keyboard is hidden and the overlay closed.
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                shadowLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 以给定中心点查询周边poi信息
     */
    protected void searchNearbyPois(LatLonPoint point) {
        pageIndex = 0;
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        if (poiQuery == null) {
            // Built only on the first call, even while currentLatLng is still null, so its keyword
            // and city are the values held at that moment; later calls reuse it, including a query
            // left by searchByKeyword.
            poiQuery = new PoiSearch.Query(keyword, "", city);
        }
        // This changes the shared query in place, so a reused keyword query now asks for 20 items
        // per page.
        poiQuery.setPageSize(20);// 设置每页最多返回多少条poi item
        poiQuery.setPageNum(pageIndex);// 设置查第一页
        // No nearby search runs until a first location fix (or a search result) has set
        // currentLatLng, even though a point is passed in. Only the first page of 20 items within 5000 m is requested.
        if (currentLatLng != null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(point, 5000, true));// 设置周边搜索的中心点以及半径
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * 按关键字查询
     */
    protected void searchByKeyword(String value) {
        // A new query with an empty city and city limit on replaces poiQuery, so replies to any
        // older query are ignored and later nearby searches reuse this one. It sets no search
        // bound and asks for 10 items per page.
        poiQuery = new PoiSearch.Query(value, "", "");
        poiQuery.setPageSize(10);
        poiQuery.setPageNum(0);
        poiQuery.setCityLimit(true);
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }


    /**
     * 激活地图的定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        locationChangedListener = listener;
        // The client is created only when none exists. onLocationChanged releases and nulls it after
        // the first fix, so each activation yields a single fix.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();// 开始定位
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.i("afterTextChanged", s.toString());
        // Shows the enter label when the field has text and the cancel label when it is empty, the
        // same choice onTextChanged makes.
        if (searchEdit.getText().toString().equals("")) {
            searchButton.setText(getResources().getString(R.string.cancle));
        } else {
            searchButton.setText(getResources().getString(R.string.enter));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Every edit first sets the cancel label; onTextChanged and afterTextChanged then choose
        // the final one.
        searchButton.setText(getString(R.string.cancle));
        Log.i("beforeTextChanged", s.toString());
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            // Stops and releases the client, then nulls it so the next activate builds a fresh
            // one.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_location) {
            // Until a fix or a search result arrives currentLatLng is null, so the user is asked
            // to wait instead.
            if (currentLatLng != null) {
                Intent intent = new Intent();
                intent.putExtra("address", locationText.getText().toString().trim());
                // Coordinates go back as strings, e.g. 39.9 becomes "39.9". They are those of
                // whatever locationText shows now: the fix, a POI or a reverse-geocoded point.
                intent.putExtra("lat", currentLatLng.latitude + "");
                intent.putExtra("lng", currentLatLng.longitude + "");
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.show("正在获取经纬度，请稍后");
            }
        }
        if (v.getId() == R.id.iv_search_back) {
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fullscreen is set before injection, which also sets the content view from @ContentView.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // Binds the @ViewInject fields and @Event handlers; the fields used below are null before
        // this.
        x.view().inject(this);
        // MapView must get onCreate with the saved state before initViews calls getMap; onResume,
        // onPause, onSaveInstanceState and onDestroy pass the other lifecycle steps on to it.
        mapView.onCreate(savedInstanceState);// onCreate创建地图
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // 1000 is the success code here; any other code is shown as the bare number.
        if (rCode == 1000) {// 正确返回
            // Each tip becomes one row with its name as the keyword and its district as the
            // address, and the adapter's data is replaced, not appended to.
            ArrayList<SearchAddressBean> searchAddressBeans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SearchAddressBean searchAddressBean = new SearchAddressBean();
                searchAddressBean.setKeyWord(list.get(i).getName());
                searchAddressBean.setAddress(list.get(i).getDistrict());
                searchAddressBeans.add(searchAddressBean);
            }
            tipsAdapter.setData(searchAddressBeans);
            tipsAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(rCode + "");// 错误返回信息
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns the tapped POI's title and coordinates under the same address, lat and lng keys
        // as a tap on locationText, without changing currentLatLng.
        PoiItem poiItem = poiAdapter.getPoiItem(position);
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        Intent intent = new Intent();
        intent.putExtra("address", poiItem.getTitle());
        intent.putExtra("lat", latLonPoint.getLatitude() + "");
        intent.putExtra("lng", latLonPoint.getLongitude() + "");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A failed fix shows the error and returns before the client is stopped, so the client
        // keeps running and may deliver another fix.
        if (aMapLocation.getErrorCode() != 0) {
            ToastUtil.show("定位失败：" + aMapLocation.getErrorInfo());
            return;
        }
        LogUtil.log("获取到经度" + aMapLocation.getLongitude());
        LogUtil.log("获取到纬度" + aMapLocation.getLatitude());
        currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        // city is set before searchNearbyPois runs, so a query first built by that call searches
        // the fix's city.
        city = aMapLocation.getCity();
        locationText.setText(aMapLocation.getAddress());
        // Zoom 18, tilt 0 and bearing 30 around the fix, animated over 1000 ms.
        animateCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(currentLatLng, 18, 0, 30)), null);
        searchNearbyPois(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        locationClient.stopLocation();
        locationClient.onDestroy();
        locationClient = null;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * 地图加载成功的回调
     */
    @Override
    public void onMapLoaded() {
        LogUtil.log("地图加载完成");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 1000) {
            // With rCode 1000 but no result or query, the user gets a not-found toast; any other
            // rCode is ignored without a message.
            if (result != null && result.getQuery() != null) {
                // Only a reply to the current query replaces the list. Only first-page items are
                // shown.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    // Cleared and refilled in place because poiAdapter holds this same list.
                    poiItems.clear();
                    ArrayList<PoiItem> pois = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    poiItems.addAll(pois);
                    poiAdapter.notifyDataSetChanged();
                    for (PoiItem poiItem : pois) {
                        LogUtil.log("条目 ： " + poiItem.getTitle());
                    }
                    // This local shadows the field; both come from result.getPois, so the checks
                    // below run on the reply's first page.
                    List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = result
                            .getSearchSuggestionCitys();
                    if (poiItems != null && poiItems.size() > 0) {
                        // locationText takes the first POI's title and currentLatLng its point,
                        // which is what a tap on tv_location then returns.
                        locationText.setText(poiItems.get(0).getTitle());
                        LatLonPoint first = poiItems.get(0).getLatLonPoint();
                        currentLatLng = new LatLng(first.getLatitude(), first.getLongitude());
                        // Removes all earlier markers and overlays, then draws one marker per POI
                        // and zooms the camera to fit them all.
                        aMap.clear();// 清理之前的图标
                        PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        poiOverlay.zoomToSpan();
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        // With no POIs, suggested cities are shown when the service returns any,
                        // otherwise a no-data toast.
                        showSuggestedCities(suggestionCities);
                    } else {
                        ToastUtil.show("对不起，没有搜索到相关数据！");
                    }
                }
            } else {
                ToastUtil.show("未找到相关地址");
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                LogUtil.log("逆地理编码 = " + addressName);
                locationText.setText(addressName);
                // The point is read back from the query carried in the reply, so it is the map
                // centre that reverseGeocode sent.
                LatLonPoint point = result.getRegeocodeQuery().getPoint();
                currentLatLng = new LatLng(point.getLatitude(), point.getLongitude());
                // A non-null formatted address overwrites locationText and currentLatLng. A null
                // result or address shows a toast.
                addressResolved = true;
            } else {
                ToastUtil.show("未找到地址");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("onTextChanged", s.toString());
        if (searchEdit.getText().toString().equals("")) {
            searchButton.setText(getResources().getString(R.string.cancle));
        } else {
            searchButton.setText(getResources().getString(R.string.enter));
        }
        // The tips list is shown on every change, even for empty text; tips are requested only for
        // non-blank text, with an empty city, and land in onGetInputtips.
        searchRecyclerView.setVisibility(View.VISIBLE);
        String trim = s.toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            InputtipsQuery inputtipsQuery = new InputtipsQuery(trim, "");
            Inputtips inputTips = new Inputtips(this, inputtipsQuery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                // On finger lift the map centre, not the touch point, seeds both a nearby POI
                // search and reverse geocoding; both replies write locationText and currentLatLng,
                // so the later one wins.
                LatLng latLng = aMap.getCameraPosition().target;
                LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
                searchNearbyPois(point);
                reverseGeocode(point);
                break;
        }
    }
}
