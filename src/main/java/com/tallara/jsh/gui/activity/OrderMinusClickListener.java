/*
 * Lowers the car-page count by one on each minus tap and rewrites the total price from goodsInfo.
 * It uses the same length cap as OrderAddClickListener.
 */
package com.tallara.jsh.gui.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.tallara.jsh.R;

class OrderMinusClickListener implements View.OnClickListener {


    OrderMinusClickListener(OrderPagerAdapter adapter) {
        this.adapter = adapter;
    }

    final OrderPagerAdapter adapter;

    @Override
    public void onClick(View v) {
        Integer amount = Integer.valueOf(TextUtils.isEmpty(adapter.activity.etNumbers.getText().toString()) ? "0" : adapter.activity.etNumbers.getText().toString());
        // Counts of 1 or less are left alone, including an empty field read as 0, so a minus tap
        // never goes below 1.
        if (amount > 1) {
            amount -= 1;
            // This setText also runs the OrderAmountTextWatcher that OrderPagerAdapter attached.
            adapter.activity.etNumbers.setText(amount + "");
            int length = (adapter.activity.goodsInfo.getRestAmt() + "").length();
            adapter.activity.etNumbers.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length + 4)});
            //利用string.xml 里面的占位符组合价格
            adapter.activity.tvTotalPrice.setText(adapter.activity.getString(R.string.sum_price, adapter.activity.goodsInfo.getPrice() * amount));
        }
    }
}
