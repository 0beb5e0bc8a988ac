/*
 * Lets the user type a keyword, choose a search category from a popup menu and post both to the
 * goods/business search endpoint, then shows the results as one tab per GoodsInfo entry. A search
 * starts on every non-empty text change, on the go button and on the Enter key; the last two also
 * hide the keyboard. refreshPages turns the shared goodsInfoList into pager fragments and drops
 * any fragments from an earlier result. selectPage then keeps currentIndex, the pager position and
 * the selected fragment's goods id in step. initView must run before initData, because initData
 * attaches listeners to the injected views.
 */
package com.tallara.jsh.gui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.application.MyApplication;
import com.tallara.jsh.bean.GoodsInfo;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.gui.mine.GoodsListFragment;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.ToastUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索页面<br/>
 * 搜索分类(商品/商家)，展示搜索结果列表
 */
@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TextWatcher, View.OnKeyListener, View.OnTouchListener {

    @ViewInject(R.id.et_keywords)
    private EditText keywordsInput;
    @ViewInject(R.id.tv_search_type)
    TextView searchTypeText;
    @ViewInject(R.id.search_action_cancel)
    TextView cancelButton;
    @ViewInject(R.id.search_action_go)
    TextView goButton;
    @ViewInject(R.id.viewPagerTab)
    SmartTabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    ViewPager resultPager;

    /**
     * The two values the type body parameter can take; type starts as the first one and is sent
     * unchanged with every request from requestGoods.
     */
    String[] types = {"good", "busi"};
    String type = types[0];
    /**
     * Null until refreshPages first builds pages; selectPage dereferences it whenever
     * goodsInfoList is non-empty.
     */
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * 搜索结果列表
     */
    List<GoodsInfo> goodsInfoList = new ArrayList<GoodsInfo>();

    /**
     * Index of the page last chosen through selectPage; it is only updated when that index lies
     * inside goodsInfoList.
     */
    private int currentIndex;

    @Override
    protected void initView() {
        // Injects the annotated views; every later use of the view fields depends on this having
        // run first.
        x.view().inject(this);
        // The tabs stay hidden until a non-empty result builds pages.
        tabLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        keywordsInput.addTextChangedListener(this);
        keywordsInput.setOnKeyListener(this);
        // Touching the result pager hides the keyboard through onTouch.
        resultPager.setOnTouchListener(this);
    }

    /**
     * 显示搜索类型菜单
     */
    private void showTypeMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.inflate(R.menu.popup_menu);
        menu.setGravity(Gravity.CENTER);
        // Item clicks are handled by a separate listener that is given this activity.
        menu.setOnMenuItemClickListener(new SearchCategoryMenuListener(this));
        menu.show();
    }

    /**
     * 搜索
     */
    private void triggerSearch() {
        // The keyboard is hidden even when requestGoods rejected an empty keyword and sent
        // nothing.
        requestGoods();
        MyApplication.hideKeyboard(this, keywordsInput);
    }

    /**
     * 获取查询关键词的商家/商品
     */
    private void requestGoods() {
        // The keyword is trimmed, so input of only spaces counts as empty and shows a toast
        // instead of sending a request.
        String keyword = keywordsInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast("请输入关键词");
            return;
        }
        JshParams params = new JshParams("/goods/searchGoodsBusiness.json");
        params.addBodyParameter("type", type);
        params.addBodyParameter("keyWord", keyword);
        // The keyword and type travel as POST body parameters; the response goes to a callback
        // that holds this activity.
        x.http().post(params, new SearchResultCallback(this));
    }

    /**
     * Builds one tab per GoodsInfo, titled with its name and given name and goodsId arguments; for
     * example, two entries give two tabs and selectPage(0) marks the first. With an empty list
     * nothing is rebuilt, so the previous adapter and pages stay, and selectPage(0) does nothing.
     */
    final void refreshPages() {
        LogUtil.log("goodsInfoList = " + goodsInfoList);
        if (goodsInfoList.size() > 0) {
            FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
            for (GoodsInfo goodsInfo : goodsInfoList) {
                // The goods id is turned into a String by appending it to an empty string, because
                // the fragment argument is stored as a string.
                creator.add(goodsInfo.getName(), GoodsListFragment.class,
                        new Bundler().putString("name", goodsInfo.getName()).putString("goodsId", goodsInfo.getId() + "").get());
            }
            FragmentPagerItems pages = creator.create();
            // The earlier result's pages go, or the new adapter would reattach them under their tags.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                transaction.remove(fragment);
            }
            // commitNow runs the removal synchronously, so the old fragments are gone before the
            // new adapter is created on the next line.
            transaction.commitNow();
            pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
            resultPager.setAdapter(pagerAdapter);
            tabLayout.setVisibility(View.VISIBLE);
            resultPager.setVisibility(View.VISIBLE);
        }
        // The tab strip and page listener are bound again on every call, including when the list
        // is empty.
        tabLayout.setViewPager(resultPager);
        tabLayout.setOnPageChangeListener(this);
        selectPage(0);
    }

    /**
     * xUtils routes clicks on these three view ids to this method.
     */
    @Event({R.id.search_type_layout, R.id.search_action_cancel, R.id.search_action_go})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_type_layout:
                showTypeMenu(view);
                break;
            case R.id.search_action_cancel:
                finish();
                break;
            case R.id.search_action_go:
                triggerSearch();
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any non-empty trimmed text swaps the cancel button for the go button and sends a search
        // at once, so each edit that leaves text sends a new request.
        if (!TextUtils.isEmpty(editable.toString().trim())) {
            cancelButton.setVisibility(View.GONE);
            goButton.setVisibility(View.VISIBLE);
            requestGoods();
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            goButton.setVisibility(View.GONE);
            // Clearing the text only hides the results; the adapter and goodsInfoList keep their
            // contents.
            resultPager.setVisibility(View.INVISIBLE);
            tabLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (view.getId()) {
            case R.id.et_keywords:
                // Only the key-down half of an Enter press starts a search, so one press sends one
                // request, not two.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    triggerSearch();
                }
                break;
        }
        // Returning false lets the EditText go on handling the key itself.
        return false;
    }

    /**
     * 设置当前选中页（选中按钮）
     */
    public void selectPage(int index) {
        // Indexes outside the list are ignored, which includes every index while the list is
        // empty.
        if (index < goodsInfoList.size()) {
            currentIndex = index;
            // The goods id is pushed to the page's fragment before the pager moves; the cast holds
            // because refreshPages creates every page as a GoodsListFragment.
            GoodsInfo goodsInfo = goodsInfoList.get(index);
            LogUtil.log("onPageSelected = " + goodsInfo.getName());
            ((GoodsListFragment) pagerAdapter.getPage(index)).setGoodsId(goodsInfo.getId() + "");

            resultPager.setCurrentItem(currentIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Tab taps and swipes go through selectPage, so currentIndex and the fragment's goods id
        // follow the visible page.
        selectPage(position);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.viewPager:
                MyApplication.hideKeyboard(SearchActivity.this, keywordsInput);
                break;
        }
        // Returning false leaves the touch to the pager, so scrolling still works.
        return false;
    }
}
