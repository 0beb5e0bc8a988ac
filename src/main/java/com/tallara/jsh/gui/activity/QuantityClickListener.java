package com.tallara.jsh.gui.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.tallara.jsh.R;
import com.tallara.jsh.util.ToastUtil;

/**
 * Handles the plus button. It reads the quantity field on the host activity and writes back both
 * the quantity and the total price.
 */
class QuantityClickListener implements View.OnClickListener {
	final OrderPagerAdapter adapter;

	QuantityClickListener(OrderPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		//处理点击加号的事件
		Integer count = Integer.valueOf(TextUtils.isEmpty(adapter.activity.etBucketNumbers.getText().toString()) ? "0" : adapter.activity.etBucketNumbers.getText().toString());
		if(count < adapter.activity.goodsInfo.getRestAmt() && adapter.activity.rbCarUnit.isChecked()){
			count++;
			adapter.activity.etBucketNumbers.setText(""+count);
			// The field may hold the stock's digit count plus four characters. For example, a
			// stock of 120 gives a limit of 7.
			int len = (adapter.activity.goodsInfo.getRestAmt()+"").length();
			adapter.activity.etBucketNumbers.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len+4)});
			adapter.activity.tvBucketTotal.setText(adapter.activity.getString(R.string.sum_price, (adapter.activity.goodsInfo.getPrice() * count)));
		}else if((count < adapter.activity.goodsInfo.getRestAmt()*1000) && adapter.activity.rbBucketUnit.isChecked()){
			// In kg mode the stock is compared in thousandths, and the count grows by 50 up to the
			// stock. The total is price × count / 1000.
			count = Math.min(count + 50, adapter.activity.goodsInfo.getRestAmt()*1000);
			adapter.activity.etBucketNumbers.setText(""+count);
			int len = (adapter.activity.goodsInfo.getRestAmt()+"").length();
			adapter.activity.etBucketNumbers.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len+4)});
			adapter.activity.tvBucketTotal.setText(adapter.activity.getString(R.string.sum_price, (adapter.activity.goodsInfo.getPrice() * count/1000)));
		}else if((count >= adapter.activity.goodsInfo.getRestAmt()*1000) && adapter.activity.rbBucketUnit.isChecked()){
			// Warns when the tap finds the count already at the stock limit for the selected unit.
			ToastUtil.show("库存不足");
		}else if((count >= adapter.activity.goodsInfo.getRestAmt()) && adapter.activity.rbCarUnit.isChecked()){
			ToastUtil.show("库存不足");
		}

	}
}
