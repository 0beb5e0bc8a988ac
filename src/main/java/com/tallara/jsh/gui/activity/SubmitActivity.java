/*
 * Confirms the goods the user has selected, showing one tab per selected item. initData reads the
 * stored token, requests the selected-goods list with the token in a header and registers a
 * broadcast receiver for the finish action. onDestroy unregisters that same receiver. setupPages
 * turns goodsList into GoodsListFragment pages marked from=recommend, or clears the pager when the
 * list is empty. selectPage(0) then syncs the first fragment's goods id. Views are injected and
 * the title is set in onCreate rather than in initView.
 */
package com.tallara.jsh.gui.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.UserSelectGoodsInfo;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.gui.mine.GoodsListFragment;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.PrefsUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 【提交】：确认需要提交的商品
 */
@ContentView(R.layout.activity_submit)
public class SubmitActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.tv_header_title)
    private TextView titleText;
    @ViewInject(R.id.viewPagerTab)
    private SmartTabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    private ViewPager pager;

    private FragmentPagerItemAdapter pagerAdapter;

    private int currentIndex;

    /**
     * Read once in initData and reused for the request header.
     */
    private String token;

    /**
     * 已选商品列表
     */
    List<UserSelectGoodsInfo> goodsList = new ArrayList<>();

    /**
     * Created and registered in initData and unregistered in onDestroy; both calls must use this
     * same instance.
     */
    private FinishReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        titleText.setText("确认订单");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        token = PrefsUtil.get("token", "");
        // 读取已选商品列表
        loadSelectedGoods();
        // Action, 关闭该页面
        receiver = new FinishReceiver(this);
        // The receiver only hears broadcasts with this exact action string.
        IntentFilter filter = new IntentFilter("com.tallara.business.FINISH_RECOM_ACTIVITY_ACTION");
        registerReceiver(receiver, filter);
    }

    /**
     * 获取已选商品列表
     */
    private void loadSelectedGoods() {
        JshParams params = new JshParams("/user/getUserSelectedGoods.json");
        // The token goes in a request header, not as a parameter; it is empty if none is stored.
        params.addHeader("token", token);
        x.http().get(params, new SelectGoodsCallback(this));
    }

    /**
     * 设置商品分类页签
     */
    final void setupPages() {
        LogUtil.log("goodsInfoList = " + goodsList);
        if (goodsList.size() > 0) {
            FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
            for (UserSelectGoodsInfo goodsInfo : goodsList) {
                // Each tab carries name, goodsId and from=recommend arguments; the goods id is
                // turned into a String by appending it to an empty string.
                creator.add(goodsInfo.getGoodsName(), GoodsListFragment.class,
                        new Bundler().putString("name", goodsInfo.getGoodsName())
                                .putString("goodsId", goodsInfo.getGoodsId() + "")
                                .putString("from", "recommend").get());
            }
            FragmentPagerItems pages = creator.create();
            pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
            pager.setAdapter(pagerAdapter);
        } else {
            // An empty list detaches any earlier adapter so old tabs disappear, though
            // pagerAdapter keeps its old value.
            pager.setAdapter(null);
        }
        tabLayout.setViewPager(pager);
        tabLayout.setOnPageChangeListener(this);
        // With an empty list this does nothing, because index 0 is not below a size of 0.
        selectPage(0);
        tabLayout.setOnPageChangeListener(this);
    }

    /**
     * 设置当前选中页（选中按钮）
     */
    public void selectPage(int index) {
        // Ignores indexes outside goodsList, so the cast below only runs when pages built from
        // that list exist.
        if (index < goodsList.size()) {
            currentIndex = index;
            UserSelectGoodsInfo goodsInfo = goodsList.get(index);
            LogUtil.log("onPageSelected = " + goodsInfo.getGoodsName());
            ((GoodsListFragment) pagerAdapter.getPage(index)).setGoodsId(goodsInfo.getGoodsId() + "");
            pager.setCurrentItem(currentIndex);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData.
        unregisterReceiver(receiver);
    }
}
