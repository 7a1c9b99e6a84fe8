/*
 * Drives the map home screen inside MainActivity under Robolectric: the permission prompt and its
 * fallback to the settings screen, centring on a location fix, the zoom and map-type buttons, the
 * zoom limit without VIP, and the double back press to exit. start grants permissions if asked,
 * builds the activity and returns the fragment's AMap. click presses a view and runs the looper so
 * that its effects are in place before the asserts. A fix is given through the stub.location
 * system property, which tearDown clears.
 */
package com.caltano.mapstreet.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.caltano.mapstreet.MyApplication;
import com.caltano.mapstreet.activity.MainActivity;
import com.caltano.mapstreet.dialog.LoadingDialog;
import com.caltano.mapstreet.storage.AppPrefs;
import com.yfzy.sdgqjj.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private MainActivity activity;
    private HomeFragment home;

    @After
    public void tearDown() {
        // Clearing it keeps a fix set by one test from reaching the next.
        System.clearProperty("stub.location");
    }

    private AMap start(boolean granted) {
        // Permissions are granted before the activity is built, so the fragment sees them when it
        // starts.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted fragment transactions, so the home fragment is attached in frameContent
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameContent);
        return ((MapView) home.getView().findViewById(R.id.mapView)).getMap();
    }

    private void click(int id) {
        home.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutPermissionPromptsThenOffersSettingsAfterADenial() {
        AMap map = start(false);
        // Without permission, the map is expected to open in satellite mode.
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("感谢使用，地图定位功能需要获取位置权限，否则您无法正常使用，谢谢您的支持。", shadowOf(prompt).getMessage().toString());

        // Feeds the denial straight to the fragment with request code 101, as if the system prompt
        // had answered.
        home.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("授权失败，请到应用详情开启位置权限", shadowOf(settings).getMessage().toString());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings screen is expected to be started from the application context, so the
        // intent is read from the application's shadow, not the activity's.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void aFixCentresTheMapAndSetsTheCity() {
        // The value is longitude, latitude, city and adcode, separated by commas.
        System.setProperty("stub.location", "121.4737,31.2304,上海市,310101");
        AMap map = start(true);
        assertEquals(31.2304, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(8.95f, map.getCameraPosition().zoom, 1e-3);
        assertEquals("上海市", MyApplication.myLocation.getCity());
        // Only the first four digits of the given adcode are expected to be kept: 310101 gives
        // 3101.
        assertEquals("3101", MyApplication.myLocation.getAdcode());
        assertEquals("上海市", AppPrefs.getCity());
        assertNotNull(MyApplication.currentLocation);

        // Moves the camera away to latitude 30, so the location button has to bring it back to the
        // fix.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new com.amap.api.maps.model.LatLng(30, 120)));
        click(R.id.ivLocation);
        assertEquals(31.2304, map.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void zoomStopsAtTheLimitAndMapTypeCycles() {
        AMap map = start(true);
        map.moveCamera(CameraUpdateFactory.zoomTo(10));
        click(R.id.ivScaleIn);
        // One press of zoom-in adds one level: 10 becomes 11.
        assertEquals(11f, map.getCameraPosition().zoom, 1e-3);
        map.moveCamera(CameraUpdateFactory.zoomTo(map.getMinZoomLevel()));
        click(R.id.ivScaleOut);
        // At the minimum level, zoom-out leaves the zoom where it is.
        assertEquals(map.getMinZoomLevel(), map.getCameraPosition().zoom, 1e-3);

        // Each press of the map-type button is expected to step to the next of these types, in
        // this order.
        int[] expected = {AMap.MAP_TYPE_NORMAL, AMap.MAP_TYPE_NIGHT, AMap.MAP_TYPE_SATELLITE};
        for (int type : expected) {
            click(R.id.ivMapType);
            assertEquals(type, map.getMapType());
        }
    }

    @Test
    public void pastZoom18WithoutVipTheCameraReturnsTo15() {
        AMap map = start(true);
        map.moveCamera(CameraUpdateFactory.zoomTo(19));
        // Checked without idling the looper, so the camera is expected to return to 15 within
        // moveCamera itself and leave a LoadingDialog showing.
        assertEquals(15f, map.getCameraPosition().zoom, 1e-3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void oneBackWarnsAndASecondExits() {
        start(true);
        activity.onBackPressed();
        // The first back press only shows the toast and leaves the activity running.
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
