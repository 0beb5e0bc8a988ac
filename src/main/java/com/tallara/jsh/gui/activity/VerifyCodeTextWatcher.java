/*
 * Checks the verification code field of RegisterActivity_1 after every edit, sets codeValid and
 * code, and then asks the activity to refresh its next button.
 */
package com.tallara.jsh.gui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class VerifyCodeTextWatcher implements TextWatcher {

    final RegisterActivity_1 activity;

    VerifyCodeTextWatcher(RegisterActivity_1 activity) {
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

        // The trimmed text must be digits only and at least four long. "1234" and "123456" pass,
        // while "123" and "12a4" fail. A failing value sets code to null, so an earlier valid code
        // is not kept.
        if (!TextUtils.isEmpty(content) && content.matches("[0-9]{4,}")) {
            activity.codeValid = true;
            activity.code = content;
        } else {
            activity.codeValid = false;
            activity.code = null;
        }

        activity.updateNextButton();
    }
}
