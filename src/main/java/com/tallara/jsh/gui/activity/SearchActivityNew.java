/*
 * Shows a search screen that lists results in a single ListView backed by GoodsBusinessAdapter
 * rather than in tabs. doSearch posts the trimmed keyword and the current type to the
 * goods/business search endpoint and passes the response to SearchResponseCallback. Typing is
 * watched by SearchTextWatcher, and touches on the list or on the empty view hide the keyboard.
 * SearchInitHandler receives a delayed MSG_INIT message once initData has started. Tapping a
 * result opens GoodsBusinessInfoActivity for a result.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.application.MyApplication;
import com.tallara.jsh.bean.GoodsBusinessInfo;
import com.tallara.jsh.gui.adapter.GoodsBusinessAdapter;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索页面<br/>
 * 搜索分类(商品/商家)，展示搜索结果列表
 */
@ContentView(R.layout.activity_search_new)
public class SearchActivityNew extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.et_keywords)
    EditText keywordsInput;
    @ViewInject(R.id.tv_search_type)
    TextView typeText;
    @ViewInject(R.id.search_action_cancel)
    TextView cancelButton;
    @ViewInject(R.id.search_action_go)
    TextView goButton;
    @ViewInject(R.id.lv_search)
    ListView resultList;
    @ViewInject(R.id.ll_search_empty)
    LinearLayout emptyLayout;

    GoodsBusinessAdapter adapter;

    // 搜索类型
    String type = "1";

    /**
     * Message code sent once, no sooner than 200 ms after initData begins, to the handler below.
     */
    static final int MSG_INIT = 1;
    private Handler handler = new SearchInitHandler(this);

    @Override
    protected void initView() {
        x.view().inject(this);
        // The list and the empty layout each get their own keyboard-hiding listener, so touching
        // either one closes the keyboard.
        resultList.setOnTouchListener(new KeyboardHideTouchListener(this));
        emptyLayout.setOnTouchListener(new KeyboardHideTouchListenerAlt(this));
        // 监听输入框变化
        keywordsInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    protected void initData() {
        // The message is queued before the adapter is created but arrives at least 200 ms later,
        // after the adapter and item listener below are set.
        handler.sendEmptyMessageDelayed(MSG_INIT, 200);
        adapter = new GoodsBusinessAdapter(this);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(this);
    }

    @Event({R.id.search_type_layout, R.id.search_action_cancel, R.id.search_action_go})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_type_layout:
                showTypeMenu(view);
                break;
            case R.id.search_action_cancel:
                // The keyboard is hidden before finish so it does not stay open after this screen
                // closes.
                MyApplication.hideKeyboard(this);
                finish();
                break;
            case R.id.search_action_go:
                // The keyboard is closed even if doSearch then rejects an empty keyword.
                MyApplication.hideKeyboard(this);
                doSearch();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter's items being GoodsBusinessInfo objects.
        GoodsBusinessInfo goodsBusinessInfo = (GoodsBusinessInfo) adapter.getItem(position);

        Intent intent = new Intent(AppContext.getContext(), GoodsBusinessInfoActivity.class);
        // The tapped item and its list position both go to the detail screen, which is started for
        // a result under request code 30000.
        intent.putExtra("goodsBusinessInfo", goodsBusinessInfo);
        // 位置
        intent.putExtra("position", position);
        // 跳转（商品/商家 详情）
        startActivityForResult(intent, 30000);
    }

    /**
     * 显示搜索类型菜单
     */
    private void showTypeMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.inflate(R.menu.popup_menu);
        // 居中
        menu.setGravity(Gravity.CENTER);
        menu.setOnMenuItemClickListener(new SearchTypeMenuListener(this));
        menu.show();
        // 重新获取焦点
        keywordsInput.requestFocus();
    }

    /**
     * 搜索
     */
    final void doSearch() {
        // Trimmed, so input of only spaces shows the toast and sends no request.
        String keyword = keywordsInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast("请输入关键词");
            return;
        }
        JshParams params = new JshParams("/goods/searchGoodsBusiness.json");
        params.addBodyParameter("type", type);
        params.addBodyParameter("keyWord", keyword);
        // The type and keyword are sent as POST body parameters; the response is handled by a
        // callback that holds this activity.
        x.http().post(params, new SearchResponseCallback(this));
    }
}
