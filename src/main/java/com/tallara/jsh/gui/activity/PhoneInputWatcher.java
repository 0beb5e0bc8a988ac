/*
 * Watches the new-phone field of ModifyPhoneActivity and re-checks the whole text after every
 * edit.
 */
package com.tallara.jsh.gui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Lets the code button be tapped only while the new phone is 11 digits starting with 1.
 */
class PhoneInputWatcher implements TextWatcher {

    final ModifyPhoneActivity activity;

    PhoneInputWatcher(ModifyPhoneActivity activity) {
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
        // Spaces at either end are trimmed first. matches needs the whole string to fit, so 1
        // followed by ten digits enables the button, while ten or twelve digits in all disable it.
        activity.get_sms_code_btn.setEnabled(s.toString().trim().matches("^1[0-9][0-9]{9}"));
    }
}
