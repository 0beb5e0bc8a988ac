package com.tallara.jsh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tallara.jsh.bean.GoodsBusinessInfo;
import com.tallara.jsh.bean.OrderInfo;
import com.tallara.jsh.gui.activity.*;
import com.tallara.jsh.gui.mine.OrderTabsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrdersScratchTest extends AppTest {

    static void png(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/orders/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    static Intent orderIntent(Class<?> cls) {
        GoodsBusinessInfo g = new GoodsBusinessInfo();
        g.setId(2001); g.setRestAmt(300); g.setPrice(2450); g.setSongDaoPrice(2530); g.setParentTypeId(2); g.setGoodsName("甲醇");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        i.putExtra("name", g.getGoodsName()); i.putExtra("restamt", "300"); i.putExtra("price", "2450.0"); i.putExtra("songdaoprice", "2530.0");
        i.putExtra("goodsBusinessInfo", g);
        return i;
    }

    String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    @Test
    public void orderFlow() throws Exception {
        login(VERIFIED, PASSWORD);
        AddOrderActivity a = start(AddOrderActivity.class, orderIntent(AddOrderActivity.class));
        idle(100);
        System.out.println("CAR TEXTS " + texts(a.getWindow().getDecorView()));
        EditText et = (EditText) a.findViewById(R.id.et_numbers);
        a.findViewById(R.id.btn_submit_order).performClick();
        idle(100);
        System.out.println("ZERO TOAST " + ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_add).performClick();
        a.findViewById(R.id.btn_add).performClick();
        a.findViewById(R.id.btn_add).performClick();
        a.findViewById(R.id.btn_minus).performClick();
        System.out.println("CAR AMT " + et.getText() + " " + text(a, R.id.tv_total_price));
        et.setText("3");
        System.out.println("CAR AMT " + et.getText() + " " + text(a, R.id.tv_total_price));
        png(a, "add_order_car");
        // bucket
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle(500);
        EditText bet = (EditText) a.findViewById(R.id.et_bucket_numbers);
        a.findViewById(R.id.btn_bucket_add).performClick();
        a.findViewById(R.id.btn_bucket_add).performClick();
        System.out.println("BUCKET + + " + bet.getText() + " " + text(a, R.id.tv_bucket_total_price));
        a.findViewById(R.id.btn_bucket_minus).performClick();
        System.out.println("BUCKET - " + bet.getText() + " " + text(a, R.id.tv_bucket_total_price));
        a.findViewById(R.id.btn_bucket_minus).performClick();
        System.out.println("BUCKET - at 1 " + bet.getText());
        a.findViewById(R.id.rb_bucket_goods_unit_kg).performClick();
        a.findViewById(R.id.btn_bucket_add).performClick();
        System.out.println("BUCKET kg + " + bet.getText() + " " + text(a, R.id.tv_bucket_total_price) + " stock " + text(a, R.id.tv_bucket_restAmt) + " price " + text(a, R.id.tv_bucket_price));
        png(a, "add_order_bucket");
        a.findViewById(R.id.rb_bucket_goods_unit_t).performClick();
        bet.setText("25");
        a.findViewById(R.id.btn_bucket_submit_order).performClick();
        waitFor(() -> findText(a.getWindow().getDecorView(), "采购数量大于21吨，请选择车装") != null);
        clickText(a, "确定");
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(0);
        idle(500);
        et.setText("3");
        a.findViewById(R.id.btn_submit_order).performClick();
        waitFor(() -> findText(a.getWindow().getDecorView(), "确认支付") != null);
        png(a, "add_order_pay");
        clickText(a, "确认支付");
        Intent next = nextStarted();
        while (next != null && !next.getComponent().getClassName().endsWith("OrderDetailUnpayActivity")) next = nextStarted();
        assertNotNull(next);
        String orderCd = next.getStringExtra("orderCd");
        System.out.println("ORDER " + orderCd);

        // GS order
        AddGSOrderActivity g = start(AddGSOrderActivity.class, orderIntent(AddGSOrderActivity.class));
        idle(100);
        g.findViewById(R.id.btn_add).performClick();
        System.out.println("GS TEXTS " + texts(g.getWindow().getDecorView()));
        g.findViewById(R.id.btn_submit_order).performClick();
        waitFor(() -> findText(g.getWindow().getDecorView(), "暂不") != null);
        clickText(g, "暂不");
        idle(500);
        System.out.println("GS finished " + g.isFinishing() + " result " + shadowOf(g).getResultCode());

        // unpay detail
        OrderDetailUnpayActivity u = start(OrderDetailUnpayActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailUnpayActivity.class).putExtra("orderCd", orderCd));
        waitFor(() -> text(u, R.id.tv_order_id).length() > 0);
        System.out.println("UNPAY " + texts(u.getWindow().getDecorView()));
        png(u, "detail_unpay");
        u.findViewById(R.id.btn_confirm_pay).performClick();
        waitFor(() -> findText(u.getWindow().getDecorView(), "我知道了") != null);
        clickText(u, "我知道了");
        idle(500);

        OrderDetailUnacceptActivity ua = start(OrderDetailUnacceptActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailUnacceptActivity.class).putExtra("orderCd", orderCd));
        waitFor(() -> text(ua, R.id.tv_order_id).length() > 0);
        System.out.println("UNACCEPT " + texts(ua.getWindow().getDecorView()));
        ua.findViewById(R.id.tv_driver_info).performClick();
        idle(100);
        clickText(ua, "拨打");
        Intent dial = nextStarted();
        System.out.println("DIAL " + dial);
        ua.findViewById(R.id.btn_confirm_accept).performClick();
        waitFor(() -> findText(ua.getWindow().getDecorView(), "确认收货成功") != null);
        clickText(ua, "确定");
        idle(500);

        OrderDetailUnbillActivity ub = start(OrderDetailUnbillActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailUnbillActivity.class).putExtra("orderCd", orderCd));
        waitFor(() -> text(ub, R.id.tv_order_id).length() > 0);
        idle(300);
        waitFor(() -> !text(ub, R.id.tv_logistics_info).equals("暂无物流信息") && text(ub, R.id.tv_logistics_info).length() > 0);
        System.out.println("UNBILL " + texts(ub.getWindow().getDecorView()));
        ub.findViewById(R.id.bill_logistics_layout).performClick();
        Activity bl = follow();
        idle(300);
        System.out.println("LOGISTICS " + texts(bl.getWindow().getDecorView()));
        png(bl, "logistics");
        ub.findViewById(R.id.btn_confirm_accept_bill).performClick();
        waitFor(() -> findText(ub.getWindow().getDecorView(), "确认收票成功") != null);
        clickText(ub, "确定");

        OrderDetailCompleteActivity c = start(OrderDetailCompleteActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailCompleteActivity.class).putExtra("orderCd", orderCd));
        waitFor(() -> text(c, R.id.tv_order_id).length() > 0);
        System.out.println("COMPLETE " + texts(c.getWindow().getDecorView()));
        png(c, "detail_complete");
    }

    @Test
    public void ordersTab() throws Exception {
        login(VERIFIED, PASSWORD);
        // place 2 orders
        for (int k = 0; k < 2; k++) {
            AddOrderActivity a = start(AddOrderActivity.class, orderIntent(AddOrderActivity.class));
            idle(100);
            ((EditText) a.findViewById(R.id.et_numbers)).setText("2");
            a.findViewById(R.id.btn_submit_order).performClick();
            waitFor(() -> findText(a.getWindow().getDecorView(), "确认支付") != null);
        }
        MainActivity m = start(MainActivity.class);
        idle(500);
        m.mTabHost.setCurrentTab(1);
        idle(2000);
        OrderTabsFragment f = null;
        for (Fragment fr : m.getSupportFragmentManager().getFragments()) if (fr instanceof OrderTabsFragment) f = (OrderTabsFragment) fr;
        assertNotNull(f);
        waitFor(() -> { ListView lv = (ListView) m.findViewById(R.id.lv_order_list); return lv != null && lv.getCount() >= 2; });
        idle(1500);
        System.out.println("TAB " + texts(m.getWindow().getDecorView()));
        png(m, "orders_tab");
        // cancel one
        TextView cancel = findText(m.getWindow().getDecorView(), "取消订单");
        cancel.performClick();
        idle(100);
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(d.getListView().getChildAt(2), 2, 2);
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        waitFor(() -> ((ListView) m.findViewById(R.id.lv_order_list)).getCount() == 1);
        idle(1500);
        System.out.println("AFTER CANCEL " + texts(m.getWindow().getDecorView()));
        for (int i = 1; i < 4; i++) { f.setCurrentTab(i); idle(1500); }
        System.out.println("LAST TAB " + texts(m.getWindow().getDecorView()));
    }
}
