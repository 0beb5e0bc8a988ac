/*
 * Robolectric tests of the app's start flow. The first test checks that the launcher intent
 * resolves to SplashActivity and that the application is MyApplication. It then follows the splash
 * to GuideActivity, and from there to EntryActivity. A second launch must then reach EntryActivity
 * directly. The second test opens screens that no flow reaches and checks that each one shows.
 * start, idle, nextStarted and follow come from AppTest.
 */
package com.tallara.jsh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tallara.jsh.gui.activity.AddOrderTapActivity;
import com.tallara.jsh.gui.activity.EntryActivity;
import com.tallara.jsh.gui.activity.GuideActivity;
import com.tallara.jsh.gui.activity.RegisterMainBusinessActivity;
import com.tallara.jsh.gui.activity.SplashActivity;
import com.tallara.jsh.gui.activity.SubmitActivity;
import com.tallara.jsh.gui.activity.TestUploadPicActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launcherReachesGuideThenEntry() {
        // This is the intent a home screen sends, limited to this package so that other apps'
        // launcher entries don't count. get(0) throws if the manifest declares no launcher
        // activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);
        assertTrue(RuntimeEnvironment.getApplication() instanceof com.tallara.jsh.application.MyApplication);

        start(SplashActivity.class);
        // Together these checks pin the splash delay: nothing is started after 1000 ms, but the
        // guide must be open by 2000 ms.
        idle(1000);
        assertEquals(null, nextStarted());
        idle(1000);
        Activity guide = follow();
        assertTrue(guide instanceof GuideActivity);
        // The guide's finish button must lead straight to EntryActivity, with no waiting in
        // between.
        guide.findViewById(R.id.tv_guide_finish).performClick();
        assertTrue(follow() instanceof EntryActivity);

        // the next start skips the guide (isNeedGuide) and shows the entry screen after 2 s
        start(SplashActivity.class);
        // This part only holds after the first part has gone through the guide in this same
        // method, so the two parts must stay in this order.
        idle(2000);
        assertTrue(follow() instanceof EntryActivity);
    }

    @Test
    public void screensThatNothingOpensStillOpen() {
        // Each screen is started directly, with no extras. If its onCreate throws, or its window
        // is not attached and visible, the assertion fails.
        for (Class<? extends Activity> cls : Arrays.asList(TestUploadPicActivity.class, RegisterMainBusinessActivity.class,
                SubmitActivity.class, AddOrderTapActivity.class)) {
            assertTrue(start(cls).getWindow().getDecorView().isShown());
        }
    }
}
