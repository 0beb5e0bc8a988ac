/*
 * Toggles the guide screen's buttons as pages are selected. On the last index of guideImages the
 * finish view is shown and the jump view hidden; on every other page it is the reverse.
 */
package com.tallara.jsh.gui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener{
	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		activity.finishView.setVisibility(position == activity.guideImages.length - 1 ? View.VISIBLE : View.GONE);
		activity.jumpView.setVisibility(position == activity.guideImages.length - 1 ? View.GONE : View.VISIBLE);
	}
}
