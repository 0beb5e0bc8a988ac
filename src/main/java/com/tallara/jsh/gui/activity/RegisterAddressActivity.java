/*
 * A three-level region picker in which the province, city and district lists share one screen, and
 * the code shows one list at a time. Tapping a province or a city stores it, shows the next list
 * and loads that level from /region/getRegion.json, keyed by provinceCode or cityCode. Tapping a
 * district returns all three beans with RESULT_OK. Back, from the header or the system key, steps
 * up one level and cancels only from the province list.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.BaseAddressBean;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.LogUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_register_address)
public class RegisterAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.tv_header_title)
    private TextView titleText;

    @ViewInject(R.id.lv_province)
    private ListView provinceList;
    @ViewInject(R.id.lv_city)
    private ListView cityList;
    @ViewInject(R.id.lv_region)
    private ListView regionList;

    AddressAdapter provinceAdapter;
    AddressAdapter cityAdapter;
    AddressAdapter regionAdapter;

    ArrayList<BaseAddressBean> provinces;
    ArrayList<BaseAddressBean> cities;
    ArrayList<BaseAddressBean> regions;

    /**
     * Choices are kept across levels. Going back and picking again overwrites them, so the
     * returned beans reflect the latest path taken.
     */
    private BaseAddressBean selectedProvince;
    private BaseAddressBean selectedCity;
    private BaseAddressBean selectedRegion;


    @Override
    protected void initView() {
        x.view().inject(this);
        titleText.setText("选择地区");
    }

    @Override
    protected void initData() {
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        regions = new ArrayList<>();

        provinceAdapter = new AddressAdapter(this, provinces);
        provinceList.setAdapter(provinceAdapter);
        cityAdapter = new AddressAdapter(this, cities);
        cityList.setAdapter(cityAdapter);
        regionAdapter = new AddressAdapter(this, regions);
        regionList.setAdapter(regionAdapter);

        bindListeners();

        LogUtil.log("开始加载省数据");
        loadProvinces();
    }

    @Event(R.id.header_left_icon)
    private void back(View v) {
        navigateBack();
    }

    @Override
    public void onBackPressed() {
       navigateBack();
    }

    private void navigateBack() {
        // Checks the lists from the top down, so the first visible list decides. If no list is
        // visible, back does nothing.
        if(provinceList.getVisibility() == View.VISIBLE) {
            setResult(RESULT_CANCELED);
            finish();

        } else if(cityList.getVisibility() == View.VISIBLE) {
            provinceList.setVisibility(View.VISIBLE);
            cityList.setVisibility(View.GONE);
            regionList.setVisibility(View.GONE);

        } else if(regionList.getVisibility() == View.VISIBLE) {
            provinceList.setVisibility(View.GONE);
            cityList.setVisibility(View.VISIBLE);
            regionList.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        provinceList.setOnItemClickListener(this);
        cityList.setOnItemClickListener(this);
        regionList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the tapped list's own adapter, so it belongs to whichever level was
        // tapped.
        BaseAddressBean bean = (BaseAddressBean) parent.getAdapter().getItem(position);
        switch (parent.getId()) {
            case R.id.lv_province:
                provinceList.setVisibility(View.GONE);
                cityList.setVisibility(View.VISIBLE);
                regionList.setVisibility(View.GONE);

                selectedProvince = bean;
                loadCities(selectedProvince.getCode());
                break;

            case R.id.lv_city:
                provinceList.setVisibility(View.GONE);
                cityList.setVisibility(View.GONE);
                regionList.setVisibility(View.VISIBLE);

                selectedCity = bean;
                loadRegions(selectedCity.getCode());
                break;

            case R.id.lv_region:
                selectedRegion = bean;
                Intent intent = new Intent();
                intent.putExtra("provinceBean", selectedProvince);
                intent.putExtra("cityBean", selectedCity);
                intent.putExtra("regionBean", selectedRegion);
                // The result holds the province and city stored on earlier taps together with this
                // district.
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
    }

    private void loadCities(String provinceCode) {
        showLoading();

        // Uses the same endpoint as loadRegions; only the query key differs.
        JshParams params = new JshParams("/region/getRegion.json");
        params.addQueryStringParameter("provinceCode", provinceCode);
        x.http().get(params, new CityCallback(this));
    }

    private void loadProvinces() {
        showLoading();
        LogUtil.log("加载省数据中......");

        JshParams params = new JshParams("/region/getAllProvince.json");
        x.http().get(params, new ProvinceCallback(this));
    }

    private void loadRegions(String cityCode) {
        showLoading();
        JshParams params = new JshParams("/region/getRegion.json");
        params.addQueryStringParameter("cityCode", cityCode);
        x.http().get(params, new RegionCallback(this));
    }
}
