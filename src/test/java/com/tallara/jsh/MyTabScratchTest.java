package com.tallara.jsh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.tallara.jsh.bean.AddressBean;
import com.tallara.jsh.bean.BaseAddressBean;
import com.tallara.jsh.gui.activity.*;
import com.tallara.jsh.gui.mine.MyInfoFragment;
import com.tallara.jsh.util.FileUtils;
import com.tallara.jsh.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTabScratchTest extends AppTest {

    static void png(Activity a, String name) throws Exception {
        android.view.View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/mytab/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }

    @Test
    public void myTabAndAvatar() throws Exception {
        login(VERIFIED, PASSWORD);
        android.support.v4.app.FragmentActivity m = org.robolectric.Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        MyInfoFragment f = new MyInfoFragment();
        m.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f, "my").commitNow();
        waitFor(() -> ((TextView) f.getView().findViewById(R.id.tv_account_name)).getText().toString().contains("(已认证)"));
        idle(500);
        System.out.println("MY " + texts(f.getView()));
        png(m, "my");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        f.getView().findViewById(R.id.avatar_layout).performClick();
        clickText(m, "从相册中选择");
        Intent cam = nextStarted();
        assertEquals(Intent.ACTION_PICK, cam.getAction());
        Bitmap b = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF336699);
        try (FileOutputStream o = new FileOutputStream("/tmp/mytab/src.jpg")) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
        shadowOf(m).receiveResult(cam, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new java.io.File("/tmp/mytab/src.jpg"))));
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(m).receiveResult(crop, Activity.RESULT_OK, null);
        idle(3000); Thread.sleep(1500); idle(3000);
        System.out.println("AVATAR after upload");
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/user/info.json").openConnection();
        c.setRequestProperty("token", PrefsUtil.getString("token", ""));
        System.out.println("INFO " + new String(c.getInputStream().readAllBytes(), "UTF-8"));
        // login prompt when logged out
        PrefsUtil.putString("token", "");
        f.getView().findViewById(R.id.address_layout).performClick();
        System.out.println("PROMPT " + texts(m.getWindow().getDecorView()));
        clickText(m, "取消");
        click(f.getView().findViewById(R.id.contact_us_layout));
        clickText(m, "确定");
        Intent dial = nextStarted();
        System.out.println("DIAL " + dial);
    }

    static void click(android.view.View v) { try { Thread.sleep(350); } catch (Exception e) {} v.performClick(); }
    static boolean sleep() { idle(200); return false; }
    static void drain() { while (nextStarted() != null) {} }

    @Test
    public void settingsPasswordPhoneLogout() throws Exception {
        String phone = "13800000002";
        login(phone, PASSWORD);
        idle(3000); drain();
        PrefsUtil.putString("username", phone);
        PrefsUtil.putString("password", PASSWORD);
        SettingsActivity s = start(SettingsActivity.class);
        System.out.println("SET " + texts(s.getWindow().getDecorView()));
        png(s, "settings");
        click(s.findViewById(R.id.layout_setting_password));
        assertEquals(ModifyPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
        ModifyPasswordActivity mp = start(ModifyPasswordActivity.class);
        ((EditText) mp.findViewById(R.id.et_old_password)).setText("badbad");
        ((EditText) mp.findViewById(R.id.et_password)).setText("abcdef");
        ((EditText) mp.findViewById(R.id.et_password_confirm)).setText("abcdef");
        click(mp.findViewById(R.id.next_step_btn));
        System.out.println("ERR " + ((EditText) mp.findViewById(R.id.et_old_password)).getError() + " " + texts(mp.getWindow().getDecorView()) + " pw=" + PrefsUtil.getString("password", "?"));
        ((EditText) mp.findViewById(R.id.et_old_password)).setText(PASSWORD);
        java.lang.reflect.Method pm = ModifyPasswordActivity.class.getDeclaredMethod("submitPassword"); pm.setAccessible(true);
        try { pm.invoke(mp); } catch (java.lang.reflect.InvocationTargetException e) { e.getCause().printStackTrace(System.out); }
        drain();
        for (int k = 0; k < 20; k++) { idle(200); Thread.sleep(100); }
        System.out.println("MP " + ((EditText) mp.findViewById(R.id.et_old_password)).getError() + ((EditText) mp.findViewById(R.id.et_password_confirm)).getError() + texts(mp.getWindow().getDecorView()) + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        waitFor(() -> findText(mp.getWindow().getDecorView(), "是") != null || sleep());
        clickText(mp, "是");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        PrefsUtil.putString("token", "");
        assertFalse(login(phone, "abcdef").isEmpty());
        PrefsUtil.putString("token", "");
        LoginActivity la = start(LoginActivity.class);
        ((EditText) la.findViewById(R.id.et_username)).setText(phone);
        ((EditText) la.findViewById(R.id.et_password)).setText(PASSWORD);
        click(la.findViewById(R.id.btn_login));
        idle(2000); Thread.sleep(1000); idle(2000);
        assertEquals("", PrefsUtil.getString("token", ""));
        login(phone, "abcdef");
        PrefsUtil.putString("username", phone);

        // phone
        ModifyPhoneActivity ph = start(ModifyPhoneActivity.class);
        System.out.println("PH " + texts(ph.getWindow().getDecorView()));
        click(ph.findViewById(R.id.btn_modify_phone));
        String np = "13900000123";
        ((EditText) ph.findViewById(R.id.et_phone)).setText(np);
        assertTrue(ph.findViewById(R.id.get_sms_code_btn).isEnabled());
        click(ph.findViewById(R.id.get_sms_code_btn));
        waitFor(() -> server.smsCode(np) != null);
        png(ph, "phone");
        String code = server.smsCode(np);
        ((EditText) ph.findViewById(R.id.et_sms_code)).setText("0000".equals(code) ? "1111" : "0000");
        click(ph.findViewById(R.id.btn_submit));
        waitFor(() -> ((EditText) ph.findViewById(R.id.et_sms_code)).getError() != null);
        System.out.println("PH wrong " + texts(ph.getWindow().getDecorView()));
        ((EditText) ph.findViewById(R.id.et_sms_code)).setText(code);
        assertTrue(ph.findViewById(R.id.btn_submit).isEnabled());
        click(ph.findViewById(R.id.btn_submit));
        waitFor(() -> findText(ph.getWindow().getDecorView(), "修改手机号成功。") != null || sleep());
        clickText(ph, "确定");
        assertTrue(ph.isFinishing());
        assertEquals(np, PrefsUtil.getString("username", ""));
        PrefsUtil.putString("token", "");
        assertFalse(login(np, "abcdef").isEmpty());

        // logout
        SettingsActivity s2 = start(SettingsActivity.class);
        System.out.println("SET2 " + texts(s2.getWindow().getDecorView()));
        click(s2.findViewById(R.id.logout_layout_wrap));
        clickText(s2, "确定");
        waitFor(() -> s2.isFinishing() || sleep());
        assertEquals("", PrefsUtil.getString("token", ""));
    }

    @Test
    public void feedbackAbout() throws Exception {
        FeedbackActivity fb = start(FeedbackActivity.class);
        ((EditText) fb.findViewById(R.id.et_name)).setText("王五");
        ((EditText) fb.findViewById(R.id.et_phone)).setText("12345");
        ((EditText) fb.findViewById(R.id.et_content)).setText("很好用 & 100%");
        System.out.println("FB " + texts(fb.getWindow().getDecorView()));
        click(fb.findViewById(R.id.right_header_layout));
        System.out.println("FB err " + ((EditText) fb.findViewById(R.id.et_phone)).getError());
        ((EditText) fb.findViewById(R.id.et_phone)).setText("13812345678");
        java.lang.reflect.Method sm = FeedbackActivity.class.getDeclaredMethod("submitFeedback"); sm.setAccessible(true);
        try { sm.invoke(fb); } catch (java.lang.reflect.InvocationTargetException e) { e.getCause().printStackTrace(System.out); }
        for (int k = 0; k < 20; k++) { idle(200); Thread.sleep(100); }
        System.out.println("FB2 " + texts(fb.getWindow().getDecorView()) + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        waitFor(() -> fb.isFinishing() || sleep());
        png(fb, "feedback");
        AboutUsActivity ab = start(AboutUsActivity.class);
        System.out.println("ABOUT " + texts(ab.getWindow().getDecorView()));
        click(ab.findViewById(R.id.tv_clause));
        assertEquals(ClauseActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void addresses() throws Exception {
        login(VERIFIED, PASSWORD);
        idle(3000); drain();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("nav_title", "收货地址");
        AddressActivity a = start(AddressActivity.class, in);
        ListView lv = a.findViewById(R.id.lv_address);
        waitFor(() -> lv.getAdapter().getCount() > 0);
        idle(1500);
        click(a.findViewById(R.id.add_address_layout));
        Intent addI = nextStarted();
        AddAddressActivity add = (AddAddressActivity) start(AddAddressActivity.class, addI);
        png(add, "addaddr");
        click(add.findViewById(R.id.next_step_btn));
        // name
        click(add.findViewById(R.id.receive_name_layout));
        Intent ni = nextStarted();
        assertEquals(RegisterEditInfoActivity.class.getName(), ni.getComponent().getClassName());
        shadowOf(add).receiveResult(ni, Activity.RESULT_OK, new Intent().putExtra("receive_name", "赵六"));
        click(add.findViewById(R.id.receive_phone_layout));
        ni = nextStarted();
        shadowOf(add).receiveResult(ni, Activity.RESULT_OK, new Intent().putExtra("receive_phone", "13811112222"));
        click(add.findViewById(R.id.receive_location_layout));
        ni = nextStarted();
        assertEquals(RegisterLocationActivity.class.getName(), ni.getComponent().getClassName());
        shadowOf(add).receiveResult(ni, Activity.RESULT_OK, new Intent().putExtra("address", "上海市某路1号").putExtra("lat", "31.2").putExtra("lng", "121.4"));
        click(add.findViewById(R.id.receive_address_layout));
        ni = nextStarted();
        assertEquals(RegisterAddressActivity.class.getName(), ni.getComponent().getClassName());
        System.out.println("ADD " + texts(add.getWindow().getDecorView()));
        // region via real RegisterAddressActivity is the profile helper's; fill through the form's bean instead
        java.lang.reflect.Field fbean = AddAddressActivity.class.getDeclaredField("addressBean");
        fbean.setAccessible(true);
        ((AddressBean) fbean.get(add)).setAddrCode("310000,310100,310101");
        click(add.findViewById(R.id.next_step_btn));
        waitFor(() -> add.isFinishing() || sleep());
        returnResult(a, add);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        idle(1500);
        png(a, "addresses");
        System.out.println("LIST " + texts(a.getWindow().getDecorView()));
        // set default on 2nd
        a.findViewById(R.id.lv_address);
        lv.measure(0, 0); lv.layout(0, 0, 1080, 1800);
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Intent ei = nextStarted();
        AddAddressActivity ed = (AddAddressActivity) start(AddAddressActivity.class, ei);
        System.out.println("EDIT " + texts(ed.getWindow().getDecorView()));
        click(ed.findViewById(R.id.receive_name_layout));
        shadowOf(ed).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("receive_name", "赵七"));
        click(ed.findViewById(R.id.next_step_btn));
        waitFor(() -> ed.isFinishing() || sleep());
        returnResult(a, ed);
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("赵七") || sleep());
        // long press second -> set default
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(1), 1, 1);
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(0);
        waitFor(() -> ((AddressBean) lv.getAdapter().getItem(0)).getUserName().equals("赵七") || sleep());
        // delete default refused, delete other
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle(500);
        assertEquals(2, lv.getAdapter().getCount());
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(1), 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> lv.getAdapter().getCount() == 1 || sleep());
        a.reloadAddresses();
        waitFor(() -> lv.getAdapter().getCount() == 1);
        idle(1500);
        System.out.println("FINAL " + texts(a.getWindow().getDecorView()));
    }
}
