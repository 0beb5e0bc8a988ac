/*
 * Builds an alert that cannot be cancelled, titled with the registration result, offering to
 * complete the profile now or later. The activity serves as the context and receives the button
 * choice.
 */
package com.tallara.jsh.gui.activity;

import com.bigkoo.alertview.AlertView;

class RegisterSuccessAlertRunnable implements Runnable {

    final RegisterActivity_2 activity;

    RegisterSuccessAlertRunnable(RegisterActivity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertView alert = new AlertView("注册成功",
                        "为了更好的给您提供服务，是否立即完善信息？",
                        null,
                        null,
                        new String[]{"立即完善", "稍后完善"},
                        activity,
                        AlertView.Style.Alert,
                        activity)
                        .setCancelable(false);
        // The alert is fully configured above, including setCancelable(false), before it is shown.
        alert.show();
    }
}
