/*
 * Detail page for one goods offer, passed in as a GoodsBusinessInfo parcelable. initData fills the
 * header and price views, then starts two requests: the user's info (loadUserInfo) and the offer's
 * attribute list (loadGoodsDetail, which feeds paramList and the adapter). The buy button works as
 * a gate: logged in, profile complete, user info loaded, status 10. Only then does it open
 * AddOrderActivity or AddGSOrderActivity by parent type, or a call dialog when the two prices are
 * equal. An in-page buy panel (buyLayout) has a quantity field, kg/ton radios and +/- buttons.
 * afterTextChanged clamps the quantity to stock and updateTotalPrice recomputes the total. This
 * activity is also the AlertView listener for the login and payment dialogs, so onItemClick tells
 * them apart by whether a token is stored.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.tallara.jsh.R;
import com.tallara.jsh.application.MyApplication;
import com.tallara.jsh.bean.GoodsBusinessInfo;
import com.tallara.jsh.bean.NameValuePair;
import com.tallara.jsh.bean.UserInfo;
import com.tallara.jsh.gui.adapter.NameValueAdapter;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.http.OrderSubmitResponse;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.PrefsUtil;
import com.tallara.jsh.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_goods_business_info)
public class GoodsBusinessInfoActivity extends BaseActivity implements TextWatcher, OnItemClickListener {

    @ViewInject(R.id.tv_header_title)
    private TextView titleView;
    @ViewInject(R.id.goods_business_info_list)
    private ListView listView;
    @ViewInject(R.id.buy_layout)
    private RelativeLayout buyLayout;
    @ViewInject(R.id.et_numbers)
    EditText numberEdit;
    @ViewInject(R.id.tv_goods_name)
    private TextView goodsNameView;
    @ViewInject(R.id.tv_price)
    TextView priceView;
    @ViewInject(R.id.tv_total_price)
    TextView totalPriceView;
    @ViewInject(R.id.tv_goods_business_info_title)
    private TextView businessNameView;
    @ViewInject(R.id.rb_goods_unit_kg)
    private RadioButton kgRadio;
    @ViewInject(R.id.rg_goods_unit)
    private RadioGroup unitGroup;
    @ViewInject(R.id.rb_goods_unit_t)
    RadioButton tonRadio;



    @ViewInject(R.id.tv_restAmt)
    TextView restAmtView;

    @ViewInject(R.id.rb_goods_new_bucket)
    private RadioButton newBucketRadio;
    @ViewInject(R.id.rb_goods_load)
    private RadioButton loadRadio;


    /**
     * Rows behind the ListView. fillParamList appends to it and then notifies the adapter.
     */
    private List<NameValuePair> paramList;
    private NameValueAdapter adapter;

    /**
     * Set from the intent in initData. Almost every method dereferences it, so the activity cannot
     * run without that extra.
     */
    GoodsBusinessInfo goodsBusinessInfo;

    /**
     * Read once in initData and sent as the header on order submission. onItemClick reads
     * preferences again instead of using this copy.
     */
    private String token;

    OrderSubmitResponse.ModelDataBean orderData;
    private String from;

    UserInfo userInfo;
    /**
     * openBuyPage reads this value: 1 means the user-info request is in flight (set in
     * loadUserInfo) and 2 means it failed. At 0, or any other value, tapping buy with no userInfo
     * does nothing.
     */
    int userInfoState = 0;

    /**
     * Unknown statuses keep the generic account-error message. Only status 50 gets a two-button
     * dialog, and its "拨打" choice is handled by CallDialogListener.
     */
    private void showOrderError(int status) {
        String msg = "账户错误，无法下单";
        switch (status) {
            case 20:
                msg = "\n用户资料待审核，无法下单";
                break;
            case 30:
                msg = "\n用户资料审核未通过，无法下单";
                break;
            case 40:
                msg = "\n认证失败，请重新提交认证！";
                break;
            case 50:
                msg = "\n请耐心等待审核完成,如急需使用请拨打:\n010-12345678";


                break;
        }
        if (status == 50) {
            new AlertView(null, msg, null, null, new String[]{"拨打", "取消"}, this, AlertView.Style.Alert, new CallDialogListener(this))
                    .setCancelable(true)
                    .show();
        } else {
            new AlertView(null, msg, null, null, new String[]{"确定"}, this, AlertView.Style.Alert, null)
                    .setCancelable(true)
                    .show();
        }

    }

    /**
     * Each top-level key becomes one name/value row, using the value's toString(), so a nested
     * object shows as JSON text. Rows are appended, not replaced, so filling twice duplicates
     * them.
     */
    final void fillParamList(JSONObject jsonObject) throws JSONException {
        Iterator<String> it = jsonObject.keys();
        List<NameValuePair> list = new ArrayList<>();
        while (it.hasNext()) {
            String key = it.next();
            String value = jsonObject.get(key).toString();
            list.add(new NameValuePair(key, value));
        }
        paramList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Event({R.id.left_header_layout})
    private void back(View view) {
        finish();
    }

    private void loadUserInfo() {
        JshParams userInfoParams = new JshParams("/user/info.json");
        // Reads the token from preferences at call time; an empty string is sent when no one is
        // logged in.
        userInfoParams.addHeader("token", PrefsUtil.getString("token", ""));
        x.http().get(userInfoParams, new UserInfoCallback(this));
        // Set right after the request is dispatched; openBuyPage uses it to tell "still loading"
        // from "failed" while userInfo is null.
        userInfoState = 1;
    }

    /**
     * The switch only acts on R.id.buy_layout. A click from any other view bound here falls
     * through and does nothing.
     */
    @Event({2131493052, 2131493053})
    private void clickBuyLayout(View view) {
        switch (view.getId()) {
            case R.id.buy_layout:
                // Focus moves to the quantity field before the keyboard is hidden and the panel is
                // dismissed; closeBuyPage uses the same three steps.
                numberEdit.requestFocus();
                MyApplication.hideKeyboard(this);
                buyLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Event(R.id.img_page_close)
    private void closeBuyPage(View view) {
        numberEdit.requestFocus();
        MyApplication.hideKeyboard(this);
        buyLayout.setVisibility(View.GONE);
    }

    private void showGoodsInfo() {
        // For example, goods name "A" and place "B" give "【A】 B". initData writes the same text
        // into the title view.
        goodsNameView.setText(String.format("【%s】 %s", goodsBusinessInfo.getGoodsName(), goodsBusinessInfo.getProductPlace()));
        businessNameView.setText(goodsBusinessInfo.getBusinessName());
        priceView.setText(getString(R.string.good_unit_songdao_price, goodsBusinessInfo.getSongDaoPrice()));
        restAmtView.setText(goodsBusinessInfo.getRestAmt() + ""); // 库存
        // The first total shown is 26.0 times the delivered price: a price of 100 displays 2600.0
        // through the sum_price format. It is replaced once updateTotalPrice runs.
        totalPriceView.setText(getString(R.string.sum_price, 26.0 * (goodsBusinessInfo.getSongDaoPrice())));
        // The watcher is attached only here, after goodsBusinessInfo is set, so afterTextChanged
        // can always read stock.
        numberEdit.addTextChangedListener(GoodsBusinessInfoActivity.this);
    }

    /**
     * This activity is the listener, so the choice goes to onItemClick: "确定" is position 0 and
     * "取消" is position 1.
     */
    final void showLoginDialog(String msg) {
        new AlertView("温馨小提示", msg, null, null, new String[]{"确定", "取消"}, this, AlertView.Style.Alert, this).show();
    }
    /**
     * Each call replaces the quantity field's length filter, based on how many digits the stock
     * has. Ton mode allows one extra digit, and the total is price × quantity. Otherwise (kg) it
     * allows four extra digits, and the total is price × quantity / 1000. Example: stock 35 gives
     * 3 characters in tons or 6 in kg; price 200 with 500 kg shows 100.0.
     */
    final void updateTotalPrice() {
        if (tonRadio.isChecked()) {
            int length = (goodsBusinessInfo.getRestAmt() + "").length();
            numberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length + 1)});
            Integer num = Integer.valueOf(TextUtils.isEmpty(numberEdit.getText().toString()) ? "0" : numberEdit.getText().toString());
            totalPriceView.setText(getString(R.string.sum_price, (goodsBusinessInfo.getSongDaoPrice()) * num));
        } else {
            int length = (goodsBusinessInfo.getRestAmt() + "").length();
            numberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length + 4)});
            Integer num = Integer.valueOf(TextUtils.isEmpty(numberEdit.getText().toString()) ? "0" : numberEdit.getText().toString());
            totalPriceView.setText(getString(R.string.sum_price, (goodsBusinessInfo.getSongDaoPrice() * num / 1000.0)));
        }
    }
    /**
     * RegisterNavigateListener, not this activity, handles the buttons of this dialog.
     */
    private void showCompleteInfoDialog(String msg) {
        new AlertView("提示", msg, null, null, new String[]{"确定", "取消"}, GoodsBusinessInfoActivity.this, AlertView.Style.Alert, new RegisterNavigateListener(this)).show();
    }


    /**
     * Goes to onItemClick: "暂不" is position 0 and "确认支付" is position 1. With a token stored,
     * position 1 opens the unpaid-order page for orderData, which must be non-null by then.
     */
    final void showPaymentDialog() {
        new AlertView("提示", "30分钟内可取消订单，30分钟后订单\n自动生成，是否确认支付", null, null, new String[]{"暂不", "确认支付"}, this, AlertView.Style.Alert, this).show();
    }

    private void loadGoodsDetail() {
        JshParams goodsInfoParams = new JshParams("/goods/goodsBusinessInfo.json");
        // GoodsInfoCallback receives the reply and can pass it to fillParamList.
        goodsInfoParams.addQueryStringParameter("goodsBusinessId", goodsBusinessInfo.getId() + "");
        x.http().get(goodsInfoParams, new GoodsInfoCallback(this));
    }

    @Event(R.id.tv_buy)
    private void openBuyPage(View view) {
        // Logs only whether a token exists; "***" stands in for any non-empty token.
        LogUtil.log("token = " + (TextUtils.isEmpty(token) ? "" : "***"));
         if (TextUtils.isEmpty(token)) {
            showLoginDialog("您还未登录，是否立即登录？");
        } else if (!TextUtils.isEmpty(token) && PrefsUtil.getInt("user_flag",-1) == 0) {
             showCompleteInfoDialog("您还未完善信息，是否立即完善？");
        }else if (userInfo == null) {
            switch (userInfoState) {
                case 1:
                    Toast.makeText(this,"正在获取用户信息，请稍后重试",Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(this, "用户信息获取失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            int status = userInfo.getStatus();
            // Only status 10 may order; every other status goes to showOrderError.
            if (status != 10) {
                showOrderError(status);
            } else {
                // Parent type 2 orders through AddOrderActivity. Any other type goes through
                // AddGSOrderActivity, unless the two prices are equal.
                if (goodsBusinessInfo.getParentTypeId() == 2) {
                    Intent intent = new Intent(AppContext.getContext(), AddOrderActivity.class);
                    intent.putExtra("name", goodsBusinessInfo.getGoodsName());
                    intent.putExtra("restamt", goodsBusinessInfo.getRestAmt() + "");
                    intent.putExtra("songdaoprice", goodsBusinessInfo.getSongDaoPrice() + "");
                    intent.putExtra("price", goodsBusinessInfo.getPrice() + "");
                    intent.putExtra("goodsBusinessInfo", goodsBusinessInfo);
                    // Request code 200. onActivityResult closes this page on result code 200,
                    // whatever the request code was.
                    startActivityForResult(intent, 200);
                } else {
                    if (goodsBusinessInfo.getSongDaoPrice() == goodsBusinessInfo.getPrice()) {
                        new AlertView("客服电话", "送到价暂不能确定，请拨打客服电话\n010-12345678", null, null, new String[]{"拨打", "取消"}, this, AlertView.Style.Alert, new CustomerServiceDialogListener(this))
                                .setCancelable(true)
                        .show();
                    } else {
                        Intent intent = new Intent(AppContext.getContext(), AddGSOrderActivity.class);
                        intent.putExtra("name", goodsBusinessInfo.getGoodsName());
                        intent.putExtra("restamt", goodsBusinessInfo.getRestAmt() + "");
                        intent.putExtra("songdaoprice", goodsBusinessInfo.getSongDaoPrice() + "");
                        intent.putExtra("price", goodsBusinessInfo.getPrice() + "");
                        intent.putExtra("goodsBusinessInfo", goodsBusinessInfo);
                        startActivityForResult(intent, 200);
                    }
                }
            }
        }
    }


    @Event(R.id.btn_submit)
    private void submitOrder(View view) {
        // An empty field becomes "0"; otherwise the trimmed text is used. Whitespace-only input
        // trims to "" and reaches the "请选择数量" toast. An empty field is rejected by the minimum
        // check as 0.
        String number = null;
        if (TextUtils.isEmpty(numberEdit.getText().toString()))
            number = "0";
        else
            number = numberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            ToastUtil.show("请选择数量");
        } else if (Integer.valueOf(number) < 1) {
            ToastUtil.show("最小购买单位为1");
        } else {
            JshParams params = new JshParams("/order/addOrder.json");
            params.addQueryStringParameter("goodsBusinessId", goodsBusinessInfo.getId() + "");
            params.addQueryStringParameter("goodsNum", number);
            // Each radio choice is sent as a "1"/"0" flag: unit is 1 for tons, bucketunit is 1 for
            // a new bucket, and tranunit is 1 for loading.
            if (tonRadio.isChecked()) {
                params.addQueryStringParameter("unit", "1");
            } else {
                params.addQueryStringParameter("unit", "0");
            }
            if (newBucketRadio.isChecked()) {
                params.addQueryStringParameter("bucketunit", "1");
            } else {
                params.addQueryStringParameter("bucketunit", "0");
            }

            if (loadRadio.isChecked()) {
                params.addQueryStringParameter("tranunit", "1");
            } else {
                params.addQueryStringParameter("tranunit", "0");
            }

            // Uses the token captured in initData, not a fresh read from preferences.
            params.addHeader("token", token);
            showLoading();
            x.http().get(params, new OrderSubmitCallback2(this));
        }
    }

    @Event({R.id.btn_add,R.id.btn_minus})
    private void tackleAddMinusNum(View view) {
        // Minus never goes below 1, and a value of 0 or 1 is left unchanged. Plus is capped at
        // stock in ton mode and at stock × 1000 in kg mode. With stock 3, the cap is 3 tons or
        // 3000 kg; past it, a "库存不足" toast shows. setText at the end fires afterTextChanged, which
        // recomputes the total.
        Integer num = Integer.valueOf(TextUtils.isEmpty(numberEdit.getText().toString()) ? "0" : numberEdit.getText().toString());
        switch (view.getId()) {
            case R.id.btn_minus:
                if (num > 1) {
                    num -= 1;
                }
                break;
            case R.id.btn_add:
                if (num < goodsBusinessInfo.getRestAmt() && !kgRadio.isChecked()) {
                    num += 1;
                } else if (num < goodsBusinessInfo.getRestAmt() * 1000 && kgRadio.isChecked()) {
                    num += 1;
                } else if (num >= goodsBusinessInfo.getRestAmt() * 1000 && kgRadio.isChecked()) {
                    ToastUtil.show("库存不足");
                } else if (num >= goodsBusinessInfo.getRestAmt()  && tonRadio.isChecked()) {
                    ToastUtil.show("库存不足");
                }
                break;
        }
        numberEdit.setText(num + "");
    }




    @Override
    protected void initView() {
        x.view().inject(this);

        tonRadio.setEnabled(true);

        // Unit changes between kg and tons are handled by GoodsBusinessCheckedListener.
        unitGroup.setOnCheckedChangeListener(new GoodsBusinessCheckedListener(this));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * The first block applies to every unit and caps the value at stock × 1000; the second, in ton
     * mode only, caps it at stock. setText inside this method calls it again with the clamped
     * value. Example, with stock 3 in tons: typing 9 passes the first cap (9 ≤ 3000) and updates
     * the total. The second cap then rewrites the field to "3", and the re-entry computes the
     * total for 3. An empty field shows a total of "0.00".
     */
    @Override
    public void afterTextChanged(Editable editable) {
        Integer num = Integer.valueOf(TextUtils.isEmpty(numberEdit.getText().toString()) ? "0" : numberEdit.getText().toString());

        if (!TextUtils.isEmpty(editable.toString().trim())) {
            if (num <= goodsBusinessInfo.getRestAmt() * 1000) {
                updateTotalPrice();
            }
            if (num > goodsBusinessInfo.getRestAmt() * 1000) {
                numberEdit.setText((goodsBusinessInfo.getRestAmt() * 1000) + "");
                updateTotalPrice();
            }
        }
        if (!TextUtils.isEmpty(editable.toString().trim()) && tonRadio.isChecked()) {

            if (num <= goodsBusinessInfo.getRestAmt()) {
                updateTotalPrice();
            }
            if (num > goodsBusinessInfo.getRestAmt() ) {
                numberEdit.setText((goodsBusinessInfo.getRestAmt()) + "");

            }
        }
        if (TextUtils.isEmpty(editable.toString().trim())) {
            totalPriceView.setText("0.00");
        } else {
            numberEdit.requestFocus();
            numberEdit.setCursorVisible(true);
        }
    }

    @Override
    protected void initData() {

        token = PrefsUtil.getString("token","");
        Intent intent = getIntent();
        // Required: showGoodsInfo and both loaders below dereference it without a null check.
        goodsBusinessInfo = intent.getParcelableExtra("goodsBusinessInfo");
        from = intent.getStringExtra("from");
        showGoodsInfo();

        // Created before loadGoodsDetail, so the list and adapter exist when that request's
        // callback fills them.
        paramList = new ArrayList<>();
        adapter = new NameValueAdapter(paramList);
        listView.setAdapter(adapter);


        titleView.setText(String.format("【%s】 %s",goodsBusinessInfo.getGoodsName(),goodsBusinessInfo.getProductPlace()));
        // Both requests start together and finish in any order. userInfoState tracks only the
        // first.
        loadUserInfo();
        loadGoodsDetail();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The order pages return result code 200 to close this page as well.
        if (resultCode == 200)
            finish();
    }

    /**
     * Shared by the login and payment dialogs, and the token now stored in preferences decides the
     * meaning of position. With no token, position 0 opens LoginActivity and finishes this page;
     * any other position only hides the keyboard. With a token, position 1 opens the unpaid-order
     * detail for orderData's order code; any other position closes the buy panel.
     */
    @Override
    public void onItemClick(Object o, int position) {
        String token =  PrefsUtil.getString("token","");
        if (TextUtils.isEmpty(token)) {
            if (position == 0) {
                AppContext.startActivity(new Intent(AppContext.getContext(),LoginActivity.class));
                finish();
            }
            else {
                MyApplication.hideKeyboard(this);
            }
        } else {
            if (position == 1) {
                Intent intent = new Intent(AppContext.getContext(),OrderDetailUnpayActivity.class);
                intent.putExtra("orderCd", orderData.getOrderCd());
                startActivityForResult(intent,30010);
                finish();
            }
            else {
                buyLayout.setVisibility(View.GONE);
                MyApplication.hideKeyboard(this);
            }
        }
    }
}
