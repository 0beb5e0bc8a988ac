/*
 * Row holder for a completed order. createView inflates the layout and lets xUtils fill the
 * annotated TextView fields, and render copies the OrderInfo into them with a unit-aware amount,
 * the formatted total and the truck plate numbers.
 */
package com.tallara.jsh.gui.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.bean.OrderInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 已完成订单列表条目
 */
public class OrderCompleteHolder extends ItemHolder<OrderInfo> {

    @ViewInject(R.id.tv_order_id)
    private TextView orderIdView;

    @ViewInject(R.id.tv_goods_name)
    private TextView goodsNameView;

    @ViewInject(R.id.tv_business_name)
    private TextView businessNameView;

    @ViewInject(R.id.tv_goods_num)
    private TextView goodsNumView;

    @ViewInject(R.id.tv_total_price)
    private TextView totalPriceView;

    @ViewInject(R.id.tv_car_info)
    private TextView carInfoView;

    @Override
    protected View createView() {
        View view = View.inflate(AppContext.getContext(), R.layout.item_order_complete, null);

        // Injection must happen before render runs; without it every @ViewInject field stays null.
        x.view().inject(this, view);

        return view;
    }

    @Override
    public void render() {
        OrderInfo order = getData();
        orderIdView.setText(order.getOrderCd());
        goodsNameView.setText(order.getGoodsName());
        businessNameView.setText(order.getBusinessName());

        // Unit code "0" is shown as kilograms and any other code as tons, always with two
        // decimals, e.g. an amount of 3.5 with unit "1" shows "共3.50吨".
        if(order.getGoodsUnit().equals("0")) {
            goodsNumView.setText(String.format("共%.2f%s", order.getGoodsAmt(),"公斤"));
        } else {
            goodsNumView.setText(String.format("共%.2f%s", order.getGoodsAmt(),"吨"));
        }

        // The total is passed as the format argument of the order_item_total_pay string resource.
        totalPriceView.setText(x.app().getString(R.string.order_item_total_pay, order.getTotalPrice()));
        // Plates show as "head | tail" only when the head number is non-empty; otherwise the
        // placeholder text replaces both.
        if (!TextUtils.isEmpty(order.getCarHeadNo())) {
            carInfoView.setText(order.getCarHeadNo() + " | " + order.getCarEndNo());
        } else {
            carInfoView.setText("暂无信息");
        }
    }
}
