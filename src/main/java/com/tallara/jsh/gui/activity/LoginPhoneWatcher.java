/*
 * After each edit, shows the clear icon whenever the trimmed phone text is not empty. It sets
 * has_phone only for lengths of 11 to 15 characters, then refreshes the login button so it
 * reflects both flags.
 */
package com.tallara.jsh.gui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class LoginPhoneWatcher implements TextWatcher{
	final LoginActivity activity;

	LoginPhoneWatcher(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		String phone = s.toString().trim();
		
		if(!TextUtils.isEmpty(phone)){
			activity.iv_input_clear.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the icon's layout space, unlike GONE.
			activity.iv_input_clear.setVisibility(View.INVISIBLE);
		}
		
		if(phone.length() < 11 || phone.length() > 15){
			activity.has_phone = false;
		}else{
			activity.has_phone = true;
		}
		activity.updateLoginButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
