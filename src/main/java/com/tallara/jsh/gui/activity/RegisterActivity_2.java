/*
 * Second step of registration or password reset: it collects a password twice and, when
 * registering, a display name. The "action" extra picks between posting to the register endpoint
 * and sending a password update, and onItemClick reads the same extra to choose the next screen.
 * initData takes phone and code from the intent; the phone is the user name on register and names
 * the account on update. showLoginPromptDelayed and showRegisterSuccessDelayed post their
 * runnables with a one-second delay.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.alertview.OnItemClickListener;
import com.tallara.jsh.R;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.LogUtil;
import com.tallara.jsh.util.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register_2)
public class RegisterActivity_2 extends BaseActivity implements OnItemClickListener {

    @ViewInject(R.id.tv_header_title)
    private TextView titleView;

    @ViewInject(R.id.et_password)
    private EditText passwordEdit;

    @ViewInject(R.id.et_password_confirm)
    private EditText confirmEdit;

    @ViewInject(R.id.et_user_name)
    private EditText nameEdit;

    /**
     * phone and code are read once in initData, while password and confirmPassword are refilled by
     * every validatePasswords call.
     */
    private String phone, code, password, confirmPassword;

    @Event({R.id.left_header_layout, R.id.next_step_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_header_layout:
                startActivity(new Intent(AppContext.getContext(), EntryActivity.class));
                finish();
                break;
            case R.id.next_step_btn:
                LogUtil.debug("action = " + getIntent().getStringExtra("action"));
                // Only the exact register action string registers; any other value, including a
                // missing extra, updates the password.
                if (TextUtils.equals(getIntent().getStringExtra("action"), "com.tallara.business.REGISTER_ACTION")) {
                    register();
                } else {
                    updatePassword();
                }
                break;
        }
    }

    private void updatePassword() {
        if (validatePasswords()) {
            JshParams params = new JshParams("/user/updatePassword.json");
            params.addQueryStringParameter("phone", phone);
            params.addQueryStringParameter("password", password);
            showStatus("提交中...");
            // Phone and new password go as GET query parameters, and TokenLoginCallback, holding
            // this activity, handles the reply.
            org.xutils.x.http().get(params, new TokenLoginCallback(RegisterActivity_2.this));
        }
    }

    final void showLoginPromptDelayed() {
        // The delay is 1000 ms on the handler used by AppContext.postDelayed.
        AppContext.postDelayed(new LoginPromptRunnable(RegisterActivity_2.this), 1000);
    }

    final void showRegisterSuccessDelayed() {
        AppContext.postDelayed(new RegisterSuccessAlertRunnable(RegisterActivity_2.this), 1000);
    }

    private boolean validatePasswords() {
        password = passwordEdit.getText().toString().trim();
        confirmPassword = confirmEdit.getText().toString().trim();
        // Checks run in order: password empty, password length, confirmation empty, confirmation
        // length, then equality. The first failure sets focus and an error, so "abc" is rejected
        // for length before the confirmation is looked at.
        if (TextUtils.isEmpty(password)) {
            passwordEdit.requestFocus();
            passwordEdit.setError("请输入密码");
        } else if (password.length() >= 6 && password.length() <= 16) {
            if (TextUtils.isEmpty(confirmPassword)) {
                confirmEdit.requestFocus();
                confirmEdit.setError("请确认密码");
            } else if (confirmPassword.length() >= 6 && confirmPassword.length() <= 16) {
                if (!TextUtils.equals(password, confirmPassword)) {
                    confirmEdit.requestFocus();
                    confirmEdit.setError("两次密码输入不一致");
                } else {
                    return true;
                }
            } else {
                confirmEdit.requestFocus();
                confirmEdit.setError("密码长度应该在6~16之间");
            }
        } else {
            passwordEdit.requestFocus();
            passwordEdit.setError("密码长度应该在6~16之间");
        }
        return false;
    }

    @Override
    protected void initView() {
        org.xutils.x.view().inject(this);
        titleView.setText(AppContext.getString(R.string.register_2));
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    public void register() {
        // The emptiness test looks at the raw field text, but the value sent is trimmed.
        if (TextUtils.isEmpty(nameEdit.getText())) {
            ToastUtil.show("请填写您的称呼");
        } else if (validatePasswords()) {
            JshParams params = new JshParams("/user/register.json");
            // The phone number from the previous step is sent as userName.
            params.addBodyParameter("userName", phone);
            params.addBodyParameter("name", nameEdit.getText().toString().trim());
            params.addBodyParameter("password", password);
            showStatus("提交中...");
            // Registration uses POST with body parameters, unlike the GET used by updatePassword.
            org.xutils.x.http().post(params, new RegisterLoginCallback(RegisterActivity_2.this));
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // For registration, item 0 opens RegisterActivity_3 with its title, button text and origin
        // extras, and any other item opens MainActivity. For reset, item 0 opens login and any
        // other item opens EntryActivity.
        if (getIntent().getStringExtra("action").equals("com.tallara.business.REGISTER_ACTION")) {
            if (position == 0) {
                Intent intent = new Intent(getCurrent(), RegisterActivity_3.class);
                intent.putExtra("nav_title", AppContext.getString(R.string.register_3));
                intent.putExtra("next_btn_text", org.xutils.x.app().getString(R.string.register_next_step));
                intent.putExtra("from", "register");
                startActivity(intent);
            } else {
                startActivity(new Intent(getCurrent(), MainActivity.class));
            }

        } else {
            if (position == 0) {
                startActivity(new Intent(getCurrent(), LoginActivity.class));
            } else {
                startActivity(new Intent(AppContext.getContext(), EntryActivity.class));
            }
        }
        // This activity finishes in every branch, so it is not kept in the back stack.
        finish();
    }
}
