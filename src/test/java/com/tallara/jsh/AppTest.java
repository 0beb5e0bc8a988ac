/*
 * Shared base for Robolectric tests that run the real screens against a StubServer started once
 * per test class. xUtils finishes its work on other threads and posts back to the main looper, so
 * tests use waitFor or await instead of plain idling. Clicks on @Event handlers go through click
 * for its pause, and login drains the activities it started, so a later follow sees only what the
 * test caused.
 */
package com.tallara.jsh;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tallara.jsh.gui.activity.LoginActivity;
import com.tallara.jsh.util.PrefsUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jshstub.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test class gets its own stand-in server, and the app is pointed at it
 * through its settings. Helpers drive screens the way a user and Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StubServer.start(0);
        // Set before any test builds an activity, so every request the app makes reaches this
        // class's server.
        System.setProperty("jsh.api.url", server.baseUrl());
        System.setProperty("jsh.express.url", server.courierUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Seeded by the stand-in server: verified user with a complete profile, and an unverified one. */
    protected static final String VERIFIED = "13800000001";
    protected static final String UNVERIFIED = "13800000002";
    protected static final String PASSWORD = "123456";

    /** Logs in through the app's own login screen and returns the token it stored. */
    protected static String login(String phone, String password) {
        // Cleared first, so the wait below cannot pass on a token left from an earlier login.
        PrefsUtil.remove("token");
        LoginActivity activity = start(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_username)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> !PrefsUtil.getString("token", "").isEmpty());
        // Moves the clock on a second, so delayed posts after the login run before the queue is
        // drained.
        idle(1000);
        // Each call pops one started intent; looping empties the queue, so a later follow() only
        // sees activities the test itself causes.
        while (nextStarted() != null) {
            // the main screen that the login opens is not wanted here
        }
        return PrefsUtil.getString("token", "");
    }

    /** Ends the token's session on the server, as a logout on another device does; the app keeps its copy. */
    protected static void endSession(String token) throws IOException {
        URLConnection c = new URL(server.baseUrl() + "/user/logout.json").openConnection();
        c.setRequestProperty("token", token);
        // getInputStream sends the request; an error status throws IOException, and the body is
        // discarded unread.
        c.getInputStream().close();
    }

    /** Runs the main looper's due tasks and lets the clock move on by ms. */
    protected static void idle(long ms) {
        // Runs the tasks due within the window and leaves the looper clock ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper (xUtils posts its results there) until the condition holds, or fails after 10 s. */
    protected static void waitFor(Callable<Boolean> condition) {
        // The 10 s deadline is real time, not looper time, so slow background work still gets its
        // full wait.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // fail raises AssertionError, which is an Error, so it passes the catch below
                    // unwrapped.
                    fail("condition not reached");
                }
                // idle runs only tasks due now and does not move the clock, so delayed posts keep
                // waiting; await covers those.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // One more pass for anything posted while the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like waitFor, but lets the clock run, so the app's delayed posts happen. */
    protected static void await(Callable<Boolean> condition) {
        waitFor(() -> {
            // Each check moves the clock 100 ms, so a post delayed by 2 s is reached after about
            // 20 checks.
            idle(100);
            return condition.call();
        });
    }

    /** A user's tap; xUtils drops an @Event click that comes within 300 ms (real time) of the one before. */
    protected static void click(View view) throws InterruptedException {
        // 350 ms clears the 300 ms window even when two clicks follow each other directly.
        Thread.sleep(350);
        view.performClick();
        idle(10);
    }

    protected static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start and resume to a visible state.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The intent of the next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity that the app asked for last, as Android would; fails if it asked for none. */
    protected static Activity follow() {
        Intent intent = nextStarted();
        assertNotNull("no activity was started", intent);
        try {
            // The class comes from the started intent's component, and the same intent is handed
            // on, so its extras reach the new activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return start(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a finished child's result back to the caller that started it for a result. */
    protected static void returnResult(Activity caller, Activity child) {
        // Matches on child.getIntent(), so the child must have been started with the very intent
        // the caller sent, as follow() does.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** All shown texts under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out, null);
        return out;
    }

    /** The first shown view whose text is the given one, or null. */
    protected static TextView findText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, null, found);
        for (TextView v : found) {
            if (text.equals(v.getText().toString())) {
                return v;
            }
        }
        return null;
    }

    protected static void clickText(Activity activity, String text) {
        TextView v = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        // Unlike click there is no 350 ms pause, so an xUtils @Event handler can drop this tap if
        // another came just before.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, List<String> texts, List<TextView> views) {
        // A view that is invisible or gone cuts off its whole subtree, even children that are
        // themselves set visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. Either list may be null to collect only the other, and views
        // are visited depth first in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            if (texts != null) {
                texts.add(((TextView) view).getText().toString());
            }
            if (views != null) {
                views.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, views);
            }
        }
    }
}
