/*
 * Shows a dialog that cannot be cancelled and offers two buttons. The activity serves as both the
 * context and the click listener, so the user's choice goes back to RegisterActivity_2.
 */
package com.tallara.jsh.gui.activity;

import com.bigkoo.alertview.AlertView;

class LoginPromptRunnable implements Runnable {

    final RegisterActivity_2 activity;

    LoginPromptRunnable(RegisterActivity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Because setCancelable is false, the alert closes only through one of its buttons.
        new AlertView("温馨小提示", "找回密码成功，是否立即登录？",
                        null,
                        null,
                        new String[]{"是", "否"},
                        activity,
                        AlertView.Style.Alert,
                        activity)
                        .setCancelable(false).show();
    }
}
