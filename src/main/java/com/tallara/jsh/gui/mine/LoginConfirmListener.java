/*
 * Holds the fragment that showed the prompt and calls its openLogin on confirm, so the fragment
 * decides how login is opened.
 */
package com.tallara.jsh.gui.mine;

import com.bigkoo.alertview.OnItemClickListener;

/**
 * Position 0 is "确定" in the login prompt and leads to the login screen. Cancel does nothing.
 */
class LoginConfirmListener implements OnItemClickListener {
	final MyInfoFragment owner;

	LoginConfirmListener(MyInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(Object o, int position) {
		if (position == 0) { // Confirm
			owner.openLogin();
		}
	}
}
