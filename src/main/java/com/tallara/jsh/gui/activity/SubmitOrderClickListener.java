/*
 * Validates the typed quantity, then sends the add-order request with the goods id, quantity, unit
 * and bucket choice. The loading indicator shows until OrderSubmitCallback handles the response.
 */
package com.tallara.jsh.gui.activity;

import android.text.TextUtils;
import android.view.View;

import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.x;

class SubmitOrderClickListener implements View.OnClickListener {
    final OrderPagerAdapter adapter;

    SubmitOrderClickListener(OrderPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // 判断数量是否合法
        String qty;
        // Empty text becomes "0" and fails the minimum check below. The empty check after trimming
        // is reached only by whitespace-only text, e.g. "  " gives the choose-quantity toast.
        if (TextUtils.isEmpty(adapter.activity.etBucketNumbers.getText().toString())) {
            qty = "0";
        } else {
            qty = adapter.activity.etBucketNumbers.getText().toString().trim();
        }
        if (TextUtils.isEmpty(qty)) {
            ToastUtil.show("请选择数量");
            return;
        }
        if (Integer.valueOf(qty) < 1) {
            ToastUtil.show("最小购买单位为1");
            return;
        }

        JshParams params = new JshParams("/order/addOrder.json");
        params.addQueryStringParameter("goodsBusinessId", "" + adapter.activity.goodsInfo.getId());
        params.addQueryStringParameter("goodsNum", qty);
        // 车为1，桶为0
        if (adapter.activity.rbCarUnit.isChecked()) {
            params.addQueryStringParameter("unit", "1");
        } else {
            params.addQueryStringParameter("unit", "0");
        }
        // bucket is 0 when the new-bucket option is checked and 1 otherwise, while container is
        // always 1.
        if (adapter.activity.rbNewBucket.isChecked()) {
            params.addQueryStringParameter("bucket", "0");
        } else {
            params.addQueryStringParameter("bucket", "1");
        }

        params.addQueryStringParameter("container", "1");
        // The token comes from the activity's field, not from preferences.
        params.addHeader("token", adapter.activity.token);

        adapter.activity.showLoading();
        x.http().get(params, new OrderSubmitCallback(this));
    }
}
