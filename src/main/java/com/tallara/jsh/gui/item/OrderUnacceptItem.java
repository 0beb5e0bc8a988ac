/*
 * Fills one row of the not-yet-accepted order list from an OrderInfo: the order code, goods and
 * vendor names, quantity with unit, total price and the newest logistics remark. createView
 * inflates the layout and injects the annotated fields through xUtils, which must happen before
 * render uses them.
 */
package com.tallara.jsh.gui.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.OrderInfo;
import com.tallara.jsh.util.AppContext;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrderUnacceptItem extends ItemHolder<OrderInfo>{

    @ViewInject(R.id.tv_order_id)
    private TextView orderIdView ;//订单ID
    @ViewInject(R.id.tv_goods_name)
    private TextView goodsNameView ;//货物名称
    @ViewInject(R.id.tv_business_name)
    private TextView businessNameView ;//商家名称
    @ViewInject(R.id.tv_goods_num)
    private TextView goodsNumView  ;//货物数量
    @ViewInject(R.id.tv_total_price)
    private TextView totalPriceView ;//货物价格
    @ViewInject(R.id.tv_travel_state)
    private TextView travelStateView ;//物流状态
    @ViewInject(R.id.tv_travel_state_name)
    private TextView travelStateNameView ;//物流状态字样

    @Override
    protected View createView() {
        View view = View.inflate(AppContext.getContext(), R.layout.item_order_unaccept, null);
        x.view().inject(this, view);
        return view ;
    }

    @Override
    public void render() {
        OrderInfo data = getData();
        orderIdView.setText(data.getOrderCd());
        goodsNameView.setText(data.getGoodsName());
        businessNameView.setText(data.getBusinessName());
        // Unit code "0" means kilograms and any other value means tons. The amount is printed with
        // two decimals, so 12.5 with unit "1" reads "共12.50吨". getGoodsUnit must not return null,
        // since equals is called on its result.
        if (data.getGoodsUnit().equals("0")){
            goodsNumView.setText(String.format("共%.2f%s", data.getGoodsAmt(), "公斤"));
        }else{
            goodsNumView.setText(String.format("共%.2f%s",data.getGoodsAmt(),"吨"));
        }
        //总价
        totalPriceView.setText(x.app().getString(R.string.order_item_total_pay,data.getTotalPrice()));
        // This label is fixed; only travelStateView below depends on the data.
        travelStateNameView.setText("物流信息");
        // Only the first logistics entry is shown, and only when the list is non-empty and its
        // remark is non-empty. Otherwise travelStateView shows "暂无最新动态".
        if(data.getLogisticsList()!=null && data.getLogisticsList().size()!=0 && !TextUtils.isEmpty(data.getLogisticsList().get(0).getRemark())){
            travelStateView.setText(data.getLogisticsList().get(0).getRemark());
        }else{
            travelStateView.setText("暂无最新动态");
        }
    }

}
