/*
 * Shows one tab per goods category under the parent type given by the parentTypeId argument.
 * initView cancels any request still running and calls loadGoods, whose GoodsCategoryCallback
 * fills goods and calls showPages; showPages builds one GoodsListFragment page per category and
 * selects the first. The index of each page the user selects is kept and restored in onResume once
 * pages exist.
 */
package com.tallara.jsh.gui.mine;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.GoodsInfo;
import com.tallara.jsh.gui.base.BaseFragment;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.LogUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GoodsTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.viewPagerTab)
    private SmartTabLayout tabLayout;

    private int selectedIndex;
    private int currentIndex;
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Overwritten in initView from the argument; getInt yields 0 when the argument is absent.
     */
    private int parentTypeId = 1;
    private Callback.Cancelable request;


    List<GoodsInfo> goods = new ArrayList<>();

    /**
     * 根据商品分类展示TabPager
     */
    final void showPages() {
        // With no categories the current pager and its adapter are left untouched.
        if (goods.size() > 0) {
            FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());
            for (GoodsInfo good : goods) {
                // The id is turned into a string because GoodsListFragment reads goodsId with
                // getString; "from" is always "main" for these pages.
                creator.add(good.getName(), GoodsListFragment.class, new Bundler().putString("name", good.getName()).putString("goodsId", "" + good.getId()).putString("from", "main").get());
            }
            FragmentPagerItems pages = creator.create();
            pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);
            tabLayout.setOnPageChangeListener(this);
            // Also records 0 as selectedIndex; currentIndex changes only through onPageSelected.
            selectPage(0);
        }
    }


    /**
     * 加载商品分类
     */
    private void loadGoods(int parentTypeId) {
        JshParams params = new JshParams("/goods/goodsListByParentType.json");
        params.addQueryStringParameter("parentId", "" + parentTypeId);
        // The age is in milliseconds: 1000 × 60 × 5 = 300000, five minutes, during which
        // GoodsCategoryCallback.onCache can answer from the cache.
        params.setCacheMaxAge(1000 * 60 * 5);//缓存5分钟
        // The handle is kept so that the next initView can cancel this request if it is still
        // running.
        request = x.http().get(params, new GoodsCategoryCallback(this));
    }

    public GoodsTabFragment() {
        super(R.layout.fragment_home_tab);
    }

    public void selectPage(int pageIndex) {
        LogUtil.d("selected page position = " + pageIndex);
        // Indices at or past the category count are ignored; with 3 categories, index 3 does
        // nothing.
        if (pageIndex < goods.size()) {
            selectedIndex = pageIndex;
            viewPager.setCurrentItem(selectedIndex);
        }
    }

    @Override
    protected void initView(View root) {
        if (request != null && !request.isCancelled()) {
            request.cancel();
        }
        parentTypeId = getArguments().getInt("parentTypeId");
        loadGoods(parentTypeId);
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
        // Saved so onResume can return to the page the user left.
        currentIndex = position;
        selectPage(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // pagerAdapter stays null until the first category answer builds pages, so a resume before
        // that changes nothing.
        if (pagerAdapter != null) {
            LogUtil.d("currentPageIndex = " + currentIndex);
            viewPager.setCurrentItem(currentIndex);
        }
    }
}
