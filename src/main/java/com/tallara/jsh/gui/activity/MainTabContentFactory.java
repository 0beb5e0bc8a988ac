/*
 * Returns a new empty View bound to MainActivity for any tag, so every tab gets its own blank
 * content.
 */
package com.tallara.jsh.gui.activity;

import android.view.View;
import android.widget.TabHost;

/**
 * 为每个tab创建一个占位用的空view作为tab的内容
 */
class MainTabContentFactory implements TabHost.TabContentFactory
{
	final MainActivity activity;
	
	MainTabContentFactory(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public View createTabContent(String tag)
	{
		return new View(activity);
	}
}
