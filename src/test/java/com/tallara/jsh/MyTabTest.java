/*
 * Drives the "my" tab and the screens it opens under Robolectric: avatar upload, keeping the
 * profile after the server ends the session, password and phone changes, logout, feedback, about,
 * and the address book. Each test logs in through the inherited helpers and opens a screen. It
 * then acts on views through tap, type and edit, and waits on the outcome with await. It checks
 * either the views or what the server now holds, read back over a plain URLConnection carrying the
 * stored token. Screens a tap starts are taken with follow or inspected as intents with
 * nextStarted. Results are handed back to the opener with returnResult.
 */
package com.tallara.jsh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tallara.jsh.bean.AddressBean;
import com.tallara.jsh.bean.UserInfo;
import com.tallara.jsh.gui.activity.AboutUsActivity;
import com.tallara.jsh.gui.activity.AddAddressActivity;
import com.tallara.jsh.gui.activity.AddressActivity;
import com.tallara.jsh.gui.activity.ClauseActivity;
import com.tallara.jsh.gui.activity.FeedbackActivity;
import com.tallara.jsh.gui.activity.LoginActivity;
import com.tallara.jsh.gui.activity.MainActivity;
import com.tallara.jsh.gui.activity.ModifyPasswordActivity;
import com.tallara.jsh.gui.activity.ModifyPhoneActivity;
import com.tallara.jsh.gui.activity.SettingsActivity;
import com.tallara.jsh.util.FileUtils;
import com.tallara.jsh.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics makes Bitmap.compress and BitmapFactory really encode and decode, which the
 * width check on the uploaded JPEG depends on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTabTest extends AppTest {

    @Test
    public void myTabShowsCompanyAndUploadsAvatar() throws Exception {
        Activity main = openMyTab(VERIFIED);
        // The account name only gets the verified suffix once the tab's user info request has
        // answered, so this waits for the tab to load.
        await(() -> "示例化工有限公司(已认证)".equals(text(main, R.id.tv_account_name)));

        // A solid 900 by 900 JPEG in a temp file plays the gallery picture the user picks.
        File picture = File.createTempFile("gallery", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The avatar row opens a chooser, and its gallery entry starts an ACTION_PICK whose result
        // is answered here with the temp file's URI.
        tap(main.findViewById(R.id.avatar_layout));
        clickText(main, "从相册中选择");
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the crop app writes its 700 px square to the file the request names
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop result carries no data, so the app has to read the picture from the
        // EXTRA_OUTPUT file written above.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);

        // avatarPath stays empty on the server until the upload lands, so polling it waits for the
        // whole compress-and-send chain.
        await(() -> !info().getString("avatarPath").isEmpty());
        File compressed = new File(FileUtils.getDirPath() + "jsh_touxiang.compress.jpg");
        byte[] sent = Files.readAllBytes(compressed.toPath());
        // The bytes the server serves at avatarPath must equal the compressed file on disk, which
        // shows that this file is what was uploaded.
        assertArrayEquals(sent, read(new URL(info().getString("avatarPath")).openConnection()));
        assertEquals(350, BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth()); // the crop, halved

        // a cancelled crop uploads nothing: no picture is compressed for it
        compressed.delete();
        // The compressed file was deleted first, so its absence after a cancelled crop proves no
        // new compression ran.
        tap(main.findViewById(R.id.avatar_layout));
        clickText(main, "从相册中选择");
        shadowOf(main).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(main).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        assertFalse(compressed.exists());
    }

    @Test
    public void myInfoKeepsTheLoadedProfileWhenTheServerRefusesTheSession() throws Exception {
        Activity main = openMyTab(VERIFIED);
        await(() -> "示例化工有限公司(已认证)".equals(text(main, R.id.tv_account_name)));
        // the session ends on the server: the next my tab's info request is refused
        endSession(PrefsUtil.getString("token", ""));
        // Earlier loads have already logged an answer, so the count is snapshotted and the wait
        // below is for a new one.
        long answers = infoAnswers();
        MainActivity again = start(MainActivity.class);
        // Tab index 2 is the my tab, the same one openMyTab uses.
        again.mTabHost.getTabWidget().getChildAt(2).performClick();
        await(() -> infoAnswers() > answers);
        tap(again.findViewById(R.id.tv_my_info));
        // The my-info screen receives the profile as the "user_info" parcel; after the refused
        // request it must still hold the company name loaded before.
        UserInfo shown = nextStarted().getParcelableExtra("user_info");
        assertNotNull(shown);
        assertEquals("示例化工有限公司", shown.getCompanyName());
    }

    /** How many answers to the my tab's user info request have come (its callback logs each one). */
    private static long infoAnswers() {
        // Counts matching entries rather than testing for one, because every load of the tab adds
        // another with the same message.
        return ShadowLog.getLogsForTag("jsh").stream().filter(l -> "获取用户信息已完成".equals(l.msg)).count();
    }

    @Test
    public void passwordPhoneAndLogoutFromSettings() throws Exception {
        Activity main = openMyTab(UNVERIFIED);
        tap(main.findViewById(R.id.settings_layout));
        SettingsActivity settings = (SettingsActivity) follow();
        // UNVERIFIED is both the login phone and the number the settings row must show.
        assertEquals(UNVERIFIED, text(settings, R.id.tv_setting_phone));

        tap(settings.findViewById(R.id.layout_setting_password));
        ModifyPasswordActivity password = (ModifyPasswordActivity) follow();
        // Two characters are not yet a full password, so the field must carry no error while the
        // user is still typing.
        type(password, R.id.et_old_password, "65");
        assertNull("a half-typed old password gets no verdict", ((EditText) password.findViewById(R.id.et_old_password)).getError());
        type(password, R.id.et_old_password, "654321");
        type(password, R.id.et_password, "abcdef");
        type(password, R.id.et_password_confirm, "abcdef");
        tap(password.findViewById(R.id.next_step_btn));
        // A wrong old password is only judged on the next-step tap and is reported as an error on
        // the old-password field.
        assertEquals("原密码输入错误", ((EditText) password.findViewById(R.id.et_old_password)).getError().toString());
        type(password, R.id.et_old_password, PASSWORD);
        tap(password.findViewById(R.id.next_step_btn));
        await(() -> findText(password.getWindow().getDecorView(), "是") != null);
        // The success prompt's "是" answer leads to the login screen, which is taken below to prove
        // the old password no longer works.
        clickText(password, "是");
        LoginActivity login = (LoginActivity) follow();
        type(login, R.id.et_password, PASSWORD);
        tap(login.findViewById(R.id.btn_login));
        await(() -> findText(login.getWindow().getDecorView(), "登录失败!") != null);
        type(login, R.id.et_password, "abcdef");
        tap(login.findViewById(R.id.btn_login));
        // A successful login stores the password in prefs, so seeing the new one there means the
        // server accepted it.
        await(() -> "abcdef".equals(PrefsUtil.getString("password", "")));

        tap(settings.findViewById(R.id.layout_setting_phone));
        ModifyPhoneActivity phone = (ModifyPhoneActivity) follow();
        assertEquals(UNVERIFIED, text(phone, R.id.tv_phone));
        tap(phone.findViewById(R.id.btn_modify_phone));
        String newPhone = "13900000123";
        type(phone, R.id.et_phone, newPhone);
        // Asking for an SMS code makes the server record a code for the new number, which the test
        // then reads back.
        tap(phone.findViewById(R.id.get_sms_code_btn));
        await(() -> server.smsCode(newPhone) != null);
        String code = server.smsCode(newPhone);
        // Picks a code sure to differ from the real one: "1111" when the real one is "0000",
        // otherwise "0000".
        type(phone, R.id.et_sms_code, "0000".equals(code) ? "1111" : "0000");
        tap(phone.findViewById(R.id.btn_submit));
        await(() -> ((EditText) phone.findViewById(R.id.et_sms_code)).getError() != null);
        assertEquals("验证码不正确", ((EditText) phone.findViewById(R.id.et_sms_code)).getError().toString());
        type(phone, R.id.et_sms_code, code);
        tap(phone.findViewById(R.id.btn_submit));
        await(() -> findText(phone.getWindow().getDecorView(), "修改手机号成功。") != null);
        clickText(phone, "确定");
        // Confirming the success dialog closes the phone screen.
        assertTrue(phone.isFinishing());

        tap(settings.findViewById(R.id.logout_layout_wrap));
        clickText(settings, "确定");
        await(settings::isFinishing);
        assertEquals("", PrefsUtil.getString("token", ""));
        // Logging in with the new phone and the new password returns a non-empty result only if
        // the server kept both changes.
        assertTrue(!login(newPhone, "abcdef").isEmpty());
    }

    @Test
    public void feedbackAndAbout() throws Exception {
        login(VERIFIED, PASSWORD);
        SettingsActivity settings = start(SettingsActivity.class);
        tap(settings.findViewById(R.id.llyt_feedback));
        FeedbackActivity feedback = (FeedbackActivity) follow();
        type(feedback, R.id.et_name, "王五");
        type(feedback, R.id.et_phone, "12345");
        // The toast count is snapshotted so the paste below can be shown to raise exactly one
        // toast.
        int toasts = ShadowToast.shownToastCount();
        type(feedback, R.id.et_content, String.join("", java.util.Collections.nCopies(300, "好"))); // a long paste
        // A 300-character paste is cut to the 255-character limit.
        assertEquals(255, text(feedback, R.id.et_content).length());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        type(feedback, R.id.et_content, "很好用 & 100%");
        // The content "很好用 & 100%" is 10 characters (3 + space + & + space + 4), so the counter
        // reads 10 of 255.
        assertEquals("10/255", text(feedback, R.id.tv_text_count));
        tap(feedback.findViewById(R.id.right_header_layout));
        // A five-digit phone is refused on submit with an error on the phone field, and nothing is
        // sent.
        assertEquals("手机号码格式不正确", ((EditText) feedback.findViewById(R.id.et_phone)).getError().toString());
        type(feedback, R.id.et_phone, "13812345678");
        tap(feedback.findViewById(R.id.right_header_layout));
        await(feedback::isFinishing);
        assertEquals(1, server.feedback().size());
        JSONObject stored = server.feedback().get(0);
        // The three fields are joined with "|" so a single assertion shows that all of them,
        // including the & and %, reached the server unchanged.
        assertEquals("王五|13812345678|很好用 & 100%", stored.getString("name") + "|" + stored.getString("phone")
                + "|" + stored.getString("content"));

        tap(settings.findViewById(R.id.llyt_about_us));
        AboutUsActivity about = (AboutUsActivity) follow();
        assertEquals("聚石化 1.0", text(about, R.id.tv_version_name));
        tap(about.findViewById(R.id.tv_clause));
        // The clause link is checked only by the component of the intent it starts.
        assertEquals(ClauseActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void addressesAddEditDefaultDelete() throws Exception {
        Activity main = openMyTab(VERIFIED);
        tap(main.findViewById(R.id.address_layout));
        AddressActivity list = (AddressActivity) follow();
        ListView listView = list.findViewById(R.id.lv_address);
        // The verified account starts with one address on the server.
        await(() -> listView.getAdapter().getCount() == 1);

        tap(list.findViewById(R.id.add_address_layout));
        AddAddressActivity add = (AddAddressActivity) follow();
        tap(add.findViewById(R.id.next_step_btn));
        // Submitting an empty form toasts that the receiver's name is missing.
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        edit(add, R.id.receive_name_layout, "赵六");
        edit(add, R.id.receive_phone_layout, "13811112222");
        tap(add.findViewById(R.id.receive_location_layout));
        // The location picker answers with the address text and its coordinates as string extras.
        shadowOf(add).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().putExtra("address", "上海市某路1号").putExtra("lat", "31.2").putExtra("lng", "121.4"));
        tap(add.findViewById(R.id.receive_address_layout));
        Activity region = follow();
        // Each level of the region picker loads only after the level before it is picked, so every
        // list is awaited visible and non-empty before its first row is clicked.
        for (int id : new int[]{R.id.lv_province, R.id.lv_city, R.id.lv_region}) {
            ListView level = region.findViewById(id);
            await(() -> level.getVisibility() == View.VISIBLE && level.getCount() > 0);
            level.performItemClick(null, 0, 0);
        }
        returnResult(add, region);
        submit(list, add);
        await(() -> listView.getAdapter().getCount() == 2);

        // Clicking an existing row opens the same form to edit it, and the list count below must
        // stay 2.
        listView.performItemClick(null, 1, 1);
        AddAddressActivity edit = (AddAddressActivity) follow();
        edit(edit, R.id.receive_name_layout, "赵七");
        submit(list, edit);
        await(() -> listView.getAdapter().getCount() == 2 && "赵七".equals(address(listView, 1).getUserName()));

        // Dialog item 0 makes the row the default, which moves it to the top of the list.
        longPress(listView, 1, 0);
        await(() -> "赵七".equals(address(listView, 0).getUserName()));
        // Item 2 deletes, but the default row is refused with a toast.
        longPress(listView, 0, 2);
        assertEquals("默认地址不可以删除", ShadowToast.getTextOfLatestToast());
        longPress(listView, 1, 2);
        await(() -> listView.getAdapter().getCount() == 1);

        // A fresh load from the server must show the one remaining address, with default flag "1".
        list.onRefresh();
        await(() -> listView.getAdapter().getCount() == 1);
        AddressBean left = address(listView, 0);
        assertEquals("赵七|13811112222|上海市某路1号|1", left.getUserName() + "|" + left.getUserPhone() + "|"
                + left.getAddr() + "|" + left.getDefaultAddrFlg());
        // The region code stored for the address is three numeric codes joined by commas, one per
        // picker level.
        assertTrue(left.getAddrCode().matches("\\d+,\\d+,\\d+"));

        // a pull while offline loads nothing: the list shows no row that it no longer holds
        shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list.onRefresh();
        idle(100);
        assertEquals(listView.getAdapter().getCount(), listView.getChildCount());
    }

    /** Logs in and opens the my tab on the main screen that the login leads to. */
    private static Activity openMyTab(String phone) {
        login(phone, PASSWORD);
        MainActivity main = start(MainActivity.class);
        // Tab index 2 is the my tab.
        main.mTabHost.getTabWidget().getChildAt(2).performClick();
        idle(0);
        return main;
    }

    /** A user's tap (only on an enabled view); xUtils drops an @Event click within 300 ms of the one before. */
    private static void tap(View view) throws InterruptedException {
        // A disabled view fails the test rather than swallowing the click.
        assertTrue(view.isEnabled());
        click(view);
    }

    /** Types into the field's text in place, as the keyboard does (watchers see the live text). */
    private static void type(Activity activity, int id, String text) {
        android.text.Editable editable = ((EditText) activity.findViewById(id)).getText();
        editable.replace(0, editable.length(), text);
    }

    /** Fills a form row through RegisterEditInfoActivity, the screen the row opens. */
    private static void edit(Activity form, int row, String value) throws InterruptedException {
        tap(form.findViewById(row));
        Activity editor = follow();
        // Every row's editor screen uses the same et_register_name field, and its right header
        // button saves.
        type(editor, R.id.et_register_name, value);
        tap(editor.findViewById(R.id.right_header_layout));
        returnResult(form, editor);
    }

    /**
     * Taps the form's next step, waits for it to finish, then gives its result to the list so the
     * list picks up the change.
     */
    private static void submit(AddressActivity list, Activity form) throws InterruptedException {
        tap(form.findViewById(R.id.next_step_btn));
        await(form::isFinishing);
        returnResult(list, form);
    }

    private static void longPress(ListView listView, int position, int action) {
        // Calls the long-click listener directly, with no view and the position as the id, and
        // then clicks the dialog item at index action.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, position, position);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
        idle(0);
    }

    private static AddressBean address(ListView listView, int position) {
        // The address adapter's items are AddressBean objects.
        return (AddressBean) listView.getAdapter().getItem(position);
    }

    /** The logged-in user's info as the server returns it now. */
    private static JSONObject info() throws Exception {
        // Asks the server for the user info with the stored token and returns its modelData
        // object.
        URLConnection c = new URL(server.baseUrl() + "/user/info.json").openConnection();
        c.setRequestProperty("token", PrefsUtil.getString("token", ""));
        return JSON.parseObject(new String(read(c), "UTF-8")).getJSONObject("modelData");
    }

    private static byte[] read(URLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies the stream in 8 KB chunks until read returns 0 or -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
