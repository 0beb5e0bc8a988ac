/*
 * Lowers the goods order quantity by one on each minus tap and rewrites the total price. It uses
 * the same length cap and sum_price format as GsAddClickListener.
 */
package com.tallara.jsh.gui.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.tallara.jsh.R;

class GsMinusClickListener implements View.OnClickListener {


    GsMinusClickListener(GsOrderPagerAdapter adapter) {
        this.adapter = adapter;
    }

    final GsOrderPagerAdapter adapter;
    @Override
    public void onClick(View v) {
        Integer amount = Integer.valueOf(TextUtils.isEmpty(adapter.activity.numbersEdit.getText().toString()) ? "0" : adapter.activity.numbersEdit.getText().toString());
        // The floor is 1. A field holding 1, 0 or nothing is left unchanged, so a minus tap never
        // produces 0.
        if (amount > 1) {
            amount -= 1;
            // This setText also runs GsAmountTextWatcher.
            adapter.activity.numbersEdit.setText(amount + "");
            int length = (adapter.activity.goodsBusinessInfo.getRestAmt() + "").length();
            adapter.activity.numbersEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length + 1)});
            //利用string.xml 里面的占位符组合价格
            adapter.activity.totalPrice.setText(adapter.activity.getString(R.string.sum_price, adapter.activity.goodsBusinessInfo.getPrice() * amount));
        }
    }
}
