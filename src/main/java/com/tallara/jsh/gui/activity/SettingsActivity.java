/*
 * Shows the stored phone number and routes the settings rows to the password, phone, feedback and
 * about-us screens, plus logout. Login state is judged only by whether a non-empty token is
 * stored. Without a token the logout row is hidden, and password change and feedback show a login
 * prompt instead of opening. Logout asks for confirmation in an AlertView whose listener receives
 * this activity. clearLoginData removes the token, user info, username and password entries.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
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
 * 设置页面
 */
@ContentView(R.layout.activity_settings)
public class SettingsActivity extends BaseActivity {

    @ViewInject(R.id.tv_header_title)
    private TextView titleText;
    @ViewInject(R.id.tv_setting_phone)
    private TextView phoneText;
    @ViewInject(R.id.logout_layout_wrap)
    private View logoutLayout;

    private String username;

    @Override
    protected void initView() {
        x.view().inject(this);
        // Read again in onResume, so a phone number changed on another screen shows when the user
        // comes back.
        username = PrefsUtil.get("username", "");
        phoneText.setText(username);
        titleText.setText(x.app().getString(R.string.my_setting));
    }

    @Override
    protected void initData() {
        // Checked only here, not in onResume, so the row's visibility is set from the token stored
        // when this screen started.
        if (TextUtils.isEmpty(PrefsUtil.get("token", "")))
            logoutLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        username = PrefsUtil.get("username", "");
        phoneText.setText(username);
    }

    @Event(R.id.left_header_layout)
    private void back(View view) {
        finish();
    }

    private boolean checkLogin() {
        String token = PrefsUtil.get("token", "");
        if (!TextUtils.isEmpty(token)) {
            return true;
        }
        // Returns false after the prompt is shown, so callers skip their action; what happens on
        // confirm is left to SettingsItemClickListener.
        AlertView alertView = new AlertView("温馨小提示", "您还未登录，是否立即登录", null, null, new String[]{"确定", "取消"}, this, AlertView.Style.Alert, new SettingsItemClickListener(this));
        alertView.setCancelable(true).show();
        return false;
    }

    private void confirmLogout() {
        AlertView alertView = new AlertView("温馨小提示", "是否确定退出登录", null, null, new String[]{"确定", "取消"}, this, AlertView.Style.Alert, new LogoutItemClickListener(this));
        alertView.setCancelable(true).show();
    }

    /**
     * 清除登录信息
     */
    final void clearLoginData() {
        // After these four entries are removed, checkLogin treats the user as logged out.
        PrefsUtil.remove("token");
        PrefsUtil.remove("user_info");
        PrefsUtil.remove("username");
        PrefsUtil.remove("password");
    }

    /**
     * 退出登录
     */
    @Event(R.id.logout_layout_wrap)
    private void logout(View view) {
        confirmLogout();
    }

    @Event(R.id.layout_setting_password)
    private void modifyPassword(View view) {
        if (checkLogin()) {
            // Falls back to the current username field when no username is stored.
            username = PrefsUtil.get("username", username);
            JshParams params = new JshParams("/user/updatePassword.json");
            params.addQueryStringParameter("phone", username);
            startActivity(new Intent(AppContext.getContext(), ModifyPasswordActivity.class));
        }
    }

    @Event(R.id.layout_setting_phone)
    private void modifyPhone(View view) {
        // Opens without a login check, unlike password change and feedback.
        startActivity(new Intent(this, ModifyPhoneActivity.class));
    }

    @Event(R.id.llyt_feedback)
    private void openFeedbackPage(View view) {
        if (checkLogin()) startActivity(new Intent(AppContext.getContext(), FeedbackActivity.class));
    }

    @Event(R.id.llyt_about_us)
    private void openAboutUsPage(View view) {
        startActivity(new Intent(AppContext.getContext(), AboutUsActivity.class));
    }
}
