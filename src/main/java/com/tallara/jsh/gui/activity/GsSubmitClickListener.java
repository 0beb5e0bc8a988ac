/*
 * Checks the goods order quantity and, if it is at least 1, sends the add-order GET request and
 * hands the reply to GsSubmitCallback. The request carries the goods id, the count, fixed unit and
 * container values, an empty bucket and the activity token.
 */
package com.tallara.jsh.gui.activity;

import android.text.TextUtils;
import android.view.View;

import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.ToastUtil;

class GsSubmitClickListener implements View.OnClickListener {

    GsSubmitClickListener(GsOrderPagerAdapter adapter) {
        this.adapter = adapter;
    }

    final GsOrderPagerAdapter adapter;
    @Override
    public void onClick(View v) {
        String numberStr;

        // An empty field becomes "0" and hits the minimum-one toast. A field holding only spaces
        // trims to "" and shows the choose-quantity toast instead.
        if (TextUtils.isEmpty(adapter.activity.numbersEdit.getText().toString())) {
            numberStr = "0";
        } else {
            numberStr = adapter.activity.numbersEdit.getText().toString().trim();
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
            params.addQueryStringParameter("goodsBusinessId", adapter.activity.goodsBusinessInfo.getId() + "");
            params.addQueryStringParameter("goodsNum", numberStr);
            params.addQueryStringParameter("bucket", "");
            params.addQueryStringParameter("unit", "1");
            params.addQueryStringParameter("container", "0");
            params.addHeader("token", adapter.activity.token);
            // GsSubmitCallback.onSuccess hides the loading indicator shown here.
            adapter.activity.showLoading();
            org.xutils.x.http().get(params, new GsSubmitCallback(this));
        }
    }
}
