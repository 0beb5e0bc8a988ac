/*
 * Checks the phone field of RegisterActivity_1 after every edit, sets phoneValid, and then asks
 * the activity to refresh its next button.
 */
package com.tallara.jsh.gui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PhoneNumberTextWatcher implements TextWatcher {

    final RegisterActivity_1 activity;

    PhoneNumberTextWatcher(RegisterActivity_1 activity) {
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
        String content = s.toString().trim();

        // matches needs the whole trimmed text to be a 1 followed by ten more digits, eleven
        // digits in all. " 13812345678 " passes and "1381234567" fails.
        if (!TextUtils.isEmpty(s) && content.matches("^1[0-9][0-9]{9}")) {
            activity.phoneValid = true;
        } else {
            activity.phoneValid = false;
        }

        activity.updateNextButton();
    }
}
