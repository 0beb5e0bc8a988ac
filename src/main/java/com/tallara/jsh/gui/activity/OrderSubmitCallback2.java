/*
 * Handles the order submission reply for GoodsBusinessInfoActivity. A 200 reply whose desc matches
 * the out-of-stock text shows that text. Any other 200 reply stores the order data and opens the
 * payment dialog after 300 ms. Code -3 asks the user to log in again, and every other code shows a
 * failure.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.http.OrderSubmitResponse;
import com.tallara.jsh.util.AppContext;

import org.xutils.common.Callback;

class OrderSubmitCallback2 implements Callback.CommonCallback<OrderSubmitResponse>{
	final GoodsBusinessInfoActivity activity;

	OrderSubmitCallback2(GoodsBusinessInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCancelled(CancelledException e) {
		
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		activity.showLoadFailed();
	}

	@Override
	public void onFinished() {
		
	}

	@Override
	public void onSuccess(OrderSubmitResponse response) {
		activity.hideLoadingNow();
		if(response.getCode() == 200){
			if(response.getDesc().equals("库存不足，请联系管理员！")){
				activity.showError(response.getDesc());
			}else{
				//获取订单详细数据后弹出支付对话框
				activity.orderData = response.getModelData();
				AppContext.postDelayed(new OrderSubmitRunnable(this), 300);
			}
		}else if(response.getCode() == -3){
			//自动登录失效
			activity.showLoginDialog("自动登录失效了，是否立即登录？");
		}else{
			activity.showError("订单提交失败");
		}
	}
}
