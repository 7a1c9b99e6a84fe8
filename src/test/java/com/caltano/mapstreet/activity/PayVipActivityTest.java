/*
 * Robolectric tests for the VIP purchase page, run against a BackendServer that is started and
 * stopped around each test. PayTask.setPaidForTest decides whether the payment call reports
 * success, and tearDown resets it so a paid state cannot carry into the next test. Each test logs
 * in through MineActivityTest.login, then uses its await helper to wait for the three-product list
 * before acting. alertSays and polling observe asynchronous results through the latest AlertDialog
 * and through live thread stacks.
 */
package com.caltano.mapstreet.activity;

import static com.caltano.mapstreet.activity.MineActivityTest.await;
import static com.caltano.mapstreet.activity.MineActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.caltano.mapstreet.adapter.PayVipAdapter;
import com.mapstreet.net.net.CacheUtils;
import com.mapstreet.net.net.constants.FeatureEnum;
import com.mapstreet.net.net.event.PayEvent;
import com.yfzy.sdgqjj.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import java.util.Arrays;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PayVipActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        PayTask.setPaidForTest(false);
        BackendServer.stop();
    }

    /**
     * True only when an alert exists, is still showing, and its message equals message exactly; a
     * missing dialog returns false instead of throwing.
     */
    private static boolean alertSays(String message) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert != null && alert.isShowing() && message.equals(shadowOf(alert).getMessage().toString());
    }

    @Test
    public void purchaseIsRefusedUntilPaidThenMakesTheUserVip() throws Exception {
        login("dan", "pw");
        ActivityController<PayVipActivity> controller = Robolectric.buildActivity(PayVipActivity.class).setup();
        PayVipActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.gv);
        // The products load asynchronously. p3 is preselected, and only the Aliy option is visible
        // and checked, so pay goes through PayTask.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("p3", ((PayVipAdapter) list.getAdapter()).getSelectedProduct().getId());
        assertEquals(View.GONE, activity.findViewById(R.id.llWechat).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llAliy).getVisibility());
        assertTrue(((CheckBox) activity.findViewById(R.id.cbAliy)).isChecked());

        // With the paid flag off, the attempt ends in an incomplete-payment toast and MAP_VR stays
        // locked in CacheUtils.
        activity.findViewById(R.id.btPay).performClick();
        await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));

        // Turning the flag on makes the next click succeed: the success alert shows and MAP_VR
        // becomes usable.
        PayTask.setPaidForTest(true);
        activity.findViewById(R.id.btPay).performClick();
        await(() -> alertSays("支付成功"));
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));
        // The first page is destroyed before reopening, so the VIP warning on the second page
        // comes from stored state, not from this instance.
        controller.pause().stop().destroy();

        ActivityController<PayVipActivity> again = Robolectric.buildActivity(PayVipActivity.class).setup();
        // The warning is already showing right after setup, before the product list has finished
        // loading.
        assertTrue(alertSays("当前已是VIP，请谨慎购买。"));
        RecyclerView products = again.get().findViewById(R.id.gv);
        await(() -> products.getAdapter().getItemCount() == 3);
        again.pause().stop().destroy();
        // MineActivity reads the same VIP state: its label shows VIP, and tapping the VIP entry
        // only toasts.
        ActivityController<MineActivity> mine = Robolectric.buildActivity(MineActivity.class).setup();
        assertEquals("VIP用户", ((TextView) mine.get().findViewById(R.id.tvUserType)).getText().toString());
        mine.get().findViewById(R.id.vipContainer).performClick();
        assertEquals("已是会员，无需重复购买", ShadowToast.getTextOfLatestToast());
        mine.pause().stop().destroy();
    }

    /** Whether an order status poll thread of the purchase page is running. */
    private static boolean polling() {
        // Scans every live thread's stack for a frame whose class name starts with
        // PayVipActivity$, meaning an inner or anonymous class of the page. Any such frame counts.
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(frame -> frame.getClassName().startsWith(PayVipActivity.class.getName() + "$"));
    }

    @Test
    public void orderStatusPollEndsOnAFailedReplyAndWhenThePageCloses() throws Exception {
        login("dan", "pw");
        ActivityController<PayVipActivity> controller = Robolectric.buildActivity(PayVipActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.gv);
        await(() -> list.getAdapter().getItemCount() == 3);
        // events is created before the click so it captures the PayEvent from the payment attempt,
        // which carries the new order number.
        MainThreadEvents events = new MainThreadEvents();
        controller.get().findViewById(R.id.btPay).performClick();
        String pendingOrder = events.await(PayEvent.class).getOrderNo();

        // A paid answer for an order the server does not know: its refusal ends the poll.
        EventBus.getDefault().post(new PayEvent(true, "M0", "支付成功"));
        await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));

        // A success event for the real pending order starts the status poll; the test waits until
        // a poll thread shows up in the stacks.
        EventBus.getDefault().post(new PayEvent(true, pendingOrder, "支付成功"));
        await(PayVipActivityTest::polling);
        // Destroying the page must end that thread; await fails if it keeps running.
        controller.pause().stop().destroy();
        await(() -> !polling());
    }

    @Test
    public void failedProductListOffersRetry() throws Exception {
        // With the server down, the product request made in setup fails and the page offers a
        // retry. The server is restarted before the positive button is pressed, so the retry loads
        // the three products.
        BackendServer.stop();
        ActivityController<PayVipActivity> controller = Robolectric.buildActivity(PayVipActivity.class).setup();
        await(() -> alertSays("初始化数据失败，请重试！"));

        BackendServer.start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = controller.get().findViewById(R.id.gv);
        await(() -> list.getAdapter().getItemCount() == 3);
        controller.pause().stop().destroy();
    }
}
