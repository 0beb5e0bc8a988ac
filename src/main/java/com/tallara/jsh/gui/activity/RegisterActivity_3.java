/*
 * A profile form used both during sign-up and for editing an existing account; the "from" intent
 * extra picks the mode. Each row opens a sub-screen with startActivityForResult. onActivityResult
 * copies the returned value into that row's TextView and into userInfo, and submit reads only from
 * userInfo. In edit mode userInfo comes from the "user_info" extra, or from a GET of
 * /user/info.json when that extra is absent, and fillFields shows it. In sign-up mode userInfo
 * starts blank. submit posts its fields to /user/updateInfo.json with the stored token, and it
 * validates first only in sign-up mode.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.BaseAddressBean;
import com.tallara.jsh.bean.UserInfo;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.PrefsUtil;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_register_3)
public class RegisterActivity_3 extends BaseActivity {

    @ViewInject(R.id.tv_header_title)
    private TextView headerTitle;

    @ViewInject(R.id.tv_register_name)
    private TextView nameText;
    @ViewInject(R.id.tv_register_company)
    private TextView companyText;
    @ViewInject(R.id.tv_register_manager)
    private TextView managerText;
    @ViewInject(R.id.tv_register_main_business)
    private TextView mainBusinessText;
    @ViewInject(R.id.tv_register_location)
    private TextView locationText;
    @ViewInject(R.id.tv_register_address)
    private TextView addressText;
    @ViewInject(R.id.tv_register_qualification)
    private TextView qualificationText;
    @ViewInject(R.id.next_step_btn)
    private Button nextButton;

    @ViewInject(R.id.iv_location_arrow)
    private ImageView locationArrow;

    @ViewInject(R.id.iv_address_arrow)
    private ImageView addressArrow;

    /**
     * The login token read from preferences in initData. It is an empty string when none is
     * stored, and it is still set as a header.
     */
    private String token;
    /**
     * The update request is built once in initData with the token header. submit calls clearParams
     * and refills the body on each press, so this one object is reused for every attempt.
     */
    JshParams params;
    /**
     * The working copy of the profile. Every edit result is written here and submit reads only
     * this object, so text that a row shows but that is not stored here is never sent.
     */
    UserInfo userInfo;

    @Override
    protected void initView() {
        x.view().inject(this);
        // The title and button label come from the caller, so one layout serves both the sign-up
        // and the edit flow.
        headerTitle.setText(getIntent().getStringExtra("nav_title"));
        nextButton.setText(getIntent().getStringExtra("next_btn_text"));
    }

    @Override
    protected void initData() {
        params = new JshParams("/user/updateInfo.json");

        token = PrefsUtil.getString("token", "");
        params.setHeader("token", token);

        // Only the exact string "register" selects sign-up mode. A missing extra or any other
        // value is treated as editing.
        if (TextUtils.equals(getIntent().getStringExtra("from"), "register")) {
            userInfo = new UserInfo();

        } else {
            // In edit mode the caller may pass the profile. When it doesn't, the profile is
            // fetched instead of being shown at once.
            userInfo = getIntent().getParcelableExtra("user_info");

            LogUtil.log("userinfo = " + userInfo);

            if(userInfo == null) {
                loadUserInfo();

            } else {
                fillFields();
            }

            // In edit mode the location and region rows can't be changed here, because
            // editLocation and editAddress show a toast instead, so their arrows are hidden.
            locationArrow.setVisibility(View.GONE);
            addressArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading indicator and fetches the profile with the token header. The response is
     * handed to UserInfoCallback2, which is constructed with this activity.
     */
    private void loadUserInfo() {
        showLoading();

        JshParams params = new JshParams("/user/info.json");

        params.addHeader("token", token);

        x.http().get(params, new UserInfoCallback2(this));
    }

    /**
     * Copies userInfo into the rows and caches the company name in preferences under
     * "company_name". The qualification row reads "completed" only when all five document paths
     * are non-empty; a single blank path shows the upload prompt instead.
     */
    final void fillFields() {
        nameText.setText(userInfo.getName());
        companyText.setText(userInfo.getCompanyName());
        PrefsUtil.putString("company_name", userInfo.getCompanyName());
        // The location row shows the accept address and the address row shows the pca text. Edits
        // to these two rows are stored into address and location instead.
        locationText.setText(userInfo.getAcceptAddr());
        managerText.setText(userInfo.getCustomerManagerCode());
        mainBusinessText.setText(userInfo.getMainProduct());
        addressText.setText(userInfo.getPca());
        if(!TextUtils.isEmpty(userInfo.getBlicencePath()) &&
                !TextUtils.isEmpty(userInfo.getDangerPath()) &&
                !TextUtils.isEmpty(userInfo.getTicketpostPath()) &&
                !TextUtils.isEmpty(userInfo.getPermmitPath()) &&
                !TextUtils.isEmpty(userInfo.getTaxpayerPath())
                ) {
            qualificationText.setText("已完成");

        } else {
            qualificationText.setText("请上传公司资质");
        }
    }

    final void onInfoUpdated() {}

    /**
     * Back always opens MainActivity and finishes this screen; it does not return to whatever
     * started it.
     */
    @Event(R.id.header_left_icon)
    private void back(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Event(R.id.next_step_btn)
    private void next(View v) {
        submit();
    }

    /**
     * The current text is passed as param_value only when it is non-blank and differs from the
     * hint string, so the editor opens empty while the row still shows its placeholder. The edited
     * value comes back to onActivityResult under 10001.
     */
    @Event(R.id.edit_name)
    private void editName(View v) {
        Intent intent = new Intent(AppContext.getContext(), RegisterEditInfoActivity.class);
        intent.putExtra("param_name", "name");
        String name = nameText.getText().toString().trim();
        if(!TextUtils.isEmpty(name) && !TextUtils.equals(name, AppContext.getString(R.string.register_input_name_hint))) {
            intent.putExtra("param_value", nameText.getText().toString().trim());
        }
        intent.putExtra("title_name", AppContext.getString(R.string.register_name));
        intent.putExtra("hint_name", AppContext.getString(R.string.register_input_name_hint));
        startActivityForResult(intent, 10001);
    }

    /**
     * Same pattern as editName, for the company row, answered under 10002.
     */
    @Event(R.id.edit_company)
    private void editCompany(View v) {
        Intent intent = new Intent(AppContext.getContext(), RegisterEditInfoActivity.class);
        intent.putExtra("param_name", "company");
        String company = companyText.getText().toString().trim();
        if(!TextUtils.isEmpty(company) && !TextUtils.equals(company, AppContext.getString(R.string.register_input_company_hint))) {
            intent.putExtra("param_value", companyText.getText().toString().trim());
        }
        intent.putExtra("title_name", AppContext.getString(R.string.register_company));
        intent.putExtra("hint_name", AppContext.getString(R.string.register_input_company_hint));
        startActivityForResult(intent, 10002);
    }

    /**
     * Same pattern as editName, for the manager code row, answered under 10003.
     */
    @Event(R.id.edit_manager)
    private void editManager(View v) {
        Intent intent = new Intent(AppContext.getContext(), RegisterEditInfoActivity.class);
        intent.putExtra("param_name", "manager");
        String manager = managerText.getText().toString().trim();
        if(!TextUtils.isEmpty(manager) && !TextUtils.equals(manager, AppContext.getString(R.string.register_input_manager_id_hint))) {
            intent.putExtra("param_value", managerText.getText().toString().trim());
        }
        intent.putExtra("title_name", AppContext.getString(R.string.register_manager_id));
        intent.putExtra("hint_name", AppContext.getString(R.string.register_input_manager_id_hint));
        startActivityForResult(intent, 10003);
    }

    /**
     * Same pattern as editName, for the main business row, answered under 10004.
     */
    @Event(R.id.edit_main_business)
    private void editMainBusiness(View v) {
        Intent intent = new Intent(AppContext.getContext(), RegisterEditInfoActivity.class);
        intent.putExtra("param_name", "business");
        String business = mainBusinessText.getText().toString().trim();
        if(!TextUtils.isEmpty(business) && !TextUtils.equals(business, AppContext.getString(R.string.register_input_main_business_hint))) {
            intent.putExtra("param_value", mainBusinessText.getText().toString().trim());
        }
        intent.putExtra("title_name", AppContext.getString(R.string.register_main_business));
        intent.putExtra("hint_name", AppContext.getString(R.string.register_input_main_business_hint));
        startActivityForResult(intent, 10004);
    }

    /**
     * Opens the qualification upload screen. Its result carries five boolean flags, which are read
     * under 10005.
     */
    @Event(R.id.edit_qualification)
    private void editQualification(View v) {
        Intent intent = new Intent(AppContext.getContext(), RegisterQualificationActivity.class);
        startActivityForResult(intent, 10005);
    }

    /**
     * Outside sign-up mode the factory location can't be changed here, and the toast sends the
     * user to the delivery address screen.
     */
    @Event(R.id.edit_location)
    private void editLocation(View v) {
        if (!TextUtils.equals(getIntent().getStringExtra("from"), "register")) {
            ToastUtil.show("请到收货地址里编辑");
            return;
        }

        // RegisterLocationActivity answers under 10006 with address, lat and lng extras.
        Intent intent = new Intent(AppContext.getContext(), RegisterLocationActivity.class);
        startActivityForResult(intent, 10006);
    }

    @Event(R.id.edit_address)
    private void editAddress(View v) {
        if (!TextUtils.equals(getIntent().getStringExtra("from"), "register")) {
            ToastUtil.show("请到收货地址里编辑");
            return;
        }

        Intent intent = new Intent(AppContext.getContext(), RegisterAddressActivity.class);
        // RegisterAddressActivity answers under 10008 with three BaseAddressBean extras for
        // province, city and region.
        startActivityForResult(intent, 10008);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //下面的是要根据requestCode来判断到底是哪个界面的返回
        switch (requestCode) {
            // Name, company and manager results are stored even when they are empty. The business
            // and location cases below ignore an empty value.
            case 10001:
                if (resultCode == RESULT_OK) {
                    setNameText(data.getStringExtra("name"));
                    userInfo.setName(data.getStringExtra("name"));
                }
                break;
            case 10002:
                if (resultCode == RESULT_OK) {
                    setCompanyText(data.getStringExtra("company"));
                    userInfo.setCompanyName(data.getStringExtra("company"));
                }
                break;
            case 10003:
                if (resultCode == RESULT_OK) {
                    setManagerText(data.getStringExtra("manager"));
                    userInfo.setCustomerManagerCode(data.getStringExtra("manager"));
                }
                break;
            case 10004:
                if (resultCode == RESULT_OK) {
                    if (!TextUtils.isEmpty(data.getStringExtra("business"))) {
                        mainBusinessText.setText(data.getStringExtra("business"));
                        userInfo.setMainProduct(data.getStringExtra("business"));
                    }
                }
                break;
            case 10005:
                if (resultCode == RESULT_OK) {
                    // 这里判断资料是否完善
                    userInfo.setBlicenceFlag(data.getBooleanExtra("blicenceFlag", false));
                    userInfo.setDangerFlag(data.getBooleanExtra("dangerFlag", false));
                    userInfo.setTicketpostFlag(data.getBooleanExtra("ticketpostFlag", false));
                    userInfo.setPermmitFlag(data.getBooleanExtra("permmitFlag", false));
                    userInfo.setTaxpayerFlag(data.getBooleanExtra("taxpayerFlag", false));
                    // The row reads "completed" only when all five flags came back true. A flag
                    // that is missing from the result counts as false.
                    if(userInfo.isBlicenceFlag() &&
                            userInfo.isDangerFlag() &&
                            userInfo.isTicketpostFlag() &&
                            userInfo.isPermmitFlag() &&
                            userInfo.isTaxpayerFlag()) {
                        qualificationText.setText("已完成");

                    } else {
                        qualificationText.setText("请上传公司资质信息");
                    }
                }
                break;
            case 10006:
                if (resultCode == RESULT_OK) {
                    if (!TextUtils.isEmpty(data.getStringExtra("address"))) {
                        locationText.setGravity(Gravity.CENTER);
                        locationText.setText(data.getStringExtra("address"));
                        // The coordinates are copied alongside the address exactly as returned,
                        // with no check of their own.
                        userInfo.setAddress(data.getStringExtra("address"));
                        userInfo.setLat(data.getStringExtra("lat"));
                        userInfo.setLng(data.getStringExtra("lng"));
                    }
                }
                break;
            case 10008:
                if (resultCode == RESULT_OK) {
                    BaseAddressBean province = data.getParcelableExtra("provinceBean");
                    BaseAddressBean city = data.getParcelableExtra("cityBean");
                    BaseAddressBean region = data.getParcelableExtra("regionBean");
                    // The codes joined by commas go into location, which submit sends, while the
                    // names joined by spaces are only displayed. For example, codes A, B, C and
                    // names X, Y, Z give "A,B,C" and "X Y Z".
                    StringBuilder codePCA = new StringBuilder();
                    codePCA.append(province.getCode());
                    codePCA.append(",");
                    codePCA.append(city.getCode());
                    codePCA.append(",");
                    codePCA.append(region.getCode());

                    StringBuilder namePCA = new StringBuilder();
                    namePCA.append(province.getName());
                    namePCA.append(" ");
                    namePCA.append(city.getName());
                    namePCA.append(" ");
                    namePCA.append(region.getName());

                    if (!TextUtils.isEmpty(namePCA)) {
                        addressText.setText(namePCA.toString());
                        userInfo.setLocation(codePCA.toString());
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setNameText(String name) {
        nameText.setText(name);
    }

    private void setCompanyText(String company) {
        companyText.setText(company);
    }

    private void setManagerText(String manager) {
        managerText.setText(manager);
    }

    private void submit() {
        // intent 为 register 时，表示注册
        if (TextUtils.equals(getIntent().getStringExtra("from"), "register")) {
            // Validation runs only in sign-up mode. An edit posts whatever userInfo holds at that
            // moment.
            if (!validateForm()) {
                return;
            }
        }

        // The body is rebuilt from userInfo on every press. The qualification flags and paths are
        // not part of this request.
        params.clearParams();
        params.addBodyParameter("name", userInfo.getName());
        params.addBodyParameter("companyName", userInfo.getCompanyName());
        params.addBodyParameter("address", userInfo.getAddress());
        params.addBodyParameter("lat", userInfo.getLat());
        params.addBodyParameter("lng", userInfo.getLng());
        params.addBodyParameter("location", userInfo.getLocation());
        params.addBodyParameter("customerManagerCode", userInfo.getCustomerManagerCode());
        params.addBodyParameter("mainProduct", userInfo.getMainProduct());

        showStatus("提交中...");
        // The response goes to SaveUserInfoCallback, which is constructed with this activity.
        x.http().post(params, new SaveUserInfoCallback(this));
    }

    /**
     * Checks the fields in a fixed order and stops at the first gap with a single toast, so the
     * user sees one problem at a time. Only the licence, hazardous-goods and invoice flags are
     * required here; the permit and taxpayer flags are not checked.
     */
    private boolean validateForm() {
        if (TextUtils.isEmpty(userInfo.getName())) {
            ToastUtil.show("请填写姓名");
            return false;

        } else if (TextUtils.isEmpty(userInfo.getCompanyName())) {
            ToastUtil.show("请填公司名称");
            return false;

        } else if (TextUtils.isEmpty(userInfo.getAddress())) {
            ToastUtil.show("请选择工厂所在地");
            return false;

        } else if (TextUtils.isEmpty(userInfo.getLocation())) {
            ToastUtil.show("请选择运费区域");
            return false;

        } else if (TextUtils.isEmpty(userInfo.getMainProduct())) {
            ToastUtil.show("请填写主营业务");
            return false;

        } else if (TextUtils.equals(getIntent().getStringExtra("from"), "register")) {
            if(!userInfo.isBlicenceFlag()) {
                ToastUtil.show("请上传营业执照照片");
                return false;

            } else if(!userInfo.isDangerFlag()) {
                ToastUtil.show("请上传危化品经营许可证照片");
                return false;

            } else if(!userInfo.isTicketpostFlag()) {
                ToastUtil.show("请上传开票信息照片");
                return false;
            }
        }
        return true;
    }
}
