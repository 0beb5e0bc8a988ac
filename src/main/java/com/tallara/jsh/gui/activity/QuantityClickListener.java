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
	final OrderPagerAdapter host;

	QuantityClickListener(OrderPagerAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		//处理点击加号的事件
		Integer count = Integer.valueOf(TextUtils.isEmpty(host.activity.numberEdit.getText().toString()) ? "0" : host.activity.numberEdit.getText().toString());
		if(count < host.activity.goodsBusinessInfo.getRestAmt()){
			count++;
			host.activity.numberEdit.setText(""+count);
			// The field may hold the stock's digit count plus four characters. For example, a
			// stock of 120 gives a limit of 7.
			int len = (host.activity.goodsBusinessInfo.getRestAmt()+"").length();
			host.activity.numberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len+4)});
			host.activity.totalPriceView.setText(host.activity.getString(R.string.sum_price, (host.activity.goodsBusinessInfo.getPrice() * count)));
		}
		// In kg mode the stock is compared in thousandths, and the count grows by a further 49
		// here. The total is price × count / 1000.
		if((count < host.activity.goodsBusinessInfo.getRestAmt()*1000) && host.activity.kgRadio.isChecked()){
			count+=49;
			host.activity.numberEdit.setText(""+count);
			int len = (host.activity.goodsBusinessInfo.getRestAmt()+"").length();
			host.activity.numberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len+4)});
			host.activity.totalPriceView.setText(host.activity.getString(R.string.sum_price, (host.activity.goodsBusinessInfo.getPrice() * count/1000)));
		}


		// Warns when the count has reached the stock limit for the selected unit.
		if((count >= host.activity.goodsBusinessInfo.getRestAmt()*1000) && host.activity.kgRadio.isChecked()){
			ToastUtil.show("库存不足");
		}

		if((count >= host.activity.goodsBusinessInfo.getRestAmt()) && host.activity.pieceRadio.isChecked()){
			ToastUtil.show("库存不足");
		}

	}
}
