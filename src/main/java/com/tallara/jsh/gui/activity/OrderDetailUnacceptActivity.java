/*
 * Shows an order awaiting receipt and lets the user confirm it. initData caches the preferences
 * token, then loadOrderInfo requests /order/orderInfo.json and passes this activity to
 * OrderDetailUnacceptCallback; fillViews renders orderInfo once it is set. The confirm button
 * sends /order/orderConfirm.json with the same token through OrderDetailUnacceptConfirmCallback.
 * showReceivedNotice displays a one-button dialog whose listener also gets this activity. Both
 * requests read the token field, which is assigned only in initData, so initData must run before
 * either request.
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
import com.tallara.jsh.http.LogisticsListBean;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_order_detail_unaccept)
public class OrderDetailUnacceptActivity extends BaseActivity {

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

    @ViewInject(R.id.tv_car_info)
    private TextView carInfoView;

    @ViewInject(R.id.tv_driver_info)
    private TextView driverInfoView;
    @ViewInject(R.id.tv_travel_state)
    private TextView travelStateView;

    /**
     * Set by the load callback. The confirm and call actions read it, so they do nothing until the
     * order has loaded.
     */
    OrderInfo orderInfo;

    /**
     * Assigned once in initData and reused by both the detail load and the confirm request. It is
     * empty when no token is stored.
     */
    private String token;

    /**
     * Confirm and the driver call both require a loaded order. The call dialog also needs a
     * non-empty driver phone.
     */
    @Event(value = { R.id.left_header_layout, R.id.tv_driver_info, R.id.btn_confirm_accept },
            type = View.OnClickListener.class)
    private void onClickEvent(View v) {
        switch (v.getId()) {
        case R.id.left_header_layout:
            finish();
            break;
        case R.id.btn_confirm_accept:
            if (orderInfo != null) {
                confirmOrder();
            }
            break;
        case R.id.tv_driver_info:

            if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getDriverPhone())) {
                new AlertView("是否联系" + orderInfo.getDriverName() + "?", orderInfo.getDriverPhone(),
                        null,
                        null, new String[] { "拨打", "取消" },
                        this, AlertView.Style.Alert, new UnacceptDriverCallListener(this))
                        .setCancelable(true).show();
            }
            break;
        }
    }

    /**
     * Requires orderInfo to be set. Goods unit and pay status are compared with equals on the
     * value itself, so they are expected to be non-null.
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
        if (orderInfo.getGoodsUnit().equals("0")) {
            goodsAmountView
                    .setText(String.format("共%.2f%s", orderInfo.getGoodsAmt(), "公斤"));
        } else {
            goodsAmountView.setText(String.format("共%.2f%s", orderInfo.getGoodsAmt(), "吨"));
        }

        // Only the first logistics entry is read, and its remark is shown as the latest status. A
        // null or empty list, or an empty remark, gives the no-update text. The elements are cast
        // to LogisticsListBean at each access.
        if (orderInfo.getLogisticsList() != null && orderInfo.getLogisticsList().size() != 0) {
            if (!TextUtils.isEmpty(((LogisticsListBean) orderInfo.getLogisticsList().get(0)).getRemark())) {
                travelStateView.setText(((LogisticsListBean) orderInfo.getLogisticsList().get(0)).getRemark());
            } else {
                travelStateView.setText("暂无最新动态");
            }
        } else {
            travelStateView.setText("暂无最新动态");
        }
        // Codes 0, 1 and 2 mean unpaid, paid and partly paid. Any other code leaves the view's
        // existing text unchanged.
        if (orderInfo.getPayStatus().equals("0")) {

            payStatusView.setText("待付款");
        } else if (orderInfo.getPayStatus().equals("1")) {

            payStatusView.setText("已付款");
        } else if (orderInfo.getPayStatus().equals("2")) {

            payStatusView.setText("已付款，但未付清");
        }

        // Car info is shown only when the head plate number is non-empty, otherwise the
        // no-information text appears. The tail number itself is not checked.
        if (!TextUtils.isEmpty(orderInfo.getCarHeadNo())) {
            String carInfo = orderInfo.getCarHeadNo() + " |  " + orderInfo.getCarEndNo();
            carInfoView.setText(carInfo);

        } else {
            carInfoView.setText("暂无信息");
        }
        // The driver row follows the same rule: a present name gives the name plus the blue-tagged
        // phone, otherwise the no-information text.
        if (!TextUtils.isEmpty(orderInfo.getDriverName())) {
            String driverInfo = orderInfo.getDriverName() + "  <font color=\"#1478c8\">"
                    + orderInfo.getDriverPhone();
            driverInfoView.setText(Html.fromHtml(driverInfo));
        } else {
            driverInfoView.setText("暂无信息");
        }
    }

    /**
     * Sends the loaded order's code rather than the intent extra, so confirming targets the order
     * currently shown.
     */
    private void confirmOrder() {
        JshParams params = new JshParams("/order/orderConfirm.json");
        params.addHeader("token", token);
        params.addQueryStringParameter("orderCd", orderInfo.getOrderCd());
        x.http().get(params, new OrderDetailUnacceptConfirmCallback(this));
    }

    private void loadOrderInfo(String orderId) {
        showLoading();
        JshParams params = new JshParams("/order/orderInfo.json");
        params.addQueryStringParameter("orderCd", orderId);
        params.addHeader("token", token);
        x.http().get(params, new OrderDetailUnacceptCallback(this));
    }

    final void showReceivedNotice() {
        new AlertView("提示", "确认收货成功", null, null, new String[] { "确定" }, this,
                AlertView.Style.Alert, new OrderDetailUnacceptDialogListener(this)).show();
    }

    @Override
    protected void initView() {
        headerTitle.setText("待收货详情");
    }

    @Override
    protected void initData() {
        // Read before loadOrderInfo because that call puts this field into the request header.
        token = PrefsUtil.getString("token", "");
        loadOrderInfo(getIntent().getStringExtra("orderCd"));

    }

}
