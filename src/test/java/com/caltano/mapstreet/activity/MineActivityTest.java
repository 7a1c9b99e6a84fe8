/*
 * Runs the account page against a local backend that is started before and stopped after each
 * test. await polls by idling the main looper, and MainThreadEvents uses it too. login calls
 * LoginInterface and waits on MainThreadEvents for the AutoLoginEvent. Each test logs in first so
 * the user exists on the backend, then checks the login dialog, logout or account deletion, and
 * destroys its own activity.
 */
package com.caltano.mapstreet.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mapstreet.net.net.CacheUtils;
import com.mapstreet.net.net.InterfaceManager.LoginInterface;
import com.mapstreet.net.net.event.AutoLoginEvent;
import com.yfzy.sdgqjj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Idles the main looper until done holds (10 s at most), then asserts it; shared with PayVipActivityTest. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of a 50 ms sleep followed by a looper idle, about 10 s. The sleep
        // lets background threads run, and the idle runs whatever they posted to the main thread.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // Checking once more makes a timeout fail here rather than in a later assertion.
        assertTrue(done.getAsBoolean());
    }

    /** Logs in and waits until the AutoLoginEvent has been delivered. */
    static void login(String name, String password) throws InterruptedException {
        // Registered before the call so that a quickly delivered AutoLoginEvent is still recorded.
        MainThreadEvents events = new MainThreadEvents();
        LoginInterface.Login(name, password);
        assertTrue(events.await(AutoLoginEvent.class).isSuccess());
        assertTrue(CacheUtils.isLogin());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loginChecksFieldsRefusesWrongPasswordThenShowsNormalUser() throws Exception {
        // Logging in then out first registers amy with password pw, so "bad" below is a wrong
        // password rather than a new account.
        login("amy", "pw");
        CacheUtils.exitLogin();
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class).setup();
        MineActivity activity = controller.get();
        assertEquals("欢迎，你还未登录", text(activity, R.id.tvUserName));

        activity.findViewById(R.id.btLogin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View confirm = dialog.findViewById(R.id.btConfirm);
        // The empty fields are checked in order, name then password, each with its own toast.
        confirm.performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.etUserName)).setText("amy");
        confirm.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.etPassword)).setText("bad");
        confirm.performClick();
        // The wrong password is refused by the backend, so the test waits for that toast and
        // expects the dialog to stay open for another try.
        await(() -> "登录失败，请检查用户名和密码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.etPassword)).setText("pw");
        confirm.performClick();
        // A successful login closes the dialog. The page then shows the name and the normal-user
        // type and hides the login button and the VIP badge.
        await(() -> !dialog.isShowing());
        assertEquals("amy", text(activity, R.id.tvUserName));
        assertEquals("普通用户", text(activity, R.id.tvUserType));
        assertEquals(View.GONE, activity.findViewById(R.id.btLogin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivVip).getVisibility());
        // The class keeps no activity field for a tearDown, so each test destroys its own.
        controller.pause().stop().destroy();
    }

    @Test
    public void exitLoginAsksThenLogsOut() throws Exception {
        login("bob", "pw");
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class).setup();
        MineActivity activity = controller.get();
        assertEquals("bob", text(activity, R.id.tvUserName));

        activity.findViewById(R.id.rlExit).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出当前登录吗？", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One idle runs what the confirm click posted before the logged-out state is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(CacheUtils.isLogin());
        assertEquals("欢迎，你还未登录", text(activity, R.id.tvUserName));

        // A second exit tap, now logged out, answers with the not-logged-in toast.
        activity.findViewById(R.id.rlExit).performClick();
        assertEquals("当前尚未登录", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    @Test
    public void deleteAccountRemovesTheUserOnTheBackend() throws Exception {
        login("cat", "pw");
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class).setup();
        MineActivity activity = controller.get();

        // The logout row opens a confirm dialog. Confirming deletes the account on the backend and
        // clears the local login, which the test waits for.
        activity.findViewById(R.id.rlLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        await(() -> !CacheUtils.isLogin());
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertEquals("欢迎，你还未登录", text(activity, R.id.tvUserName));
        controller.pause().stop().destroy();

        // The backend forgot the account: the name registers anew with another password.
        login("cat", "other");
    }

}
