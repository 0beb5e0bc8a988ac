/*
 * Re-checks the code field of ModifyPhoneActivity after every edit and toggles the submit button.
 */
package com.tallara.jsh.gui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Lets the submit button be tapped only while the code field holds four digits.
 */
class SmsCodeWatcher implements TextWatcher {

    final ModifyPhoneActivity activity;

    SmsCodeWatcher(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trims spaces at both ends. matches needs the whole text to fit, so "1234" enables the
        // button while "123" or "12345" disable it.
        activity.btn_submit.setEnabled(s.toString().trim().matches("[0-9]{4}"));
    }
}
