/*
 * Builds one delivery address, either new or edited, and posts it to the server. initView injects
 * the views and parses the bundled province XML into provinceList. initData then turns that list
 * into three nested name lists for the picker, and uses the "action" extra to pick the endpoint
 * and load either the passed AddressBean or a blank one. Each row opens another screen for a
 * result, and onActivityResult writes the reply into both the view and addressBean, which is the
 * only thing the submit methods read. initData reads provinceList, so initView must run first.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.tallara.jsh.R;
import com.tallara.jsh.bean.AddressBean;
import com.tallara.jsh.bean.BaseAddressBean;
import com.tallara.jsh.data.region.City;
import com.tallara.jsh.data.region.District;
import com.tallara.jsh.data.region.Province;
import com.tallara.jsh.data.region.ProvinceXmlHandler;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.PrefsUtil;
import com.tallara.jsh.util.ToastUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_adress)
public class AddAddressActivity extends BaseActivity{
    @ViewInject(R.id.tv_header_title)
    private TextView headerTitle;
    @ViewInject(R.id.tv_receive_name)
    private TextView receiveName;
    @ViewInject(R.id.tv_register_location)
    private TextView registerLocation;
    @ViewInject(R.id.tv_register_address)
    TextView registerAddress;
    @ViewInject(R.id.tv_receive_phone)
    private TextView receivePhone;
    /**
     * Holds the form as it is filled in. initData creates or loads it, and each result case in
     * onActivityResult sets one part of it. It is null until initData runs.
     */
    private AddressBean addressBean;
    /**
     * Built once in initView and again in initData; only the second instance gets the options and
     * the listener.
     */
    private OptionsPickerView pickerView;
    /**
     * These three lists run in parallel. provinceOptions[i] is a province name, cityOptions[i][j]
     * is a city of province i, and regionOptions[i][j][k] is a district of that city, so one
     * picker selection uses the same indexes across all three.
     */
    ArrayList<String> provinceOptions = new ArrayList<>();
    ArrayList<ArrayList<String>> cityOptions = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<String>>> regionOptions = new ArrayList<>();

    @Event({R.id.left_header_layout})
    private void back(View view) {finish();}

    /**
     * Checks the fields in a fixed order and toasts only the first missing one. addr, lat and lng
     * are checked together because one location pick sets all three. addrCode comes from the
     * region pick. Returns true only when every check passes.
     */
    private boolean checkInput() {
        if(TextUtils.isEmpty(addressBean.getUserName())) {
            ToastUtil.show("请填写收货人姓名");
        }else if(TextUtils.isEmpty(addressBean.getUserPhone())) {
            ToastUtil.show("请填写收货人电话");
        }else if(TextUtils.isEmpty(addressBean.getAddr()) ||
                TextUtils.isEmpty(addressBean.getLat()) ||
                TextUtils.isEmpty(addressBean.getLng())) {
            ToastUtil.show("请选择地址");
        }else if(TextUtils.isEmpty(addressBean.getAddrCode())) {
            ToastUtil.show("请选择运费区域");
        }else {
            return true;
        }
        return false;
    }

    /**
     * Created in initData with the endpoint chosen by the action extra plus the token header, and
     * reused by every submit.
     */
    private JshParams params;
    /**
     * params is created in initData, so it must have run before a submit. Each submit clears the
     * fields of the one before; the token header stays.
     */
    private void submitNewAddress() {
        if(checkInput()) {
            params.clearParams();
            params.addBodyParameter("addr", addressBean.getAddr());
            params.addBodyParameter("addrCode", addressBean.getAddrCode());
            params.addBodyParameter("lng", addressBean.getLng());
            params.addBodyParameter("lat", addressBean.getLat());
            params.addBodyParameter("userName", addressBean.getUserName());
            params.addBodyParameter("userPhone", addressBean.getUserPhone());
            // When checkInput fails, nothing is posted and its toast is the only feedback.
            x.http().post(params, new AddAddressCallback(this));
        }
    }

    /**
     * Unlike a new address, this posts without checkInput and sends the bean's id as text (id 12
     * becomes "12"). Fields loaded from the edited bean are sent unchanged unless the user
     * replaced them.
     */
    private void submitEditAddress() {
        params.clearParams();
        params.addBodyParameter("id", addressBean.getId() + "");
        params.addBodyParameter("addr", addressBean.getAddr());
        params.addBodyParameter("addrCode", addressBean.getAddrCode());
        params.addBodyParameter("lng", addressBean.getLng());
        params.addBodyParameter("lat", addressBean.getLat());
        params.addBodyParameter("userName", addressBean.getUserName());
        params.addBodyParameter("userPhone", addressBean.getUserPhone());
        x.http().post(params, new AddAddressCallback2(this));
    }

    /**
     * Each row opens an editor for a result. onActivityResult matches the request codes: 100 is
     * the freight region, 200 the location, 300 the name and 400 the phone.
     */
    @Event({R.id.receive_location_layout, R.id.receive_address_layout,
            R.id.receive_name_layout, R.id.receive_phone_layout, R.id.next_step_btn})
    private void tackleOnClick(View view) {
        switch (view.getId()) {
            case R.id.receive_name_layout:
                Intent nameIntent = new Intent(AppContext.getContext(), RegisterEditInfoActivity.class);
                nameIntent.putExtra("param_name", "receive_name");
                nameIntent.putExtra("title_name", "请输入姓名");
                nameIntent.putExtra("hint_name", "请输入收货人姓名");
                String receive_name = receiveName.getText().toString().trim();
                // The current text is passed as the starting value only when it is neither empty
                // nor the hint string, so the editor never opens prefilled with the placeholder.
                if (!TextUtils.isEmpty(receive_name) && !TextUtils.equals(receive_name,
                        x.app().getString(R.string.register_input_name_hint))) {
                    nameIntent.putExtra("param_value", receive_name);
                }
                startActivityForResult(nameIntent, 300);
                break;
            case R.id.receive_phone_layout:
                Intent phoneIntent = new Intent(AppContext.getContext(), RegisterEditInfoActivity.class);
                phoneIntent.putExtra("param_name", "receive_phone");
                phoneIntent.putExtra("title_name", "请输入手机号");
                phoneIntent.putExtra("hint_name", "请输入收货人手机号");
                String receive_phone = receivePhone.getText().toString().trim();
                if (!TextUtils.isEmpty(receive_phone) && !TextUtils.equals(receive_phone,
                        x.app().getString(R.string.register_input_phone_hint))) {
                    phoneIntent.putExtra("param_value", receive_phone);
                }
                startActivityForResult(phoneIntent, 400);
                break;
            case R.id.receive_location_layout:
                startActivityForResult(new Intent(AppContext.getContext(), RegisterLocationActivity.class), 200);
                break;
            case R.id.receive_address_layout:
                startActivityForResult(new Intent(AppContext.getContext(), RegisterAddressActivity.class), 100);
                break;
            case R.id.next_step_btn:
                // The caller must supply the "action" extra; "edit" posts an update, and any other
                // value posts a new address.
                if (getIntent().getStringExtra("action").equals("edit")) {
                    submitEditAddress();
                } else
                    submitNewAddress();
                break;
        }
    }

    @Override
    protected void initView() {
        // Must run before initData, because it both injects the views and fills provinceList,
        // which initData iterates.
        x.view().inject(this);
        headerTitle.setText("新增收货地址");
        loadProvinceData();
        pickerView = new OptionsPickerView(this);
    }

    /**
     * Stays null until loadProvinceData parses successfully; a failed parse leaves it null.
     */
    private List<Province> provinceList =  null;
    @Override
    protected void initData() {
        // Read once here; it is an empty string when no token is saved.
        String token = PrefsUtil.getString("token", "");

        // Walks province, then city, then district. For example, a province with two cities of 3
        // and 5 districts adds one name to provinceOptions, a two-name list to cityOptions, and
        // lists of sizes 3 and 5 to regionOptions.
        for (int i=0; i < provinceList.size(); i++){
            String pickerViewText = provinceList.get(i).getName();
            provinceOptions.add(pickerViewText);

            List<City> cityList = provinceList.get(i).getCities();
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> regionNames = new ArrayList<>();

            for (int j=0; j<cityList.size(); j++){
                cityNames.add(cityList.get(j).getName());

                List<District> districtList = cityList.get(j).getDistricts();
                ArrayList<String> districtNames = new ArrayList<>();

                for (int k=0; k < districtList.size(); k++){
                    District district = new District();
                    String districtText = districtList.get(k).getName();
                    String districtId = districtList.get(k).getCode();
                    district.setName(districtText);
                    district.setCode(districtId);
                    districtNames.add(districtText);
                }
                regionNames.add(districtNames);
            }
            cityOptions.add(cityNames);
            regionOptions.add(regionNames);
        }


        pickerView = new OptionsPickerView(this);
        //设置条目
        pickerView.setPicker(provinceOptions, cityOptions, regionOptions, true);
        pickerView.setTitle("选择地址");

        //设置是否循环滚动
        pickerView.setCyclic(false, false, false);
        //设置选中的item位置
        pickerView.setSelectOptions(1, 0, 1);
        pickerView.setOnoptionsSelectListener(new AddressPickerListener(this));

        // Both branches add the same token header, so each later clearParams keeps it while the
        // body changes.
        if (getIntent().getStringExtra("action").equals("edit")) {
            params = new JshParams("/user/updateUserAcceptAddr.json");
            params.addHeader("token", token);

            // In edit mode the bean comes from the "param" extra. The form opens with its values,
            // so fields it already holds pass checkInput without being edited.
            addressBean = getIntent().getParcelableExtra("param");
            receiveName.setText(addressBean.getUserName());
            receivePhone.setText(addressBean.getUserPhone());
            // The location row shows addr and the region row shows pca, matching what the 200 and
            // 100 results write.
            registerLocation.setText(addressBean.getAddr());
            registerAddress.setText(addressBean.getPca());
        } else {
            params = new JshParams("/user/addUserAcceptAddr.json");
            params.addHeader("token", token);
            addressBean = new AddressBean();
        }
    }

    /**
     * Parses the asset with ProvinceXmlHandler and takes its province list. Any Throwable is
     * caught and printed, which leaves provinceList as it was.
     */
    protected void loadProvinceData() {
        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("province_data.xml");

            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            ProvinceXmlHandler handler = new ProvinceXmlHandler();
            parser.parse(input, handler);
            input.close();

            provinceList = handler.getProvinces();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Every case acts only on RESULT_OK, so a cancelled editor leaves both the view and
     * addressBean unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    BaseAddressBean provinceBean = data.getParcelableExtra("provinceBean");
                    BaseAddressBean cityBean = data.getParcelableExtra("cityBean");
                    BaseAddressBean regionBean = data.getParcelableExtra("regionBean");
                    // Codes are joined with commas and names with spaces. For example, codes 11,
                    // 1101 and 110101 give "11,1101,110101".
                    String addrCode = provinceBean.getCode() + "," + cityBean.getCode() + "," + regionBean.getCode();
                    String addrName = provinceBean.getName() + " " + cityBean.getName() + " " + regionBean.getName();
                    if (!TextUtils.isEmpty(addrName)) {
                        registerAddress.setText(addrName);
                        addressBean.setAddrCode(addrCode);
                    }
                    else
                        ToastUtil.show("请选择运费区域");
                }
                break;
            case 200:
                if (resultCode == RESULT_OK) {
                    registerLocation.setGravity(Gravity.CENTER);
                    // The returned text is shown even when incomplete. The bean is updated only
                    // when address, lat and lng are all non-empty, so checkInput still rejects a
                    // partial pick.
                    registerLocation.setText(data.getStringExtra("address"));

                    String address = data.getStringExtra("address");
                    String lat = data.getStringExtra("lat");
                    String lng = data.getStringExtra("lng");

                    if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                        LogUtil.d("address = " + address);
                        addressBean.setAddr(address);
                        addressBean.setLat(lat);
                        addressBean.setLng(lng);
                    }else {
                        ToastUtil.show("选择地址不完整，请重新选择");
                    }
                }
                break;
            case 300:
                if(resultCode == RESULT_OK) {
                    // An empty name keeps the previous value in both view and bean and shows a
                    // toast; the phone case below works the same way.
                    String name =data.getStringExtra("receive_name");
                    if(!TextUtils.isEmpty(name)){
                        receiveName.setText(name);
                        addressBean.setUserName(name);
                    }else {
                        ToastUtil.show("请填写收货人姓名");
                    }
                }
                break;
            case 400:
                if(resultCode == RESULT_OK){
                    String phone =data.getStringExtra("receive_phone");
                    if(!TextUtils.isEmpty(phone)){
                        receivePhone.setText(phone);
                        addressBean.setUserPhone(phone);
                    }else {
                        ToastUtil.show("请填写收货人电话");
                    }
                }
                break;
        }
    }
}
