/*
 * Shows the signed-in user's unpaid orders with live payment countdowns, or a login prompt when no
 * token is stored. onCreate reads the orderType argument, initView creates the shared orders list
 * and the OrderCountdownAdapter, onResume reloads orders and starts the countdown, and onPause and
 * onDestroy stop it. loadOrders sends the request to OrderListCallback2, which fills orders and
 * toggles the empty view. CountdownTickRunnable calls queryOrderState for expired orders, and
 * CancelOrderCallback handles the answer. The package-visible fields orders, adapter,
 * refreshLayout and log are shared with these helpers.
 */
package com.tallara.jsh.gui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.log.AppLogger;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.PrefsUtil;
import com.tallara.jsh.bean.OrderInfo;
import com.tallara.jsh.gui.activity.LoginActivity;
import com.tallara.jsh.gui.activity.OrderDetailUnpayActivity;
import com.tallara.jsh.gui.base.BaseFragment;
import com.tallara.jsh.http.JshParams;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 已下单未支付订单列表fragment
 * 
 */
public class OrderListFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
    AdapterView.OnItemClickListener {

	/**
	 * Package-visible so the countdown runnable can log through it.
	 */
	static final AppLogger log = AppLogger.getLogger(OrderListFragment2.class);
	
    /**
     * Read once in onCreate and used only by queryOrderState; it stays null when the fragment got
     * no arguments.
     */
    private String token;
    /**
     * Sent as the orderType query parameter; null when the fragment got no arguments.
     */
    private String orderType;
    OrderCountdownAdapter adapter;
    /**
     * Shared list that the adapter displays and that the callbacks and the tick runnable modify;
     * created in initView.
     */
    ArrayList<OrderInfo> orders;
    @ViewInject(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.lv_order_list)
    private ListView orderListView;
    @ViewInject(R.id.order_empty_layout)
    private View emptyLayout;
    @ViewInject(R.id.tv_order_empty_msg)    
    private TextView emptyMessage; 
    @ViewInject(R.id.order_login_layout)
    private View loginLayout;

    public OrderListFragment2() {
        super(R.layout.fragment_order_list);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        log.debug("OrderUnpayListFragment = onActivityCreated");
    }

    @Override
    protected void initView(View v) {
        // Must be created before the adapter is set, because the list view asks the adapter for
        // its count, which reads orders.
        orders = new ArrayList<>();

        adapter = new OrderCountdownAdapter(this);
        orderListView.setAdapter(adapter);
        orderListView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(R.color.primary_blue_color, R.color.ns_blue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            orderType = getArguments().getString("orderType");
            log.debug("创建Fragment收到的参数为 " + orderType);
            token = PrefsUtil.getString("token", "");
        }
   
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token is checked on every resume, so logging in elsewhere triggers a reload here;
        // without a token the login layout replaces the list.
        if (!TextUtils.isEmpty(PrefsUtil.getString("token", ""))) {
            refreshOrders();
        } else {
            updateLoginView();
        }

        // Guards a resume that comes before initView has created the adapter.
        if (adapter != null) {
            adapter.startCountdown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.stopCountdown();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.stopCountdown();
        }
    }

    /**
     * The isRefreshing guard stops repeated resumes from starting overlapping loads, which would
     * append the same orders twice because the callback appends.
     */
    public void refreshOrders() {
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
            orders.clear();
            adapter.notifyDataSetChanged();
            loadOrders();
        }
    }

    private void loadOrders() {
        // The token is read fresh from preferences here; without one no request is sent.
        JshParams params = new JshParams("/order/userOrderList.json");
        String token = PrefsUtil.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            params.addHeader("token", token);
            params.addQueryStringParameter("orderType", orderType);
            x.http().get(params, new OrderListCallback2(this));
        }
    }

    @Override
    public void onRefresh() {
        orders.clear();
        adapter.notifyDataSetChanged();
        loadOrders();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the unpaid-order detail for the tapped order, using request code 30010 for the
        // result.
        OrderInfo order = (OrderInfo) adapter.getItem(position);
        Intent intent = new Intent(AppContext.getContext(), OrderDetailUnpayActivity.class);
        intent.putExtra("orderCd", order.getOrderCd());
        startActivityForResult(intent, 30010);
    }

    final void updateEmptyView() {
        log.debug("order list size = " + orders.size());
        // An empty list shows the unpaid-empty message in its place; otherwise the list is shown
        // and the empty layout hidden.
        if (orders.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyMessage.setText(x.app().getString(R.string.order_empty_unpay));
            orderListView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            orderListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound by xUtils to the login button; it opens login and finishes the hosting activity.
     */
    @Event(R.id.order_login_in_btn)
    private void openLoginPage(View btn) {
        Intent intent = new Intent(AppContext.getContext(), LoginActivity.class);
        AppContext.startActivity(intent);
        getActivity().finish();
    }

    /**
     * Re-checks the token. Without one, the list and the empty layout both hide behind the login
     * layout; with one, the list shows.
     */
    private void updateLoginView() {
        if (TextUtils.isEmpty(PrefsUtil.getString("token", ""))) {
            orderListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);

            loginLayout.setVisibility(View.VISIBLE);
        } else {
            orderListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            loginLayout.setVisibility(View.GONE);
            
        }
    }

    /**
     * Asks the server, with type "confirm", for the state of an order whose countdown ended;
     * CancelOrderCallback removes the order when the result is "0".
     */
    void queryOrderState(OrderInfo order) {
        JshParams params = new JshParams("/order/orderState.json");
        params.addHeader("token", token);
        params.addQueryStringParameter("orderCd", order.getOrderCd());
        params.addQueryStringParameter("type", "confirm");
        x.http().get(params, new CancelOrderCallback(this, order));
    }
}
