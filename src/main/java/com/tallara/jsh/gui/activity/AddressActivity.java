/*
 * Lists the user's delivery addresses from the server in one of two modes, chosen by the Intent
 * action. In pick mode (com.tallara.business.ACTION_PICK) the add controls are hidden and tapping
 * a row returns that AddressBean to the caller. Otherwise a tap opens the editor and a long press
 * offers set-default, edit and delete. Every fetch goes through loadAddresses into
 * AddressListCallback. reloadAddresses refetches after a swipe, or when the add page (request 100)
 * or edit page (request 200) returns RESULT_OK.
 */
package com.tallara.jsh.gui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.AddressBean;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.NetworkUtil;
import com.tallara.jsh.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择收货地址界面
 */
@ContentView(R.layout.activity_address)
public class AddressActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {


    @ViewInject(R.id.tv_header_title)
    private TextView	tvHeaderTitle;
    @ViewInject(R.id.lv_address)
    private ListView addressListView;

    /**
     * Emptied by reloadAddresses, together with a notifyDataSetChanged on the adapter.
     */
    List<AddressBean> addressList;
    AddressListAdapter addressAdapter;

    String action;
    /**
     * Parsed from the accept_address_id extra only in pick mode and left at 0 otherwise. parseInt
     * throws if the extra is missing or not a decimal number.
     */
    int acceptAddressId;
    @ViewInject(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @ViewInject(R.id.add_address_layout)
    private View addAddressLayout;
    @ViewInject(R.id.select_address_title)
    private View selectAddressTitle;


    /**
     * Passes the tapped row's bean as "param" with action "edit". Request code 200 makes
     * onActivityResult reload the list when the editor returns RESULT_OK.
     */
    void openEditAddress(int position) {
        AddressBean addr = (AddressBean) addressAdapter.getItem(position);
        Intent intent = new Intent(AppContext.getContext(), AddAddressActivity.class);
        intent.putExtra("action", "edit");
        intent.putExtra("param", addr);
        startActivityForResult(intent, 200);
    }

    /**
     * Sends nothing without a stored token or a network connection, and only ends the refresh. A
     * silent refresh skips the loading overlay, because the swipe spinner is already showing.
     */
    private void loadAddresses(boolean isSilentRefresh){
        String token = PrefsUtil.getString("token", null);
        if (!TextUtils.isEmpty(token) && NetworkUtil.isNetworkAvailable(AppContext.getContext()))
        {
            if(!isSilentRefresh){
                showLoading();
            }
            JshParams params = new JshParams("/user/getUserAcceptAddrList.json");
            params.addHeader("token", token);
            x.http().get(params, new AddressListCallback(this, isSilentRefresh));
        } else {
            finishRefreshOrLoad(isSilentRefresh);
        }
    }

    private void showAddressActions(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[] { "设置为默认地址", "编辑", "删除" }, new AddressDialogClickListener(this, position));
        builder.show();
    }

    /**
     * The swipe spinner is stopped only when it is showing and the call is silent. Every other
     * case, including a silent call with no spinner showing, goes through hideLoadingDelayed.
     */
    void finishRefreshOrLoad(boolean isSilentRefresh){
        if(refreshLayout.isRefreshing() && isSilentRefresh){
            refreshLayout.setRefreshing(false);
        }else{
            hideLoadingDelayed();
        }
    }



    @Event(R.id.left_header_layout)
    private void back(View view){
        finish();
    }

    @Event(R.id.add_address_layout)
    private void openAddAddressPage(View view){
        // Request code 100 makes onActivityResult reload the list when the add page returns
        // RESULT_OK.
        Intent intent = new Intent(this, AddAddressActivity.class);
        intent.putExtra("nav_title","添加收货地址");
        intent.putExtra("right_layout", true);
        intent.putExtra("next_btn_text","提交");
        intent.putExtra("action","add");
        startActivityForResult(intent,100);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        action = getIntent().getAction();
        tvHeaderTitle.setText(getIntent().getStringExtra("nav_title"));
        refreshLayout.setColorScheme(R.color.colorPrimary,R.color.ns_blue_300);
        // Pick mode hides the add-address controls, because this screen is then only used to
        // choose an existing address.
        if (TextUtils.equals(action, "com.tallara.business.ACTION_PICK")) {
            addAddressLayout.setVisibility(View.GONE);
            selectAddressTitle.setVisibility(View.GONE);
            acceptAddressId = Integer.parseInt(getIntent().getStringExtra("accept_address_id"));
        }
    }

    @Override
    protected void initData() {
        // The list, adapter and listeners are set up before the first load, which shows the
        // loading overlay because it passes false.
        addressList = new ArrayList<>();
        addressAdapter = new AddressListAdapter(this);
        addressListView.setAdapter(addressAdapter);
        addressListView.setOnItemClickListener(this);
        addressListView.setOnItemLongClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        loadAddresses(false);
    }
    @Override
    public void onRefresh() {
        reloadAddresses();
    }

    /**
     * Clears the local list and the rows shown, then fetches again without the loading overlay.
     */
    public void reloadAddresses() {
        addressList.clear();
        addressAdapter.notifyDataSetChanged();
        loadAddresses(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    reloadAddresses();
                }
                break;

            case 200:
                if (resultCode == RESULT_OK) {
                    reloadAddresses();
                }
                break;

            default:
                break;
        }

    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // In pick mode, the tapped bean goes back as the "address" extra with RESULT_OK and the
        // page closes. In the other mode the tap opens the editor.
        if (!TextUtils.equals(action, "com.tallara.business.ACTION_PICK")) {
            openEditAddress(position);
        } else {
            Intent intent = new Intent();
            intent.putExtra("address", (AddressBean)addressAdapter.getItem(position));
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Returning true consumes the long press and shows the action dialog. In pick mode it
        // returns false, so the long press is not consumed.
        if (!TextUtils.equals(action, "com.tallara.business.ACTION_PICK")) {
            showAddressActions(position);
            return true;
        }
        return false;
    }




}
