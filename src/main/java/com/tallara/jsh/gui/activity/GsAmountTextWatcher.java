/*
 * Keeps the goods quantity field within stock as the user types, and refreshes the total through
 * activity.updateTotalPrice.
 */
package com.tallara.jsh.gui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class GsAmountTextWatcher implements TextWatcher {

    GsAmountTextWatcher(GsOrderPagerAdapter adapter) {
        this.adapter = adapter;
    }

    final GsOrderPagerAdapter adapter;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = adapter.activity.numbersEdit.getText().toString();
        Integer amount = Integer.valueOf(TextUtils.isEmpty(input) ? "0" : input);
        if (!TextUtils.isEmpty(s.toString().trim()) ) {
            if (amount <= adapter.activity.goodsBusinessInfo.getRestAmt()) {
                adapter.activity.updateTotalPrice();
            }
            // Writing restAmt back into the field runs afterTextChanged again with the capped
            // value, and that call takes the updateTotalPrice branch. For example, restAmt 10 and
            // a typed "15" leave "10" in the field.
            if (amount > adapter.activity.goodsBusinessInfo.getRestAmt()) {
                //替换EditText里的数值
                adapter.activity.numbersEdit.setText(adapter.activity.goodsBusinessInfo.getRestAmt() + "");
            }
        }
        // A blank field shows a plain "0.00" total rather than a value formatted through
        // sum_price.
        if (TextUtils.isEmpty(s.toString().trim())) {
            adapter.activity.totalPrice.setText("0.00");
        } else {
            // Any non-blank value keeps focus and a visible cursor on the quantity field.
            adapter.activity.numbersEdit.requestFocus();
            adapter.activity.numbersEdit.setCursorVisible(true);
        }
    }
}
