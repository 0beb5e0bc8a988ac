/*
 * Shows an unpaid order and submits it with a chosen payment method and delivery address. initData
 * picks up the "from" source and the token, then loads /order/orderInfo.json through
 * OrderDetailUnpayCallback, and fillViews renders orderInfo. The address row starts
 * AddressActivity for a result, and onActivityResult writes the picked address into both the views
 * and orderInfo, so the next submitOrder sends the new address id along with payTypeCode.
 * showShipNotice opens a dialog that uses this activity as its OnItemClickListener, and
 * onItemClick closes the page and posts SwitchOrderPageAfterUnpayRunnable.
 */
package com.tallara.jsh.gui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.tallara.jsh.R;
import com.tallara.jsh.bean.AddressBean;
import com.tallara.jsh.bean.OrderInfo;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.PrefsUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_order_detail_unpay)
public class OrderDetailUnpayActivity extends BaseActivity implements OnItemClickListener {

    @ViewInject(R.id.tv_header_title)
    private TextView headerTitle;

    @ViewInject(R.id.tv_name)
    private TextView nameView;

    @ViewInject(R.id.tv_phone)
    private TextView phoneView;

    @ViewInject(R.id.tv_address)
    private TextView addressView;

    @ViewInject(R.id.ll_pay_type)
    private LinearLayout payTypeLayout;
    /**
     * Created in initView. It lists offline payment at index 0 and cash on delivery at index 1,
     * starting on index 0.
     */
    OptionsPickerView paymentPicker;


    @ViewInject(R.id.tv_order_id)
    private TextView orderIdView;

    /**
     * Bound to the same tv_pay_type view as payTypeView, so both fields write one TextView, and
     * the later payType branch in fillViews overwrites the text set here.
     */
    @ViewInject(R.id.tv_pay_type)
    TextView payTypeTextView;

    @ViewInject(R.id.tv_account)
    private TextView accountView;

    @ViewInject(R.id.tv_account_no)
    private TextView accountNoView;

    @ViewInject(R.id.tv_goods_amount)
    private TextView goodsAmountView;

    @ViewInject(R.id.tv_price)
    private TextView priceView;

    @ViewInject(R.id.tv_goods_name)
    private TextView goodsNameView;

    @ViewInject(R.id.tv_pay_type)
    private TextView payTypeView;

    @ViewInject(R.id.tv_pay_status)
    private TextView payStatusView;

    @ViewInject(R.id.tv_total_price)
    private TextView totalPriceView;

    @ViewInject(R.id.tv_bottom_total_price)
    private TextView bottomTotalPriceView;

    @ViewInject(R.id.tv_business_name)
    private TextView businessNameView;

    @ViewInject(R.id.vMasker)
    View maskView;

    @ViewInject(R.id.btn_confirm_pay)
    TextView confirmPayButton;

    @ViewInject(R.id.tv_shifu_price)
    private TextView shifuPriceView;
    @ViewInject(R.id.tv_surplus_price)
    private TextView surplusPriceView;

    OrderInfo orderInfo;

    /**
     * Filled once in initView; nothing else in this class adds to it.
     */
    ArrayList<String> paymentOptions = new ArrayList<>();


    private String token;

    /**
     * Defaults to "main" and changes only when the "from" extra is non-empty. onItemClick
     * broadcasts the finish action only when it is "recommend".
     */
    private String source = "main";


    /**
     * Shows the receiving user and phone from the accept fields. The total row uses
     * userBussinessPrice, while the bottom bar shows totalPrice through order_item_actual_pay,
     * next to the shifu and surplus amounts.
     */
    final void fillViews() {
        nameView.setText(orderInfo.getAcceptUser());
        phoneView.setText(orderInfo.getAcceptUserPhone());
        addressView.setText(orderInfo.getAddress());

        orderIdView.setText(orderInfo.getOrderCd());
        goodsNameView.setText(orderInfo.getGoodsName());
        businessNameView.setText(orderInfo.getBusinessName());

        priceView.setText(getString(R.string.order_item_price, orderInfo.getPrice()));

        payTypeTextView.setText("立即线下支付");
        totalPriceView.setText(getString(R.string.order_item_price, orderInfo.getUserBussinessPrice()));
        if (orderInfo.getGoodsUnit().equals("0")) {
            goodsAmountView
                    .setText(String.format("共%.2f%s", orderInfo.getGoodsAmt(), "公斤"));
        } else {
            goodsAmountView.setText(String.format("共%.2f%s", orderInfo.getGoodsAmt(), "吨"));
        }
        bottomTotalPriceView.setText(getString(R.string.order_item_actual_pay, orderInfo.getTotalPrice()));
        accountView.setText(orderInfo.getAccount());
        accountNoView.setText(orderInfo.getAccountNo());
        shifuPriceView.setText(getString(R.string.order_item_price, orderInfo.getShifuPrice()));
        surplusPriceView.setText(getString(R.string.order_item_price, orderInfo.getSurplusPrice()));
        // Pay types "0" and "1" set their own labels. Any other code keeps the offline label set
        // above through payTypeTextView.
        if (orderInfo.getPayType().equals("0")) {
            payTypeView.setText("立即线下支付");
        } else if (orderInfo.getPayType().equals("1")) {
            payTypeView.setText("货到付款");
        }

        // Status codes 0, 1 and 2 map to unpaid, paid and partly paid; any other code leaves the
        // view unchanged.
        if (orderInfo.getPayStatus().equals("0")) {

            payStatusView.setText("待付款");
        } else if (orderInfo.getPayStatus().equals("1")) {

            payStatusView.setText("已付款");
        } else if (orderInfo.getPayStatus().equals("2")) {

            payStatusView.setText("已付款，但未付清");
        }

    }

    /**
     * Sent as payType by submitOrder. It starts at "0", the code fillViews treats as offline
     * payment, which matches the picker's initial index 0.
     */
    String payTypeCode = "0";

    final void showShipNotice() {
        new AlertView("提示", "运营已为您发货，可在待收货中查看\n运输状态，请收到货物后支付款项。", null, null,
                new String[] { "我知道了" }, this,
                AlertView.Style.Alert, this).show();
    }

    /**
     * Sends the address id stored on orderInfo. onActivityResult replaces that id after a pick, so
     * the submitted address is the last one chosen, or else the order's default.
     */
    private void submitOrder() {
        JshParams params = new JshParams("/order/saveOrder.json");
        params.addHeader("token", token);
        params.addQueryStringParameter("orderCd", orderInfo.getOrderCd());
        params.addQueryStringParameter("addrId", orderInfo.getDefaultAcceptAddrId());
        params.addQueryStringParameter("payType", payTypeCode);
        showStatus("确认中...");
        x.http().get(params, new OrderDetailUnpayConfirmCallback(this));
    }

    private void loadOrderInfo(String orderId) {
        showLoading();
        JshParams params = new JshParams("/order/orderInfo.json");
        params.addHeader("token", token);
        params.addQueryStringParameter("orderCd", orderId);
        x.http().get(params, new OrderDetailUnpayCallback(this));
    }

    @Event(value = { R.id.left_header_layout, R.id.ll_pay_type, R.id.btn_confirm_pay, R.id.address_layout },
            type = View.OnClickListener.class)
    private void onClickEvent(View v) {
        switch (v.getId()) {
        case R.id.left_header_layout:
            finish();
            break;

        case R.id.btn_confirm_pay:

            if (orderInfo != null) {
                submitOrder();
            }
            break;

        case R.id.address_layout:
            // AddressActivity parses the id as a number; a user without addresses has none yet.
            // Nothing opens until the order has loaded.
            if (orderInfo == null) {
                break;
            }
            String addrId = orderInfo.getDefaultAcceptAddrId();
            Intent intent = new Intent(this, AddressActivity.class);
            intent.setAction("com.tallara.business.ACTION_PICK");
            intent.putExtra("nav_title", "选择收货地址");
            // For example, a null or empty default id is sent as "0".
            intent.putExtra("accept_address_id", TextUtils.isEmpty(addrId) ? "0" : addrId);
            // Request code 10009 must match the case handled in onActivityResult.
            startActivityForResult(intent, 10009);
            break;

        }
    }

    @Override
    protected void initView() {

        headerTitle.setText("待付款详情");

        // Options are added before setPicker so the picker receives both labels. Selecting index 0
        // matches payTypeCode's starting value.
        paymentPicker = new OptionsPickerView(this);
        paymentOptions.add("立即线下支付");
        paymentOptions.add("货到付款");

        paymentPicker.setPicker(paymentOptions);
        paymentPicker.setTitle("选择付款方式");
        paymentPicker.setCyclic(false);
        paymentPicker.setSelectOptions(0);

        paymentPicker.setOnoptionsSelectListener(new OrderDetailUnpayPickerListener(this));
        payTypeLayout.setOnClickListener(new OrderDetailUnpayPickerClickListener(this));
    }

    @Override
    protected void initData() {


        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            source = getIntent().getStringExtra("from");
        }
        token = PrefsUtil.getString("token", "");
        loadOrderInfo(getIntent().getStringExtra("orderCd"));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 10009:
            if (resultCode == Activity.RESULT_OK) {
                // Expects the returned intent to carry an "address" parcelable. The numeric id
                // becomes a string through + "", so the next submitOrder sends it.
                final AddressBean addressBean = data.getParcelableExtra("address");
                addressView.setText(addressBean.getAddr());
                phoneView.setText(addressBean.getUserPhone());
                nameView.setText(addressBean.getUserName());
                orderInfo.setDefaultAcceptAddrId(addressBean.getId() + "");
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (source.equals("recommend")) {
            sendBroadcast(new Intent("com.tallara.business.FINISH_RECOM_ACTIVITY_ACTION"));
        }
        // setResult runs before finish so the caller receives code 200. The runnable then runs 300
        // ms later through AppContext, after this activity has been asked to close.
        setResult(200);
        finish();
        AppContext.postDelayed(new SwitchOrderPageAfterUnpayRunnable(this), 300);
    }
}
