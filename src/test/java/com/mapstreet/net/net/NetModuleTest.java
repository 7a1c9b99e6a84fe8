/*
 * Runs the login, config, feature, street-view and payment calls against the local BackendServer,
 * and checks the events they post on EventBus and the state they leave in CacheUtils. The
 * subscribers queue each event, and next takes the events in order on the test thread, failing
 * after 10 seconds without one. setUp starts the server before registering. tearDown stops it,
 * which clears its accounts and orders, so none of them carry over to the next test here.
 */
package com.mapstreet.net.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.caltano.mapstreet.common.event.StreetMessageEvent.StreetViewListMessageEvent;
import com.caltano.mapstreet.storage.StreetDataRequester;
import com.google.gson.Gson;
import com.mapstreet.net.net.InterfaceManager.LoginInterface;
import com.mapstreet.net.net.InterfaceManager.PayInterface;
import com.mapstreet.net.net.common.CommonApiService;
import com.mapstreet.net.net.common.dto.OrderStatusDto;
import com.mapstreet.net.net.common.vo.LoginVO;
import com.mapstreet.net.net.common.vo.OrderVO;
import com.mapstreet.net.net.common.vo.ProductVO;
import com.mapstreet.net.net.constants.FeatureEnum;
import com.mapstreet.net.net.constants.PayTypeEnum;
import com.mapstreet.net.net.event.AutoLoginEvent;
import com.mapstreet.net.net.event.PayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NetModuleTest {
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    @Subscribe
    public void onLogin(AutoLoginEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onStreets(StreetViewListMessageEvent e) {
        events.add(e);
    }

    /**
     * EventBus matches subscribers by the class of the posted object, and generics are erased, so
     * any ArrayList posted while this is registered arrives here.
     */
    @Subscribe
    public void onProducts(ArrayList<ProductVO> e) {
        events.add(e);
    }

    @Subscribe
    public void onPay(PayEvent e) {
        events.add(e);
    }

    @SuppressWarnings("unchecked")
    private <T> T next() throws InterruptedException {
        Object event = events.poll(10, TimeUnit.SECONDS);
        if (event == null) {
            throw new AssertionError("no event");
        }
        return (T) event;
    }

    @Before
    public void setUp() {
        BackendServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Resets the paid flag that the payment test turns on, so later payments start unpaid.
        PayTask.setPaidForTest(false);
        BackendServer.stop();
    }

    @Test
    public void loginRegistersRefusesWrongPasswordAndAutoLoginReloads() throws Exception {
        LoginInterface.loadConfigs();
        assertTrue(this.<AutoLoginEvent>next().isSuccess());
        // Loading configs succeeds without logging anyone in.
        assertFalse(CacheUtils.isLogin());
        assertEquals("127.0.0.1:18090", CacheUtils.getConfig("google_street_ip", ""));

        // The backend registers a name on its first login, so this login succeeds against a fresh
        // server.
        LoginInterface.Login("amy", "pw1");
        assertTrue(this.<AutoLoginEvent>next().isSuccess());
        assertTrue(CacheUtils.isLogin());
        LoginInterface.Login("amy", "bad");
        // A wrong password fails but leaves the saved password as it was.
        assertFalse(this.<AutoLoginEvent>next().isSuccess());
        assertEquals("pw1", CacheUtils.getUserPassword().getPassword());

        // After the login data is emptied, resetLoginData is expected to log in again with the
        // saved name and password.
        CacheUtils.setLoginData(new LoginVO());
        LoginInterface.resetLoginData();
        assertTrue(this.<AutoLoginEvent>next().isSuccess());
        assertTrue(CacheUtils.isLogin());
        assertTrue(CacheUtils.isNeedPay());

        CacheUtils.exitLogin();
        assertFalse(CacheUtils.isLogin());
        assertEquals("", CacheUtils.getUserPassword().getUserName());
        assertFalse(CacheUtils.getLoginData().getConfigBoolean("disableAlipay", true));
    }

    @Test
    public void needPayAndFeatureRules() {
        assertTrue(CacheUtils.isNeedPay());
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
        long now = System.currentTimeMillis();
        // Gson's fromJson is lenient, so unquoted names and single-quoted strings parse. Here the
        // feature expired one second ago.
        CacheUtils.setLoginData(new Gson().fromJson("{configs:{need_pay:'0'},userFeatures:[{feature:'MAP_VR',expiry:"
                + (now - 1000) + "}]}", LoginVO.class));
        assertFalse(CacheUtils.isNeedPay());
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
        // MAP_VR is the second entry, with a minute left, so the lookup has to pass over the
        // unrelated first entry.
        CacheUtils.setLoginData(new Gson().fromJson("{configs:{need_pay:'x'},userFeatures:[{feature:'OTHER',expiry:"
                + (now + 60000) + "},{feature:'MAP_VR',expiry:" + (now + 60000) + "}]}", LoginVO.class));
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));
        // With need_pay set to x, isNeedPay throws NumberFormatException, so the value is parsed
        // as a number rather than compared as text.
        try {
            CacheUtils.isNeedPay();
            throw new AssertionError("number expected");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void streetViewsArePagedFilteredAndFailWithoutServer() throws Exception {
        // Page 1 of size 20 over 25 matches holds items 20 to 24, so five items come back while
        // the total stays 25.
        StreetDataRequester.requestStreetViews("", false, 1, 20, new StreetViewListMessageEvent());
        StreetViewListMessageEvent page = next();
        assertTrue(page.success);
        assertEquals(25, page.response.getData().getTotalElements());
        assertEquals(5, page.response.getData().getContent().size());

        StreetDataRequester.requestStreetViews("洪崖洞", false, 0, 20, new StreetViewListMessageEvent());
        StreetViewListMessageEvent found = next();
        assertEquals(2, found.response.getData().getContent().size());
        assertTrue(found.response.getData().getContent().get(1).getTitle().contains("洪崖洞"));

        // With global set to true, the backend reads its global list instead of the domestic one.
        StreetDataRequester.requestStreetViews("", true, 0, 20, new StreetViewListMessageEvent());
        assertEquals("google", this.<StreetViewListMessageEvent>next().response.getData().getContent().get(0).getPanoType());

        // With the server gone, the request fails and the event carries the failure message
        // instead of data.
        BackendServer.stop();
        StreetDataRequester.requestStreetViews("", false, 0, 20, new StreetViewListMessageEvent());
        StreetViewListMessageEvent failed = next();
        assertFalse(failed.success);
        assertEquals("网络请求失败", failed.response.getMessage());
    }

    @Test
    public void unpaidOrderStaysPendingAndPaidOneGrantsVip() throws Exception {
        LoginInterface.Login("bob", "pw");
        assertTrue(this.<AutoLoginEvent>next().isSuccess());
        PayInterface.getProductList();
        ArrayList<ProductVO> products = next();
        assertEquals(3, products.size());
        // A plain Robolectric activity, needed only as the context for the payment call.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Calls on api return their reply directly, so order status and features are read on the
        // test thread.
        CommonApiService api = HttpUtils.getInstance().getService(CommonApiService.class);

        PayInterface.pay(activity, products.get(0), PayTypeEnum.ALIPAY_APP, "", "");
        PayEvent unpaid = next();
        assertFalse(unpaid.isSucceed());
        assertEquals("支付未完成", unpaid.getMsg());
        // Without payment, the order stays PENDING and the user gets no features.
        assertEquals(OrderVO.PayStatus.PENDING, api.orderStatus(new OrderStatusDto(unpaid.getOrderNo())).getData().getPayStatus());
        assertTrue(api.userFeatures(new BaseDto()).getData().isEmpty());

        // With the paid flag on, the same purchase is expected to end PAID and to grant MAP_VR,
        // which the backend grants only in its payNotify handler.
        PayTask.setPaidForTest(true);
        PayInterface.pay(activity, products.get(0), PayTypeEnum.ALIPAY_APP, "", "");
        PayEvent paid = next();
        assertTrue(paid.isSucceed());
        assertEquals(OrderVO.PayStatus.PAID, api.orderStatus(new OrderStatusDto(paid.getOrderNo())).getData().getPayStatus());
        assertEquals("MAP_VR", api.userFeatures(new BaseDto()).getData().get(0).getFeature());
    }
}
