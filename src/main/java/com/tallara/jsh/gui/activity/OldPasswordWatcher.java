/*
 * Checks the old-password field against the password PrefsUtil saved at login. Nothing happens
 * until the trimmed input is at least as long as the saved one. A match then moves focus to
 * et_password, and a mismatch sets an error on the old-password field.
 */
package com.tallara.jsh.gui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.PrefsUtil;

class OldPasswordWatcher implements TextWatcher{
	final ModifyPasswordActivity activity;

	OldPasswordWatcher(ModifyPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

		String oldPassword = s.toString().trim();

		String originPassword = PrefsUtil.getString("password", "");

		if(oldPassword.length() >= originPassword.length()){
			if(TextUtils.equals(oldPassword, originPassword)){
				LogUtil.log("哈哈哈哈");
				activity.et_password.requestFocus();
			}else{
				activity.et_old_password.setError("原密码输入不正确");
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
