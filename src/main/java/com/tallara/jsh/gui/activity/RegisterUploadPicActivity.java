/*
 * Lets the user choose or photograph one document image, compresses it and uploads it with the
 * stored token. initData reads the type and any existing remote url from the intent, sets the
 * title, and shows either the remote image or the empty add view. A picked or captured image comes
 * back through onActivityResult (40000 gallery, 40001 camera). It is compressed to a per-type
 * file, whose path fills compressImagePath. The upload button posts that file, and the success
 * dialog's first button returns the type to the caller with RESULT_OK.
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
import org.xutils.x;

@ContentView(R.layout.activity_register_upload_pic)
public class RegisterUploadPicActivity extends BaseActivity implements OnItemClickListener {

    /**
     * 页面标题，随证件类型而修改
     */
    @ViewInject(R.id.tv_header_title)
    private TextView titleView;
    /**
     * 上传图片前显示的FrameLayout
     */
    @ViewInject(R.id.add_img_wrap)
    private FrameLayout addImgWrap;
    /**
     * 已上传图片后显示的FrameLayout
     */
    @ViewInject(R.id.real_img_wrap)
    private FrameLayout realImgWrap;
    /**
     * 上传的图片
     */
    @ViewInject(R.id.iv_upload)
    private ImageView uploadImageView;
    /**
     * Sample hint overlay; tapping it hides it for as long as this screen stays open.
     */
    @ViewInject(R.id.fl_pic_sample)
    private FrameLayout samplePicWrap;

    /**
     * 图片上传需要的参数
     */
    String picType;
    /**
     * Read once in initData from preferences and empty by default, which blocks the upload button.
     */
    private String token;
    /**
     * Null until a compression succeeds, and upload refuses to run while it is empty.
     */
    private String compressImagePath;

    /**
     * 服务器图片路径，有的话显示
     */
    private String remoteUrl;
    /**
     * For the camera, where the shot is written before launch; for the gallery, the file path
     * resolved from the picked uri.
     */
    private String imagePath;
    /**
     * 上传进度控件
     */
    SVProgressHUD uploadProgressHud;
    /**
     * 上传进度比
     */
    int uploadProgress;
    /**
     * 图片压缩需要的大小参数
     */
    int[] imageSize;
    boolean uploadSucceeded;

    /**
     * Read at construction, before onCreate. imageSize[0] and half of imageSize[1] become the
     * bounds passed to compressImage: a result of {1080, 1920} gives 1080 and 960.
     */
    public RegisterUploadPicActivity() {
        imageSize = NetworkUtil.getScreenSize();
    }

    @Override
    protected void initView() {

        x.view().inject(this);

        // hideProgress tolerates this being null, but showProgress and showProgressWithPercent do
        // not.
        uploadProgressHud = new SVProgressHUD(this);
    }

    @Override
    protected void initData() {

        // When RegisterQualificationActivity has no stored path for the row, it sends no url, and
        // remoteUrl is null.
        picType = getIntent().getStringExtra("type");
        remoteUrl = getIntent().getStringExtra("url");

        setTypeTitle();

        LogUtil.d("接收到的图片URL 为 " + remoteUrl);
        LogUtil.d("上传图片类型为 " + picType);

        token = PrefsUtil.getString("token", "");

        if (!TextUtils.isEmpty(remoteUrl)) {

            addImgWrap.setVisibility(View.GONE);
            realImgWrap.setVisibility(View.VISIBLE);
            // Disk caching is off, so each opening loads the remote image again rather than
            // reusing a cached copy.
            Glide.with(RegisterUploadPicActivity.this).
                    load(remoteUrl).
                    diskCacheStrategy(DiskCacheStrategy.NONE).
                    crossFade().
                    centerCrop().
                    into(uploadImageView);

        } else {

            addImgWrap.setVisibility(View.VISIBLE);
            realImgWrap.setVisibility(View.GONE);

        }

    }

    /**
     * 根据证件类型设置页面标题
     */
    private void setTypeTitle() {
        String title = "";
        // A switch on a null String throws NullPointerException, so the intent must carry a type;
        // an unknown type leaves the title empty.
        switch (picType) {
            case "blicence":
                title = "营业执照";
                break;
            case "permmit":
                title = "开户许可证";
                break;
            case "organaization":
                title = "组织机构代码证";
                break;
            case "tax":
                title = "税务登记证";
                break;
            case "danger":
                title = "危险化学品经营许可证";
                break;
            case "ticketpost":
                title = "开票信息";
                break;
            case "taxpayer":
                title = "一般纳税人证明";
                break;
            default:
                break;
        }
        titleView.setText(title);
    }

    @Event(R.id.left_header_layout)
    private void back(View view) {
        finish();
    }

    @Event({R.id.tv_camera_upload, R.id.tv_gallery_upload})
    private void showActionSheet(View view) {

        // The photo source choice goes to PicSourceClickListener, not to this activity's
        // onItemClick, which serves the success dialog. The camera and gallery buttons open the
        // same sheet.
        new AlertView("选择手机中的照片", null, "取消", null,
                new String[]{"拍照", "从相册中选择"},
                this, AlertView.Style.ActionSheet, new PicSourceClickListener(this)).setCancelable(true).show();

    }

    @Event({R.id.btn_upload, R.id.tv_show_sample, R.id.fl_pic_sample})
    private void upload(View view) {

        switch (view.getId()) {

            case R.id.tv_show_sample:

                Intent intent = new Intent(RegisterUploadPicActivity.this, SamplePicActivity.class);
                intent.putExtra("type", picType);
                startActivity(intent);

                overridePendingTransition(R.anim.set_alpha_scale_in, -1);

                break;

            case R.id.btn_upload:

                // Token为空
                if (TextUtils.isEmpty(token)) {
                    ToastUtil.show("您还没有登录，请先登录");
                    break;
                }
                // compressImagePath is only set once a picked or captured image is compressed, so
                // this blocks uploading before an image is chosen.
                if (TextUtils.isEmpty(compressImagePath)) {
                    ToastUtil.show("图片地址不能为空");
                    break;
                }
                // uploadImage only starts the xUtils post, which runs asynchronously. The
                // compressed path is saved under "type_" plus picType right away, before any
                // response arrives.
                uploadImage();
                PrefsUtil.putString("type_" + picType, compressImagePath);
                break;

            case R.id.fl_pic_sample:

                samplePicWrap.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    final void pickImageFromGallery() {

        // 40000 sends the picked image to the gallery branch of onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK);

        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        startActivityForResult(intent, 40000);
    }

    final void captureImage() {

        // The camera writes to external storage, so nothing is launched unless it is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            // Named after picType, so a new shot of the same type overwrites the previous one.
            String basePath = FileUtils.getImageDir() + picType;
            imagePath = basePath + ".jpg";
            // The path is kept in a field because, with EXTRA_OUTPUT set, the camera's result is
            // read from imagePath rather than from the returned intent. compressImagePath is set
            // only once the shot is compressed, so a cancelled camera uploads nothing new.
            Uri imageUri = Uri.fromFile(new File(imagePath));

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            startActivityForResult(intent, 40001);

        } else {

            ToastUtil.show("SD卡不可用，无法完成拍照");
        }

    }

    /**
     * Sends the compressed file as multipart field imgFile, plus the type field and the token
     * header. UploadProgressCallback receives progress and completion. The button handler calls
     * this only after token and compressImagePath pass their empty checks.
     */
    private void uploadImage() {

        JshParams params = new JshParams("/user/upload.json");

        params.addHeader("token", token);
        params.setMultipart(true);
        File file = new File(compressImagePath);

        LogUtil.d("文件大小为 " + file.length());

        params.addBodyParameter("imgFile", file);
        params.addBodyParameter("type", picType);

        x.http().post(params, new UploadProgressCallback(RegisterUploadPicActivity.this));

    }


    final void reloadUserInfo() {

        fetchUserInfo();
    }

    /**
     * 图片上传成功，弹窗询问是否继续上传
     */
    final void showUploadSuccessDialog() {

        // This activity is the listener, so the two buttons reach onItemClick as positions 0 and
        // 1. The dialog cannot be cancelled, so one of them must be chosen.
        AlertView alertView = new AlertView("温馨小提示", "图片上传成功，是否开始上传其他图片？",
                null, null, new String[]{"确定", "取消"},
                RegisterUploadPicActivity.this, AlertView.Style.Alert, RegisterUploadPicActivity.this);

        alertView.setCancelable(false).show();
    }


    /**
     * 获取用户信息
     */
    private void fetchUserInfo() {

        JshParams params = new JshParams("/user/info.json");

        // Reads the token from preferences again instead of using the field set in initData.
        String token = PrefsUtil.getString("token", "");

        params.addHeader("token", token);

        x.http().get(params, new UserInfoCallback3(RegisterUploadPicActivity.this));
    }

    public void hideProgress() {

        // Does nothing when the HUD is absent or already hidden.
        if (uploadProgressHud != null && uploadProgressHud.isShowing()) {
            uploadProgressHud.dismissImmediately();
        }
    }

    public void showProgress() {

        uploadProgressHud.show();
    }

    public void showProgressWithPercent() {

        // Resets to zero, and both the bar and the label show that starting value.
        uploadProgress = 0;

        uploadProgressHud.getProgressBar().setProgress(uploadProgress);

        uploadProgressHud.showWithProgress("进度 " + uploadProgress + "%", SVProgressHUD.SVProgressHUDMaskType.Black);
    }

    // 申请读写SD卡权限
    public boolean checkStoragePermission() {

        boolean flag;

        // Returns true only if permission is already granted. Otherwise it asks and returns false,
        // and the answer comes later through onRequestPermissionsResult with code 40002.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    40002);

            flag = false;
        } else {
            flag = true;
        }

        return flag;
    }

    private void onPermissionResult(int requestCode, @NonNull int[] grantResults) {

        switch (requestCode) {

            case 40002:

                // An empty grantResults, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Once permission is granted, the camera opens straight away.
                    captureImage();

                } else {
                    ToastUtil.show("未获取读写SD卡权限，不能拍照!");
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case 40000:

                if (resultCode == RESULT_OK) {

                    // data is assumed non-null whenever the result is RESULT_OK.
                    Uri uri = data.getData();
                    if (uri != null) {

                        addImgWrap.setVisibility(View.GONE);
                        realImgWrap.setVisibility(View.VISIBLE);

                        // The views switch before compression. If it throws, they stay switched
                        // and compressImagePath keeps its earlier value.
                        try {
                            // Named after picType as a camera shot is, so gallery and camera
                            // images of one type write the same compressed file.
                            String path = FileUtils.getImageDir() + picType + ".compress.jpg";
                            imagePath = ImageUtils.getPathFromUri(RegisterUploadPicActivity.this, uri);
                            Bitmap rotated;
                            // The original image stays where it is; only the compressed copy at
                            // compressImagePath is uploaded, once it is written.
                            rotated = ImageUtils.compressImage(imagePath, imageSize[0], imageSize[1] / 2, path);
                            // Set only after compressImage returns, so a failure leaves the
                            // earlier path, or null, in place.
                            compressImagePath = path;

                            uploadImageView.setImageBitmap(rotated);
                            LogUtil.d("compressImagePath = " + compressImagePath);
                        } catch (IOException e) {
                            LogUtil.e("从相册取图保存出错了 ", e);
                            ToastUtil.show("图片读取失败，请重新选择");
                        }
                    }

                }
                break;

            case 40001:

                if (resultCode == RESULT_OK) {

                    LogUtil.d("拍照的图片路径为 imagePath = " + imagePath);

                    // imagePath was set in captureImage before launch. The returned intent is not
                    // read, because EXTRA_OUTPUT sends the shot to that file.
                    if (!TextUtils.isEmpty(imagePath)) {

                        addImgWrap.setVisibility(View.GONE);
                        realImgWrap.setVisibility(View.VISIBLE);

                        Bitmap rotatedBmp;
                        try {
                            // Same target file as the gallery branch, so the last image chosen for
                            // a type replaces the earlier one.
                            String path = FileUtils.getImageDir() + picType + ".compress.jpg";
                            rotatedBmp = ImageUtils.compressImage(imagePath, imageSize[0], imageSize[1] / 2, path);
                            compressImagePath = path;
                            uploadImageView.setImageBitmap(rotatedBmp);
                            LogUtil.d("compressImagePath = " + compressImagePath);
                        } catch (IOException e) {
                            LogUtil.e("从相机取图保存出错了", e);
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

        // Position 0 returns the type with RESULT_OK and closes, letting the caller mark that row.
        // Position 1 only records RESULT_CANCELED, and the screen stays open for another upload.
        switch (position) {

            case 0:

                Intent intent = new Intent();
                intent.putExtra("type", picType);

                setResult(RESULT_OK, intent);
                finish();
                break;

            case 1:

                setResult(RESULT_CANCELED);
                break;

            default:
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes on the grant results so onPermissionResult can continue to the camera when code
        // 40002 is granted.
        onPermissionResult(requestCode, grantResults);
    }
}
