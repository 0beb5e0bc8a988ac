/*
 * Receives the goods detail reply as raw JSON text and logs it. It passes the "modelData" object
 * to fillParamList only when "code" is 200. Any other code, a network error or malformed JSON
 * leaves the screen untouched, and parse errors are only printed.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class GoodsInfoCallback implements Callback.CommonCallback<String>{
	final GoodsBusinessInfoActivity activity;

	GoodsInfoCallback(GoodsBusinessInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCancelled(CancelledException e) {
		
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		
	}

	@Override
	public void onFinished() {
		
	}

	@Override
	public void onSuccess(String result) {
		LogUtil.log("result = " + result);
		try {
			JSONObject json = new JSONObject(result);
			if(json.getInt("code") == 200){
				activity.fillParamList(json.getJSONObject("modelData"));
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
