/*
 * Places orders from a goods detail and checks the screens' amounts and totals and what the server
 * lists afterwards. The detail helper logs in and keeps the token, searches by keyword, and opens
 * the offer with the given id. The buy helper taps until an order screen is started. Expected
 * totals are formatted through the app's own sum_price string so they match the display exactly.
 * confirmPay takes the payment prompt through to the unpaid detail. serverOrder then reads the
 * order back from the unpaid order list with the saved token.
 */
package com.tallara.jsh;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tallara.jsh.bean.GoodsBusinessInfo;
import com.tallara.jsh.gui.activity.AddGSOrderActivity;
import com.tallara.jsh.gui.activity.AddOrderActivity;
import com.tallara.jsh.gui.activity.GoodsBusinessInfoActivity;
import com.tallara.jsh.gui.activity.LoginActivity;
import com.tallara.jsh.gui.activity.OrderDetailUnpayActivity;
import com.tallara.jsh.gui.activity.SearchActivityNew;
import com.tallara.jsh.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: placing an order from the goods detail, on the car/bucket screen, the fixed-price screen and the buy panel. */
public class OrderFormTest extends AppTest {

    /**
     * Set by detail() on each login and used by serverOrder, so detail() must run before any
     * server check.
     */
    private String token;

    /** Logs in, searches the goods by name and opens the offer's detail as the search list does. */
    private GoodsBusinessInfoActivity detail(String keyword, int offerId) {
        token = login(VERIFIED, PASSWORD);
        SearchActivityNew search = start(SearchActivityNew.class);
        ((EditText) search.findViewById(R.id.et_keywords)).setText(keyword);
        ListView list = (ListView) search.findViewById(R.id.lv_search);
        waitFor(() -> list.getCount() > 0);
        for (int i = 0; i < list.getCount(); i++) {
            // Only the row whose offer id matches is clicked, so the offer opened does not depend
            // on the list's order.
            if (((GoodsBusinessInfo) list.getItemAtPosition(i)).getId() == offerId) {
                list.performItemClick(null, i, i);
            }
        }
        return (GoodsBusinessInfoActivity) follow();
    }

    /** Taps buy (again while the user info is still loading) and opens the order screen it starts. */
    private static Activity buy(GoodsBusinessInfoActivity detail) {
        // Clicks again on every poll until a started activity is queued. The peek does not consume
        // it, so follow() below still gets it.
        await(() -> {
            click(detail.findViewById(R.id.tv_buy));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return follow();
    }

    private static String sum(double price) {
        // Formats through the app's sum_price resource so the expected text has the same format
        // and rounding as the display.
        return RuntimeEnvironment.getApplication().getString(R.string.sum_price, price);
    }

    /** The user's orders of a type as the server lists them (/order/userOrderList.json). */
    private JSONObject serverOrder(String orderCd) throws Exception {
        // Only unpaid orders are listed, and the method returns null when the code is not among
        // them.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/order/userOrderList.json?orderType=unpay").openConnection();
        c.setRequestProperty("token", token);
        // The "\A" delimiter makes Scanner return the whole body as one token.
        JSONObject body = JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        for (Object o : body.getJSONObject("modelData").getJSONArray("orderList")) {
            if (orderCd.equals(((JSONObject) o).getString("orderCd"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Waits for the payment prompt, taps "确认支付" and returns the unpaid detail it starts, loaded. */
    private static OrderDetailUnpayActivity confirmPay(Activity screen) {
        await(() -> findText(screen.getWindow().getDecorView(), "确认支付") != null);
        clickText(screen, "确认支付");
        // The intent is checked first and then started by hand with start(), since the payment
        // screen only queues it.
        Intent next = nextStarted();
        assertEquals(OrderDetailUnpayActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailUnpayActivity unpay = start(OrderDetailUnpayActivity.class, next);
        // The detail counts as loaded once it shows the order code it was opened with.
        waitFor(() -> text(unpay, R.id.tv_order_id).equals(next.getStringExtra("orderCd")));
        return unpay;
    }

    @Test
    public void carOrderOfThreeTonsIsPricedByTheServerListedAndOpensItsUnpaidDetail() throws Exception {
        AddOrderActivity order = (AddOrderActivity) buy(detail("甲醇", 2001));
        assertEquals("甲醇", text(order, R.id.tv_goods_name));
        ((EditText) order.findViewById(R.id.et_numbers)).setText("3");
        // 3 tons at 2450 a ton shows a total of 7350.
        assertEquals(sum(3 * 2450.0), text(order, R.id.tv_total_price));
        click(order.findViewById(R.id.btn_submit_order));

        OrderDetailUnpayActivity unpay = confirmPay(order);
        JSONObject listed = serverOrder(text(unpay, R.id.tv_order_id));
        // offer 2001: price 2450, delivered price 2530 a ton
        assertEquals(3 * 2530.0, listed.getDoubleValue("totalPrice"), 0.001);
        assertEquals(3 * 2450.0, listed.getDoubleValue("orderMoney"), 0.001);
        assertEquals("0", listed.getString("payStatus"));
        // The bottom line shows the actual payment, priced at the delivered rate: 3 × 2530 = 7590.
        assertEquals(unpay.getString(R.string.order_item_actual_pay, 3 * 2530.0), text(unpay, R.id.tv_bottom_total_price));
        assertEquals("待付款", text(unpay, R.id.tv_pay_status));
    }

    @Test
    public void bucketPlusRaisesMinusLowersWithinOneAndTheStock() throws Exception {
        AddOrderActivity order = (AddOrderActivity) buy(detail("甲醇", 2003)); // 15 t at 2300
        ((TabLayout) order.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle(500);
        EditText amount = (EditText) order.findViewById(R.id.et_bucket_numbers);
        View plus = order.findViewById(R.id.btn_bucket_add);
        View minus = order.findViewById(R.id.btn_bucket_minus);

        amount.setText("14");
        // 14 plus one step reaches the 15-ton stock, and the total follows at 15 × 2300 = 34500.
        click(plus);
        assertEquals("15", amount.getText().toString());
        assertEquals(sum(15 * 2300.0), text(order, R.id.tv_bucket_total_price));
        // A plus at the stock leaves 15 in place and toasts that the stock is short.
        click(plus);
        assertEquals("15", amount.getText().toString());
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        click(minus);
        assertEquals("14", amount.getText().toString());
        assertEquals(sum(14 * 2300.0), text(order, R.id.tv_bucket_total_price));

        amount.setText("1");
        // Minus never goes below 1.
        click(minus);
        assertEquals("1", amount.getText().toString());
    }

    @Test
    public void zeroAmountIsRefusedAndAnOverfullBucketGetsTheCarAlert() throws Exception {
        AddOrderActivity order = (AddOrderActivity) buy(detail("甲醇", 2001));
        ((EditText) order.findViewById(R.id.et_numbers)).setText("0");
        click(order.findViewById(R.id.btn_submit_order));
        // Zero is refused with a toast. The pause then gives any payment prompt time to appear,
        // and the next check shows none did.
        assertEquals("最小购买单位为1", ShadowToast.getTextOfLatestToast());
        idle(1000);
        assertNull(findText(order.getWindow().getDecorView(), "确认支付"));

        ((TabLayout) order.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle(500);
        ((EditText) order.findViewById(R.id.et_bucket_numbers)).setText("25");
        // 25 tons is within offer 2001's stock but over the 21-ton bucket limit, so submit shows
        // the alert pointing to the car page and no payment prompt.
        click(order.findViewById(R.id.btn_bucket_submit_order));
        await(() -> findText(order.getWindow().getDecorView(), "采购数量大于21吨，请选择车装") != null);
        assertNull(findText(order.getWindow().getDecorView(), "确认支付"));
    }

    @Test
    public void fixedPriceOrderThenNotNowReturnsToTheOrdersTab() throws Exception {
        GoodsBusinessInfoActivity detail = detail("液化石油气", 1001); // parent type 1, 4200 / 4350
        AddGSOrderActivity order = (AddGSOrderActivity) buy(detail);
        // Two plus taps leave the amount at "2".
        click(order.findViewById(R.id.btn_add));
        click(order.findViewById(R.id.btn_add));
        assertEquals("2", ((EditText) order.findViewById(R.id.et_numbers)).getText().toString());
        click(order.findViewById(R.id.btn_submit_order));
        await(() -> findText(order.getWindow().getDecorView(), "暂不") != null);
        clickText(order, "暂不");
        idle(400);

        assertTrue(order.isFinishing());
        // "暂不" finishes the fixed-price screen with result code 200. Handed to the detail, that
        // result makes the detail finish too.
        assertEquals(200, shadowOf(order).getResultCode());
        returnResult(detail, order);
        assertTrue(detail.isFinishing());
        // The switch-page broadcast tells the main screen to show orders page 0.
        Intent sw = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.tallara.business.SWITCH_PAGE_ACTION".equals(i.getAction())).findFirst().get();
        assertEquals(0, sw.getIntExtra("order_page_index", -1));
    }

    @Test
    public void buyPanelOrdersInKilograms() throws Exception {
        GoodsBusinessInfoActivity detail = detail("甲醇", 2001);
        // Made visible by hand before use.
        detail.findViewById(R.id.buy_layout).setVisibility(View.VISIBLE); // nothing in the app shows it
        ((RadioButton) detail.findViewById(R.id.rb_goods_unit_kg)).setChecked(true);
        ((EditText) detail.findViewById(R.id.et_numbers)).setText("500");
        // 500 kg is priced at the delivered rate per ton divided by 1000: 500 × 2530 / 1000 =
        // 1265.
        assertEquals(sum(500 * 2530.0 / 1000), text(detail, R.id.tv_total_price));
        click(detail.findViewById(R.id.btn_submit));

        OrderDetailUnpayActivity unpay = confirmPay(detail);
        // Submitting from the buy panel closes the goods detail as well.
        assertTrue(detail.isFinishing());
        JSONObject listed = serverOrder(text(unpay, R.id.tv_order_id));
        // The kg unit is sent as goodsUnit "0", and the total is 0.5 × 2530 = 1265.
        assertEquals("0", listed.getString("goodsUnit"));
        assertEquals(0.5 * 2530.0, listed.getDoubleValue("totalPrice"), 0.001);
    }

    @Test
    public void bucketStepsAndEveryTotalFollowTheAmountLeftInTheField() throws Exception {
        AddOrderActivity order = (AddOrderActivity) buy(detail("甲醇", 2003)); // 15 t at 2300
        ((TabLayout) order.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle(500);
        EditText amount = (EditText) order.findViewById(R.id.et_bucket_numbers);
        View plus = order.findViewById(R.id.btn_bucket_add);
        // An eleven-digit entry is clamped to the 15-ton stock as it is typed.
        amount.setText("99999999999"); // a slip of the finger, cut to the stock
        assertEquals("15", amount.getText().toString());

        ((RadioButton) order.findViewById(R.id.rb_bucket_goods_unit_kg)).setChecked(true);
        amount.setText("");
        click(plus);
        click(plus);
        // In kg, two plus taps from an empty field end at 100.
        assertEquals("100", amount.getText().toString());
        amount.setText("14990");
        click(plus);
        // 14990 kg plus one step is capped at the 15-ton stock, 15000 kg, giving 15000 × 2300 /
        // 1000 = 34500.
        assertEquals("15000", amount.getText().toString());
        assertEquals(sum(15000 * 2300 / 1000.0), text(order, R.id.tv_bucket_total_price));

        amount.setText("5000");
        ((RadioButton) order.findViewById(R.id.rb_bucket_goods_unit_t)).setChecked(true);
        // After switching the unit back to tons, the field reads 15, and the total is priced on
        // that.
        assertEquals("15", amount.getText().toString());
        assertEquals(sum(15 * 2300.0), text(order, R.id.tv_bucket_total_price));

        // with the bucket page left on kg, the car page's field takes more than the stock until plus
        ((RadioButton) order.findViewById(R.id.rb_bucket_goods_unit_kg)).setChecked(true);
        ((TabLayout) order.findViewById(R.id.tab_layout)).getTabAt(0).select();
        idle(500);
        EditText car = (EditText) order.findViewById(R.id.et_numbers);
        car.setText("20");
        click(order.findViewById(R.id.btn_add));
        // The car page's plus brings the 20 typed there down to the 15-ton stock, with the total
        // at 34500.
        assertEquals("15", car.getText().toString());
        assertEquals(sum(15 * 2300.0), text(order, R.id.tv_total_price));
    }

    @Test
    public void anOrderSentWithAnExpiredLoginAsksToLogInAgainOnEachOrderScreen() throws Exception {
        GoodsBusinessInfoActivity detail = detail("甲醇", 2003);
        // Overwrites the saved token after login, so every order request goes out with a token the
        // server does not know.
        PrefsUtil.putString("token", "expired"); // the server has dropped this login
        AddOrderActivity order = (AddOrderActivity) buy(detail);
        ((EditText) order.findViewById(R.id.et_numbers)).setText("1");
        click(order.findViewById(R.id.btn_submit_order));
        loginPrompt(order);
        ((TabLayout) order.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle(500);
        ((EditText) order.findViewById(R.id.et_bucket_numbers)).setText("1");
        click(order.findViewById(R.id.btn_bucket_submit_order));
        // The bucket page's submit must show the same re-login prompt as the car page's.
        loginPrompt(order);

        // detail() logs in again and saves a fresh token, so it is overwritten once more before
        // the fixed-price screen is tried.
        detail = detail("液化石油气", 1001);
        PrefsUtil.putString("token", "expired");
        AddGSOrderActivity gs = (AddGSOrderActivity) buy(detail);
        click(gs.findViewById(R.id.btn_add));
        click(gs.findViewById(R.id.btn_submit_order));
        loginPrompt(gs);
    }

    /** Waits for the expired-login prompt and answers "确定", which opens the login screen. */
    private static void loginPrompt(Activity screen) {
        await(() -> findText(screen.getWindow().getDecorView(), "自动登录失效了，是否立即登录？") != null);
        clickText(screen, "确定");
        // Confirming the prompt starts LoginActivity; only the queued intent is checked.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theOrderScreenSaysSoWhenItsGoodsCannotLoad() throws Exception {
        GoodsBusinessInfoActivity detail = detail("甲醇", 2001);
        // Points the app at a closed loopback port only after the detail has loaded, so that only
        // the order screen's load fails. The finally block restores the server's URL for the tests
        // that follow.
        System.setProperty("jsh.api.url", "http://127.0.0.1:1"); // offline
        try {
            Activity order = buy(detail);
            await(() -> findText(order.getWindow().getDecorView(), "加载失败") != null);
        } finally {
            System.setProperty("jsh.api.url", server.baseUrl());
        }
    }
}
