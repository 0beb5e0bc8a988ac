/*
 * Fills one row of the invoice-pending order list from an OrderInfo. It shows the same order,
 * goods, vendor, quantity and total-price fields as the other order rows, plus an invoice status.
 * xUtils injects the views in createView before render fills them.
 */
package com.tallara.jsh.gui.item;

import android.view.View;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.OrderInfo;
import com.tallara.jsh.util.AppContext;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrderUnbillItem extends ItemHolder<OrderInfo> {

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
    @ViewInject(R.id.tv_is_bill)
    private TextView isBillView;

    @Override
    protected View createView() {
        View view = View.inflate(AppContext.getContext(), R.layout.item_order_unbill, null);
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void render() {
        OrderInfo data = getData();
        orderIdView.setText(data.getOrderCd());
        goodsNameView.setText(data.getGoodsName());
        businessNameView.setText(data.getBusinessName());
        // Unit "0" prints kilograms and any other value prints tons, both with two decimals.
        if (data.getGoodsUnit().equals("0")) {
            goodsNumView.setText(String.format("共%.2f%s", data.getGoodsAmt(), "公斤"));
        } else {
            goodsNumView.setText(String.format("共%.2f%s", data.getGoodsAmt(), "吨"));
        }
        //总价
        totalPriceView.setText(x.app().getString(R.string.order_item_total_pay, data.getTotalPrice()));
        // isBill 0 shows pending and 1 shows issued. Any other value leaves isBillView's text as
        // it was, which on a reused row is the previous order's status.
        if (data.getIsBill()==0){
            isBillView.setText("待开发票");
        }else if (data.getIsBill()==1){
            isBillView.setText("已开发票");
        }
    }

}
