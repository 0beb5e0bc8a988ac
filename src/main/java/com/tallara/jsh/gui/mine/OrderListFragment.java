/*
 * Shows one tab's orders in a pull-to-refresh list, chosen by the "orderType" argument. onResume
 * starts a load through refreshOrders when a token is stored, or shows the login panel otherwise.
 * loadOrders sends the request, and OrderListCallback appends the reply to orders, calls
 * updateEmptyView and stops the spinner; the callback reaches refreshLayout, adapter and orders
 * directly, which is why those fields are package-private. Tapping a row opens the detail screen
 * that matches the type.
 */
package com.tallara.jsh.gui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.OrderInfo;
import com.tallara.jsh.gui.activity.LoginActivity;
import com.tallara.jsh.gui.activity.OrderDetailCompleteActivity;
import com.tallara.jsh.gui.activity.OrderDetailUnacceptActivity;
import com.tallara.jsh.gui.activity.OrderDetailUnbillActivity;
import com.tallara.jsh.gui.base.BaseFragment;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.log.AppLogger;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.PrefsUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    private static final AppLogger LOG = AppLogger.getLogger(OrderListFragment.class);

    @ViewInject(R.id.lv_order_list)
    private ListView listView;

    @ViewInject(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @ViewInject(R.id.order_empty_layout)
    private View emptyLayout;

    @ViewInject(R.id.tv_order_empty_msg)
    private TextView emptyMsgView;

    @ViewInject(R.id.order_login_layout)
    private View loginLayout;

    private String token;

    OrderAdapter adapter;
    /**
     * Backing list for the adapter; filled only by OrderListCallback and emptied before each load.
     */
    ArrayList<OrderInfo> orders = new ArrayList<>();

    public OrderListFragment() {
        super(R.layout.fragment_order_list);
    }

    /**
     * Set in onCreate from the arguments; updateEmptyView and onItemClick compare it with
     * "unaccept", "unbill" and "complete".
     */
    String orderType;

    @Override
    protected void initView(View view) {
        adapter = new OrderAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(R.color.primary_blue_color, R.color.ns_blue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, orderType stays null.
        if (getArguments() != null) {
            orderType = getArguments().getString("orderType");
            LOG.log("创建Fragment收到的参数为 " + orderType);
            token = PrefsUtil.getString("token", "");
        }
    }

    private void loadOrders() {
        JshParams params = new JshParams("/order/userOrderList.json");
        // The token is read fresh here rather than from the field set in onCreate, so a login
        // after creation is picked up.
        String token = PrefsUtil.getString("token", "");
        // With no token nothing is sent and no callback runs.
        if (!TextUtils.isEmpty(token)) {
            params.addHeader("token", token);
            // The "unbill" tab sends the literal value "type"; every other tab sends its own
            // orderType.
            if (TextUtils.equals("unbill", orderType)) {
                params.addQueryStringParameter("orderType", "type");
            } else {
                params.addQueryStringParameter("orderType", orderType);
            }

            x.http().get(params, new OrderListCallback(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including the return from a detail screen, reloads the list from scratch.
        if (!TextUtils.isEmpty(PrefsUtil.getString("token", ""))) {
            refreshOrders();
        } else {
            updateLoginView();
        }
    }

    /**
     * Called by OrderListCallback after appending. An empty list shows the empty panel with a
     * message chosen by type, falling back to the completed message for any type other than
     * unaccept and unbill; otherwise only the list is shown.
     */
    final void updateEmptyView() {
        LOG.log("order list size = " + orders.size());
        if (orders.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            if (orderType.equals("unaccept")) {
                emptyMsgView.setText(x.app().getString(R.string.order_empty_unaccept));
            } else if (orderType.equals("unbill")) {
                emptyMsgView.setText(x.app().getString(R.string.order_empty_unbill));
            } else {
                emptyMsgView.setText(x.app().getString(R.string.order_empty_completed));
            }
            loginLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void updateLoginView() {
        if (TextUtils.isEmpty(PrefsUtil.getString("token", ""))) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
        }
    }

    @Event(R.id.btn_login)
    private void openLoginPage(View v) {
        AppContext.startActivity(new Intent(AppContext.getContext(), LoginActivity.class));
        getActivity().finish();
    }

    /**
     * The isRefreshing guard drops a call while a load's spinner is still on, so two loads cannot
     * append into the same list at once; clearing first makes the reply replace the old rows
     * rather than extend them.
     */
    public void refreshOrders() {
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
            orders.clear();
            adapter.notifyDataSetChanged();
            loadOrders();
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
        // Types map to detail screens and request codes: unaccept 30013, unbill 30014, complete
        // 30015; any other type opens nothing. Each screen gets the row's orderCd.
        OrderInfo order = (OrderInfo) adapter.getItem(position);
        if (orderType.equals("unaccept")) {
            Intent detailIntent = new Intent(AppContext.getContext(), OrderDetailUnacceptActivity.class);
            detailIntent.putExtra("orderCd", order.getOrderCd());
            startActivityForResult(detailIntent, 30013);
        } else if (orderType.equals("unbill")) {
            Intent detailIntent = new Intent(AppContext.getContext(), OrderDetailUnbillActivity.class);
            detailIntent.putExtra("orderCd", order.getOrderCd());
            startActivityForResult(detailIntent, 30014);
        } else if (orderType.equals("complete")) {
            Intent detailIntent = new Intent(AppContext.getContext(), OrderDetailCompleteActivity.class);
            detailIntent.putExtra("orderCd", order.getOrderCd());
            startActivityForResult(detailIntent, 30015);
        }
    }

}
