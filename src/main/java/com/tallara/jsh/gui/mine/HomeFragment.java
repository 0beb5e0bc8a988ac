/*
 * Home screen: a pager with three GoodsTabFragment pages for parent types 1, 2 and 3, each under a
 * custom tab view, plus a recommend button and a search button. initView installs the custom tab
 * provider before setupPages calls setViewPager, because SmartTabLayout builds its tab views when
 * the pager is set. The recommend button opens RecomGoodsActivity when a token is stored and
 * otherwise asks the user to log in through an AlertView handled by LoginPromptListener; the
 * search button opens SearchActivityNew.
 */
package com.tallara.jsh.gui.mine;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.alertview.AlertView;
import com.tallara.jsh.R;
import com.tallara.jsh.gui.activity.RecomGoodsActivity;
import com.tallara.jsh.gui.activity.SearchActivityNew;
import com.tallara.jsh.gui.base.BaseFragment;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.PrefsUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页fragment，包括天然气,石油，固体
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.viewPagerTab)
    private SmartTabLayout tabLayout;


    /**
     * The order of the add calls fixes pages 0 to 2, which HomeTabViewProvider maps to its three
     * header layouts; adding or reordering pages means changing both.
     */
    private void setupPages() {
        FragmentPagerItems pages = FragmentPagerItems.with(getActivity())
                .add(x.app().getString(R.string.home_tab_gas_text), GoodsTabFragment.class, new Bundler().putInt("parentTypeId", 1).get())
                .add(x.app().getString(R.string.home_tab_drop_text), GoodsTabFragment.class, new Bundler().putInt("parentTypeId", 2).get())
                .add(x.app().getString(R.string.home_tab_solid_text), GoodsTabFragment.class, new Bundler().putInt("parentTypeId", 3).get())
                .create();
        FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all three pages alive around any selected one, so switching tabs does
        // not destroy a tab's view and rerun its category load.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(this);
    }

    private void setupTabs() {
        tabLayout.setCustomTabView(new HomeTabViewProvider(this));
    }

    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    @Override
    protected void initView(View root) {
        setupTabs();
        setupPages();
    }


    /**
     * xUtils binds this private method to clicks on both layouts during the injection done in
     * BaseFragment.onCreateView.
     */
    @Event({R.id.home_recommend_btn_layout, R.id.home_search_btn_layout})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_recommend_btn_layout:
                // An empty stored token, which is also the default when none is saved, counts as
                // logged out.
                if (!TextUtils.isEmpty(PrefsUtil.getString("token", ""))) {
                    Intent toRecomActivity = new Intent(AppContext.getContext(), RecomGoodsActivity.class);
                    startActivity(toRecomActivity);
                } else {
                    // The buttons are indexed 0 for 确定 and 1 for 取消; LoginPromptListener acts only
                    // on index 0.
                    new AlertView("温馨小提示", "您还未登录，是否立即登录", null, null, new String[]{"确定", "取消"}, getActivity(), AlertView.Style.Alert, new LoginPromptListener(this)).setCancelable(true).show();
                }
                break;
            case R.id.home_search_btn_layout:
                Intent searchIntent = new Intent(AppContext.getContext(), SearchActivityNew.class);
                startActivity(searchIntent);
                break;
            default:
                break;
        }
    }

    /**
     * viewPager选择监听接口方法
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
