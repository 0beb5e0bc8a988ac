/*
 * Follows orders across the orders tab's four pages (unpaid, awaiting receipt, awaiting invoice,
 * complete) and the detail screen for each state. MainActivity is held in an ActivityController so
 * a test can pause it while a detail screen is open and resume it afterwards, as a user leaving
 * and coming back would. placeOrder builds the car-order intent itself. page and listed tap a tab
 * title and wait until every created page stops refreshing before reading its rows. Server state
 * is read with plain GETs that carry the token from login.
 */
package com.tallara.jsh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.tallara.jsh.bean.AddressBean;
import com.tallara.jsh.bean.GoodsBusinessInfo;
import com.tallara.jsh.bean.OrderInfo;
import com.tallara.jsh.gui.activity.AddOrderActivity;
import com.tallara.jsh.gui.activity.MainActivity;
import com.tallara.jsh.gui.activity.OrderDetailUnacceptActivity;
import com.tallara.jsh.gui.item.OrderUnacceptItem;
import com.tallara.jsh.gui.mine.OrderTabsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: the orders tab's four pages and each state's detail screen, against the stand-in server. */
public class OrdersTest extends AppTest {

    /**
     * Kept as a controller so tests can pause and resume the main screen around the detail
     * screens.
     */
    private ActivityController<MainActivity> main;
    private String token;

    /** Logs in and opens the main screen's orders tab with a tap on it. */
    private void openOrdersTab() {
        token = login(VERIFIED, PASSWORD);
        // setup() runs the activity through create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Tab index 1 is the orders tab; closeNotice checks the main screen is back on it.
        main.get().mTabHost.getTabWidget().getChildAt(1).performClick();
        idle(100);
        settle();
    }

    /** Places an order of offer 2001 on the car tab, as the goods detail opens it, and answers the prompt "暂不". */
    private void placeOrder(String tons) throws Exception {
        // The main screen goes to the background while the order screen is in front, as it does
        // when a user opens one.
        main.pause();
        GoodsBusinessInfo offer = new GoodsBusinessInfo();
        offer.setId(2001);
        offer.setGoodsName("甲醇");
        offer.setParentTypeId(2);
        offer.setRestAmt(300);
        offer.setPrice(2450);
        offer.setSongDaoPrice(2530);
        // The intent carries the offer both as a bean and as string extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOrderActivity.class)
                .putExtra("name", "甲醇").putExtra("restamt", "300").putExtra("songdaoprice", "2530.0")
                .putExtra("price", "2450.0").putExtra("goodsBusinessInfo", offer);
        AddOrderActivity order = start(AddOrderActivity.class, intent);
        ((EditText) order.findViewById(R.id.et_numbers)).setText(tons);
        click(order.findViewById(R.id.btn_submit_order));
        await(() -> findText(order.getWindow().getDecorView(), "暂不") != null);
        clickText(order, "暂不");
        backToMain();
    }

    /** The detail screen closed: the main screen comes back and gets the page switch sent 300 ms later. */
    private void backToMain() {
        main.resume();
        // 700 ms covers the 300 ms delay before the page switch, and settle() then waits for the
        // reloaded pages.
        idle(700);
        settle();
    }

    private ViewPager pager() {
        // The orders fragment is found by the tab's name string used as its tag.
        OrderTabsFragment tabs = (OrderTabsFragment) main.get().getSupportFragmentManager()
                .findFragmentByTag(main.get().getString(R.string.main_tab_name_order));
        return (ViewPager) tabs.getView().findViewById(R.id.viewPager);
    }

    /** Waits until every page that is up has loaded (and its spinner is gone, as a user would). */
    private void settle() {
        for (int i = 0; i < 4; i++) {
            // getPage returns null for a page not yet created, and such pages are skipped rather
            // than awaited.
            Fragment page = ((FragmentPagerItemAdapter) pager().getAdapter()).getPage(i);
            if (page != null && page.getView() != null) {
                SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.getView().findViewById(R.id.refresh_layout);
                await(() -> !refresh.isRefreshing());
            }
        }
    }

    /** Taps the page's title and returns its list once loaded. */
    private ListView page(int index) {
        ((SmartTabLayout) ((View) pager().getParent()).findViewById(R.id.viewPagerTab)).getTabAt(index).performClick();
        settle();
        return (ListView) ((FragmentPagerItemAdapter) pager().getAdapter()).getPage(index).getView().findViewById(R.id.lv_order_list);
    }

    private List<String> listed(int index) {
        ListView list = page(index);
        List<String> out = new ArrayList<>();
        // A hidden list yields no codes, even if its adapter still holds items.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getCount(); i++) {
            out.add(((OrderInfo) list.getItemAtPosition(i)).getOrderCd());
        }
        return out;
    }

    private void assertListedOnlyOn(int index, String orderCd) {
        for (int i = 0; i < 4; i++) {
            // The message names the page, so a failure shows which page wrongly had or lacked the
            // order.
            assertEquals("page " + i, i == index, listed(i).contains(orderCd));
        }
    }

    /** Taps the order's row and opens the detail screen it starts, loaded. */
    private Activity open(int index, String orderCd) {
        ListView list = page(index);
        // listed() taps the page again and waits, so the position is read from a settled list;
        // getChildAt assumes the row is on screen.
        int position = listed(index).indexOf(orderCd);
        list.performItemClick(list.getChildAt(position), position, position);
        main.pause();
        Activity detail = follow();
        waitFor(() -> text(detail, R.id.tv_order_id).equals(orderCd));
        return detail;
    }

    /** Answers the detail's closing notice and checks the main screen then shows the orders page. */
    private void closeNotice(Activity detail, String notice, String button, int index) {
        await(() -> findText(detail.getWindow().getDecorView(), notice) != null);
        clickText(detail, button);
        assertTrue(detail.isFinishing());
        backToMain();
        assertEquals(1, main.get().mTabHost.getCurrentTab());
        assertEquals(index, pager().getCurrentItem());
    }

    private static NumberPicker picker(View view) {
        // Depth-first search for the first NumberPicker in the view tree, or null when there is
        // none.
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = picker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void orderGoesFromPlacedToHistoryThroughTheThreeConfirms() throws Exception {
        openOrdersTab();
        placeOrder("3");
        // Answering "暂不" leaves the tab on page 0, the unpaid page.
        assertEquals(0, pager().getCurrentItem());
        String orderCd = listed(0).get(0); // newest first
        assertListedOnlyOn(0, orderCd);

        Activity unpay = open(0, orderCd);
        click(unpay.findViewById(R.id.ll_pay_type));
        // Value 1 of the pay-type picker is the "货到付款" option, shown on the screen after "确定".
        picker(unpay.getWindow().getDecorView()).setValue(1);
        clickText(unpay, "确定");
        assertEquals("货到付款", text(unpay, R.id.tv_pay_type));
        click(unpay.findViewById(R.id.btn_confirm_pay));
        closeNotice(unpay, "运营已为您发货，可在待收货中查看\n运输状态，请收到货物后支付款项。", "我知道了", 1);
        assertListedOnlyOn(1, orderCd);

        Activity unaccept = open(1, orderCd);
        assertTrue(text(unaccept, R.id.tv_travel_state).startsWith("运营已为您发货"));
        click(unaccept.findViewById(R.id.btn_confirm_accept));
        closeNotice(unaccept, "确认收货成功", "确定", 2);
        assertListedOnlyOn(2, orderCd);

        Activity unbill = open(2, orderCd);
        await(() -> text(unbill, R.id.tv_logistics_info).equals("快件正在派送中，派送员：孙师傅 13700000021"));
        click(unbill.findViewById(R.id.bill_logistics_layout));
        Activity logistics = follow();
        // The logistics number shown is the order code with the "SF" prefix.
        assertEquals("SF" + orderCd, text(logistics, R.id.tv_logistics_id_value));
        idle(100);
        String steps = texts(logistics.findViewById(R.id.lv_logitcs_steps)).toString(); // newest first
        // The newest step must come first, and of the two earlier steps the one at the transfer
        // centre comes before the pickup.
        assertTrue(steps, steps.startsWith("[快件正在派送中") && steps.indexOf("北京转运中心") < steps.indexOf("已揽收"));
        click(unbill.findViewById(R.id.btn_confirm_accept_bill));
        closeNotice(unbill, "确认收票成功", "确定", 3);
        assertListedOnlyOn(3, orderCd);

        Activity complete = open(3, orderCd);
        // After the three confirms the order is paid, and it keeps the pay type chosen at the
        // start.
        assertEquals("已付款", text(complete, R.id.tv_pay_status));
        assertEquals("货到付款", text(complete, R.id.tv_pay_type));
    }

    @Test
    public void cancellingAnUnpaidOrderWithAReasonRemovesIt() throws Exception {
        openOrdersTab();
        placeOrder("1");
        placeOrder("2");
        List<String> unpaid = listed(0); // newest first
        assertTrue(unpaid.size() >= 2);
        ListView list = page(0);
        // Rows are newest first, so row 1 is the earlier of the two orders placed.
        click(list.getChildAt(1).findViewById(R.id.btn_cancel_order));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button only sends the cancel after a reason is picked.
        shadowOf(dialog).clickOnItem(2); // 已从别处采购
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> !listed(0).contains(unpaid.get(1)));
        // Exactly one row goes, and the newer order stays.
        assertEquals(unpaid.size() - 1, listed(0).size());
        assertTrue(listed(0).contains(unpaid.get(0)));
        String remark = serverOrder(unpaid.get(1)).getString("remark");
        // The server appends the chosen reason to the order's remark.
        assertTrue(remark, remark.endsWith("取消原因：别处采购"));
    }

    @Test
    public void theAwaitingReceiptDetailThatCouldNotLoadIgnoresItsButtons() throws Exception {
        login(VERIFIED, PASSWORD);
        System.setProperty("jsh.api.url", "http://127.0.0.1:1"); // offline
        try {
            // Opened directly with an order code while the API points at a closed port, so the
            // load must fail.
            Activity detail = start(OrderDetailUnacceptActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    OrderDetailUnacceptActivity.class).putExtra("orderCd", "201901010001"));
            await(() -> findText(detail.getWindow().getDecorView(), "加载失败") != null);
            click(detail.findViewById(R.id.btn_confirm_accept));
            click(detail.findViewById(R.id.tv_driver_info));
            // Neither button may act on an order that never loaded, so the screen stays open.
            assertFalse(detail.isFinishing());
        } finally {
            System.setProperty("jsh.api.url", server.baseUrl());
        }
    }

    /** The order as the stand-in server holds it. */
    private JSONObject serverOrder(String orderCd) throws Exception {
        // The order is read through orderInfo.json, whatever its state, rather than from one
        // page's list.
        return serverGet("/order/orderInfo.json?orderCd=" + orderCd).getJSONObject("modelData").getJSONObject("result");
    }

    /** A call to the stand-in server with the user's token. */
    private JSONObject serverGet(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestProperty("token", token);
        // Returns the whole JSON body, read in one token through the "\A" delimiter.
        return JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    @Test
    public void rowsShowTheirOwnLogisticsAndARefusedRefreshLeavesNoStaleRows() throws Exception {
        openOrdersTab();
        placeOrder("1");
        String orderCd = listed(0).get(0); // newest first
        // The order before shipping, with no logistics entries, is kept to rebind a row with it
        // later.
        OrderInfo unshipped = (OrderInfo) page(0).getItemAtPosition(0); // no logistics entries yet
        assertEquals("0", serverGet("/order/orderState.json?type=confirm&orderCd=" + orderCd)
                .getJSONObject("modelData").getString("result")); // its countdown ends: it ships
        main.pause();
        // Pausing and resuming the main screen reloads the lists, so the shipped order now shows
        // on page 1.
        backToMain();
        View row = page(1).getChildAt(listed(1).indexOf(orderCd));
        TextView logistics = (TextView) row.findViewById(R.id.tv_travel_state);
        assertTrue(logistics.getText().toString().startsWith("运营已为您发货"));
        // the row, recycled for an order with no logistics entries, drops the remark it showed
        ((OrderUnacceptItem) row.getTag()).bindData(unshipped);
        assertEquals("暂无最新动态", logistics.getText().toString());
        idle(100); // laid out again

        // the session ends on the server: the user pulls the list down, the refresh is refused and shows no rows
        endSession(token);
        Fragment unaccept = ((FragmentPagerItemAdapter) pager().getAdapter()).getPage(1);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) unaccept.getView().findViewById(R.id.refresh_layout);
        // Does by hand what a pull does: shows the spinner, then calls the page's refresh
        // listener.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) unaccept).onRefresh();
        await(() -> !pull.isRefreshing());
        // After the refused refresh the list must show no rows at all.
        assertEquals(new ArrayList<String>(), texts(unaccept.getView().findViewById(R.id.lv_order_list)));
    }

    @Test
    public void thePayScreenSendsTheOrderToTheAddressPickedFromTheList() throws Exception {
        openOrdersTab();
        HttpURLConnection add = (HttpURLConnection) new URL(server.baseUrl() + "/user/addUserAcceptAddr.json").openConnection();
        add.setRequestProperty("token", token);
        add.setDoOutput(true);
        // Adds a second address for the user, so the picker offers the order's address and one
        // other.
        add.getOutputStream().write("addr=上海市浦东新区某路1号&addrCode=310000,310100,310115&userName=赵七&userPhone=13900000007"
                .getBytes("UTF-8"));
        assertEquals(200, add.getResponseCode());
        placeOrder("4");
        String orderCd = listed(0).get(0); // newest first
        // The order's current address id, used to tell which of the two rows is the other one.
        String defaultId = serverOrder(orderCd).getString("defaultAcceptAddrId");

        Activity unpay = open(0, orderCd);
        click(unpay.findViewById(R.id.address_layout));
        Activity pick = follow();
        ListView list = (ListView) pick.findViewById(R.id.lv_address);
        await(() -> list.getCount() == 2);
        // Whichever row does not hold the order's address is the one to pick.
        int other = String.valueOf(((AddressBean) list.getItemAtPosition(0)).getId()).equals(defaultId) ? 1 : 0;
        // The row with the order's address is shown ticked, the other not.
        assertTrue(list.getChildAt(1 - other).findViewById(R.id.iv_checkbox).isSelected()); // the order's address
        assertFalse(list.getChildAt(other).findViewById(R.id.iv_checkbox).isSelected());
        list.performItemClick(list.getChildAt(other), other, other);
        // Picking a row closes the address screen at once, and its result fills the name and
        // address on the pay screen.
        assertTrue(pick.isFinishing());
        returnResult(unpay, pick);
        assertEquals("赵七", text(unpay, R.id.tv_name));
        assertEquals("上海市浦东新区某路1号", text(unpay, R.id.tv_address));

        click(unpay.findViewById(R.id.btn_confirm_pay));
        closeNotice(unpay, "运营已为您发货，可在待收货中查看\n运输状态，请收到货物后支付款项。", "我知道了", 1);
        JSONObject order = serverOrder(orderCd);
        // After paying, the server holds the picked address's id and its receiver details on the
        // order.
        assertEquals(String.valueOf(((AddressBean) list.getItemAtPosition(other)).getId()), order.getString("defaultAcceptAddrId"));
        assertEquals("赵七 13900000007 上海市浦东新区某路1号",
                order.getString("acceptUser") + " " + order.getString("acceptUserPhone") + " " + order.getString("address"));
    }

    @Test
    public void anUnpaidOrderWhoseCountdownEndsIsConfirmedAndLeavesTheList() throws Exception {
        openOrdersTab();
        // A 3-second countdown is set only while this order is placed and cleared in finally, so
        // orders placed elsewhere keep the normal countdown.
        System.setProperty("jsh.stub.countdown", "3000");
        try {
            placeOrder("1");
        } finally {
            System.clearProperty("jsh.stub.countdown");
        }
        String orderCd = listed(0).get(0); // newest first
        // listed() reloads the page on each poll, so this waits until the countdown has ended and
        // the order has left the unpaid list.
        await(() -> !listed(0).contains(orderCd));
        main.pause(); // the user leaves and comes back: the lists reload
        backToMain();
        // After a reload the order is listed only on page 1, the awaiting-receipt page.
        assertListedOnlyOn(1, orderCd);
    }
}
