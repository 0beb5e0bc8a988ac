/*
 * Shows a finished order's details. initData reads the "orderCd" intent extra, and loadOrderInfo
 * sends a GET to /order/orderInfo.json with that code and the stored token, handing this activity
 * to OrderDetailCompleteCallback. Once orderInfo is set, fillViews writes each order field into
 * the injected TextViews. The driver row opens a call dialog whose listener also receives this
 * activity.
 */
package com.tallara.jsh.gui.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.tallara.jsh.R;
import com.tallara.jsh.bean.OrderInfo;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_order_detail_complete)
public class OrderDetailCompleteActivity extends BaseActivity {


    @ViewInject(R.id.tv_header_title)
    private TextView headerTitle;

    @ViewInject(R.id.tv_name)
    private TextView nameView;
    @ViewInject(R.id.tv_phone)
    private TextView phoneView;
    @ViewInject(R.id.tv_address)
    private TextView addressView;

    @ViewInject(R.id.tv_order_id)
    private TextView orderIdView;
    @ViewInject(R.id.tv_pay_type)
    private TextView payTypeView;
    @ViewInject(R.id.tv_is_bill)
    private TextView billView;
    @ViewInject(R.id.tv_account)
    private TextView accountView;
    @ViewInject(R.id.tv_account_no)
    private TextView accountNoView;
    @ViewInject(R.id.tv_goods_amount)
    private TextView goodsAmountView;
    @ViewInject(R.id.tv_price)
    private TextView priceView;
    @ViewInject(R.id.tv_total_price)
    private TextView totalPriceView;
    @ViewInject(R.id.tv_goods_name)
    private TextView goodsNameView;
    @ViewInject(R.id.tv_business_name)
    private TextView businessNameView;
    @ViewInject(R.id.tv_pay_status)
    private TextView payStatusView;
    @ViewInject(R.id.tv_travel_state)
    private TextView travelStateView;

    @ViewInject(R.id.tv_car_info)
    private TextView carInfoView;
    @ViewInject(R.id.tv_driver_info)
    private TextView driverInfoView;

    /**
     * Package-private so the load callback can set it. It stays null until the request returns, and
     * the click handlers do nothing until then.
     */
    OrderInfo orderInfo;

    /**
     * Bound by xUtils to the back header and the driver row. The call dialog opens only when an
     * order has loaded and has a non-empty driver phone, so tapping before the response, or on an
     * order without a phone, does nothing.
     */
    @Event(value = { R.id.left_header_layout, R.id.tv_driver_info },
            type = View.OnClickListener.class)
    private void onClickEvent(View v) {
        switch (v.getId()) {
        case R.id.left_header_layout:
            finish();
            break;
        case R.id.tv_driver_info:
            if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getDriverPhone())) {
                new AlertView("是否联系" + orderInfo.getDriverName() + "?", orderInfo.getDriverPhone(),
                        null,
                        null, new String[] { "拨打", "取消" },
                        this, AlertView.Style.Alert, new CompleteDriverCallListener(this))
                        .setCancelable(true).show();
            }
            break;
        }
    }

    /**
     * Requires orderInfo to be set. Goods unit, pay type and pay status are compared with equals
     * on the value itself, so they are expected to be non-null. Both price lines use the
     * order_item_price string resource, with the unit price and the total price as its argument.
     */
    final void fillViews() {
        nameView.setText(orderInfo.getRealName());
        phoneView.setText(orderInfo.getUserPhone());
        addressView.setText(orderInfo.getAddress());
        orderIdView.setText(orderInfo.getOrderCd());
        goodsNameView.setText(orderInfo.getGoodsName());
        businessNameView.setText(orderInfo.getBusinessName());
        priceView.setText(getString(R.string.order_item_price, orderInfo.getPrice()));
        totalPriceView.setText(getString(R.string.order_item_price, orderInfo.getTotalPrice()));

        // Unit code "0" gives the kilogram label and any other code gives the ton label. For
        // example, an amount of 12.5 with unit "0" renders as 共12.50公斤, with two decimals from
        // %.2f.
        if (orderInfo.getGoodsUnit().equals("0")) {
            goodsAmountView
                    .setText(String.format("共%.2f%s", orderInfo.getGoodsAmt(), "公斤"));
        } else {
            goodsAmountView.setText(String.format("共%.2f%s", orderInfo.getGoodsAmt(), "吨"));
        }
        accountView.setText(orderInfo.getAccount());
        accountNoView.setText(orderInfo.getAccountNo());

        // Pay type "0" shows offline payment; any other code, including an unknown one, shows the
        // cash-on-delivery label.
        if (orderInfo.getPayType().equals("0")) {
            payTypeView.setText("线下支付");
        } else {
            payTypeView.setText("货到付款");
        }

        // A null or empty invoice number falls back to the no-invoice-number text instead of
        // leaving the view blank.
        if (!TextUtils.isEmpty(orderInfo.getInvoiceNumber())) {
            billView.setText(orderInfo.getInvoiceNumber());
        } else {
            billView.setText("暂无发票号信息");
        }
        // Only "0" shows as awaiting payment; every other code is displayed as paid.
        if (orderInfo.getPayStatus().equals("0")) {
            payStatusView.setText("待付款");
        } else {
            payStatusView.setText("已付款");
        }
        // Travel codes map 10 to shipped, 20 to in delivery and 30 to received. An empty value or
        // any other code, for example "40", shows the no-update text.
        if (!TextUtils.isEmpty(orderInfo.getTravelState())) {
            if (orderInfo.getTravelState().equals("10")) {
                travelStateView.setText("已发货");
            } else if (orderInfo.getTravelState().equals("20")) {
                travelStateView.setText("配送中");
            } else if (orderInfo.getTravelState().equals("30")) {
                travelStateView.setText("已收货");
            } else {
                travelStateView.setText("暂无最新动态");
            }
        } else {
            travelStateView.setText("暂无最新动态");
        }
        carInfoView.setText(orderInfo.getCarHeadNo() + " | " + orderInfo.getCarEndNo());
        // The font tag makes Html.fromHtml show the name in the default color and the phone number
        // in blue, on the same row that opens the call dialog.
        String driverInfo = orderInfo.getDriverName() + "  <font color=\"#1478c8\">"
                + orderInfo.getDriverPhone();
        driverInfoView.setText(Html.fromHtml(driverInfo));
    }

    /**
     * The loading indicator is shown before the request starts. The token is read from preferences
     * on each call and is an empty string when none is stored.
     */
    private void loadOrderInfo(String orderId) {
        showLoading();
        JshParams params = new JshParams("/order/orderInfo.json");
        params.addQueryStringParameter("orderCd", orderId);
        params.addHeader("token", PrefsUtil.getString("token", ""));
        x.http().get(params, new OrderDetailCompleteCallback(this));
    }

    @Override
    protected void initView() {
        headerTitle.setText("订单详情");
    }

    @Override
    protected void initData() {
        // If the "orderCd" extra is missing, getStringExtra returns null, and that null is passed
        // straight into the query.
        loadOrderInfo(getIntent().getStringExtra("orderCd"));
    }

}
