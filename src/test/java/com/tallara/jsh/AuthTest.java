/*
 * Drives the login, SMS-code registration, password-reset and terms screens in Robolectric and
 * checks what they store in PrefsUtil and which screen they start next. The helpers tryLogin,
 * sendCode and next each fill one form, click it and wait for a visible outcome, so the tests read
 * as a chain of screens. The "token" preference is the state the tests share: tryLogin clears it
 * first, so a non-empty token afterwards means that very attempt succeeded. sendCode has to run
 * before next, because the code to type is only known once the server has recorded it for the
 * phone.
 */
package com.tallara.jsh;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tallara.jsh.gui.activity.ClauseActivity;
import com.tallara.jsh.gui.activity.EntryActivity;
import com.tallara.jsh.gui.activity.LoginActivity;
import com.tallara.jsh.gui.activity.MainActivity;
import com.tallara.jsh.gui.activity.RegisterActivity_1;
import com.tallara.jsh.gui.activity.RegisterActivity_2;
import com.tallara.jsh.gui.activity.RegisterActivity_3;
import com.tallara.jsh.util.PrefsUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in, register with an SMS code, reset a forgotten password, the terms page.
 */
public class AuthTest extends AppTest {

    /**
     * Sets the text straight on the field, so the screen's text watchers run as they would for
     * typing; an id that is not an EditText throws ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the login form and clicks the button; returns once the outcome shows (token stored or failure). */
    private static LoginActivity tryLogin(LoginActivity activity, String phone, String password) {
        // Without this, a token left by an earlier successful login would satisfy the wait and the
        // assertions below at once.
        PrefsUtil.remove("token");
        type(activity, R.id.et_username, phone);
        type(activity, R.id.et_password, password);
        activity.findViewById(R.id.btn_login).performClick();
        // The condition ends on either outcome, so a refused login returns instead of waiting
        // forever; idle(100) lets the main looper run the request's callbacks between checks.
        waitFor(() -> {
            idle(100);
            return !PrefsUtil.get("token", "").isEmpty() || findText(activity.getWindow().getDecorView(), "登录失败!") != null;
        });
        return activity;
    }

    /** From RegisterActivity_1: sends the code for the phone and returns the one the server sent. */
    private static String sendCode(RegisterActivity_1 activity, String phone) {
        type(activity, R.id.et_phone, phone);
        activity.findViewById(R.id.get_sms_code_btn).performClick();
        // smsCode stays null until the app has asked the server for a code for this phone, so the
        // wait proves the request went out.
        waitFor(() -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    private static Activity next(RegisterActivity_1 activity, String code) throws InterruptedException {
        type(activity, R.id.et_sms_code, code);
        click(activity.findViewById(R.id.next_step_btn));
        // An accepted code finishes step one, while a rejected one leaves it open with an error on
        // the code field; waiting for either covers both tests.
        waitFor(() -> activity.isFinishing() || ((EditText) activity.findViewById(R.id.et_sms_code)).getError() != null);
        // Gives back the screen step one started, or step one itself when it stayed open, so
        // callers tell the outcomes apart by type or by identity.
        return activity.isFinishing() ? follow() : activity;
    }

    @Test
    public void loginStoresTheTokenAndOpensMainAndAWrongPasswordDoesNot() {
        // A wrong password must leave the token empty, keep the login screen open and start
        // nothing.
        LoginActivity activity = tryLogin(start(LoginActivity.class), VERIFIED, "654321");
        assertEquals("", PrefsUtil.get("token", ""));
        assertFalse(activity.isFinishing());
        assertNull(nextStarted());

        tryLogin(activity, VERIFIED, PASSWORD);
        // On success the credentials are kept for auto-login, and the phone is also kept as the
        // history entry.
        assertEquals(VERIFIED, PrefsUtil.get("username", ""));
        assertEquals(PASSWORD, PrefsUtil.get("password", ""));
        assertEquals(VERIFIED, PrefsUtil.get("history_username", ""));
        assertEquals("the login history keeps no password", "", PrefsUtil.get("history_password", ""));
        // The main screen shows up among started activities only after the clock has moved on, so
        // it is checked after the idle.
        idle(1000);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lengthRulesEnableTheButtonAndTheIconsWork() throws InterruptedException {
        LoginActivity activity = start(LoginActivity.class);
        View button = activity.findViewById(R.id.btn_login);
        EditText password = (EditText) activity.findViewById(R.id.et_password);
        // A ten-digit phone with a five-character password leaves the button off; swapping in
        // VERIFIED alone still leaves it off, so the password length rule on its own blocks the
        // button.
        type(activity, R.id.et_username, "1380000000");
        password.setText("12345");
        assertFalse(button.isEnabled());
        type(activity, R.id.et_username, VERIFIED);
        assertFalse(button.isEnabled());
        password.setText(PASSWORD);
        assertTrue(button.isEnabled());

        // The eye icon shows the password as plain text by dropping the password transformation.
        click(activity.findViewById(R.id.iv_password_eye));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Clearing the username has to switch the button off again, because the length rule is
        // checked on every change.
        click(activity.findViewById(R.id.iv_input_clear));
        assertEquals("", ((EditText) activity.findViewById(R.id.et_username)).getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void registrationWithTheSentCodeEndsLoggedInWithTheProfileDialog() throws InterruptedException {
        // The visitor main screen is opened first so that the login broadcast sent on registration
        // can be seen finishing it.
        MainActivity visitor = start(MainActivity.class);
        start(EntryActivity.class).findViewById(R.id.btn_entry_register).performClick();
        RegisterActivity_1 step1 = (RegisterActivity_1) follow();
        Activity step2 = next(step1, sendCode(step1, "13900000077"));
        assertTrue(step2 instanceof RegisterActivity_2);

        type(step2, R.id.et_user_name, "王五");
        type(step2, R.id.et_password, "abc12345");
        type(step2, R.id.et_password_confirm, "abc12345");
        click(step2.findViewById(R.id.next_step_btn));
        // Registration ends logged in, which the stored token shows.
        waitFor(() -> !PrefsUtil.get("token", "").isEmpty());
        assertTrue(visitor.isFinishing()); // USER_LOGIN_ACTION
        idle(1000);
        // After the dialog has had time to appear, its complete-profile button leads to the third
        // registration step.
        clickText(step2, "立即完善");
        assertEquals(RegisterActivity_3.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheButtonCountsDown() throws InterruptedException {
        RegisterActivity_1 activity = start(RegisterActivity_1.class);
        String code = sendCode(activity, "13900000088");
        TextView button = (TextView) activity.findViewById(R.id.get_sms_code_btn);
        // Right after sending, the button counts down from 60 and is disabled; one idle second
        // moves it to 59.
        assertEquals("60秒", button.getText().toString());
        assertFalse(button.isEnabled());
        idle(1000);
        assertEquals("59秒", button.getText().toString());

        // Picks a code that is sure to differ from the one sent: if the server sent 1234 it types
        // 4321, otherwise 1234. The step stays open, so next returns the same activity.
        assertEquals(activity, next(activity, code.equals("1234") ? "4321" : "1234"));
        assertEquals("验证码不正确", ((EditText) activity.findViewById(R.id.et_sms_code)).getError().toString());
        assertNull(nextStarted());

        idle(60000); // each tick is posted 1 s after the previous one ran
        // After the whole countdown the button goes back to its retry text and can be pressed
        // again.
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void aResetPasswordLetsTheNextLoginThroughAndTheOldOneNoLonger() throws InterruptedException {
        click(start(LoginActivity.class).findViewById(R.id.forget_password_btn));
        RegisterActivity_1 step1 = (RegisterActivity_1) follow();
        // A reset runs through the same step screens; its second step asks only for the new
        // password twice.
        Activity step2 = next(step1, sendCode(step1, UNVERIFIED));
        type(step2, R.id.et_password, "newpass1");
        type(step2, R.id.et_password_confirm, "newpass1");
        click(step2.findViewById(R.id.next_step_btn));
        waitFor(() -> !PrefsUtil.get("token", "").isEmpty());
        idle(1000);
        // The reset logs in; the dialog's yes button then leads back to a login screen.
        clickText(step2, "是");
        LoginActivity login = (LoginActivity) follow();

        // The old password must now be refused and the new one accepted; tryLogin clears the token
        // before each attempt, so the two checks do not affect each other.
        tryLogin(login, UNVERIFIED, PASSWORD);
        assertEquals("", PrefsUtil.get("token", ""));
        tryLogin(login, UNVERIFIED, "newpass1");
        assertNotEquals("", PrefsUtil.get("token", ""));
    }

    @Test
    public void termsLinkOpensTheClausePageFromTheServer() throws InterruptedException {
        click(start(RegisterActivity_1.class).findViewById(R.id.tv_clause));
        Activity clause = follow();
        assertTrue(clause instanceof ClauseActivity);
        String url = shadowOf((WebView) clause.findViewById(R.id.wv_clause)).getLastLoadedUrl();
        // startsWith leaves room for a query string after the clause path.
        assertTrue(url, url.startsWith(server.baseUrl() + "/user/registerClause.json"));
    }
}
