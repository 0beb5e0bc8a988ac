/*
 * Shows one unpaid order with its remaining amount and a payment countdown, and drives cancelling
 * it. Taps on the countdown area open OrderDetailUnpayActivity for the order code. The cancel
 * button builds a single-choice dialog whose helper listeners write cancelType, call requestCancel
 * or dismiss the dialog. requestCancel sends the order code and cancelType, and
 * CancelOrderCallback reports through progressHud and calls fragment.refreshOrders. Those helpers
 * read cancelType, cancelTypeCodes, fragment and progressHud directly, which is why these fields
 * are package-private.
 */
package com.tallara.jsh.gui.item;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.tallara.jsh.R;
import com.tallara.jsh.bean.OrderInfo;
import com.tallara.jsh.gui.activity.OrderDetailUnpayActivity;
import com.tallara.jsh.gui.mine.OrderCountdownAdapter;
import com.tallara.jsh.gui.mine.OrderListFragment2;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.AppContext;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrderUnpayItem extends ItemHolder<OrderInfo> {
    @ViewInject(R.id.tv_order_id)
    public TextView orderIdView;
    @ViewInject(R.id.tv_goods_name)
    public TextView goodsNameView;
    @ViewInject(R.id.tv_business_name)
    public TextView businessNameView;
    @ViewInject(R.id.tv_goods_num)
    public TextView goodsNumView;
    @ViewInject(R.id.tv_total_price)
    public TextView totalPriceView;
    @ViewInject(R.id.cv_countdownView)
    private CountdownView countdownView;

    String cancelType;
    /**
     * cancelReasons and cancelTypeCodes are matched by index, so picking the third reason sends
     * type "30". Both arrays must keep the same length and order.
     */
    private String[] cancelReasons = {"我不想买了", "信息填写错误，重新拍", "已从别处采购", "其他原因"};
    String[] cancelTypeCodes = {"10", "20", "30", "40"};

    OrderListFragment2 fragment;
    private OrderCountdownAdapter adapter;
    SVProgressHUD progressHud;

    public OrderUnpayItem(OrderListFragment2 fragment, OrderCountdownAdapter adapter){
        this.fragment = fragment;
        this.adapter = adapter;
        // The HUD is built once from the fragment's activity, so the item should be created while
        // the fragment is attached.
        progressHud = new SVProgressHUD(fragment.getActivity());
    }

    /**
     * 点击倒计时区域查看订单详情，点击取消按钮取消订单
     */
    @Event({R.id.tv_countdown_left_txt, R.id.tv_countdown_right_txt, R.id.countdown_layout, R.id.btn_cancel_order})
    private void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.countdown_layout:
            case R.id.tv_countdown_left_txt:
            case R.id.tv_countdown_right_txt:
                openOrderDetail();
                break;

            case R.id.btn_cancel_order:
                showCancelDialog();
                break;
        }
    }

    private void openOrderDetail() {
        Intent intent = new Intent(AppContext.getContext(), OrderDetailUnpayActivity.class);
        intent.putExtra("orderCd", getData().getOrderCd());
        AppContext.startActivity(intent);
    }

    private void showCancelDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle("请选择取消订单原因");
        // 默认选中第一项，与对话框的初始选择一致
        cancelType = cancelTypeCodes[0];
        builder.setSingleChoiceItems(cancelReasons, 0, new CancelReasonListener(this));
        builder.setPositiveButton("确定", new ConfirmCancelListener(this));
        builder.setNegativeButton("取消", new DismissDialogListener(this));
        builder.show();
    }

    // 取消订单
    final void requestCancel() {
        // Sends a GET to the cancel endpoint with the order code and the reason code picked in the
        // dialog. The reply is handled by CancelOrderCallback.
        JshParams jshParams = new JshParams("/order/orderCalcel.json");
        jshParams.addQueryStringParameter("orderCd", getData().getOrderCd());
        jshParams.addQueryStringParameter("type", cancelType);
        x.http().get(jshParams, new CancelOrderCallback(this));
    }

    @Override
    protected View createView() {
        View view =  View.inflate(AppContext.getContext(), R.layout.item_order_unpay, null);
        x.view().inject(this, view);
        return view;
    }

    public void updateCountdown(long currentTime) {
        // Only orders with a positive countdown are updated, and null data is skipped, so this can
        // be called before data is bound. Time left is endTime minus the given clock: endTime
        // 1,000,000 at 940,000 leaves 60,000, which is passed straight to updateShow.
        if(getData() != null && getData().getCountdown() > 0){
            long timeLeft = getData().getEndTime() - currentTime;
            countdownView.updateShow(timeLeft);
        }
    }

    @Override
    public void render() {
        final OrderInfo data = getData();
        orderIdView.setText(data.getOrderCd());
        goodsNameView.setText(data.getGoodsName());
        businessNameView.setText(data.getBusinessName());

        // 货物数量
        if (data.getGoodsUnit().equals("0")) {
            goodsNumView.setText(String.format("共%.2f%s", data.getGoodsAmt(), "公斤"));
        } else {
            goodsNumView.setText(String.format("共%.2f%s", data.getGoodsAmt(), "吨"));
        }

        // 剩余待支付金额
        totalPriceView.setText(x.app().getString(R.string.order_item_un_pay, data.getSurplusPrice()));

        // A zero or negative countdown shows all zeros instead of computing a time left.
        if(getData().getCountdown() > 0){
            // 刷新倒计时
            updateCountdown(System.currentTimeMillis());
        }else{
            countdownView.allShowZero();
        }
    }
}
