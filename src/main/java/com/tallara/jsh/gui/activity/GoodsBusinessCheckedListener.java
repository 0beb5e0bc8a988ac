/*
 * Switches the goods screen between two unit modes when the packaging radio changes. With tonRadio
 * checked, price, remaining amount and total use the goodsBusinessInfo values directly, and the
 * typed quantity is capped at the remaining amount. Otherwise price and total are divided by 1000
 * and the remaining amount multiplied by 1000. Both branches call updateTotalPrice and then
 * overwrite totalPriceView with their own figure.
 */
package com.tallara.jsh.gui.activity;

import android.widget.RadioGroup;

import com.tallara.jsh.R;

/**
 * 选择不同的包装规格，则展示不同的价格及单位
 * 	（1）当前设定输入框不同，不同的包装规格，最大输入值不同
 *  （2）重新计算当前产品的总价
 *
 */
class GoodsBusinessCheckedListener implements RadioGroup.OnCheckedChangeListener{
	final GoodsBusinessInfoActivity activity;
	
	GoodsBusinessCheckedListener(GoodsBusinessInfoActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId == activity.tonRadio.getId()){
			// A null or empty field counts as 0; non-numeric text would make Integer.valueOf throw
			// NumberFormatException.
			Integer inputAmt = activity.numberEdit.getText() == null || activity.numberEdit.getText().length() == 0 ? 0 : Integer.valueOf(activity.numberEdit.getText().toString());
			//重新计算当前产品的总价
			activity.updateTotalPrice();
			//展示总价、剩余数量及单价
			activity.totalPriceView.setText(activity.getString(R.string.sum_price, (inputAmt * activity.goodsBusinessInfo.getSongDaoPrice())));
			activity.restAmtView.setText(activity.goodsBusinessInfo.getRestAmt() + "");
			activity.priceView.setText(activity.getString(R.string.good_unit_songdao_price,activity.goodsBusinessInfo.getSongDaoPrice()));
			if(inputAmt > activity.goodsBusinessInfo.getRestAmt()){
				// The cap on the typed quantity is applied only in this mode.
				activity.numberEdit.setText(activity.goodsBusinessInfo.getRestAmt() + "");
			}
		}else{
			Integer inputAmt = activity.numberEdit.getText() == null || activity.numberEdit.getText().length() == 0 ? 0 : Integer.valueOf(activity.numberEdit.getText().toString());
			//重新计算当前产品的总价
			activity.updateTotalPrice();
			//展示总价、剩余数量及单价
			activity.totalPriceView.setText(activity.getString(R.string.sum_price, (inputAmt * activity.goodsBusinessInfo.getSongDaoPrice()/1000.0)));
			activity.restAmtView.setText((activity.goodsBusinessInfo.getRestAmt() * 1000) + "");
			activity.priceView.setText(activity.getString(R.string.good_unit_songdao_price, (activity.goodsBusinessInfo.getSongDaoPrice()/1000.0)));
		}
	}
}
