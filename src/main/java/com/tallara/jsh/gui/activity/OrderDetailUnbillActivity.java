/*
 * Shows an order awaiting its invoice and lets the user confirm receipt of the invoice. initData
 * caches the token and loads /order/orderInfo.json through OrderDetailUnbillCallback, and
 * fillViews renders orderInfo. queryLogistics asks an external express-tracking service about a
 * carrier and tracking number through LogisticInfoCallback. orderInfo, logisticInfo and
 * logisticsInfoView are package-private, so the callbacks in this package can reach them. The
 * logistics row opens a detail page only when invoice company, invoice type and logisticInfo are
 * all present, and the confirm button sends /order/saveOrderInvoice.json.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.tallara.jsh.R;
import com.tallara.jsh.bean.LogisticInfo;
import com.tallara.jsh.bean.OrderInfo;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.PrefsUtil;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_order_detail_unbill)
public class OrderDetailUnbillActivity extends BaseActivity {

    @ViewInject(R.id.tv_header_title)
    private TextView headerTitle;

    @ViewInject(R.id.tv_order_id)
    private TextView orderIdView;

    @ViewInject(R.id.tv_goods_name)
    private TextView goodsNameView;

    @ViewInject(R.id.tv_price)
    private TextView priceView;

    @ViewInject(R.id.tv_goods_amount)
    private TextView goodsAmountView;

    @ViewInject(R.id.tv_bill_number)
    private TextView billNumberView;

    @ViewInject(R.id.tv_logistics_info)
    TextView logisticsInfoView;

    @ViewInject(R.id.tv_total_price)
    private TextView totalPriceView;

    /**
     * Null until it is set from outside this class. The confirm button checks it before sending.
     */
    OrderInfo orderInfo;

    private String token;

    /**
     * Stays null until it is set outside this class. While it is null, fillViews shows the
     * no-logistics text and the logistics row only shows a toast.
     */
    LogisticInfo logisticInfo;

    /**
     * Requires orderInfo to be set, and the unit is compared with equals. The amount uses two
     * decimals: for example, 3 with unit "1" shows 共3.00吨.
     */
    final void fillViews() {
        orderIdView.setText(orderInfo.getOrderCd());
        goodsNameView.setText(orderInfo.getGoodsName());
        priceView.setText(getString(R.string.order_item_price, orderInfo.getPrice()));
        if (orderInfo.getGoodsUnit().equals("0")) {
            goodsAmountView
                    .setText(String.format("共%.2f%s", orderInfo.getGoodsAmt(), "公斤"));
        } else {
            goodsAmountView.setText(String.format("共%.2f%s", orderInfo.getGoodsAmt(), "吨"));
        }

        if (!TextUtils.isEmpty(orderInfo.getInvoiceNumber())) {
            billNumberView.setText(orderInfo.getInvoiceNumber());
        } else {
            billNumberView.setText("暂无发票信息");
        }

        totalPriceView.setText(getString(R.string.order_item_price, orderInfo.getTotalPrice()));
        // The logistics text is replaced only when invoice company, invoice type or logisticInfo
        // is missing. Otherwise the view keeps whatever text it already has.
        if (TextUtils.isEmpty(orderInfo.getTypeCompany()) ||
                TextUtils.isEmpty(orderInfo.getTypeFapiao()) || logisticInfo == null) {
            logisticsInfoView.setText("暂无物流信息");
        }
    }

    private void openLogisticsDetail() {
        // Uses the same three conditions as fillViews, reversed. When all are present, the detail
        // page receives logisticInfo serialized as the "logistic_info" extra; if any is missing, a
        // toast is shown instead.
        if (!TextUtils.isEmpty(orderInfo.getTypeFapiao()) && !TextUtils.isEmpty(orderInfo.getTypeCompany()) && logisticInfo != null) {
            Intent intent = new Intent(this, BillLogisticsInfoActivity.class);
            intent.putExtra("logistic_info", logisticInfo.serialize());
            startActivity(intent);
        } else {
            ToastUtil.show("暂无物流动态信息");
        }
    }

    final void queryLogistics(String company, String id) {
        LogUtil.log("开始访问第三方API...");
        // Uses plain RequestParams rather than JshParams, since the target is outside the app's
        // own API. The endpoint can be replaced through the jsh.express.url system property.
        org.xutils.http.RequestParams params = new RequestParams(System.getProperty("jsh.express.url", "http://v.juhe.cn/exp/index"));
        params.addQueryStringParameter("key", "YOUR_JUHE_API_KEY");
        // The carrier code goes in as com and the tracking number as no.
        params.addQueryStringParameter("com", company);
        params.addQueryStringParameter("no", id);
        x.http().get(params, new LogisticInfoCallback(this));
    }

    @Event(value = { R.id.left_header_layout, R.id.bill_logistics_layout,
            R.id.btn_confirm_accept_bill }, type = View.OnClickListener.class)
    private void onClickEvent(View v) {
        switch (v.getId()) {
        case R.id.left_header_layout:
            finish();
            break;
        case R.id.bill_logistics_layout:
            openLogisticsDetail();
            break;
        case R.id.btn_confirm_accept_bill:
            if (orderInfo != null) {
                saveInvoice();
            }
            break;
        }
    }

    private void loadOrderInfo(String orderId) {
        showLoading();
        JshParams params = new JshParams("/order/orderInfo.json");
        params.addQueryStringParameter("orderCd", orderId);
        params.addHeader("token", token);
        x.http().get(params, new OrderDetailUnbillCallback(this));
    }

    /**
     * Uses the loaded order's code and the token cached by initData.
     */
    private void saveInvoice() {
        JshParams params = new JshParams("/order/saveOrderInvoice.json");
        params.addHeader("token", token);
        params.addQueryStringParameter("orderCd", orderInfo.getOrderCd());
        x.http().get(params, new OrderDetailUnbillConfirmCallback(this));
    }

    /**
     * A one-button dialog whose listener receives this activity to act on the tap.
     */
    final void showReceiptConfirmed() {
        new AlertView("提示", "确认收票成功", null, null, new String[] { "确定" }, this,
                AlertView.Style.Alert, new OrderDetailUnbillDialogListener(this)).show();
    }

    @Override
    protected void initView() {
        headerTitle.setText("待收票详情");
    }

    @Override
    protected void initData() {

        token = PrefsUtil.getString("token", "");
        loadOrderInfo(getIntent().getStringExtra("orderCd"));

    }

}
