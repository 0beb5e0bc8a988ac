/*
 * Phone-number screen with two panels: a read-only panel showing the stored user name and an edit
 * panel for a new number. isShowingPage and changeVisibility switch between them. In the edit
 * panel, the user requests an SMS code for the new number (type 3 to /msg/sendMsg.json) while the
 * button counts down 60 seconds, then submits the number and code to /msg/checkMsg.json.
 * VerifyCodeCallback receives the new number. updatePhoneNumber sends that number with the stored
 * token to /user/updateUserName.json. showSuccessAlert shows a confirmation that cannot be
 * cancelled.
 */
package com.tallara.jsh.gui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.tallara.jsh.R;
import com.tallara.jsh.application.MyApplication;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.gui.views.TimeDownButton;
import com.tallara.jsh.gui.views.TimeDownListener;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 修改手机号页面
 */
@ContentView(R.layout.activity_modify_phone)
public class ModifyPhoneActivity extends BaseActivity implements TimeDownListener {
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_header_title)
    private TextView tv_header_title;
    @ViewInject(R.id.ll_modify_phone_show)
    private LinearLayout ll_modify_phone_show;
    @ViewInject(R.id.ll_modify_phone_modify)
    private LinearLayout ll_modify_phone_modify;

    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_sms_code)
    EditText et_sms_code;
    @ViewInject(R.id.get_sms_code_btn)
    TimeDownButton get_sms_code_btn;
    @ViewInject(R.id.btn_submit)
    Button btn_submit;

    String phoneNumber; // 手机号
    boolean isPause;
    /**
     * True while the read-only panel is visible. Back and the header arrow close the screen only
     * in this state; otherwise they return to the read-only panel.
     */
    private boolean isShowingPage = true;

    @Override
    protected void initView() {
        // The displayed phone is the stored user name, or empty when none is saved.
        String phone = PrefsUtil.getString("username", "");
        tv_phone.setText(phone);
        tv_header_title.setText("手机号");
        get_sms_code_btn.setTimeDownListener(this);
        get_sms_code_btn.setTimingFinishedText("重新获取");
        et_phone.addTextChangedListener(new PhoneInputWatcher(ModifyPhoneActivity.this));
        et_sms_code.addTextChangedListener(new SmsCodeWatcher(ModifyPhoneActivity.this));
    }

    @Override
    protected void initData() {

    }

    @Event({R.id.btn_modify_phone, R.id.btn_submit, R.id.left_header_layout, R.id.get_sms_code_btn})
    private void clickViews(View v) {
        switch (v.getId()) {
            case R.id.btn_modify_phone:
                isShowingPage = false;
                changeVisibility();
                break;
            case R.id.get_sms_code_btn:
                // The 60-second countdown starts and the button is disabled before the request
                // goes out. onFinishedTimeDown enables the button again when the countdown ends.
                get_sms_code_btn.startTiming(60);
                et_phone.clearFocus();
                get_sms_code_btn.setEnabled(false);
                MyApplication.hideKeyboard(ModifyPhoneActivity.this);
                sendSmsCode(et_phone.getText().toString());
                break;
            case R.id.btn_submit:
                // Submit is disabled before verification so repeated taps do not send more checks.
                btn_submit.setEnabled(false);
                MyApplication.hideKeyboard(ModifyPhoneActivity.this);
                // Both the number and the code are trimmed before verification.
                final String newPhone = et_phone.getText().toString().trim();
                String code = et_sms_code.getText().toString().trim();
                verifySmsCode(newPhone, code);
                break;
            case R.id.left_header_layout:
                if (isShowingPage) {
                    finish();
                } else {
                    isShowingPage = true;
                    changeVisibility();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the header title and shows exactly one of the two panels according to isShowingPage.
     */
    private void changeVisibility() {
        if (isShowingPage) {
            tv_header_title.setText("手机号");
            ll_modify_phone_show.setVisibility(View.VISIBLE);
            ll_modify_phone_modify.setVisibility(View.GONE);
        } else {
            tv_header_title.setText(getString(R.string.modify_phone));
            ll_modify_phone_show.setVisibility(View.GONE);
            ll_modify_phone_modify.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 修改手机号
     * @param mobile 新的手机号
     */
   final void updatePhoneNumber(final String mobile) {
        // The stored token is sent as a request header and is empty when none is saved.
        String token = PrefsUtil.getString("token", "");
        JshParams params = new JshParams("/user/updateUserName.json");
        params.addHeader("token", token);
        params.addQueryStringParameter("userName", mobile);
        x.http().get(params, new ModifyPhoneCallback(ModifyPhoneActivity.this, mobile));
    }

   final void showSuccessAlert() {
        // The dialog has a single OK button and setCancelable(false), so it closes only through
        // ModifyPhoneExitListener.
        new AlertView("提示", "修改手机号成功。", null, null,
                new String[]{"确定"},
                ModifyPhoneActivity.this, AlertView.Style.Alert, new ModifyPhoneExitListener(ModifyPhoneActivity.this)).setCancelable(false).show();
    }

    /**
     * 发送验证码
     * @param mobile 手机号
     */
    private void sendSmsCode(String mobile) {
        JshParams params = new JshParams("/msg/sendMsg.json");
        params.addQueryStringParameter("phone", mobile);
        params.addQueryStringParameter("type", "3");
        x.http().get(params, new SendCodeCallback(ModifyPhoneActivity.this));
    }


    /**
     * 验证验证码
     * @param newPhone 新手机号
     * @param code 验证码
     */
    private void verifySmsCode(final String newPhone, String code) {
        // The loading status is shown before the check request is sent.
        showStatus("验证中...");
        JshParams params = new JshParams("/msg/checkMsg.json");
        params.addQueryStringParameter("phone", newPhone);
        params.addQueryStringParameter("code", code);
        x.http().get(params, new VerifyCodeCallback(ModifyPhoneActivity.this, newPhone));
    }

    @Override
    public void onBackPressed() {
        // Works like the header arrow: back from the edit panel returns to the read-only panel
        // instead of closing the screen.
        if (isShowingPage) {
            finish();
        } else {
            isShowingPage = true;
            changeVisibility();
        }
    }

    @Override
    public void onFinishedTimeDown(View view) {
        // Runs when the countdown ends, so the user can request a new code.
        get_sms_code_btn.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onShouldTimeDown(View view) {
    }
}
