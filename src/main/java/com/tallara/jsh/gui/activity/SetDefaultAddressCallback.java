package com.tallara.jsh.gui.activity;

import com.tallara.jsh.bean.AddressBean;
import com.tallara.jsh.http.CommonResponse;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.common.Callback;

class SetDefaultAddressCallback implements Callback.CommonCallback<CommonResponse>{
	final AddressListAdapter outer;
	final int position;
	
	SetDefaultAddressCallback(AddressListAdapter outer, int position) {
		super();
		this.outer = outer;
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
				int count = outer.activity.addressList.size();
				AddressBean selectedAddressBean = outer.activity.addressList.get(position);
				for(int i = 0;i < count;i++){
					if(position == i){
						outer.activity.addressList.get(i).setDefaultAddrFlg(1);
					}else{
						outer.activity.addressList.get(i).setDefaultAddrFlg(0);
					}
				}
				outer.activity.addressList.remove(position);
				outer.activity.addressList.add(0,selectedAddressBean);
				outer.activity.addressAdapter.notifyDataSetChanged();
			}else{
				ToastUtil.show("设置失败");
			}
		}else{
			ToastUtil.show("设置失败");
		}
	}
}
