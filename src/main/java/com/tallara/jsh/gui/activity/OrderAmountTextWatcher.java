/*
 * Caps the car-page count field as it changes and refreshes the total through
 * activity.updateCarTotal. Two caps apply in turn. The first, restAmt * 1000, always applies. The
 * second, restAmt itself, applies while rbCarUnit, a radio button on the bucket page, is checked.
 */
package com.tallara.jsh.gui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class OrderAmountTextWatcher implements TextWatcher {

    OrderAmountTextWatcher(OrderPagerAdapter adapter) {
        this.adapter = adapter;
    }

    final OrderPagerAdapter adapter;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = adapter.activity.etNumbers.getText().toString();
        Integer amount = Integer.valueOf(TextUtils.isEmpty(input) ? "0" : input);
        if (!TextUtils.isEmpty(s.toString().trim()) ) {
            if (amount <= adapter.activity.goodsInfo.getRestAmt() * 1000) {
                adapter.activity.updateCarTotal();
            }
            // The setText re-enters afterTextChanged with the cap, and the outer call then carries
            // on with the amount it parsed before. For example, restAmt 2, rbCarUnit unchecked and
            // a typed "2500" leave "2000" in the field.
            if (amount > adapter.activity.goodsInfo.getRestAmt() * 1000) {
                //替换EditText里的数值
                adapter.activity.etNumbers.setText(adapter.activity.goodsInfo.getRestAmt() * 1000 + "");
                adapter.activity.updateCarTotal();
            }
        }
        // With rbCarUnit checked and restAmt 2, a typed "5" first passes the 2000 cap and is then
        // rewritten as "2".
        if (!TextUtils.isEmpty(s.toString().trim()) && adapter.activity.rbCarUnit.isChecked()) {
            if (amount <= adapter.activity.goodsInfo.getRestAmt()) {
                adapter.activity.updateCarTotal();
            }
            if (amount > adapter.activity.goodsInfo.getRestAmt()) {
                //替换EditText里的数值
                adapter.activity.etNumbers.setText(adapter.activity.goodsInfo.getRestAmt() + "");
            }
        }
        if (TextUtils.isEmpty(s.toString().trim())) {
            adapter.activity.tvTotalPrice.setText("0.00");
        } else {
            adapter.activity.etNumbers.requestFocus();
            adapter.activity.etNumbers.setCursorVisible(true);
        }
    }
}
