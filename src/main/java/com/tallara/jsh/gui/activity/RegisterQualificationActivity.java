/*
 * Shows the upload state of seven qualification documents and opens an upload screen for whichever
 * row is tapped. On every resume, refreshStatus rereads the stored user JSON. It sets each row's
 * label and flag from whether that row's path is non-empty, and adds the seven paths to imagePaths
 * in imageTypes order. Tapping row n sends the nth entry of imageTypes, and the nth path if one
 * exists, to RegisterUploadPicActivity. A successful result carries the type back, and
 * updateStatus marks that row. The next button hands some of the flags back to the caller and
 * closes.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.bean.QualificationImageTypes;
import com.tallara.jsh.bean.UserInfo;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_register_qualification)
public class RegisterQualificationActivity extends BaseActivity {

    @ViewInject(R.id.tv_header_title)
    private TextView headerTitle;

    @ViewInject(R.id.register_qualification_status_0)
    private TextView blicenceStatus;

    @ViewInject(R.id.register_qualification_status_1)
    private TextView permmitStatus;

    @ViewInject(R.id.register_qualification_status_2)
    private TextView organizationStatus;

    @ViewInject(R.id.register_qualification_status_3)
    private TextView taxStatus;

    @ViewInject(R.id.register_qualification_status_4)
    private TextView dangerStatus;

    @ViewInject(R.id.register_qualification_status_5)
    private TextView ticketpostStatus;


    @ViewInject(R.id.register_qualification_status_6)
    private TextView taxpayerStatus;

    private UserInfo userInfo;

    /**
     * Index n here is the type for row n, and upload, updateStatus and imagePaths all rely on that
     * order, so the list must hold at least seven entries.
     */
    private List<String> imageTypes = QualificationImageTypes.fetchTypeList();

    /**
     * Each flag records whether its document counts as uploaded. refreshStatus sets it from the
     * stored paths, and updateStatus sets it from upload results.
     */
    private boolean blicenceFlag;

    private boolean permmitFlag;

    private boolean organizationFlag;

    private boolean taxFlag;

    private boolean dangerFlag;

    private boolean ticketpostFlag;

    private boolean taxpayerFlag;

    /**
     * Holds paths in imageTypes order. refreshStatus inserts at indices 0 to 6 on each resume
     * without clearing, so the newest seven stay at 0 to 6 and older ones shift back. After two
     * resumes the list holds 14 entries, with the latest in front.
     */
    private List<String> imagePaths = new ArrayList<>();


    @Override
    protected void initView() {

        // xUtils sets the @ContentView layout and binds the @ViewInject fields and @Event handlers
        // here; the view fields are null until this runs.
        x.view().inject(this);

        headerTitle.setText(AppContext.getString(R.string.register_qualification));

    }

    @Override
    protected void initData() {

    }


    /**
     * Finds the row whose imageTypes entry equals type and updates only that row; a type that
     * matches no entry changes nothing. For indices 2 and 3, only the label changes.
     * TextUtils.equals treats two nulls as equal.
     */
    private void updateStatus(String type, Boolean status) {

        if (TextUtils.equals(imageTypes.get(0), type)) {
            // status must be non-null, because the ternary unboxes it.
            blicenceStatus.setText(status ? R.string.register_uploaded : R.string.register_un_upload);
            blicenceFlag = status;
        } else if (TextUtils.equals(imageTypes.get(1), type)) {
            permmitStatus.setText(status ? R.string.register_uploaded : R.string.register_un_upload);
            permmitFlag = status;
        } else if (TextUtils.equals(imageTypes.get(2), type)) {
            organizationStatus.setText(status ? R.string.register_uploaded : R.string.register_un_upload);
        } else if (TextUtils.equals(imageTypes.get(3), type)) {
            taxStatus.setText(status ? R.string.register_uploaded : R.string.register_un_upload);
        } else if (TextUtils.equals(imageTypes.get(4), type)) {
            dangerStatus.setText(status ? R.string.register_uploaded : R.string.register_un_upload);
            dangerFlag = status;
        } else if (TextUtils.equals(imageTypes.get(5), type)) {
            ticketpostStatus.setText(status ? R.string.register_uploaded : R.string.register_un_upload);
            ticketpostFlag = status;
        } else if (TextUtils.equals(imageTypes.get(6), type)) {

            taxpayerStatus.setText(status ? R.string.register_uploaded : R.string.register_un_upload);
            taxpayerFlag = status;
        }
    }

    /**
     * The extra keys form the contract with the calling activity, and only five flags are sent.
     */
    @Event({R.id.next_step_btn, R.id.left_header_layout})
    private void onClick(View view) {

        switch (view.getId()) {

            // 返回按钮
            case R.id.left_header_layout:
                finish();
                break;

            case R.id.next_step_btn:

                // The intent has no target; it only reaches the activity that started this one for
                // a result, through setResult.
                Intent intent = new Intent();
                intent.putExtra("blicenceFlag", blicenceFlag);
                intent.putExtra("dangerFlag", dangerFlag);
                intent.putExtra("ticketpostFlag", ticketpostFlag);
                intent.putExtra("permmitFlag", permmitFlag);
                intent.putExtra("taxpayerFlag", taxpayerFlag);

                // RESULT_OK is returned whatever the flag values are, so the result code alone
                // does not say which documents are uploaded.
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;

        }

    }

    /**
     * The order of ids here does not matter; the switch below maps each layout id to its row
     * index.
     */
    @Event({R.id.register_qualification_layout_0,
            R.id.register_qualification_layout_1,
            R.id.register_qualification_layout_2,
            R.id.register_qualification_layout_3,
            R.id.register_qualification_layout_6,
            R.id.register_qualification_layout_4,
            R.id.register_qualification_layout_5})
    private void upload(View view) {

        Intent intent = new Intent(this, RegisterUploadPicActivity.class);
        // Stays 0 for an id the switch does not list, so such a view would open the first document
        // type.
        int position = 0;
        switch (view.getId()) {

            case R.id.register_qualification_layout_0:
                position = 0;
                break;

            case R.id.register_qualification_layout_1:
                position = 1;
                break;

            case R.id.register_qualification_layout_2:
                position = 2;
                break;

            case R.id.register_qualification_layout_3:
                position = 3;
                break;

            case R.id.register_qualification_layout_4:
                position = 4;
                break;

            case R.id.register_qualification_layout_5:
                position = 5;
                break;

            case R.id.register_qualification_layout_6:
                position = 6;
                break;

            default:
                break;
        }

        intent.putExtra("type", imageTypes.get(position));
        // The url extra is sent only when an entry exists at that index. The entry may still be
        // null or empty, and RegisterUploadPicActivity then shows its empty add view.
        if (imagePaths.size() > 0 && position < imagePaths.size()) {
            intent.putExtra("url", imagePaths.get(position));
        }
        // 10007 pairs this launch with its branch in onActivityResult.
        startActivityForResult(intent, 10007);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Android delivers this result before onResume. onResume's refreshStatus then resets every
        // label and flag from the stored user info.
        switch (requestCode) {

            case 10007:

                if (resultCode == RESULT_OK) {

                    // data is assumed non-null here. The only RESULT_OK that
                    // RegisterUploadPicActivity sets comes with an intent carrying the type extra.
                    updateStatus(data.getStringExtra("type"), true);
                }

                break;
            default:
                break;
        }

    }

    //刷新认证的状态
    private void refreshStatus() {

        // Reads the user as a JSON string from preferences, defaulting to empty. When create
        // yields null, a new UserInfo stands in, so the rows are judged against its getters.
        String userString = PrefsUtil.getString("user_info", "");

        userInfo = UserInfo.create(
                userString, UserInfo.class);

        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        // Same rule for all seven rows: a non-empty path gives the uploaded label and a true flag;
        // otherwise the not-uploaded label and false.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getBlicencePath())) {
            blicenceStatus.setText(R.string.register_uploaded);
            blicenceFlag = true;
        } else {

            blicenceStatus.setText(R.string.register_un_upload);
            blicenceFlag = false;
        }
        // Inserting at the row's index keeps indices 0 to 6 aligned with imageTypes on every pass,
        // although the list grows by seven per resume.
        imagePaths.add(0, userInfo.getBlicencePath());
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getPermmitPath())) {
            permmitStatus.setText(R.string.register_uploaded);
            permmitFlag = true;
        } else {

            permmitStatus.setText(R.string.register_un_upload);
            permmitFlag = false;
        }
        imagePaths.add(1, userInfo.getPermmitPath());
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getOrganizationPath())) {
            organizationStatus.setText(R.string.register_uploaded);
            organizationFlag = true;
        } else {

            organizationStatus.setText(R.string.register_un_upload);
            organizationFlag = false;
        }
        imagePaths.add(2, userInfo.getOrganizationPath());
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getTaxPath())) {
            taxStatus.setText(R.string.register_uploaded);
            taxFlag = true;
        } else {

            taxStatus.setText(R.string.register_un_upload);
            taxFlag = false;
        }
        imagePaths.add(3, userInfo.getTaxPath());
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getDangerPath())) {
            dangerStatus.setText(R.string.register_uploaded);
            dangerFlag = true;
        } else {

            dangerStatus.setText(R.string.register_un_upload);
            dangerFlag = false;
        }
        imagePaths.add(4, userInfo.getDangerPath());
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getTicketpostPath())) {
            ticketpostStatus.setText(R.string.register_uploaded);
            ticketpostFlag = true;
        } else {

            ticketpostStatus.setText(R.string.register_un_upload);
            ticketpostFlag = false;
        }
        imagePaths.add(5, userInfo.getTicketpostPath());
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getTaxpayerPath())) {
            taxpayerStatus.setText(R.string.register_uploaded);
            taxpayerFlag = true;
        } else {

            taxpayerStatus.setText(R.string.register_un_upload);
            taxpayerFlag = false;
        }
        imagePaths.add(6, userInfo.getTaxpayerPath());
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Runs on every return to this screen, including after the upload screen closes, so the
        // rows follow the latest stored user info.
        refreshStatus();
    }
}
