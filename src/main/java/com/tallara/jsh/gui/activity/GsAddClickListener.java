/*
 * Raises the goods order quantity by one on each add tap, capped at
 * goodsBusinessInfo.getRestAmt(), and rewrites the total price from the sum_price string. Each
 * setText also fires the GsAmountTextWatcher that GsOrderPagerAdapter attached to the field.
 */
package com.tallara.jsh.gui.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.tallara.jsh.R;

class GsAddClickListener implements View.OnClickListener {


    GsAddClickListener(GsOrderPagerAdapter adapter) {
        this.adapter = adapter;
    }

    final GsOrderPagerAdapter adapter;
    @Override
    public void onClick(View v) {
        // An empty field counts as 0, and any other text must parse as an integer.
        Integer amount = Integer.valueOf(TextUtils.isEmpty(adapter.activity.numbersEdit.getText().toString()) ? "0" : adapter.activity.numbersEdit.getText().toString());
        if (amount < adapter.activity.goodsBusinessInfo.getRestAmt()) {
            amount += 1;
            adapter.activity.numbersEdit.setText(amount + "");
            int length = (adapter.activity.goodsBusinessInfo.getRestAmt() + "").length();
            // The length cap is the digit count of restAmt plus one. For example, restAmt 120
            // allows 4 characters.
            adapter.activity.numbersEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length + 1)});
            //利用string.xml 里面的占位符组合价格
            adapter.activity.totalPrice.setText(adapter.activity.getString(R.string.sum_price, adapter.activity.goodsBusinessInfo.getPrice() * amount));
        }
        // This also fires right after an increment that reaches restAmt. With restAmt 5 and "4" in
        // the field, the count becomes 5 and the field is written as "5" again.
        if (amount >= adapter.activity.goodsBusinessInfo.getRestAmt()) {
            adapter.activity.numbersEdit.setText(adapter.activity.goodsBusinessInfo.getRestAmt() + "");
            adapter.activity.totalPrice.setText(adapter.activity.getString(R.string.sum_price, adapter.activity.goodsBusinessInfo.getPrice() * amount));
        }
    }
}
