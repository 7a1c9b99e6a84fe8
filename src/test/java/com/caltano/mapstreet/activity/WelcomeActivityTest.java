package com.caltano.mapstreet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.caltano.mapstreet.dialog.PrivacyDialog;
import com.mapstreet.net.net.CacheUtils;
import com.mapstreet.net.net.util.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() {
        backend.BackendServer.start();
    }

    /** Runs the main looper, with its clock, until the condition holds or 10 s have passed. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void firstStartAgreeRemembersLoadsConfigsAndOpensTheMainScreen() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((Boolean) SharePreferenceUtils.get("isReadPrivacy", false));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", CacheUtils.getConfig("need_pay", null));
    }

    @Test
    public void refusingThePrivacyDialogClosesTheApp() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(false, SharePreferenceUtils.get("isReadPrivacy", false));
    }

    @Test
    public void laterStartSkipsTheDialogAndLogsTheSavedUserIn() throws Exception {
        SharePreferenceUtils.put("isReadPrivacy", true);
        CacheUtils.setUserPassword("welcome_user", "secret");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        waitFor(CacheUtils::isLogin);
        assertTrue(CacheUtils.isLogin());
    }
}
