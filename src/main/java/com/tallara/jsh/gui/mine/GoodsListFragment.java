/*
 * Shows the business offers for one goods id in a pull-to-refresh list. The goods id, name and
 * origin tag come from the fragment arguments. refresh() empties the shared list, shows the
 * spinner and calls loadData, which sends one request at a time guarded by the loading flag;
 * GoodsBusinessCallback then fills the list and notifies the adapter. A refresh runs on every
 * onResume, on a pull gesture and when setGoodsId is called. Tapping a row opens
 * GoodsBusinessInfoActivity for a result on the host activity, passing the row's data, the origin
 * tag and the position.
 */
package com.tallara.jsh.gui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tallara.jsh.R;
import com.tallara.jsh.application.MyApplication;
import com.tallara.jsh.bean.GoodsBusinessInfo;
import com.tallara.jsh.gui.activity.GoodsBusinessInfoActivity;
import com.tallara.jsh.gui.activity.SearchActivity;
import com.tallara.jsh.gui.adapter.ActivityProvider;
import com.tallara.jsh.gui.base.BaseFragment;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GoodsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    private String goodsName;
    private String goodsId;
    @ViewInject(R.id.goods_list)
    private ListView goodsList;
    @ViewInject(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Written by GoodsBusinessCallback, which appends each response to this list.
     */
    List<GoodsBusinessInfo> businessInfos = new ArrayList<>();
    ActivityProvider adapter;
    private String token;
    /**
     * Package-visible so GoodsBusinessCallback and RefreshStopper can clear it; while it is true,
     * loadData sends nothing.
     */
    boolean loading;
    /**
     * Stays -1 until a successful response supplies the user flag.
     */
    int userFlag = -1;
    private String from;

    public GoodsListFragment() {
        super(R.layout.fragment_goods_list);
    }

    /**
     * 根据商品ID加载商品经营信息
     */
    private void loadData() {
        // A refresh while a request is still out clears the list but sends nothing new; the
        // running request's result then fills the emptied list.
        if (!loading) {
            loading = true;
            JshParams params = new JshParams("/goods/goodsBusinessList.json");
            params.addQueryStringParameter("goodsId", goodsId);
            // Reads the token from prefs on each call rather than using the field, so a token
            // stored after the fragment was created is sent.
            params.addHeader("token", PrefsUtil.getString("token", ""));
            x.http().get(params, new GoodsBusinessCallback(this));
        }
    }

    public void refresh() {
        // adapter is null until initView has run, so a call before that, for example from
        // setGoodsId, only keeps the id and loads nothing.
        if (businessInfos != null && adapter != null) {
            businessInfos.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(true);
            loadData();
        }
    }

    @Override
    protected void initView(View root) {
        // Reads the same arguments as onCreate except the origin tag, which only onCreate sets.
        if (getArguments() != null) {
            goodsName = getArguments().getString("name");
            goodsId = getArguments().getString("goodsId");
            token = PrefsUtil.getString("token", "");
        }
        adapter = new ActivityProvider(businessInfos, getActivity());
        goodsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(R.color.primary_blue_color, R.color.ns_blue);
        goodsList.setOnTouchListener(this);
        goodsList.setOnItemClickListener(this);
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        refresh();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            goodsName = getArguments().getString("name");
            goodsId = getArguments().getString("goodsId");
            // Defaults to "main" when the argument is absent; it is forwarded to the detail
            // activity on a tap.
            from = getArguments().getString("from", "main");
            LogUtil.d("from = " + from);
            token = PrefsUtil.getString("token", "");

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsBusinessInfo goodsBusinessInfo = adapter.getBusinessInfo(position);
        Intent toGoodsBusinessInfo = new Intent(AppContext.getContext(), GoodsBusinessInfoActivity.class);
        toGoodsBusinessInfo.putExtra("goodsBusinessInfo", goodsBusinessInfo);
        toGoodsBusinessInfo.putExtra("from", from);
        toGoodsBusinessInfo.putExtra("position", position);
        // Started on the activity, not the fragment, so the result with request code 30000 is
        // delivered to the host activity's onActivityResult.
        getActivity().startActivityForResult(toGoodsBusinessInfo, 30000);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * 页面恢复时刷新数据
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("调用刷新数据方法了" + goodsName);
        // Reloads on every resume, including the first, so coming back from the detail screen
        // shows fresh data.
        refresh();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //隐藏输入法
        if (getActivity() instanceof SearchActivity)
            MyApplication.hideSoftInput(getActivity());

        // Returning false lets the ListView still handle the touch for scrolling and item clicks.
        return false;
    }
}
