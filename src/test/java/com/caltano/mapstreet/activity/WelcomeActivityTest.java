/*
 * Drives the welcome screen under Robolectric against the local backend started in setUp, covering
 * a first start where the privacy dialog is accepted or refused and a later start with saved
 * credentials. Each test builds the activity into controller, which tearDown takes down. waitFor
 * lets background network work finish while it advances the main looper's clock, until the next
 * screen has been started.
 */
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
import com.mapstreet.net.net.event.AutoLoginEvent;
import com.mapstreet.net.net.util.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Every test must set this, because tearDown dereferences it; a test that never builds the
     * activity would fail there with a NullPointerException.
     */
    private ActivityController<WelcomeActivity> controller;

    @Before
    public void setUp() {
        // start does nothing once the server is running, and nothing in this class stops it, so
        // accounts it holds can carry over between these tests.
        backend.BackendServer.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** Runs the main looper, with its clock, until the condition holds or 10 s have passed. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Returns quietly after 200 rounds and never fails by itself, so a condition that never
        // holds shows up as a failing step in the caller.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // The real sleep lets network threads progress, while idleFor runs main-thread work
            // posted within the next 100 ms of looper time.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void firstStartAgreeRemembersLoadsConfigsAndOpensTheMainScreen() throws Exception {
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity activity = controller.get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());

        // Made before the click, because the login that the click starts posts the AutoLoginEvent
        // awaited below.
        MainThreadEvents events = new MainThreadEvents();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the privacy flag is stored before it is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((Boolean) SharePreferenceUtils.get("isReadPrivacy", false));
        assertTrue(events.await(AutoLoginEvent.class).isSuccess());
        assertEquals("1", CacheUtils.getConfig("need_pay", null));
        // peek leaves the intent in place for getNextStartedActivity to take on the next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusingThePrivacyDialogClosesTheApp() {
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity activity = controller.get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The default false comes back, so refusing leaves the flag unset or false.
        assertEquals(false, SharePreferenceUtils.get("isReadPrivacy", false));
    }

    @Test
    public void laterStartSkipsTheDialogAndLogsTheSavedUserIn() throws Exception {
        SharePreferenceUtils.put("isReadPrivacy", true);
        CacheUtils.setUserPassword("welcome_user", "secret");
        // Made before setup, because the saved user is logged in as soon as the activity starts.
        MainThreadEvents events = new MainThreadEvents();
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Robolectric resets the latest dialog between tests, so null means this start showed no
        // dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(events.await(AutoLoginEvent.class).isSuccess());
        assertTrue(CacheUtils.isLogin());
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
