/*
 * Shows the user's followed goods as swipeable tabs, one GoodsListFragment per entry in
 * goodsInfoList. initData reads the stored token, requests the selected goods with it as a request
 * header, and registers a receiver for the finish action, which onDestroy unregisters. setupTabs
 * builds the pager and tab strip from goodsInfoList and then selects page 0. selectPage records
 * currentPosition and hands the goods id to the fragment at that index.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.UserSelectGoodsInfo;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.gui.mine.GoodsListFragment;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.PrefsUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 关注的商品
 */
@ContentView(R.layout.activity_recom_goods)
public class RecomGoodsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.tv_header_title)
    private TextView headerTitle;

    @ViewInject(R.id.right_header_layout)
    private View rightHeaderLayout;

    @ViewInject(R.id.right_header_icon)
    private View rightHeaderIcon;

    @ViewInject(R.id.right_header_text)
    private TextView rightHeaderText;

    @ViewInject(R.id.viewPagerTab)
    private SmartTabLayout tabLayout;

    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;

    private FragmentPagerItemAdapter pagerAdapter;

    private String token;

    private int currentPosition;

    private RecomGoodsFinishReceiver goodsReceiver;

    /**
     * Both setupTabs and selectPage read this list, so its order fixes the tab order and the
     * index-to-goods mapping.
     */
    List<UserSelectGoodsInfo> goodsInfoList = new ArrayList<UserSelectGoodsInfo>();

    private void loadGoodsList() {
        JshParams params = new JshParams("/user/getUserSelectedGoods.json");
        // The token header comes from the token field, so this request must run after initData has
        // read it.
        params.addHeader("token", token);
        org.xutils.x.http().get(params, new RecomGoodsLoadCallback(RecomGoodsActivity.this));
    }

    final void setupTabs() {
        LogUtil.debug("goodsInfoList = " + goodsInfoList);
        FragmentPagerItems pages;
        // An empty list clears the adapter instead of building one, and pagerAdapter is left
        // unchanged; selectPage's size check keeps it from being used in that case.
        if (goodsInfoList.size() > 0) {
            FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
            for (UserSelectGoodsInfo goodsInfo : goodsInfoList) {
                // The goods name serves as both the tab title and the "name" argument. The id is
                // turned into a string by concatenation, so id 42 becomes "42", and "from" marks
                // the fragment as opened from this screen.
                creator.add(goodsInfo.getGoodsName(), GoodsListFragment.class,
                        new Bundler()
                                .putString("name", goodsInfo.getGoodsName())
                                .putString("goodsId", "" + goodsInfo.getGoodsId())
                                .putString("from", "recommend")
                                .get()
                );
            }
            pages = creator.create();
            pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
            viewPager.setAdapter(pagerAdapter);
        } else {
            viewPager.setAdapter(null);
        }

        // The tab strip is bound after the adapter is set so it picks up the new page count; with
        // a null adapter it shows no tabs.
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(this);
        // Page 0 is selected explicitly because no page change happens when the pager first shows,
        // so the first fragment would otherwise not receive its goods id.
        selectPage(0);
        tabLayout.setOnPageChangeListener(this);
    }

    @Event({R.id.left_header_layout, R.id.right_header_icon})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_header_layout:
                finish();
                break;
            case R.id.right_header_icon:
                startActivity(new Intent(AppContext.getContext(), SearchActivity.class));
                break;
        }
    }

    @Override
    protected void initView() {
        org.xutils.x.view().inject(this);
        headerTitle.setText("关注产品");
        rightHeaderLayout.setVisibility(View.VISIBLE);
        rightHeaderIcon.setVisibility(View.VISIBLE);
        rightHeaderText.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    public void selectPage(int position) {
        // Positions past the end of the list are ignored, which also makes the selectPage(0) call
        // from setupTabs do nothing when the list is empty.
        if (position < goodsInfoList.size()) {
            currentPosition = position;
            UserSelectGoodsInfo goodsInfo = goodsInfoList.get(position);
            LogUtil.debug("onPageSelected = " + goodsInfo.getGoodsName());
            ((GoodsListFragment) pagerAdapter.getPage(position)).setGoodsId("" + goodsInfo.getGoodsId());
            // This lets the selectPage(0) call from setupTabs move the pager. When called from
            // onPageSelected, the pager is already at this index.
            viewPager.setCurrentItem(currentPosition);
        }
    }

    @Override
    protected void initData() {
        // When no token is stored, the empty default is used and the request is still sent.
        token = PrefsUtil.getString("token", "");
        loadGoodsList();
        // The receiver holds this activity and listens only for the finish action string in the
        // filter below.
        goodsReceiver = new RecomGoodsFinishReceiver(RecomGoodsActivity.this);
        IntentFilter filter = new IntentFilter("com.tallara.business.FINISH_RECOM_ACTIVITY_ACTION");
        registerReceiver(goodsReceiver, filter);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initData created the receiver.
        if (goodsReceiver != null)
            unregisterReceiver(goodsReceiver);
    }
}
