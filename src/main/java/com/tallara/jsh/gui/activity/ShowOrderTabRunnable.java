/*
 * Looks up OrderTabsFragment using the order tab's name as its fragment tag, and switches it to
 * the given tab position when the runnable executes.
 */
package com.tallara.jsh.gui.activity;

import com.tallara.jsh.R;
import com.tallara.jsh.gui.mine.OrderTabsFragment;

class ShowOrderTabRunnable implements Runnable{
	final MainActivity activity;
	final int position;
	
	ShowOrderTabRunnable(MainActivity activity, int position) {
		super();
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		OrderTabsFragment fragment = (OrderTabsFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.main_tab_name_order));
		fragment.setCurrentTab(position);
	}
}
