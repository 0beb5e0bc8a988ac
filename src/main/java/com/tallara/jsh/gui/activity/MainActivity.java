/*
 * Home screen that hosts one tab per MainTab value in a fragment tab host and takes a single AMap
 * location fix, which is logged before updates stop. A broadcast receiver registered in initData
 * and unregistered in onDestroy closes the screen on login, logout or a finish broadcast. On a
 * switch-page broadcast it selects tab 1 and posts ShowOrderTabRunnable with an order page index
 * after 300 ms. currentTabIndex is the shared tab selection: onTabChanged and onActivityResult
 * write it and onResume applies it again, so a result that sets it to 1 shows tab 1 when the
 * screen comes back.
 */
package com.tallara.jsh.gui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.tallara.jsh.R;
import com.tallara.jsh.gui.MainTab;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.gui.widget.MyFragmentTabHost;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.LocationUtils;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 主页
 *
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements View.OnTouchListener, TabHost.OnTabChangeListener, AMapLocationListener {
	@ViewInject(android.R.id.tabhost)
	public MyFragmentTabHost mTabHost;

	/**
	 * Tab to show on resume. onTabChanged keeps it in step with the user's selection, and certain
	 * activity results set it to 1.
	 */
	private int currentTabIndex;

	//声明AMapLocationClient类对象
	private AMapLocationClient locationClient = null;
	//声明AMapLocationClientOption对象
	private AMapLocationClientOption locationOption = null;

	/**
	 * True from onPause until onResume. Switch-page broadcasts are ignored while it is set.
	 */
	boolean paused;

	private SwitchPageReceiver switchPageReceiver;

	public class SwitchPageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Login and logout broadcasts both close this screen.
			if (intent.getAction().equals("com.tallara.business.USER_LOGIN_ACTION") || intent.getAction().equals("com.tallara.business.USER_LOGOUT_ACTION")) {
				finish();
			} else if (intent.getAction().equals("com.tallara.business.SWITCH_PAGE_ACTION") && !paused) {
				mTabHost.setCurrentTab(1);
				switchPageDelayed(intent.getIntExtra("order_page_index", 0));
			} else if (intent.getAction().equals("com.tallara.business.FINISH_MAIN_ACTIVITY_ACTION")) {
				finish();
			}

		}
	}

	/**
	 * 跳转到指定的tab
	 * @param orderPageIndex
     */
	private void switchPageDelayed(final int orderPageIndex) {
		AppContext.postDelayed(new ShowOrderTabRunnable(this,orderPageIndex),300L);
	}

	/**
	 * 初始化底部按钮
	 */
	private void initTabs() {
		// Tabs are added in MainTab declaration order, so tab index i matches both
		// MainTab.values()[i] and child i of the tab widget.
		for (int i = 0, len = MainTab.values().length; i < len; i++) {
			MainTab tab = MainTab.values()[i];
			// Each tab is tagged with its localized title string.
			TabHost.TabSpec spec = mTabHost.newTabSpec(getString(tab.getTitleRes()));
			View indicator = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.tab_indicator, null);
			TextView title = (TextView) indicator.findViewById(R.id.tab_title);
			Drawable icon = getResources().getDrawable(tab.getIconRes());
			// The icon is drawn above the title text.
			title.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);

			title.setText(getString(tab.getTitleRes()));
			spec.setIndicator(indicator);
			spec.setContent(new MainTabContentFactory(this));
			mTabHost.addTab(spec, tab.getFragmentClass(), null);

			// Every indicator gets this touch listener. onTouch returns false, so the touch still
			// reaches the tab's normal handling.
			mTabHost.getTabWidget().getChildAt(i).setOnTouchListener(this);
		}
	}


	@Override
	protected void initView() {
		//初始化定位
		locationClient = new AMapLocationClient(getApplicationContext());
		//初始化AMapLocationClientOption对象
		locationOption = new AMapLocationClientOption();
		//设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		locationClient.setLocationListener(this);
		locationClient.setLocationOption(locationOption);
		// Location updates start before the tabs are built. onLocationChanged stops them after the
		// first non-null result.
		locationClient.startLocation();

		// setup is called before initTabs adds any tab. R.id.realtabcontent is the container given
		// to the tab host for the tab fragments.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		initTabs();
		mTabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
		mTabHost.setOnTabChangedListener(this);

	}

	@Override
	protected void initData() {
		switchPageReceiver = new SwitchPageReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tallara.business.USER_LOGIN_ACTION");
		intentFilter.addAction("com.tallara.business.USER_LOGOUT_ACTION");
		intentFilter.addAction("com.tallara.business.SWITCH_PAGE_ACTION");
		intentFilter.addAction("com.tallara.business.FINISH_MAIN_ACTIVITY_ACTION");
		registerReceiver(switchPageReceiver, intentFilter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 30000 returning RESULT_OK, or request 30010 returning result code 30011, makes
		// tab 1 the tab that the following onResume selects.
		switch (requestCode) {
			case 30000:
				if(resultCode == Activity.RESULT_OK){
					currentTabIndex = 1;
				}
				break;
			case 30010:
				if(resultCode == 30011){
					currentTabIndex = 1;
				}
				break;
			default:
		}
	}

	/**
	 * Time of the last back press that showed the exit hint. It starts at 0, so the first press
	 * always shows the hint.
	 */
	long lastBackPressTime = 0;
	@Override
	public void onBackPressed() {
		// Two presses no more than 2000 ms apart exit. For example, presses at 10000 and 11500
		// differ by 1500, so the second reaches super.onBackPressed. A second press at 12500 would
		// differ by 2500, so it would only show the hint again and reset the time.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			ToastUtil.show("再按一次退出应用程序");
			lastBackPressTime = System.currentTimeMillis();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.log( "MainActivity onCreate");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//销毁定位客户端
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
		if (switchPageReceiver != null) {
			unregisterReceiver(switchPageReceiver);
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Only a non-null result is logged, and that first result stops further updates.
		if (aMapLocation != null) {
			LogUtil.log(LocationUtils.toText(aMapLocation));
			locationClient.stopLocation();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.log("MainActivity onNewIntent");
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// Selects the saved tab again, which applies any change onActivityResult made while the
		// screen was away.
		mTabHost.setCurrentTab(currentTabIndex);
	}

	@Override
	public void onTabChanged(String tabId) {
		// Marks only the current tab's indicator as selected and records its index in
		// currentTabIndex, then asks for the options menu to be rebuilt.
		final int size = mTabHost.getTabWidget().getTabCount();
		for (int i = 0; i < size; i++) {
			View v = mTabHost.getTabWidget().getChildAt(i);
			if (i == mTabHost.getCurrentTab()) {
				v.setSelected(true);
				currentTabIndex = i;
			} else {
				v.setSelected(false);
			}
		}
		supportInvalidateOptionsMenu();
	}

}
