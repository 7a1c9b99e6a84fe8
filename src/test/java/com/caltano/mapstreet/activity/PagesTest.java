/*
 * Robolectric tests for the web viewer, share, policy, feedback and about pages, plus static
 * helpers that StreetListActivityTest also calls. loadConfigs starts the local BackendServer and
 * blocks until InterfaceManager reports a successful AutoLoginEvent. Any test that needs
 * server-supplied config, such as the download URL or the street server IP, must call it first.
 * The share test calls it midway so it can compare the page before and after config is loaded.
 * waitFor drives the main looper while polling a condition, and web() digs the WebView out of a
 * page's container.
 */
package com.caltano.mapstreet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltano.mapstreet.common.Constant;
import com.google.android.material.R.id;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mapstreet.net.net.InterfaceManager;
import com.mapstreet.net.net.event.AutoLoginEvent;
import com.yfzy.sdgqjj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The web viewer, share, user agreement and privacy policy, feedback and about pages. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Polls done for up to 100 rounds. Each round sleeps 20 ms of real time so background threads
     * can progress, then advances the main looper by 100 ms so posted and delayed callbacks run.
     * The assertion fails once i reaches 100, which is about 2 s of real time and 10 s of looper
     * time.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 100);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Starts the server and waits until the config answer has both succeeded and been applied.
     */
    static void loadConfigs() throws InterruptedException {
        BackendServer.start();
        // events is built before loadConfigs sends its request, so the AutoLoginEvent reply is
        // watched from the moment the request goes out.
        MainThreadEvents events = new MainThreadEvents();
        InterfaceManager.LoginInterface.loadConfigs();
        assertTrue(events.await(AutoLoginEvent.class).isSuccess());
        // A non-empty street server IP shows the config payload was stored in Constant, not merely
        // answered.
        assertFalse(Constant.getGoogleStreetIp().isEmpty());
    }

    /**
     * Expects the WebView to be the first child of the first child of parent. Both WebViewActivity
     * and PrivacyPolicyActivity are read this way, and any other nesting makes a cast throw
     * ClassCastException.
     */
    static WebView web(ViewGroup parent) {
        return (WebView) ((ViewGroup) parent.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void webViewerLoadsItsUrlAndRefusesAppStoreLinks() {
        String url = "file:///android_asset/web/panorama/google.html?longitude=1.0&latitude=2.0";
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        WebView web = web(a.findViewById(R.id.web_layout));
        // The url extra is loaded exactly as given.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means the viewer intercepts the app-store link instead of letting the WebView
        // navigate; the VR page on the local server returns false and loads normally.
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://itunes.apple.com/cn/app/apple-store/id1")));
        assertFalse(client.shouldOverrideUrlLoading(web, request("http://127.0.0.1:18090/vr/v0.html")));
    }

    /** A request whose getUrl() is url (the only member the viewer reads). */
    static WebResourceRequest request(String url) {
        // The handler ignores which method is invoked and always returns the parsed Uri. A call to
        // a method with another return type, such as a boolean one, fails with a
        // ClassCastException.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    /**
     * Copies the logo bitmap into an ARGB int array with stride equal to the width, binarizes it
     * and decodes it with ZXing's QRCodeReader. decode throws when no QR code is found, which
     * fails the test.
     */
    static String decodeQr(ShareAppActivity a) throws Exception {
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.logoImage)).getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    /**
     * Clicking share must start a chooser; the shared text is read from the EXTRA_TEXT of the
     * intent it wraps.
     */
    static String shareText(ShareAppActivity a) {
        a.findViewById(R.id.btShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareCodesAndSendsTheDownloadUrlOrTheAppName() throws Exception {
        ShareAppActivity a = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        // Before config is loaded, the QR code holds only the app name and the share text carries
        // no link.
        assertEquals("街景地图", decodeQr(a));
        assertEquals("推荐您使用街景地图", shareText(a));
        // The server is stopped before the second page is built, which shows the page takes the
        // download URL from already loaded config rather than from a new request.
        loadConfigs();
        BackendServer.stop();
        a = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        assertEquals("http://127.0.0.1:18090/download", decodeQr(a));
        assertEquals("推荐您使用街景地图，下载地址：http://127.0.0.1:18090/download", shareText(a));
    }

    static ShadowWebView policyPage(Intent intent) {
        PrivacyPolicyActivity a = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        return shadowOf(web(a.findViewById(R.id.frameLayout)));
    }

    @Test
    public void agreementLoadsTheAssetAndPolicyTheRemotePageWithTheBridge() throws Exception {
        // Without a type extra the page loads the bundled user agreement asset; the next line
        // checks that asset exists and is non-empty.
        assertEquals("file:///android_asset/user_agreement.html", policyPage(new Intent()).getLastLoadedUrl());
        assertTrue(RuntimeEnvironment.getApplication().getAssets().open("user_agreement.html").available() > 0);
        // With PRIVACY_POLICY the remote URL carries the app name, studio name and QQ as query
        // parameters. The same QQ is exposed to page scripts through the AppInfoBridge registered
        // under DuanZiObject.
        ShadowWebView policy = policyPage(new Intent().putExtra("type", PrivacyPolicyActivity.PRIVACY_POLICY));
        assertEquals("https://privacy.example/earthdq.html?n=街景地图&gs=街景地图工作室&qq=800000000",
                policy.getLastLoadedUrl());
        assertEquals("800000000",
                ((PrivacyPolicyActivity.AppInfoBridge) policy.getJavascriptInterface("DuanZiObject")).getKefuQQ());
    }

    /**
     * Fills both fields, clicks submit and advances the looper 3 s so a Snackbar or the result can
     * appear. Returns the text of the view with Material's snackbar_text id, or null when no
     * Snackbar is attached.
     */
    static String commit(SuggestionActivity a, String phone, String remark) {
        ((EditText) a.findViewById(R.id.phoneEdit)).setText(phone);
        ((EditText) a.findViewById(R.id.remarkEdit)).setText(remark);
        a.findViewById(R.id.btCommit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView snack = a.findViewById(id.snackbar_text);
        return snack == null ? null : snack.getText().toString();
    }

    @Test
    public void feedbackChecksPhoneFormatAndRemarkThenThanksAndCloses() {
        SuggestionActivity a = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        // A single space counts as missing, "abc" passes the empty check but fails the format
        // check, and a valid phone with a blank remark fails the remark check.
        assertEquals("请输入手机号码", commit(a, " ", "好"));
        assertEquals("请输入正确的手机号码", commit(a, "abc", "好"));
        assertEquals("请输入反馈内容", commit(a, "13800138000", " "));
        // A valid pair shows a thanks toast instead of a Snackbar and finishes the activity.
        commit(a, "13800138000", "好");
        assertEquals("提交成功，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aboutShowsNameQqVersionAndIcon() throws Exception {
        // Name, QQ and version are set during setup, but the icon drawable arrives later, so it is
        // polled with waitFor.
        AboutOurActivity a = Robolectric.buildActivity(AboutOurActivity.class).setup().get();
        assertEquals("街景地图", ((TextView) a.findViewById(R.id.appNameText)).getText().toString());
        assertEquals("客服QQ：800000000", ((TextView) a.findViewById(R.id.kefuQqText)).getText().toString());
        assertEquals("v2021.08.30", ((TextView) a.findViewById(R.id.versionText)).getText().toString());
        waitFor(() -> ((ImageView) a.findViewById(R.id.appIconImage)).getDrawable() != null);
    }
}
