/*
 * Applies a successful set-default-address reply to the local list. The entry at position gets
 * defaultAddrFlg 1 and all others 0, then it moves to index 0 before addressAdapter redraws. A
 * failed result or a missing body toasts a failure, and a network error toasts a network message.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.bean.AddressBean;
import com.tallara.jsh.http.CommonResponse;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.common.Callback;

class SetDefaultAddressCallback implements Callback.CommonCallback<CommonResponse>{
	final AddressListAdapter adapter;
	final int position;
	
	SetDefaultAddressCallback(AddressListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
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
				int count = adapter.activity.addressList.size();
				// The bean is read before the removal so it can be put back at the head. Example:
				// with [A,B,C] and position 2, the list becomes [C,A,B] with only C flagged.
				AddressBean selectedAddressBean = adapter.activity.addressList.get(position);
				for(int i = 0;i < count;i++){
					if(position == i){
						adapter.activity.addressList.get(i).setDefaultAddrFlg(1);
					}else{
						adapter.activity.addressList.get(i).setDefaultAddrFlg(0);
					}
				}
				adapter.activity.addressList.remove(position);
				adapter.activity.addressList.add(0,selectedAddressBean);
				adapter.activity.addressAdapter.notifyDataSetChanged();
			}else{
				ToastUtil.show("设置失败");
			}
		}else{
			ToastUtil.show("设置失败");
		}
	}
}
