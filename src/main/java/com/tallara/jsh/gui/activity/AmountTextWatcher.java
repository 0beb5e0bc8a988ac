/*
 * Rechecks the purchase quantity whenever the watched text changes, capping it at the goods'
 * remaining amount and refreshing the total.
 */
package com.tallara.jsh.gui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {
    final OrderPagerAdapter adapter;

    AmountTextWatcher(OrderPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The count is read from etBucketNumbers rather than from the edited text, and empty text
        // counts as 0.
        String num = TextUtils.isEmpty(adapter.activity.etBucketNumbers.getText().toString()) ? "0" : adapter
                .activity.etBucketNumbers.getText().toString();
        Integer number = Integer.valueOf(num);

        if (!TextUtils.isEmpty(editable.toString().trim())) {
            // The cap for every unit is restAmt times 1000, e.g. restAmt 3 allows up to 3000, and
            // 3500 is rewritten to 3000.
            if (number <= adapter.activity.goodsInfo.getRestAmt() * 1000) {
                adapter.activity.updateBucketTotal();
            }
            // 判断是否购买数量大于剩余数量
            if (number > adapter.activity.goodsInfo.getRestAmt() * 1000) {
                adapter.activity.etBucketNumbers.setText("" + adapter.activity.goodsInfo.getRestAmt() * 1000); // 将购买数量设置为商品的剩余数量
                adapter.activity.updateBucketTotal();
            }
        }

        // 车单位
        if (!TextUtils.isEmpty(editable.toString().trim()) && adapter.activity.rbCarUnit.isChecked()) {
            // With the car unit checked, the tighter cap of restAmt itself also applies: with
            // restAmt 3, a count of 5 passes the first check but is rewritten to 3.
            if (number <= adapter.activity.goodsInfo.getRestAmt()) {
                adapter.activity.updateBucketTotal();
            }
            if (number > adapter.activity.goodsInfo.getRestAmt()) {
                adapter.activity.etBucketNumbers.setText("" + adapter.activity.goodsInfo.getRestAmt());   // 将购买数量设置为商品的剩余数量
            }
        }

        // Empty text zeroes the shown total; otherwise the field keeps focus with a visible
        // cursor.
        if (TextUtils.isEmpty(editable.toString().trim())) {
            adapter.activity.tvBucketTotal.setText("0.00");
        } else {
            adapter.activity.etBucketNumbers.requestFocus();
            adapter.activity.etBucketNumbers.setCursorVisible(true);
        }
    }
}
