/*
 * Tests the entry screen's buttons and its storing of the permission answer, auto-login from the
 * splash, the main screen's three tabs and the broadcasts it reacts to. Each test starts its
 * screens afresh and reads the outcome through PrefsUtil and the next started intent. The splash
 * tests seed the token, username and password before starting the screen, because auto-login reads
 * them.
 */
package com.tallara.jsh;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.widget.TabWidget;

import com.tallara.jsh.gui.activity.EntryActivity;
import com.tallara.jsh.gui.activity.LoginActivity;
import com.tallara.jsh.gui.activity.MainActivity;
import com.tallara.jsh.gui.activity.RegisterActivity_1;
import com.tallara.jsh.gui.activity.SplashActivity;
import com.tallara.jsh.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Entry screen, auto-login from the splash and the main screen with its tabs and broadcasts.
 */
public class MainScreenTest extends AppTest {

    /**
     * Every entry button finishes the entry screen, so each call starts a new one and returns the
     * intent its button started.
     */
    private static Intent click(int button) {
        EntryActivity entry = start(EntryActivity.class);
        entry.findViewById(button).performClick();
        assertTrue(entry.isFinishing());
        return nextStarted();
    }

    @Test
    public void entryButtonsOpenTheirScreensAndThePermissionAnswerIsStored() {
        Intent login = click(R.id.btn_entry_login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("entry", login.getStringExtra("from"));
        Intent register = click(R.id.btn_entry_register);
        assertEquals(RegisterActivity_1.class.getName(), register.getComponent().getClassName());
        assertEquals("1", register.getStringExtra("type"));
        assertEquals(MainActivity.class.getName(), click(R.id.btn_entry_visitor).getComponent().getClassName());

        EntryActivity entry = start(EntryActivity.class);
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE};
        int ok = PackageManager.PERMISSION_GRANTED;
        // The answer is stored as true only when all three permissions are granted; a single
        // denial stores false. Each assertion uses the opposite default, so a missing preference
        // cannot make it pass.
        entry.onRequestPermissionsResult(10020, asked, new int[]{ok, ok, ok});
        assertTrue(PrefsUtil.get("all_permission_allow", false));
        entry.onRequestPermissionsResult(10020, asked, new int[]{ok, PackageManager.PERMISSION_DENIED, ok});
        assertFalse(PrefsUtil.get("all_permission_allow", true));
    }

    @Test
    public void autoLoginStoresAFreshTokenAndOpensMainAfterTwoSeconds() {
        PrefsUtil.put("token", "old");
        PrefsUtil.put("username", VERIFIED);
        PrefsUtil.put("password", PASSWORD);
        long started = System.currentTimeMillis();
        start(SplashActivity.class);
        // With "old" as the default, a missing token also counts as unchanged, so the wait ends
        // only on a new token.
        waitFor(() -> !"old".equals(PrefsUtil.get("token", "old")));
        assertNotEquals("", PrefsUtil.get("token", ""));
        // the splash counts its 2 s on the wall clock from before the request, then waits the rest
        long waited = System.currentTimeMillis() - started;
        if (waited < 1900) {
            // If the answer came back in under 1.9 s, time is moved on to just before the 2 s mark
            // to show that nothing has started early.
            idle(1900 - waited);
            assertNull(nextStarted());
        }
        idle(2000);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void autoLoginRefusedStillOpensMain() {
        PrefsUtil.put("token", "old");
        PrefsUtil.put("username", VERIFIED);
        // A wrong stored password makes auto-login fail, yet the splash still finishes and opens
        // main.
        PrefsUtil.put("password", "changed");
        SplashActivity splash = start(SplashActivity.class);
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void mainShowsThreeTabsAndSwitchPageOpensTheOrdersPage() {
        MainActivity main = start(MainActivity.class);
        TabWidget tabs = main.mTabHost.getTabWidget();
        assertEquals(Arrays.asList("首页", "订单", "我的"), texts(tabs));
        assertTrue(tabs.getChildAt(0).isSelected());

        // An order_page_index of 2 switches to the orders tab, index 1, and to page 2 of its
        // pager.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tallara.business.SWITCH_PAGE_ACTION")
                .putExtra("order_page_index", 2));
        idle(500);
        assertEquals(1, main.mTabHost.getCurrentTab());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void backTwiceAndTheFinishBroadcastEndTheMainScreen() {
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // The first back press does not finish the screen; a second one does.
        main.onBackPressed();
        assertTrue(main.isFinishing());

        main = start(MainActivity.class);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tallara.business.FINISH_MAIN_ACTIVITY_ACTION"));
        // idle(0) runs the broadcast receiver before the check.
        idle(0);
        assertTrue(main.isFinishing());
    }
}
