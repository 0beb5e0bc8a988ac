/*
 * First step of both registration and password reset: it takes a phone number, requests an SMS
 * code for it, and checks the phone and code with the server. initView reads the "action" and
 * "type" extras. The forget-password action changes the title and button text and hides the
 * protocol link, and "type" is sent as the SMS type in both requests. The send button runs a
 * 60-second countdown, and TimeDownButton calls onShouldTimeDown and onFinishedTimeDown to disable
 * and re-enable it. updateNextButton turns the three package-visible validity flags into the next
 * button's enabled state.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.application.MyApplication;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.gui.views.TimeDownButton;
import com.tallara.jsh.gui.views.TimeDownListener;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.LogUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册活动-获取短信验证码
 */
@ContentView(R.layout.activity_register_1)
public class RegisterActivity_1 extends BaseActivity implements TimeDownListener {

    @ViewInject(R.id.tv_header_title)
    private TextView headerTitle;

    @ViewInject(R.id.right_header_layout)
    private RelativeLayout headerLayout;

    @ViewInject(R.id.get_sms_code_btn)
    TimeDownButton sendCodeButton;

    @ViewInject(R.id.et_phone)
    private EditText phoneEdit;

    @ViewInject(R.id.et_sms_code)
    EditText codeEdit;

    @ViewInject(R.id.next_step_btn)
    private Button nextButton;

    @ViewInject(R.id.register_protocol_layout)
    private LinearLayout protocolLayout;

    String phone;
    String code;
    /**
     * All three flags start false, so updateNextButton keeps the next button disabled until each
     * one has been set true.
     */
    boolean phoneValid, codeValid, codeSent;
    String action;

    /**
     * "1" is only the starting value: initView replaces it with the "type" extra, which is null
     * when the intent has no such extra.
     */
    String smsType = "1";


    @Event({R.id.left_header_layout, R.id.tv_clause})
    private void back(View v) {
        switch (v.getId()) {
            case R.id.left_header_layout:
                // Back from the header returns explicitly to EntryActivity before finishing,
                // matching onBackPressed.
                startActivity(new Intent(getCurrent(), EntryActivity.class));
                finish();
                break;
            case R.id.tv_clause:
                startActivity(new Intent(this, ClauseActivity.class));
                break;
        }
    }

    /**
     * 更新进入下一步的按钮是否可用,必须是手机号、验证码都合法且验证码已发送才可以
     */
    final void updateNextButton() {
        LogUtil.debug("isPhoneValid = " + phoneValid);
        LogUtil.debug("isSmsCodeValid = " + codeValid);
        LogUtil.debug("isSmsCodeHasSent = " + codeSent);
        if (phoneValid && codeValid && codeSent) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    private void sendSmsCode(String phone) {
        JshParams params = new JshParams("/msg/sendMsg.json");
        params.addQueryStringParameter("phone", phone);
        params.addQueryStringParameter("type", smsType);
        // Phone and type go as query parameters of a GET, and SmsCodeCallback, holding this
        // activity, handles the reply.
        org.xutils.x.http().get(params, new SmsCodeCallback(RegisterActivity_1.this));
    }

    private boolean checkPhone() {
        // As a side effect the trimmed text is stored in phone, which sendSmsCode and next then
        // send.
        phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            phoneEdit.requestFocus();
            phoneEdit.setError("请输入你的手机号");
            return false;
        } else if (!phone.matches("^1[0-9][0-9]{9}")) {
            phoneEdit.requestFocus();
            phoneEdit.setError("请输入正确的手机号");
            return false;
        }
        return true;
    }

    private boolean checkCode() {
        // The trimmed text is stored in code for next to send.
        code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            codeEdit.requestFocus();
            codeEdit.setError("请输入验证码");
        } else if (!code.matches("[0-9]{4}")) {
            codeEdit.requestFocus();
            codeEdit.setError("验证码格式不正确");
        } else {
            return true;
        }
        return false;
    }

    @Event({R.id.next_step_btn})
    private void next(View v) {
        // Short-circuit order means the code is only checked once the phone is valid, so at most
        // one field shows an error.
        if (checkPhone() && checkCode()) {
            showStatus("验证中...");
            JshParams params = new JshParams("/msg/checkMsg.json");
            params.addQueryStringParameter("phone", phone);
            params.addQueryStringParameter("code", code);
            params.addQueryStringParameter("type", smsType);
            // The verify request carries phone, code and SMS type, and RegisterVerifyCodeCallback
            // handles the result.
            org.xutils.x.http().get(params, new RegisterVerifyCodeCallback(RegisterActivity_1.this));
        }
    }

    @Override
    protected void initView() {
        org.xutils.x.view().inject(this);
        action = getIntent().getStringExtra("action");
        smsType = getIntent().getStringExtra("type");
        // Only the exact forget-password action string switches to reset mode; any other value,
        // null included, gives the registration layout.
        if (TextUtils.equals("com.tallara.business.FORGET_PASSWORD_ACTION", action)) {
            headerTitle.setText(AppContext.getString(R.string.login_get_password));
            nextButton.setText(R.string.submit);
            protocolLayout.setVisibility(View.GONE);
            // The right header area is hidden in both branches.
            headerLayout.setVisibility(View.GONE);

        } else {
            headerTitle.setText(AppContext.getString(R.string.register_1));
            nextButton.setText(R.string.register_next_step);
            protocolLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        sendCodeButton.setTimeDownListener(this);
        sendCodeButton.setTimingFinishedText("重新获取");
        // Each watcher is given this activity, so edits in either field reach it while the user
        // types.
        phoneEdit.addTextChangedListener(new PhoneNumberTextWatcher(RegisterActivity_1.this));
        codeEdit.addTextChangedListener(new VerifyCodeTextWatcher(RegisterActivity_1.this));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, EntryActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_sms_code_btn:
                if (checkPhone()) {
                    // The countdown starts before the request is sent, so the button stays
                    // disabled for 60 seconds whatever the request returns.
                    sendCodeButton.startTiming(60);
                    phoneEdit.clearFocus();
                    // Focus is cleared and the keyboard hidden so the user sees the screen while
                    // waiting for the SMS.
                    MyApplication.hideKeyboard(this);
                    sendSmsCode(phone);
                }
                break;
        }
    }

    @Override
    public void onFinishedTimeDown(View view) {
        // Called when the countdown ends; the "重新获取" text set in initData then shows on the
        // re-enabled button.
        view.setEnabled(true);
    }

    @Override
    public void onShouldTimeDown(View view) {
        view.setEnabled(false);
    }
}
