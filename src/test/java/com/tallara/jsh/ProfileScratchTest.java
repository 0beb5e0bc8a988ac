package com.tallara.jsh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tallara.jsh.bean.BaseAddressBean;
import com.tallara.jsh.gui.activity.*;
import com.tallara.jsh.gui.views.DragGrid;
import com.tallara.jsh.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileScratchTest extends AppTest {

    static String get(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestProperty("token", token);
        InputStream in = c.getInputStream();
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    static void click(View v) throws Exception {
        Thread.sleep(350);
        v.performClick();
        idle(10);
    }

    static void png(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/profile-test/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void profile() throws Exception {
        String token = login(UNVERIFIED, PASSWORD);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity_3.class)
                .putExtra("nav_title", "我的信息").putExtra("next_btn_text", "提交").putExtra("from", "myinfo");
        RegisterActivity_3 r3 = start(RegisterActivity_3.class, in);
        waitFor(() -> !PrefsUtil.getString("user_info", "").isEmpty());
        idle(1000);
        System.out.println("R3 " + texts(r3.getWindow().getDecorView()));
        png(r3, "r3");
        click(r3.findViewById(R.id.edit_name));
        Intent ei = nextStarted();
        RegisterEditInfoActivity e = start(RegisterEditInfoActivity.class, ei);
        System.out.println("EDIT " + texts(e.getWindow().getDecorView()));
        png(e, "edit");
        ((EditText) e.findViewById(R.id.et_register_name)).setText("李四");
        click(e.findViewById(R.id.right_header_layout));
        shadowOf(r3).receiveResult(ei, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        click(r3.findViewById(R.id.edit_main_business));
        ei = nextStarted();
        e = start(RegisterEditInfoActivity.class, ei);
        ((EditText) e.findViewById(R.id.et_register_name)).setText("甲醇");
        click(e.findViewById(R.id.right_header_layout));
        shadowOf(r3).receiveResult(ei, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        System.out.println("R3b " + texts(r3.getWindow().getDecorView()));
        click(r3.findViewById(R.id.next_step_btn));
        idle(500);
        Thread.sleep(1500);
        idle(3000);
        System.out.println("INFO " + get("/user/info.json", token));

        // region
        click(r3.findViewById(R.id.edit_address));
        System.out.println("region click (myinfo) next=" + nextStarted());
        RegisterAddressActivity ra = start(RegisterAddressActivity.class);
        ListView lp = ra.findViewById(R.id.lv_province);
        waitFor(() -> lp.getAdapter().getCount() > 0);
        idle(100);
        png(ra, "region");
        Thread.sleep(350); shadowOf(lp).performItemClick(2);
        ListView lc = ra.findViewById(R.id.lv_city);
        waitFor(() -> lc.getAdapter().getCount() > 0);
        idle(100);
        Thread.sleep(350); shadowOf(lc).performItemClick(1);
        ListView lr = ra.findViewById(R.id.lv_region);
        waitFor(() -> lr.getAdapter().getCount() > 0);
        idle(100);
        Thread.sleep(350); shadowOf(lr).performItemClick(1);
        Intent rd = shadowOf(ra).getResultIntent();
        BaseAddressBean p = rd.getParcelableExtra("provinceBean"), c = rd.getParcelableExtra("cityBean"), d = rd.getParcelableExtra("regionBean");
        System.out.println("REGION " + p.getName() + p.getCode() + " " + c.getName() + c.getCode() + " " + d.getName() + d.getCode());

        // documents
        org.robolectric.android.controller.ActivityController<RegisterQualificationActivity> qc = org.robolectric.Robolectric.buildActivity(RegisterQualificationActivity.class).setup();
        RegisterQualificationActivity q = qc.get();
        System.out.println("Q " + texts(q.getWindow().getDecorView()));
        png(q, "qual");
        click(q.findViewById(R.id.register_qualification_layout_0));
        Intent ui = nextStarted();
        RegisterUploadPicActivity up = start(RegisterUploadPicActivity.class, ui);
        png(up, "upload");
        System.out.println("UP " + texts(up.getWindow().getDecorView()));
        click(up.findViewById(R.id.tv_gallery_upload));
        Thread.sleep(350); clickText(up, "从相册中选择");
        Intent g = shadowOf(up).getNextStartedActivityForResult().intent;
        System.out.println("GALLERY " + g);
        File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.jpg");
        Bitmap bm = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFF3366CC);
        try (FileOutputStream o = new FileOutputStream(src)) { bm.compress(Bitmap.CompressFormat.JPEG, 90, o); }
        shadowOf(up).receiveResult(g, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)));
        click(up.findViewById(R.id.btn_upload));
        waitFor(() -> findText(up.getWindow().getDecorView(), "温馨小提示") != null);
        png(up, "upload2");
        Thread.sleep(350); clickText(up, "确定");
        shadowOf(q).receiveResult(ui, shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
        qc.pause().resume();
        System.out.println("Q2 " + texts(q.getWindow().getDecorView()));
        System.out.println("INFO2 " + get("/user/info.json", token));

        // sample
        click(up.findViewById(R.id.tv_show_sample));
        SamplePicActivity s = start(SamplePicActivity.class, nextStarted());
        waitFor(() -> s.findViewById(R.id.tv_sample_pic_save).getVisibility() == View.VISIBLE);
        png(s, "sample");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(s.findViewById(R.id.tv_sample_pic_save));

        // liked goods
        Intent li = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity_4.class).putExtra("nav_title", "我关注的产品");
        RegisterActivity_4 r4 = start(RegisterActivity_4.class, li);
        ListView rl = r4.findViewById(R.id.lv_listview);
        waitFor(() -> rl.getAdapter().getCount() > 0);
        idle(200);
        DragGrid grid = r4.findViewById(R.id.userGridView);
        System.out.println("R4 " + texts(r4.getWindow().getDecorView()) + " grid=" + grid.getCount());
        png(r4, "r4");
        System.out.println("SEL " + get("/user/getUserSelectedGoods.json", token));
        int pos = -1;
        for (int i = 0; i < rl.getAdapter().getCount(); i++) {
            if (!rl.getChildAt(i).findViewById(R.id.text_item).isSelected()) { pos = i; break; }
        }
        Thread.sleep(350); shadowOf(rl).performItemClick(pos);
        idle(100);
        Thread.sleep(500);
        idle(100);
        png(r4, "r4sel");
        System.out.println("SEL+ " + get("/user/getUserSelectedGoods.json", token) + " grid=" + grid.getCount());
        Thread.sleep(350); shadowOf(rl).performItemClick(pos);
        idle(100);
        Thread.sleep(500);
        idle(100);
        System.out.println("SEL- " + get("/user/getUserSelectedGoods.json", token) + " grid=" + grid.getCount());
        Thread.sleep(350); shadowOf(rl).performItemClick(pos);
        idle(300);
        Thread.sleep(500);
        idle(100);
        Thread.sleep(350); shadowOf(grid).performItemClick(grid.getCount() - 1);
        idle(100);
        Thread.sleep(500);
        idle(100);
        System.out.println("SEL-- " + get("/user/getUserSelectedGoods.json", token) + " grid=" + grid.getCount());
        png(r4, "r4b");

        Intent ri = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity_3.class)
                .putExtra("nav_title", "完善信息").putExtra("next_btn_text", "下一步").putExtra("from", "register");
        RegisterActivity_3 reg = start(RegisterActivity_3.class, ri);
        java.lang.reflect.Method m = RegisterActivity_3.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(reg, 10001, -1, new Intent().putExtra("name", "王五"));
        m.invoke(reg, 10002, -1, new Intent().putExtra("company", "测试化工"));
        m.invoke(reg, 10004, -1, new Intent().putExtra("business", "液氨"));
        m.invoke(reg, 10006, -1, new Intent().putExtra("address", "北京市朝阳区1号").putExtra("lat", "39.9").putExtra("lng", "116.4"));
        m.invoke(reg, 10008, -1, rd);
        m.invoke(reg, 10005, -1, new Intent().putExtra("blicenceFlag", true).putExtra("dangerFlag", true).putExtra("ticketpostFlag", true).putExtra("permmitFlag", true).putExtra("taxpayerFlag", true));
        System.out.println("REG " + texts(reg.getWindow().getDecorView()));
        click(reg.findViewById(R.id.next_step_btn));
        waitFor(() -> reg.isFinishing());
        System.out.println("REG next " + nextStarted());
        System.out.println("INFO3 " + get("/user/info.json", token));
        png(reg, "reg");
        start(TestUploadPicActivity.class, new Intent().putExtra("type", "tax"));
        start(RegisterMainBusinessActivity.class);
    }
}
