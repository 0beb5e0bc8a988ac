/*
 * Change-password screen that checks the entered old password against the one stored in
 * preferences and checks the new password against length and confirmation rules. When the checks
 * pass, it sends the stored user name and the new password as a GET to /user/updatePassword.json,
 * handing this activity to ModifyPasswordCallback. showLoginPromptDelayed posts
 * ModifyPasswordDialogRunnable after one second. As the OnItemClickListener, onItemClick handles a
 * dialog choice: position 0 opens the login screen, and any other position clears stored
 * credentials and opens the home screen.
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
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 修改密码页面
 */
@ContentView(R.layout.activity_modify)
public class ModifyPasswordActivity extends BaseActivity implements OnItemClickListener {

    @ViewInject(R.id.tv_header_title)
    private TextView tv_header_title;
    @ViewInject(R.id.et_old_password)
    EditText et_old_password;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.et_password_confirm)
    private EditText et_password_confirm;

    /**
     * Values captured by validateInput. After a successful validation, password holds the new
     * password that submitPassword sends.
     */
    private String phone;
    private String password;
    private String oldPassword;
    private String savedPassword;
    private String confirmPassword;

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_header_title.setText("修改密码");
    }

    @Override
    protected void initData() {
        et_old_password.addTextChangedListener(new OldPasswordWatcher(ModifyPasswordActivity.this));
    }

    @Event({R.id.left_header_layout, R.id.next_step_btn})
    private void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.left_header_layout:
                finish();
                break;
            case R.id.next_step_btn:
                submitPassword();
                break;
            default:
                break;
        }
    }

    /**
     * 提交密码
     */
   private void submitPassword() {
        if (validateInput()) {
            JshParams params = new JshParams("/user/updatePassword.json");
            // The phone sent is the stored "username" preference, with the field's previous value
            // as the default.
            phone  = PrefsUtil.getString("username",phone);
            params.addQueryStringParameter("phone", phone);
            params.addQueryStringParameter("password", password);
            showStatus("提交中...");
            x.http().get(params, new ModifyPasswordCallback(ModifyPasswordActivity.this));
        }
    }

   final void showLoginPromptDelayed() {
        AppContext.postDelayed(new ModifyPasswordDialogRunnable(ModifyPasswordActivity.this), 1000L);
    }

    /**
     * 效验数据
     * @return boolean
     */
    private boolean validateInput() {
        boolean hasPassed = false;

        // The stored password is read with the current password field as the default. The entered
        // old password must equal it exactly.
        savedPassword = PrefsUtil.getString("password",password);
        oldPassword = et_old_password.getText().toString().trim();
       password = et_password.getText().toString().trim();
        confirmPassword = et_password_confirm.getText().toString().trim();
       // Checks run in order and stop at the first failure, which focuses that field and shows an
       // error. Lengths from 6 to 16 pass, so a 5-character new password fails with the length
       // error even when the confirmation matches.
       if(TextUtils.isEmpty(oldPassword)){
           et_old_password.requestFocus();
           et_old_password.setError("请输入原密码");
       } else if(oldPassword.length()<6 ||oldPassword.length()>16){
           et_old_password.requestFocus();
           et_old_password.setError("密码长度应该在6~16之间");
       }else if(!TextUtils.equals(oldPassword,savedPassword)){
           et_old_password.requestFocus();
           et_old_password.setError("原密码输入错误");
       }
        else if (TextUtils.isEmpty(password)) {
            et_password.requestFocus();
            et_password.setError("请输入密码");
        } else if (password.length() < 6 || password.length() > 16) {
            et_password.requestFocus();
            et_password.setError("密码长度应该在6~16之间");
        } else if (TextUtils.isEmpty(confirmPassword)) {
            et_password_confirm.requestFocus();
            et_password_confirm.setError("请确认密码");
        } else if (confirmPassword.length() < 6 || confirmPassword.length() > 16) {
            et_password_confirm.requestFocus();
            et_password_confirm.setError("密码长度应该在6~16之间");
        } else if (!TextUtils.equals(password, confirmPassword)) {
            et_password_confirm.requestFocus();
            et_password_confirm.setError("两次密码输入不一致");
        } else {
            // Reached only when every check above has passed.
            hasPassed = true;
        }

        return hasPassed;
    }

    /**
     * 清空用户信息
     */
   private void clearLoginData() {
        // Removes the token, the cached user info and both stored credentials, so afterwards the
        // old-password check and the submitted phone find no stored value.
        PrefsUtil.remove("token");
        PrefsUtil.remove("user_info");
        PrefsUtil.remove("password");
        PrefsUtil.remove("username");
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Both choices finish this screen.
        if (position == 0) {
            startActivity(new Intent(getCurrent(), LoginActivity.class));
        } else {
            clearLoginData();
            startActivity(new Intent(AppContext.getContext(), MainActivity.class));
        }
        finish();
    }

}
