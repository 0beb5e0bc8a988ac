/*
 * Hosts the order screen: a pager of four list tabs with a tab strip and a titled header. initView
 * hides the header's left part and sets the title; setupTabs then builds the pages once the
 * activity exists. Each page receives its type in an "orderType" argument, which the list fragment
 * reads in onCreate.
 */
package com.tallara.jsh.gui.mine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.gui.base.BaseFragment;
import com.tallara.jsh.log.AppLogger;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.xutils.view.annotation.ViewInject;

public class OrderTabsFragment extends BaseFragment {
	private static final AppLogger LOG = AppLogger.getLogger(OrderTabsFragment.class);

	@ViewInject(R.id.viewPager)
	private ViewPager viewPager;

	@ViewInject(R.id.viewPagerTab)
	private SmartTabLayout tabLayout;

	@ViewInject(R.id.left_header_layout)
	private View headerLayout;

	@ViewInject(R.id.tv_header_title)
	private TextView titleView;

	public OrderTabsFragment() {
		super(R.layout.fragment_order);
	}

	@Override
	protected void initView(View view) {
		headerLayout.setVisibility(View.GONE);
		titleView.setText("我的订单");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupTabs();
	}

	private void setupTabs() {
		// The child fragment manager keeps the pages nested in this fragment. Only the first tab
		// uses OrderListFragment2; the other three share OrderListFragment and differ only by
		// type.
		FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(this.getChildFragmentManager(),
				FragmentPagerItems.with(this.getActivity())
						.add("待付款", OrderListFragment2.class, new Bundler().putString("orderType", "unpay").get())
						.add("待收货", OrderListFragment.class, new Bundler().putString("orderType", "unaccept").get())
						.add("待收票", OrderListFragment.class, new Bundler().putString("orderType", "unbill").get())
						.add("历史订单", OrderListFragment.class, new Bundler().putString("orderType", "complete").get())
						.create());

		this.viewPager.setAdapter(adapter);
		this.tabLayout.setViewPager(viewPager);
	}

	/**
	 * Indexes follow the order in which the tabs are added, so 2 selects the "unbill" tab.
	 */
	public void setCurrentTab(int position) {
		this.viewPager.setCurrentItem(position);
	}
}
