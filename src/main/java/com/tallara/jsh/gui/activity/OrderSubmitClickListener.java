/*
 * Checks the car-page count and, when it is at least 1, sends the add-order GET request and leaves
 * the reply to CarOrderSubmitCallback. The request carries goodsInfo's id, the count, unit "1",
 * container "0", an empty bucket and the activity token.
 */
package com.tallara.jsh.gui.activity;

import android.text.TextUtils;
import android.view.View;

import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.ToastUtil;

class OrderSubmitClickListener implements View.OnClickListener {

    OrderSubmitClickListener(OrderPagerAdapter adapter) {
        this.adapter = adapter;
    }

    final OrderPagerAdapter adapter;

    @Override
    public void onClick(View v) {
        String numberStr;

        // An empty field becomes "0" and is turned away with the minimum-one toast. Only text made
        // of spaces trims to "" and reaches the choose-quantity toast.
        if (TextUtils.isEmpty(adapter.activity.etNumbers.getText().toString())) {
            numberStr = "0";
        } else {
            numberStr = adapter.activity.etNumbers.getText().toString().trim();
        }
        if (TextUtils.isEmpty(numberStr)) {
            ToastUtil.show("请选择数量");
        }
        else {
            if (Integer.valueOf(numberStr) < 1) {
                ToastUtil.show("最小购买单位为1");
                return;
            }
            JshParams params = new JshParams("/order/addOrder.json");
            params.addQueryStringParameter("goodsBusinessId", adapter.activity.goodsInfo.getId() + "");
            params.addQueryStringParameter("goodsNum", numberStr);
            params.addQueryStringParameter("unit", "1");
            params.addQueryStringParameter("container", "0");
            params.addQueryStringParameter("bucket", "");
            params.addHeader("token", adapter.activity.token);
            // CarOrderSubmitCallback.onSuccess hides this loading indicator.
            adapter.activity.showLoading();
            org.xutils.x.http().get(params, new CarOrderSubmitCallback(this));
        }
    }
}
