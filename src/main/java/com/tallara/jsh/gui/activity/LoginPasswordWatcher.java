/*
 * After each edit, marks the login password as valid only when its trimmed length is 6 to 16
 * characters, then refreshes the login button. For example, "  abc12  " trims to 5 characters, so
 * has_password becomes false.
 */
package com.tallara.jsh.gui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class LoginPasswordWatcher implements TextWatcher{
	final LoginActivity activity;

	LoginPasswordWatcher(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String password = s.toString().trim();
		
		if(!TextUtils.isEmpty(password)){
			if(password.length() >= 6 && password.length() <= 16){
				activity.has_password = true;
			}else{
				activity.has_password = false;
			}
		}else{
			activity.has_password = false;
		}
		activity.updateLoginButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
