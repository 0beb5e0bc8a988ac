/*
 * Drives the profile page: the user header with verification status, an avatar changer, and
 * entries to addresses, liked goods, settings, search, profile editing and a contact number.
 * initView fetches the profile through UserInfoCallback, while onResume first draws from the copy
 * cached in preferences under "user_info". Changing the avatar chains activity results: the camera
 * (40001) or gallery (40000) result feeds the crop screen (40003), whose file is compressed and
 * uploaded, and AvatarUploadCallback shows the new image. The path fields set before each step are
 * shared along that chain, and most entries are gated by checkLoggedIn, which only tests for a
 * stored token.
 */
package com.tallara.jsh.gui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.AlertView.Style;
import com.bigkoo.alertview.OnItemClickListener;
import com.tallara.jsh.R;
import com.tallara.jsh.bean.UserInfo;
import com.tallara.jsh.gui.activity.AddressActivity;
import com.tallara.jsh.gui.activity.LoginActivity;
import com.tallara.jsh.gui.activity.RegisterActivity_3;
import com.tallara.jsh.gui.activity.RegisterActivity_4;
import com.tallara.jsh.gui.activity.SearchGoodsActivity;
import com.tallara.jsh.gui.activity.SettingsActivity;
import com.tallara.jsh.gui.base.BaseFragment;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.FileUtils;
import com.tallara.jsh.util.ImageUtils;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.NetworkUtil;
import com.tallara.jsh.util.PrefsUtil;
import com.tallara.jsh.util.ToastUtil;

import java.io.File;
import java.io.IOException;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyInfoFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {

    /**
     * Its text is the phone number used both by the contact dialog and by the dial intent.
     */
    @ViewInject(R.id.tv_contact_us)
    private TextView contactUsView;

    /**
     * Shows the company name with its status, or a login prompt when no profile is cached.
     */
    @ViewInject(R.id.tv_account_name)
    private TextView accountNameView;

    @ViewInject(R.id.iv_avatar)
    private ImageView avatarView;

    /**
     * myInfoView and authView are shown alternately by refreshAuthStatus.
     */
    @ViewInject(R.id.tv_my_info)
    private TextView myInfoView;
    @ViewInject(R.id.tv_myinfo_renzheng)
    private TextView authView;

    /**
     * Profile in use; null until onResume finds a cached copy or UserInfoCallback sets one.
     */
    UserInfo userInfo;

    int[] resourceIds = NetworkUtil.getResourceIds();

    /**
     * Paths for the avatar chain: original image, crop output and compressed upload file. All
     * three come from FileUtils.getDirPath() and are set by takePhoto or by the gallery result
     * before the crop screen starts.
     */
    private String avatarPath;
    private String compressedAvatarPath;
    private String cropPath;
    /**
     * Camera output target, reused as the crop input when the camera returns.
     */
    private Uri photoUri;
    private AlertView alertView;

    /**
     * xUtils binds clicks on these ids to this method.
     */
    @Event({R.id.avatar_layout, R.id.tv_myinfo_renzheng, R.id.tv_my_info, R.id.address_layout, R.id.like_goods_layout,
            R.id.settings_layout, R.id.search_goods_layout, R.id.contact_us_layout})
    private void onEntryClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.contact_us_layout:
                String phoneNumber = contactUsView.getText().toString().trim();
                // The dialog's title is the number and its listener is this fragment, so
                // onItemClick dials it.
                AlertView contactDialog = new AlertView(phoneNumber, null, null, null, new String[]{"确定", "取消"}, getActivity(), Style.Alert, this);
                contactDialog.setCancelable(true).show();
                break;
            case R.id.avatar_layout:
                showAvatarPicker();
                break;
            case R.id.address_layout:
                // Every entry except settings, avatar and contact needs a stored token; otherwise
                // checkLoggedIn shows its prompt and nothing opens.
                if (checkLoggedIn()) {
                    intent = new Intent(getActivity(), AddressActivity.class);
                    intent.putExtra("nav_title", "收货地址");
                    intent.putExtra("right_layout", false);
                    startActivity(intent);
                }
                break;
            case R.id.like_goods_layout:
                if (checkLoggedIn()) {
                    intent = new Intent(getActivity(), RegisterActivity_4.class);
                    intent.putExtra("nav_title", x.app().getString(R.string.my_like_goods_nav_title));
                    intent.putExtra("right_layout", false);
                    startActivity(intent);
                }
                break;
            case R.id.settings_layout:
                intent = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.search_goods_layout:
                if (checkLoggedIn()) {
                    intent = new Intent(getActivity(), SearchGoodsActivity.class);
                    startActivity(intent);
                }
                break;

            // Both header texts open the same edit screen, passing the current userInfo and
            // marking the source as "myinfo".
            case R.id.tv_my_info:
            case R.id.tv_myinfo_renzheng:
                if (checkLoggedIn()) {
                    intent = new Intent(getActivity(), RegisterActivity_3.class);
                    intent.putExtra("nav_title", AppContext.getString(R.string.my_info));
                    intent.putExtra("next_btn_text", x.app().getString(R.string.submit));
                    intent.putExtra("user_info", userInfo);
                    intent.putExtra("from", "myinfo");

                    startActivity(intent);
                }
                break;
        }
    }

    public MyInfoFragment() {
        super(R.layout.fragment_my_info);
    }

    @Override
    protected void initView(View view) {
        // Fetches fresh profile data every time the view is built; the reply lands in
        // UserInfoCallback.
        loadUserInfo();
    }

    /**
     * Appends a status label to the company name and styles only the label. Status 10 gets its own
     * color; 20, 30, 40 and 50 use the default color; any other status adds no label. Example: a
     * 4-character name with status 20 appends a 5-character label, so both spans cover 4 to 9;
     * with no label, start equals end and the spans cover nothing.
     */
    private SpannableStringBuilder buildStatusText(int status) {
        String statusText = "";
        String hexColorText = "#ED6769";
        switch (status) {
            case 10:
                statusText = "(已认证)";
                hexColorText = "#7EE054";
                break;
            case 20:
                statusText = "(未认证)";
                break;
            case 30:
                statusText = "(认证未通过)";
                break;
            case 40:
                statusText = "(审核未通过)";
                break;
            case 50:
                statusText = "(审核中)";
                break;
        }
        int start = userInfo.getCompanyName().length();
        int end = start + statusText.length();
        SpannableStringBuilder buf = new SpannableStringBuilder(userInfo.getCompanyName() + statusText);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(hexColorText));
        buf.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        buf.setSpan(new AbsoluteSizeSpan(AppContext.toPixels(12)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return buf;
    }

    /**
     * Called by both callbacks. Loads into an 80 dp square with an 80 dp corner radius and center
     * crop, falling back to the default avatar drawable on failure.
     */
    final void showAvatar(String avatarPath) {
        LogUtil.log("user avatar path = " + avatarPath);
        ImageOptions options = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(80), DensityUtil.dip2px(80))
                .setRadius(DensityUtil.dip2px(80))
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.drawable.ic_avatar_default)
                .build();
        x.image().bind(avatarView, avatarPath, options);
    }

    private void uploadAvatar() {
        // Sends compressedAvatarPath as the multipart field "imgFile" with the token header; that
        // file must already hold the compressed crop, which the 40003 result ensures.
        JshParams params = new JshParams("/user/uploadAvatar.json");
        params.addHeader("token", PrefsUtil.getString("token", ""));
        LogUtil.log("MyFragment token present = " + !TextUtils.isEmpty(PrefsUtil.getString("token", "")));
        params.setMultipart(true);
        params.addBodyParameter("imgFile", new File(compressedAvatarPath));

        x.http().post(params, new AvatarUploadCallback(this));
    }

    final void takePhoto() {
        // The camera writes its photo to external storage, so without mounted media no request is
        // started.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String baseFileName = FileUtils.getDirPath() + "jsh_touxiang";
            avatarPath = baseFileName + ".jpg";
            cropPath = baseFileName + "crop" + ".jpg";
            // The names are fixed, so each change overwrites the previous change's files.
            compressedAvatarPath = baseFileName + ".compress.jpg";
            photoUri = Uri.fromFile(new File(avatarPath));
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera saves to avatarPath instead of returning a thumbnail,
            // which is why the 40001 result ignores data.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            startActivityForResult(cameraIntent, 40001);
        } else {
            ToastUtil.show("SD卡不可用，无法完成拍照");
        }
    }

    final void pickFromGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Unlike takePhoto, the paths are set only when the result arrives in onActivityResult.
        startActivityForResult(galleryIntent, 40000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Last step: the crop screen has written cropPath. A failed compress shows a toast and
            // skips the upload.
            case 40003:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                try {
                    // Compresses the cropped file at cropPath, using 600 by 600 as the size arguments,
                    // into compressedAvatarPath.
                    ImageUtils.compress(cropPath, 600, 600, compressedAvatarPath);
                    uploadAvatar();
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.show("保存图片失败...");
                }
                break;

            case 40001:
                // The photo is already at photoUri, so it goes straight to cropping.
                if (resultCode == Activity.RESULT_OK) {
                    if (!TextUtils.isEmpty(avatarPath)) {
                        cropImage(photoUri);
                    }
                }
                break;
            case 40000:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked image is copied into avatarPath first, so the crop screen reads a
                    // file in the app's directory rather than the gallery's URI.
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        avatarPath = FileUtils.getDirPath() + "jsh_touxiang.jpg";
                        cropPath = FileUtils.getDirPath() + "jsh_touxiangcrop.jpg";
                        compressedAvatarPath = FileUtils.getDirPath() + "jsh_touxiang.compress.jpg";
                        FileUtils.copyFile(ImageUtils.getPath(getActivity(), selectedImage), avatarPath, false);
                        cropImage(Uri.fromFile(new File(avatarPath)));
                    }
                }
                break;
        }
    }

    /**
     * Asks a crop activity for a 1:1, 700 by 700 JPEG written to cropPath, skipping face
     * detection; return-data false keeps the bitmap out of the result intent, and the result comes
     * back as 40003.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 700);
        intent.putExtra("outputY", 700);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 40003);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_account_name:
                if (TextUtils.isEmpty(PrefsUtil.getString("token", ""))) {
                    openLogin();
                }
                break;
        }
    }

    /**
     * A stored token counts as logged in. Otherwise it shows a prompt whose confirm button calls
     * openLogin.
     */
    private boolean checkLoggedIn() {
        if (!TextUtils.isEmpty(PrefsUtil.getString("token", ""))) {
            return true;
        } else {
            AlertView loginDialog = new AlertView("提示", "您还未登录，是否立即登录", null, null, new String[]{"确定", "取消"}, getActivity(),
                    Style.Alert, new LoginConfirmListener(this));
            loginDialog.setCancelable(true).show();
            // Callers treat false as "do not navigate".
            return false;
        }
    }

    final void openLogin() {
        // Sends the broadcast first, then starts the login screen through AppContext rather than
        // through this fragment's activity.
        getActivity().sendBroadcast(new Intent().setAction("com.tallara.business.FINISH_MAIN_ACTIVITY_ACTION"));
        AppContext.startActivity(new Intent(AppContext.getContext(), LoginActivity.class));
    }

    private void showAvatarPicker() {
        // The two non-cancel items map to positions 0 and 1 in AvatarPickerListener.
        alertView = new AlertView("选择手机中的照片", null, "取消", null, new String[]{"拍照", "从相册中选择"}, getActivity(),
                Style.ActionSheet, new AvatarPickerListener(this));
        alertView.setCancelable(true).show();
    }

    private void loadUserInfo() {
        JshParams params = new JshParams("/user/info.json");
        params.addHeader("token", PrefsUtil.getString("token", ""));
        x.http().get(params, new UserInfoCallback(this));
    }

    /**
     * Statuses 10, 20 and 50 show myInfoView and hide authView; every other status does the
     * reverse. userInfo must be non-null.
     */
    final void refreshAuthStatus() {
        boolean showMyInfo = false;
        if (userInfo.getStatus() == 10 || userInfo.getStatus() == 20 || userInfo.getStatus() == 50) {
            showMyInfo = true;
        }
        myInfoView.setVisibility(showMyInfo ? View.VISIBLE : View.GONE);
        authView.setVisibility(showMyInfo ? View.GONE : View.VISIBLE);
        accountNameView.setText(buildStatusText(userInfo.getStatus()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt from the cached text on each resume, so data saved by UserInfoCallback shows
        // here the next time.
        userInfo = UserInfo.create(PrefsUtil.getString("user_info", ""), UserInfo.class);
        if (userInfo != null) {
            refreshAuthStatus();
        } else {
            accountNameView.setText("请先登录");
            accountNameView.setOnClickListener(this);
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only the contact dialog passes this listener. Position 0 is its first button, which
        // opens the dialer with the number but does not place the call.
        if (position == 0) {
            String phoneNumber = contactUsView.getText().toString().trim();
            Intent dialIntent = new Intent("android.intent.action.DIAL");
            dialIntent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(dialIntent);
        }
    }
}
