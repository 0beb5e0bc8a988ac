/*
 * Handles the minus button on the order quantity field. It reads the current count, lowers it by
 * one, tightens the field's length limit and recalculates the displayed total. The unit radio
 * button decides whether the price is scaled per thousand. All state is read from and written to
 * the adapter's activity.
 */
package com.tallara.jsh.gui.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.tallara.jsh.R;

class QuantityDecreaseListener implements View.OnClickListener {
    final OrderPagerAdapter adapter;

    QuantityDecreaseListener(OrderPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // An empty field counts as 0.
        String num = TextUtils.isEmpty(adapter.activity.etBucketNumbers.getText().toString()) ? "0" : adapter
                .activity.etBucketNumbers.getText().toString();
        // Throws NumberFormatException if the text is not a whole number, for example text with a
        // decimal point or more digits than an int holds.
        Integer number = Integer.valueOf(num);
        // It only acts above 1, so the count never drops below 1.
        if (number > 1) {
            number = number - 1;
            adapter.activity.etBucketNumbers.setText("" + number);
            // Concatenating with "" turns the rest amount into text whatever its numeric type, so
            // its printed length, including any decimal point, drives the filter.
            String restStr = "" + adapter.activity.goodsInfo.getRestAmt();
            int restLength = restStr.length();
            // Allows as many digits as the rest amount has, plus 4; a rest amount of 21 allows 6
            // characters.
            adapter.activity.etBucketNumbers.setFilters(new InputFilter[]{new InputFilter.LengthFilter(restLength + 4)});
            if (adapter.activity.rbBucketUnit.isChecked()) {
                // The bucket unit divides by 1000: price 2000 times 3 gives 6.0.
                adapter.activity.tvBucketTotal.setText(adapter.activity.getString(R.string.sum_price, adapter.activity.goodsInfo.getPrice() * number / 1000.0));
            } else {
                // Any other unit multiplies with no scaling: price 2000 times 3 gives 6000.
                adapter.activity.tvBucketTotal.setText(adapter.activity.getString(R.string.sum_price, adapter.activity.goodsInfo.getPrice() * number));
            }
        }

    }
}
