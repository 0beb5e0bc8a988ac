package com.tallara.jsh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tallara.jsh.gui.activity.EntryActivity;
import com.tallara.jsh.gui.activity.GuideActivity;
import com.tallara.jsh.gui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launcherReachesGuideThenEntry() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);
        assertTrue(RuntimeEnvironment.getApplication() instanceof com.tallara.jsh.application.MyApplication);

        start(SplashActivity.class);
        idle(1000);
        assertEquals(null, nextStarted());
        idle(1000);
        Activity guide = follow();
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.tv_guide_finish).performClick();
        assertTrue(follow() instanceof EntryActivity);
    }
}
