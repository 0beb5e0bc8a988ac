/*
 * Completes an address deletion for AddressListAdapter. A 200 reply with model data whose result
 * is "0" removes the captured AddressBean from the activity's addressList and redraws the adapter.
 * Any other reply, or a network error, shows a failure toast and leaves the list unchanged.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.bean.AddressBean;
import com.tallara.jsh.http.CommonResponse;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.common.Callback;

class DeleteAddressCallback implements Callback.CommonCallback<CommonResponse>{
	final AddressListAdapter adapter;
	final AddressBean address;
	
	DeleteAddressCallback(AddressListAdapter adapter, AddressBean address) {
		super();
		this.adapter = adapter;
		this.address = address;
	}

	@Override
	public void onCancelled(CancelledException e) {
		
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		ToastUtil.show("网络错误");
	}

	@Override
	public void onFinished() {
		
	}

	@Override
	public void onSuccess(CommonResponse response) {
		if(response.getCode() == 200 && response.getModelData() != null){
			if(response.getModelData().getResult().equals("0")){
				LogUtil.log("删除用户地址成功");
				// remove(Object) drops the first entry equal to the bean captured when the request
				// was made; notifyDataSetChanged must follow so the list redraws without it.
				adapter.activity.addressList.remove(address);
				adapter.notifyDataSetChanged();
			}else{
				ToastUtil.show("删除失败");
			}
		}else{
			ToastUtil.show("删除失败");
		}
	}
}
