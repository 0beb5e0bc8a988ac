/*
 * Lets the user pick or shoot a qualification image, compresses it and uploads it with its type.
 * initData reads the type, an optional existing image URL and the login token; a URL shows that
 * image, otherwise the add placeholder shows. Gallery and camera results return through
 * onActivityResult as requests 10000 and 10001. Each writes a new compressed file whose path
 * becomes compressImagePath, and a granted 10002 storage-permission request opens the camera. The
 * upload button posts that file as multipart, and the dialog from showUploadSuccessDialog returns
 * RESULT_OK with the type on confirm.
 */
package com.tallara.jsh.gui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tallara.jsh.R;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.FileUtils;
import com.tallara.jsh.util.ImageUtils;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.NetworkUtil;
import com.tallara.jsh.util.PrefsUtil;
import com.tallara.jsh.util.ToastUtil;

import java.io.File;
import java.io.IOException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 上传公司资质图片
 */
@ContentView(R.layout.activity_register_upload_pic)
public class TestUploadPicActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Read once at construction. Element 0 is the first size bound for compression and half of
     * element 1 the second, e.g. 1080 and 1920 give 1080 and 960.
     */
    int[] screenSize = NetworkUtil.getScreenSize();
    @ViewInject(R.id.tv_header_title)
    private TextView headerTitle;
    @ViewInject(R.id.add_img_wrap)
    private FrameLayout addImgWrap;
    @ViewInject(R.id.real_img_wrap)
    private FrameLayout realImgWrap;
    @ViewInject(R.id.iv_upload)
    private ImageView uploadImage;
    /**
     * Image type from the intent; it is sent with the upload, used in the preference key and
     * returned in the result intent.
     */
    String type;
    /**
     * Existing image URL; it only decides which frame shows and what Glide loads.
     */
    private String url;
    /**
     * 上传图片绝对路径
     */
    private String imagePath;
    /**
     * 压缩图片路径
     */
    private String compressImagePath;

    SVProgressHUD uploadProgressHud;
    int progress;
    boolean uploadSucceeded;

    /**
     * Cached from preferences in initData and checked by upload, whereas fetchUserInfo reads
     * preferences afresh.
     */
    private String token;

    private void handlePermissionResult(int requestCode, @NonNull int[] grantResults) {
        // Only request 10002 is handled, and empty results fall to the refusal toast.
        switch (requestCode) {
            case 10002:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    ToastUtil.show("未获取读写SD卡权限，不能拍照!");
                }
        }
    }

    @Event(value = R.id.iv_back)
    private void back(View view) {
        finish();
    }

    /**
     * 从相册选择
     */
    final void openGallery() {
        // Picks from external image media; the chosen content URI returns under request 10000.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 10000);
    }

    /**
     * Each shot gets a fresh name. imagePath is set before the camera starts because the result for
     * request 10001 reads it from this field; compressImagePath is set only once the shot is
     * compressed, so a cancelled camera leaves the last compressed image to upload.
     */
    final void openCamera() {
        // 判断sdcard是否可用
        boolean sdExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // When storage is not mounted, imagePath keeps its old value and only a toast is shown.
        if (sdExist) {
            String fileName = FileUtils.getImageDir() + FileUtils.newFileName();
            imagePath = fileName + ".jpg";
            Uri uri = Uri.fromFile(new File(imagePath));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 保存图片
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 10001);
        } else {
            ToastUtil.show("SD卡不可用，无法完成拍照");
        }
    }

    private void uploadImage() {
        JshParams params = new JshParams("/user/upload.json");
        params.addHeader("token", token);
        params.setMultipart(true);
        // compressImagePath must already be set, which upload checks before calling. The xUtils
        // post runs asynchronously, with UploadProgressCallback2 given this activity.
        File imgFile = new File(compressImagePath);
        LogUtil.log("文件大小为 " + imgFile.length());
        params.addBodyParameter("imgFile", imgFile);
        params.addBodyParameter("type", type);

        org.xutils.x.http().post(params, new UploadProgressCallback2(this));
    }

    /**
     * Delegates to fetchUserInfo, which is private, so this is the route to it from outside the
     * class.
     */
    final void reloadUserInfo() {
        fetchUserInfo();
    }

    final void showUploadSuccessDialog() {
        // This activity is the button listener, so onItemClick handles the answer; the dialog
        // cannot be cancelled, so a button must be chosen.
        new AlertView("温馨小提示", "图片上传成功，是否开始上传其他图片？",
                null, null, new String[]{"确定", "取消"}, this, AlertView.Style.Alert,
                this).setCancelable(false).show();
    }

    private void fetchUserInfo() {
        JshParams params = new JshParams("/user/info.json");
        params.addHeader("token", PrefsUtil.getString("token", ""));
        org.xutils.x.http().get(params, new UserInfoRefreshCallback(this));
    }

    /**
     * 选择拍照或者从相册读取图片
     */
    @Event(value = {R.id.ll_camera, R.id.ll_gallery})
    private void showActionSheet(View view) {
        // The camera and gallery areas both open the same sheet, and UploadPicItemClickListener
        // handles the choice.
        AlertView mAlertView = new AlertView("选择手机中的照片", null, "取消", null,
                new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, new UploadPicItemClickListener(this));
        mAlertView.show();
    }

    /**
     * 上传图片
     */
    @Event(value = R.id.btn_upload)
    private void upload(View view) {
        // Login is checked before the image, and either failure stops with a toast.
        if (TextUtils.isEmpty(token)) {
            ToastUtil.show("您还没有登录，请先登录");
        } else if (TextUtils.isEmpty(compressImagePath)) {
            ToastUtil.show("图片地址不能为空");
        } else {
            uploadImage();
            // The path is saved under "type_" plus the type as soon as the asynchronous request
            // starts, so it is stored even if the upload later fails.
            PrefsUtil.putString("type_" + type, this.compressImagePath);
        }
    }

    @Override
    protected void initView() {
        // Injection must run before any injected view is touched, here and in initData.
        org.xutils.x.view().inject(this);
        headerTitle.setText("上传公司资质");
        uploadProgressHud = new SVProgressHUD(this);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("url");
        LogUtil.log("接收到的图片URL 为 " + url);
        LogUtil.log("上传图片类型为 " + type);

        token = PrefsUtil.getString("token", "");

        // A non-empty URL shows the existing image, loaded with Glide's disk cache turned off;
        // otherwise the add placeholder shows.
        if (!TextUtils.isEmpty(url)) {
            addImgWrap.setVisibility(View.GONE);
            realImgWrap.setVisibility(View.VISIBLE);
            Glide.with(this).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .crossFade()
                    .centerCrop()
                    .into(uploadImage);
        } else {
            addImgWrap.setVisibility(View.VISIBLE);
            realImgWrap.setVisibility(View.GONE);
        }
    }

    public void dismissProgress() {
        // Does nothing when the HUD is not yet created or is not showing.
        if (uploadProgressHud != null && uploadProgressHud.isShowing()) {
            uploadProgressHud.dismissImmediately();
        }
    }

    public void showProgress() {
        uploadProgressHud.show();
    }

    public void showProgressWithPercent() {
        // Resets the counter to 0 and shows the HUD at "进度 0%" with a black mask.
        progress = 0;
        uploadProgressHud.getProgressBar().setProgress(progress);
        uploadProgressHud.showWithProgress("进度 " + progress + "%", SVProgressHUD.SVProgressHUDMaskType.Black);
    }


    public boolean checkStoragePermission() {

        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When permission is not granted, the system prompt is raised and false returned; a later
        // grant opens the camera through handlePermissionResult.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    10002);

            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap;
        switch (requestCode) {
            // A new compressed path is made for every pick, and kept only once the compression has
            // written it. The original path is resolved from the content URI. If compression
            // fails, the user is told and the last compressed image stays.
            case 10000: // 如果是直接从相册获取
                if (resultCode == RESULT_OK) {
                    // A missing URI leaves everything unchanged. The frames switch before
                    // compression, so a failed compression still shows the image frame without a
                    // new bitmap.
                    Uri originalUri = data.getData();
                    if (originalUri != null) {
                        addImgWrap.setVisibility(View.GONE);
                        realImgWrap.setVisibility(View.VISIBLE);
                        try {
                            String path = FileUtils.getImageDir() + FileUtils.newFileName() + ".compress.jpg";
                            imagePath = ImageUtils.getPathFromUri(this, originalUri);
                            bitmap = ImageUtils.compressImage(imagePath, screenSize[0], screenSize[1] / 2, path);
                            compressImagePath = path;
                            uploadImage.setImageBitmap(bitmap);

                            LogUtil.log("原图路径为 " + imagePath);
                            LogUtil.log("compressImagePath = " + compressImagePath);
                        } catch (IOException e) {
                            LogUtil.log("从相册取图保存出错了 ", e);
                            ToastUtil.show("图片读取失败，请重新选择");
                        }
                    }
                }
                break;
            // The result intent is not read. The photo is taken from imagePath, which openCamera
            // set before launching the camera, and compressed like a picked one.
            case 10001: // 如果是调用相机拍照时
                if (resultCode == RESULT_OK) {
                    LogUtil.log("拍照的图片路径为 imagePath = " + imagePath);
                    // Skipped when no camera path has been set.
                    if (!TextUtils.isEmpty(imagePath)) {
                        addImgWrap.setVisibility(View.GONE);
                        realImgWrap.setVisibility(View.VISIBLE);
                        try {
                            String path = FileUtils.getImageDir() + FileUtils.newFileName() + ".compress.jpg";
                            bitmap = ImageUtils.compressImage(imagePath, screenSize[0], screenSize[1] / 2, path);
                            compressImagePath = path;
                            uploadImage.setImageBitmap(bitmap);
                            LogUtil.log("原图路径为 " + imagePath);
                            LogUtil.log("compressImagePath = " + compressImagePath);
                        } catch (IOException e) {
                            LogUtil.log("从相机取图保存出错了", e);
                            ToastUtil.show("图片读取失败，请重新选择");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0: // 如果是上传其他图片
                Intent intent = new Intent();
                intent.putExtra("type", type);
                // Confirm returns RESULT_OK with the type and closes; cancel sets RESULT_CANCELED
                // but leaves the activity open.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 1: // 如果是放弃上传其他图片
                setResult(RESULT_CANCELED);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to handlePermissionResult after the default handling.
        handlePermissionResult(requestCode, grantResults);
    }
}
