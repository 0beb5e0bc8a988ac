/*
 * Shows an alert with two buttons that cannot be cancelled, offering to log in right after a
 * password change. The activity serves as both the context and the item-click listener.
 */
package com.tallara.jsh.gui.activity;

import com.bigkoo.alertview.AlertView;

class ModifyPasswordDialogRunnable implements Runnable{
	final ModifyPasswordActivity activity;

	ModifyPasswordDialogRunnable(ModifyPasswordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		new AlertView("提示", "修改密码成功，是否立即登录？", null, null, new String[]{"是","否"}, activity, AlertView.Style.Alert, activity).setCancelable(false).show();
	}
}
