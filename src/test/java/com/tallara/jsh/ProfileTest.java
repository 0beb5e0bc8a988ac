/*
 * Tests the company profile screen, its editors and its document, region and location pickers,
 * plus the goods-following screen, with Robolectric. Each result is checked on screen and again
 * through the server's JSON API. Each test logs in first and starts activities with helpers
 * inherited from AppTest. Every child activity that is followed is handed back to its parent with
 * returnResult, so the parent's onActivityResult runs as it would on a device. The small helpers
 * here read the seven profile rows, the seven document statuses and the followed goods ids, so
 * assertions can compare whole lists at once.
 */
package com.tallara.jsh;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tallara.jsh.gui.activity.RegisterActivity_3;
import com.tallara.jsh.gui.activity.RegisterActivity_4;
import com.tallara.jsh.gui.activity.RegisterAddressActivity;
import com.tallara.jsh.gui.activity.RegisterEditInfoActivity;
import com.tallara.jsh.gui.activity.RegisterLocationActivity;
import com.tallara.jsh.gui.activity.RegisterQualificationActivity;
import com.tallara.jsh.gui.activity.RegisterUploadPicActivity;
import com.tallara.jsh.gui.activity.TestUploadPicActivity;
import com.tallara.jsh.gui.views.DragGrid;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The company profile (RegisterActivity_3) from registration and from the my tab, its documents, region
 * picker and followed goods, against the stand-in server.
 */
public class ProfileTest extends AppTest {

    /**
     * Row order matters: rows() returns texts in this order (name, company, location, manager,
     * main business, region, qualification), and every seven-element list asserted below follows
     * it.
     */
    private static final int[] ROWS = {R.id.tv_register_name, R.id.tv_register_company, R.id.tv_register_location,
            R.id.tv_register_manager, R.id.tv_register_main_business, R.id.tv_register_address, R.id.tv_register_qualification};

    private static void tap(AdapterView<?> list, int position) throws InterruptedException {
        // A second click within 300 ms of wall-clock time is dropped, so a real 350 ms pause comes
        // before the tap, then idle(100) before the caller looks at the list again.
        Thread.sleep(350);
        shadowOf(list).performItemClick(position);
        idle(100);
    }

    private static byte[] get(String url, String token) throws Exception {
        // The token goes in a request header rather than the URL; for an error status
        // getInputStream throws, which fails the test instead of returning an empty body.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("token", token);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
        }
        return out.toByteArray();
    }

    private static JSONObject api(String path, String token) throws Exception {
        // The body is decoded as UTF-8 so Chinese values compare equal, and only the "modelData"
        // object is returned, which is where every field read by the tests lives.
        return JSON.parseObject(new String(get(server.baseUrl() + path, token), "UTF-8")).getJSONObject("modelData");
    }

    /**
     * Keeps the server's order and formats with List.toString, e.g. "[101, 201, 102]"; callers
     * compare that exact string, so both order and the ", " spacing matter.
     */
    private static String followed(String token) throws Exception {
        List<Object> ids = new ArrayList<>();
        for (Object g : api("/user/getUserSelectedGoods.json", token).getJSONArray("result")) {
            ids.add(((JSONObject) g).get("goodsId"));
        }
        return ids.toString();
    }

    private static List<String> rows(Activity a) {
        List<String> out = new ArrayList<>();
        for (int id : ROWS) {
            out.add(((TextView) a.findViewById(id)).getText().toString());
        }
        return out;
    }

    private static List<String> statuses(Activity q) {
        List<String> out = new ArrayList<>();
        // Status views 0 to 6 line up with the register_qualification_layout_0 to _6 slots that
        // upload() taps, so slot n's result appears at index n.
        for (int id : new int[]{R.id.register_qualification_status_0, R.id.register_qualification_status_1, R.id.register_qualification_status_2,
                R.id.register_qualification_status_3, R.id.register_qualification_status_4, R.id.register_qualification_status_5,
                R.id.register_qualification_status_6}) {
            out.add(((TextView) q.findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * The "from" extra picks the mode: "register" starts with empty rows, "myinfo" fills them from
     * the server; the title and button text are only what the screen shows.
     */
    private static RegisterActivity_3 profile(String title, String button, String from) {
        return start(RegisterActivity_3.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity_3.class)
                .putExtra("nav_title", title).putExtra("next_btn_text", button).putExtra("from", from));
    }

    /** Opens a row's editor, checks what it shows, types the value and saves it back to the profile. */
    private static void edit(RegisterActivity_3 r3, int row, String shown, String value) throws InterruptedException {
        click(r3.findViewById(row));
        RegisterEditInfoActivity editor = (RegisterEditInfoActivity) follow();
        EditText field = (EditText) editor.findViewById(R.id.et_register_name);
        assertEquals(shown, field.getText().toString());
        field.setText(value);
        click(editor.findViewById(R.id.right_header_layout));
        // Without handing the editor's result back, the row on r3 would keep its old text.
        returnResult(r3, editor);
    }

    /** Uploads a picture for a document slot as the user does: gallery, upload, "确定" in the success dialog. */
    private static void upload(ActivityController<RegisterQualificationActivity> qc, int slot, File picture) throws Exception {
        click(qc.get().findViewById(slot));
        // Pausing the qualification screen before following matches it being covered by the upload
        // screen; resume() at the end lets it refresh the slot status from the returned result.
        qc.pause();
        RegisterUploadPicActivity up = (RegisterUploadPicActivity) follow();
        click(up.findViewById(R.id.tv_gallery_upload));
        clickText(up, "从相册中选择");
        Intent pick = shadowOf(up).getNextStartedActivityForResult().intent;
        // The gallery picker never runs; its result is a file Uri to the picture written by the
        // caller.
        shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        click(up.findViewById(R.id.btn_upload));
        // The dialog appears only after the upload response arrives, so the test waits for it
        // before confirming.
        waitFor(() -> findText(up.getWindow().getDecorView(), "温馨小提示") != null);
        clickText(up, "确定");
        returnResult(qc.get(), up);
        qc.resume();
    }

    @Test
    public void registrationTakesEditedFieldsLocationRegionAndDocumentsThenOpensLikedGoods() throws Exception {
        // An unverified account is used so the profile starts empty and registration rules apply.
        String token = login(UNVERIFIED, PASSWORD);
        RegisterActivity_3 r3 = profile("完善信息", "下一步", "register");
        edit(r3, R.id.edit_name, "", "王五");
        edit(r3, R.id.edit_company, "", "测试化工");
        edit(r3, R.id.edit_main_business, "", "液氨");
        click(r3.findViewById(R.id.next_step_btn));
        // The next step is refused while the factory location is still unset, even with name,
        // company and main business filled in.
        assertEquals("请选择工厂所在地", ShadowToast.getTextOfLatestToast());

        click(r3.findViewById(R.id.edit_location));
        RegisterLocationActivity location = (RegisterLocationActivity) follow();
        // idle(0) lets the nearby list load; position 1 is 朝阳服装厂, the value later expected in the
        // location row and as the server's address.
        idle(0);
        ((ListView) location.findViewById(R.id.lv_listview)).performItemClick(null, 1, 1);
        returnResult(r3, location);

        // region: 河北省 > 唐山市 > 路北区, each list loaded from the server after the pick above it
        click(r3.findViewById(R.id.edit_address));
        RegisterAddressActivity region = (RegisterAddressActivity) follow();
        // Each pair is (list id, position). Province 2, city 1 and region 1 give 河北省 唐山市 路北区,
        // which the server stores as 130000,130200,130203. Each list is filled only after the pick
        // above it, hence the wait on its count.
        for (int[] pick : new int[][]{{R.id.lv_province, 2}, {R.id.lv_city, 1}, {R.id.lv_region, 1}}) {
            ListView list = (ListView) region.findViewById(pick[0]);
            waitFor(() -> list.getCount() > 0);
            tap(list, pick[1]);
        }
        returnResult(r3, region);

        // documents: the three registration needs, from the gallery; each slot then shows uploaded
        click(r3.findViewById(R.id.edit_qualification));
        // A controller rather than start() is kept so upload() can pause and resume this screen
        // around each child activity.
        ActivityController<RegisterQualificationActivity> qc = Robolectric.buildActivity(RegisterQualificationActivity.class, nextStarted()).setup();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.jpg");
        // The picture is a solid 400×300 fill of 0x3366CC saved as JPEG at quality 90, so its
        // centre colour can be checked after the server round trip.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Slots 0, 4 and 5 are uploaded; the status list below shows 已上传 at exactly those indices
        // and 未上传 at the rest.
        for (int slot : new int[]{R.id.register_qualification_layout_0, R.id.register_qualification_layout_4, R.id.register_qualification_layout_5}) {
            upload(qc, slot, picture);
        }
        assertEquals(Arrays.asList("已上传", "未上传", "未上传", "未上传", "已上传", "已上传", "未上传"), statuses(qc.get()));
        click(qc.get().findViewById(R.id.next_step_btn));
        returnResult(r3, qc.get());

        // The manager row stays empty because it was never edited, and the qualification row still
        // shows its prompt even with three documents uploaded.
        assertEquals(Arrays.asList("王五", "测试化工", "朝阳服装厂", "", "液氨", "河北省 唐山市 路北区", "请上传公司资质信息"), rows(r3));
        click(r3.findViewById(R.id.next_step_btn));
        // Submitting finishes the profile and opens RegisterActivity_4; waiting on isFinishing
        // ensures the start has happened before it is checked.
        waitFor(r3::isFinishing);
        assertEquals(RegisterActivity_4.class.getName(), nextStarted().getComponent().getClassName());

        // The values are read back from the server to prove they were saved: location comes back
        // as comma-joined region codes and pca as the space-joined names.
        JSONObject info = api("/user/info.json", token);
        assertEquals(Arrays.asList("王五", "测试化工", "朝阳服装厂", "液氨", "130000,130200,130203", "河北省 唐山市 路北区"),
                Arrays.asList(info.get("name"), info.get("companyName"), info.get("address"), info.get("mainProduct"),
                        info.get("location"), info.get("pca")));
        // the uploaded document's URL serves the picture sent
        byte[] served = get(info.getString("blicencePath"), token);
        Bitmap got = BitmapFactory.decodeByteArray(served, 0, served.length);
        int pixel = got.getPixel(got.getWidth() / 2, got.getHeight() / 2);
        // JPEG shifts colours slightly, so the sum of the three channel differences may be up to
        // 15; on failure the message shows the pixel in hex.
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - 0x33) + Math.abs(Color.green(pixel) - 0x66)
                + Math.abs(Color.blue(pixel) - 0xCC) < 16);
    }

    @Test
    public void myInfoFillsItselfAndSavedEditsAreWhatItShowsNext() throws Exception {
        login(VERIFIED, PASSWORD);
        RegisterActivity_3 r3 = profile("我的信息", "提交", "myinfo");
        // The rows fill asynchronously from the server; a non-empty name row marks the load as
        // done.
        waitFor(() -> !rows(r3).get(0).isEmpty());
        assertEquals(Arrays.asList("张经理", "示例化工有限公司", "北京市朝阳区建国路88号", "KM001", "液化气、甲醇", "北京市 北京市 朝阳区", "已完成"), rows(r3));
        click(r3.findViewById(R.id.edit_address));
        // In myinfo mode a tap on the region row starts no activity.
        assertNull("region is edited under addresses here", nextStarted());

        // all seven documents on file: the five flags handed back (taxpayer among them) keep it complete
        click(r3.findViewById(R.id.edit_qualification));
        RegisterQualificationActivity q = (RegisterQualificationActivity) follow();
        assertEquals(Arrays.asList("已上传", "已上传", "已上传", "已上传", "已上传", "已上传", "已上传"), statuses(q));
        click(q.findViewById(R.id.next_step_btn));
        returnResult(r3, q);
        // Returning from the documents screen keeps the row at 已完成 rather than falling back to the
        // upload prompt.
        assertEquals("已完成", rows(r3).get(6));

        edit(r3, R.id.edit_name, "张经理", "王五");
        edit(r3, R.id.edit_manager, "KM001", "KM009");
        click(r3.findViewById(R.id.next_step_btn));
        // The success text is the only sign that the save finished, so the reopen below happens
        // only after it appears.
        waitFor(() -> findText(r3.getWindow().getDecorView(), "恭喜，提交成功！") != null);

        // A fresh profile screen loads again from the server, so seeing 王五 and KM009 proves the
        // edits were stored and not just kept on screen.
        RegisterActivity_3 again = profile("我的信息", "提交", "myinfo");
        waitFor(() -> !rows(again).get(0).isEmpty());
        assertEquals(Arrays.asList("王五", "示例化工有限公司", "北京市朝阳区建国路88号", "KM009", "液化气、甲醇", "北京市 北京市 朝阳区", "已完成"), rows(again));
    }

    @Test
    public void tappingGoodsFollowsThemAndTappingFollowedOnesUnfollows() throws Exception {
        String token = login(VERIFIED, PASSWORD);
        RegisterActivity_4 r4 = start(RegisterActivity_4.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity_4.class)
                .putExtra("nav_title", "我关注的产品").putExtra("right_layout", false));
        ListView goods = (ListView) r4.findViewById(R.id.lv_listview);
        DragGrid grid = (DragGrid) r4.findViewById(R.id.userGridView);
        // Nine goods are offered; the grid starts with the two this account already follows.
        waitFor(() -> goods.getCount() == 9);
        idle(100);
        assertEquals(Arrays.asList("液化石油气", "甲醇"), texts(grid));

        tap(goods, 1); // 液氨: followed
        // Following appends the new id (102) after the existing ones, and the grid shows it last.
        waitFor(() -> followed(token).equals("[101, 201, 102]"));
        assertEquals(Arrays.asList("液化石油气", "甲醇", "液氨"), texts(grid));
        tap(goods, 0); // 液化石油气, already followed: unfollowed
        waitFor(() -> followed(token).equals("[201, 102]"));
        // Unfollowing from the grid is the same as from the list: the server list drops 201 and
        // the grid drops 甲醇.
        tap(grid, 0); // 甲醇 in the grid: unfollowed, and offered again in the list
        waitFor(() -> followed(token).equals("[102]"));
        assertEquals(Arrays.asList("液氨"), texts(grid));
        // The list row at position 3 is no longer marked selected once its good is unfollowed from
        // the grid.
        assertEquals(false, goods.getChildAt(3).findViewById(R.id.text_item).isSelected());
    }

    @Test
    public void aCancelledCameraLeavesNoPictureToUpload() throws Exception {
        login(VERIFIED, PASSWORD);
        // The camera path needs storage permission, mounted external storage and a MediaStore
        // provider before it will start the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        TestUploadPicActivity up = start(TestUploadPicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestUploadPicActivity.class).putExtra("type", "blicence"));
        click(up.findViewById(R.id.ll_camera));
        clickText(up, "拍照");
        Intent camera = shadowOf(up).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled capture returns no data, so no picture path is ever recorded.
        shadowOf(up).receiveResult(camera, Activity.RESULT_CANCELED, null);
        click(up.findViewById(R.id.btn_upload));
        // Upload with no picture is refused with a toast rather than sending anything.
        assertEquals("图片地址不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** The media scanner that Android asks about the camera's output file: it has scanned nothing. */
    public static class MediaScanner extends ContentProvider {
        /**
         * call() answers with an empty Bundle and query() with null, so any lookup of the camera's
         * file finds nothing.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }
}
