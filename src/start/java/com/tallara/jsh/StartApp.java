/*
 * Runs the app end to end inside Robolectric without a device. Each of ten rounds moves the main
 * looper clock on by a second and follows at most one newly started activity. The final screen is
 * therefore whatever the chain of starts reaches within ten simulated seconds.
 */
package com.tallara.jsh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import jshstub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: starts the stand-in server, points the app at it, then launches the app as Android does
 * (Robolectric creates MyApplication from the manifest; the LAUNCHER activity is resolved and started), lets
 * its timers run and follows the activities it starts, then prints the screen it lands on and saves a PNG
 * of it as target/start.png. Run: mvn -q test -Dtest=StartApp -Dsurefire.redirect=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        // Set before the first activity is built, so its requests go to this server.
        System.setProperty("jsh.api.url", server.baseUrl());
        System.setProperty("jsh.express.url", server.courierUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first LAUNCHER match in the manifest and throws if there is none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // Makes the intent explicit, since launch reads the class from its component.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = launch(launcher);
        for (int second = 0; second < 10; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Gives work off the main thread, such as network calls, real time to finish and post
            // back before the next check.
            Thread.sleep(200);
            // Pops one started intent per round; when an activity starts two, they are followed
            // one round at a time.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                activity = launch(next);
            }
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("Landed on " + activity.getClass().getSimpleName());
        for (String text : AppTest.texts(screen)) {
            System.out.println("  " + text);
        }
        // The decor view must have been laid out by setup, or a zero size makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as " + png.getAbsolutePath());
        server.stop();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the component is not an Activity; setup then
        // runs create, start and resume and makes the activity visible.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
