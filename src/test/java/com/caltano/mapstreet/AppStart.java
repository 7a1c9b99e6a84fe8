/*
 * Drives one launch of the app under Robolectric with native graphics, on a 360x640 dp xhdpi
 * screen. start builds the launcher screen and taps the positive button of any alert dialog
 * showing. It then idles the main looper until that screen starts another activity, and builds
 * that activity too. save renders each view into a PNG file.
 */
package com.caltano.mapstreet;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start command (README): runs the app as Android would, MyApplication then the manifest's
 * launcher activity, with the backend stand-in running; agrees to the privacy dialog, reaches the
 * main screen and saves a PNG of each screen under target/screens/. Run it with
 * mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        backend.BackendServer.start();
        MyApplication app = ApplicationProvider.getApplicationContext();
        // Granting both location permissions first lets the app's permission checks pass without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = start(launch);
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        if (privacy != null && privacy.isShowing()) {
            save(privacy.getWindow().getDecorView(), "privacy");
            privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Polls at most 100 times, each round advancing the looper 100 ms and sleeping 20 ms of
        // real time so background work such as a backend reply can post back. This bounds the wait
        // to about 10 s of looper time.
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // If nothing was started within that budget, the run ends on the first screen without
        // failing.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            start(next);
        }
    }

    private Activity start(Intent intent) throws Exception {
        // The component's class name is loaded by reflection, and asSubclass throws
        // ClassCastException if the class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // The extra idle drains work the activity posted during setup before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        save(activity.getWindow().getDecorView(), type.getSimpleName());
        System.out.println("AppStart: reached " + type.getSimpleName());
        return activity;
    }

    private static void save(View view, String name) throws Exception {
        // Each side is clamped to at least 1 because createBitmap rejects a zero width or height,
        // as with a view that has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
