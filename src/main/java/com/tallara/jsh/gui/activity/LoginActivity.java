/*
 * Login screen that pre-fills the last saved user name, enables the login button only when both
 * input flags are true, and sends the trimmed user name and password as query parameters of a GET
 * to /user/login.json. The xUtils injector in initView wires the annotated views and @Event
 * handlers, so it must run before initData touches any view. The request handle is kept in
 * cancelable so the back key can abort a pending login. Leaving through back or the header arrow
 * goes to EntryActivity when the launching intent carried the entry-login action, otherwise to
 * MainActivity.
 */
package com.tallara.jsh.gui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallara.jsh.R;
import com.tallara.jsh.log.AppLogger;
import com.tallara.jsh.application.MyApplication;
import com.tallara.jsh.gui.base.BaseActivity;
import com.tallara.jsh.http.JshParams;
import com.tallara.jsh.util.AppContext;
import com.tallara.jsh.util.PrefsUtil;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 登录页面
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private static final AppLogger logger = AppLogger.getLogger(LoginActivity.class);
	@ViewInject(R.id.tv_header_title)
	private TextView tv_header_title;

	@ViewInject(R.id.iv_input_clear)
	ImageView iv_input_clear;

	@ViewInject(R.id.iv_password_eye)
	private ImageView iv_password_eye;

	@ViewInject(R.id.btn_login)
	private Button btn_login;

	@ViewInject(R.id.et_username)
	private EditText et_username;
	@ViewInject(R.id.et_password)
	private EditText et_password;
	/**
	 * Input flags read by updateLoginButton. They are package-visible, so code outside this class
	 * can set them.
	 */
	boolean has_phone;
	boolean has_password;
	/**
	 * Handle of the last login request. onBackPressed cancels it only while it is not yet
	 * cancelled and the progress HUD is showing.
	 */
	private Callback.Cancelable cancelable;
	/**
	 * Action of the launching intent, read once in initView and compared with the entry-login
	 * action to choose the back destination.
	 */
	private String action;
	/**
	 * Stays "main" unless the launching intent carries a non-empty "from" extra.
	 */
	private String fromAction = "main";


	@Override
	protected void initView() {
		// Fills the @ViewInject fields and binds the @Event methods, so every view access below
		// depends on this running first.
		x.view().inject(this);
		tv_header_title.setText(AppContext.getString(R.string.login));
		et_username.requestFocus();
		action = getIntent().getStringExtra("action");
	}

	@Override
	protected void initData() {
		if(!TextUtils.isEmpty(getIntent().getStringExtra("from"))){
			fromAction = getIntent().getStringExtra("from");
		}

		btn_login.setOnClickListener(this);

		et_username.addTextChangedListener(new LoginPhoneWatcher(this));
		et_password.addTextChangedListener(new LoginPasswordWatcher(this));

		//读取历史sp登录名
		String username = PrefsUtil.getString("history_username",null);
		// A saved name is shown fully selected (0 to its length) so typing replaces it, and focus
		// moves on to the password field.
		if(!TextUtils.isEmpty(username)){
			et_username.setText(username);
			et_username.setSelection(0,username.length());
			et_password.requestFocus();
		}

	}

	@Override
	public void onBackPressed() {
		// A back press during a pending login only cancels the request and hides the loading
		// indicator, and the screen stays open.
		if(cancelable != null && !cancelable.isCancelled() && progressHud.isShowing()){
			cancelable.cancel();
			hideLoading();
		} else {
			// Otherwise this navigates the same way as the header back arrow and then passes the
			// key to the base class.
			if (TextUtils.equals("com.tallara.business.ENTRY_LOGIN_ACTION", action)) {
				startActivity(new Intent(this, EntryActivity.class));
				finish();
			} else {
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				login();
				break;
			default:
				break;
		}

	}


	@Event(R.id.left_header_layout)
	private void back(View v) {
		if (TextUtils.equals("com.tallara.business.ENTRY_LOGIN_ACTION", action)) {
			startActivity(new Intent(this, EntryActivity.class));
			finish();
		} else {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}


	/**
	 * 更新登录bt状态
	 */
	final void updateLoginButton() {
		// The button is enabled only when both flags are true; for example, a typed name with no
		// password leaves has_password false and the button disabled.
		btn_login.setEnabled(has_phone && has_password);
	}

	@Event(R.id.iv_password_eye)
	private void changePasswordType(View v) {
		// The selected state of the eye icon records whether the password is visible: selected
		// means plain text (HideReturnsTransformationMethod) and unselected means masked.
		if (iv_password_eye.isSelected()) {
			iv_password_eye.setSelected(false);
			et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
			// Changing the transformation moves the cursor, so it is placed back at the end of the
			// text.
			et_password.setSelection(et_password.getText().toString().length());
		} else {
			iv_password_eye.setSelected(true);
			et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			et_password.setSelection(et_password.getText().toString().length());
		}
	}

	@Event(R.id.iv_input_clear)
	private void clear(View v) {
		// Clearing the name also deletes the saved history entry, so the name is not pre-filled on
		// the next visit.
		et_username.setText(null);
		PrefsUtil.remove("history_username");
	}


	@Event(R.id.register_btn)
	private void goRegisterPage(View v) {
		// Register and forgot-password both open RegisterActivity_1 and are told apart by the
		// action extra and a type of "1" or "2". This screen finishes itself in both cases.
		Intent intent = new Intent(getCurrent(), RegisterActivity_1.class);
		intent.putExtra("action", "com.tallara.business.REGISTER_ACTION");
		intent.putExtra("type", "1");
		startActivity(intent);
		finish();
	}

	@Event(R.id.forget_password_btn)
	private void goForgetPasswordPage(View v) {
		Intent intent = new Intent(getCurrent(), RegisterActivity_1.class);
		intent.putExtra("action", "com.tallara.business.FORGET_PASSWORD_ACTION");
		intent.putExtra("type", "2");
		startActivity(intent);
		finish();
	}

	/**
	 * 登陆请求
	 */
	private void login() {

		MyApplication.hideKeyboard(LoginActivity.this);
		showStatus("登录中...");

		// Both fields are trimmed, so leading or trailing spaces in the password are dropped
		// before sending.
		final String username = et_username.getText().toString().trim();
		final String password = et_password.getText().toString().trim();

		JshParams params = new JshParams("/user/login.json");
		params.addQueryStringParameter("userName", username);
		params.addQueryStringParameter("password", password);
		//存sp做历史记录
		saveHistory(username);
		// The handle is kept for onBackPressed. LoginCallback receives this activity together with
		// the entered name and password.
		cancelable = x.http().get(params, new LoginCallback(this,username,password));
	}

	/**
	 * 保存登录名到sp
	 * @param username
	 */
	private void saveHistory(String username) {
		PrefsUtil.putString("history_username",username);
	}

}
