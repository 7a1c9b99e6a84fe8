/*
 * Hosts a map on the home screen, wires its buttons to zooming, map-type cycling, recentering and
 * other screens, and keeps the user's position up to date. initViews obtains the map and registers
 * the listeners; once the map has loaded, onMapLoaded applies UI settings and then checks
 * permission or starts locating. startLocating sets the my-location style and creates a location
 * client whose one address fix stores the city. onMyLocationChange writes coordinates and region
 * codes into the shared MyApplication.myLocation and AppPrefs on every update. Only when
 * needsInitialLocate is set does it move the camera and place the position marker.
 */
package com.caltano.mapstreet.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.bumptech.glide.Glide;
import com.mapstreet.ad.config.AdConfig;
import com.mapstreet.ad.interfaceimpl.RoundedCornerTransform;
import com.mapstreet.net.net.CacheUtils;
import com.mapstreet.net.net.constants.FeatureEnum;
import com.mapstreet.net.net.util.PublicUtil;
import com.mapstreet.net.net.util.SharePreferenceUtils;
import com.caltano.mapstreet.MyApplication;
import com.caltano.mapstreet.dialog.LoadingDialog;
import com.caltano.mapstreet.activity.MineActivity;
import com.caltano.mapstreet.activity.RouteSearchActivity;
import com.caltano.mapstreet.activity.SearchActivity;
import com.caltano.mapstreet.activity.StreetListActivity;
import com.caltano.mapstreet.activity.VRListActivity;
import com.caltano.mapstreet.base.BaseFragment;
import com.caltano.mapstreet.base.BaseViewModel;
import com.caltano.mapstreet.util.PermissionUtils;
import com.caltano.mapstreet.storage.AppPrefs;
import com.caltano.mapstreet.common.bean.SearchType;
import com.caltano.mapstreet.databinding.FragmentHomeBinding;
import com.yfzy.sdgqjj.R;

import java.util.Objects;

public class HomeFragment  extends BaseFragment<FragmentHomeBinding, BaseViewModel> implements
        AMap.OnMapClickListener,
        View.OnClickListener,
        AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener,
        AMap.OnMapLongClickListener,
        AMap.OnMyLocationChangeListener,
        AMap.OnPOIClickListener,
        AMap.OnCameraChangeListener {
    /**
     * Requested together under request code 101, which onRequestPermissionsResult matches.
     */
    private static final String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Cleared by the first onMyLocationChange call whether or not that fix is usable.
     * recenterOnLocation sets it again so the next update moves the camera and redraws the marker.
     */
    private boolean needsInitialLocate = true;

    /**
     * Cleared only once and never reset, so the 8.95 zoom is applied at most once per fragment
     * instance, even across recenters.
     */
    private boolean needsInitialZoom = true;

    /**
     * Stays null until startLocating runs. onResume and recenterOnLocation treat null as meaning
     * locating has not started yet.
     */
    private MyLocationStyle myLocationStyle;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private AMap aMap;
    private LoadingDialog loadingDialog;



    /**
     * The positive button asks for both location permissions with code 101. The negative button
     * only closes the dialog.
     */
    private void requestLocationPermission() {
        showConfirmDialog("权限申请","感谢使用，地图定位功能需要获取位置权限，否则您无法正常使用，谢谢您的支持。", (dialog, which) -> requestPermissions(locationPermissions, 101), (dialog, which) -> {
        });
    }

    /**
     * Created lazily on first use and then reused. The isShowing check keeps a second show from
     * stacking while it is already visible.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(binding.mapView.getContext());
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    /**
     * Returns true only when coarse and fine location are both granted. Having one of them is
     * treated as no permission.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("ObsoleteSdkInt")
    private void initMapSettings() {
        aMap.getUiSettings().setZoomControlsEnabled(false);//是否显示缩放按钮
        aMap.getUiSettings().setIndoorSwitchEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setZoomGesturesEnabled(true);//是否允许缩放手势
        // Margins are given in dp and converted to pixels for the current screen. The bottom
        // margin is negative, which moves the logo downward.
        aMap.getUiSettings().setLogoLeftMargin(PublicUtil.dip2Px(getActivity(), 25f));
        aMap.getUiSettings().setLogoBottomMargin(PublicUtil.dip2Px(getActivity(), -20f));
        // The map starts in satellite mode. The ivMapType button cycles away from it.
        setMapType(AMap.MAP_TYPE_SATELLITE);
    }

    /**
     * Opens the search screen in city mode with request code 999. The "from" extra tells it which
     * screen launched it.
     */
    private void startCitySearch() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", SearchType.CITY);
        bundle.putString("from", "MainActivity");
        Intent intent = new Intent(rootView.getContext(), SearchActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 999);
    }

    /**
     * An empty city is skipped so the last stored city is kept. Stopping the client here means
     * each startLocating call yields a single address callback.
     */
    private void handleLocation(AMapLocation aMapLocation) {
        if (!TextUtils.isEmpty(aMapLocation.getCity())) {
            MyApplication.myLocation.setCity(aMapLocation.getCity());
            AppPrefs.setCity(aMapLocation.getCity());
        }
        locationClient.stopLocation();
    }


    private void onSettingsDialogConfirm(DialogInterface dialog, int which) {
        openAppDetailSettings(getActivity());
    }

    /**
     * NEW_TASK is set because the context passed in need not be an Activity. If no activity
     * handles the settings intent, the exception is caught and a toast is shown instead.
     */
    public void openAppDetailSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
            return;
        } catch (Exception e) {
            Toast.makeText(context, "请前往系统设置页开启存储权限！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * When permission is missing, the dialog is shown at most once per 600000 ms (10 minutes),
     * using the stored "firstRequestTime". Outside the Huawei case the default is 0, so the first
     * check always prompts. In the Huawei brand or channel case the default is the current time,
     * so with nothing stored the difference is about 0 and no dialog appears. For example, a time
     * stored at t suppresses the dialog at t+5 min and allows it after t+10 min.
     */
    public void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(rootView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocating();
        } else if (!"huawei".equalsIgnoreCase(Build.BRAND) && !"huawei".equalsIgnoreCase(PublicUtil.metadata(getActivity(), "UMENG_CHANNEL"))) {
            long times = (long) SharePreferenceUtils.get("firstRequestTime", 0L);
            if (System.currentTimeMillis() - times > 600000) {
                requestLocationPermission();
                SharePreferenceUtils.put("firstRequestTime", System.currentTimeMillis());
            }
        } else {
            long times = (long) SharePreferenceUtils.get("firstRequestTime", System.currentTimeMillis());
            if (System.currentTimeMillis() - times > 600000) {
                requestLocationPermission();
                SharePreferenceUtils.put("firstRequestTime", System.currentTimeMillis());
            }
        }

    }

    /**
     * Animates by one zoom level, and only while below the map's maximum zoom. zoomOutMap mirrors
     * this against the minimum.
     */
    public void zoomInMap() {
        if (aMap.getMaxZoomLevel() > aMap.getCameraPosition().zoom) {
            aMap.animateCamera(CameraUpdateFactory.zoomIn());
        }
    }

    public void zoomOutMap() {
        if (aMap.getMinZoomLevel() < aMap.getCameraPosition().zoom) {
            aMap.animateCamera(CameraUpdateFactory.zoomOut());
        }
    }

    /**
     * Must run before the map is used, because initViews reads the map from this MapView.
     */
    @Override
    protected void onCreateMapView(@Nullable Bundle savedInstanceState) {
        super.onCreateMapView(savedInstanceState);
        // The MapView must receive its lifecycle calls (create, resume, pause, save, destroy) from
        // the host for the map to work.
        binding.mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        binding.ivLocation.setOnClickListener(this);
        binding.ivScaleIn.setOnClickListener(this);
        binding.ivScaleOut.setOnClickListener(this);
        binding.ivMapType.setOnClickListener(this);
        binding.btnRoute.setOnClickListener(this);
        binding.ivMe.setOnClickListener(this);

        binding.tvQuanQiu.setOnClickListener(this);
        binding.tvGuoNei.setOnClickListener(this);
        binding.tvVR.setOnClickListener(this);
        rootView.findViewById(R.id.searchCard).setOnClickListener(this);

        // A resource id of 0 means no icon, and the view is left unchanged. Otherwise Glide loads
        // the icon with corners rounded by 50.
        final int iconResId = PublicUtil.getIconDrawable(getActivity());
        if (iconResId != 0) {
            RoundedCornerTransform roundedCorners = new RoundedCornerTransform(50);

            Glide.with(getActivity())
                    .load(iconResId)
                    .transform(roundedCorners)
                    .into(binding.ivIcon);
        }

        // INVISIBLE rather than GONE keeps the ad area's space in the layout.
        binding.layoutAd.setVisibility(AdConfig.isAdEnabled() ? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(AdConfig.getNoticeText())) {
            binding.tvNotice.setText(AdConfig.getNoticeText());
        }
        // Every later use of aMap relies on initViews having run first, since this is the only
        // assignment.
        aMap = binding.mapView.getMap();
        aMap.setOnMapLoadedListener(this);

        aMap.setOnCameraChangeListener(this);

        // Enabling my-location is what produces the onMyLocationChange callbacks. The built-in
        // locate button is hidden because ivLocation replaces it.
        aMap.setMyLocationEnabled(true);
        aMap.showIndoorMap(true);
        aMap.setOnMyLocationChangeListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        binding.tvAppName.setText(PublicUtil.getAppName(MyApplication.getInstance()));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Runs only after the camera settles. Beyond zoom 18, if CacheUtils reports that payment is
     * needed and MAP_VR cannot be used, the camera is pulled back to 15 and the loading dialog is
     * shown. A NumberFormatException is swallowed and leaves the camera where it is.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        if (position.zoom > 18f) {
            try {
                if (CacheUtils.isNeedPay()) {
                    boolean vipcanuse = CacheUtils.canUse(FeatureEnum.MAP_VR);
                    if (!vipcanuse) {
                        aMap.animateCamera(CameraUpdateFactory.zoomTo(15f));
                        showLoadingDialog();
                    }
                }
            } catch (NumberFormatException ex) {
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivScaleOut:
                zoomOutMap();
                break;
            case R.id.ivScaleIn:
                zoomInMap();
                break;
            // The location, route and search buttons first require permission; without it they
            // only show the request dialog and do nothing else.
            case R.id.ivLocation:
                if (!hasLocationPermission()) {
                    requestLocationPermission();
                    return;
                }
                recenterOnLocation();
                break;

            case R.id.ivMapType:
                // Steps the map type down by one and wraps to night mode when the result is 0 or
                // less. For example, from type 1 the result is 0, so it wraps.
                int mapType = aMap.getMapType() - 1;
                setMapType(mapType <= 0 ? AMap.MAP_TYPE_NIGHT : mapType);
                break;
            case R.id.ivMe:
                startActivity(new Intent(getActivity(), MineActivity.class));
                break;
            // The position of default among the cases has no effect; Java still matches each
            // listed id to its own case.
            default:
                break;
            case R.id.tvQuanQiu:
                StreetListActivity.startMe(getActivity(), 2);
                break;
            case R.id.tvGuoNei:
                StreetListActivity.startMe(getActivity(), 1);
                break;
            case R.id.tvVR:
                VRListActivity.startMe(getActivity());
                break;
            case R.id.btnRoute:
                if (!hasLocationPermission()) {
                    requestLocationPermission();
                    return;
                }
                // Starts route search from the shared current location, with no destination set.
                RouteSearchActivity.startIntent(rootView.getContext(), MyApplication.myLocation, null, null);
                break;
            case R.id.searchCard:
                if (!hasLocationPermission()) {
                    requestLocationPermission();
                    return;
                }
                startCitySearch();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here so the dialog does not outlive the fragment's view. The map and the
        // location client go with the view too.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        binding.mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onMapLoaded() {
        initMapSettings();
        // Below Android M, location permission is granted at install time, so locating can start
        // without a runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        } else {
            startLocating();
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMyLocationChange(Location location) {

        // The location extras may carry "adcode" and "City". Both are optional and each is stored
        // only when non-empty.
        Bundle extras = location.getExtras();
        if (extras != null) {
            String cityCode = extras.getString("adcode");
            if (!TextUtils.isEmpty(cityCode) && cityCode.length() >= 4) {
                // Only the first four characters are kept, so "123456" becomes "1234". Codes
                // shorter than four characters are ignored.
                cityCode = cityCode.substring(0, 4);
                MyApplication.myLocation.setAdcode(cityCode);
                AppPrefs.setCityCode(cityCode);
            }

            String city = extras.getString("City");
            MyApplication.myLocation.setName("我的位置");
            if (!TextUtils.isEmpty(city)) {
                MyApplication.myLocation.setCity(city);
                AppPrefs.setCity(city);
            }
        }
        MyApplication.myLocation.setLongitude(location.getLongitude());
        MyApplication.myLocation.setLatitude(location.getLatitude());
        // A coordinate of 0 or Double.MIN_VALUE (the smallest positive double) is treated as no
        // fix. Both coordinates then fall back to the last saved position in AppPrefs.
        if (MyApplication.myLocation.getLongitude() == 0 || MyApplication.myLocation.getLatitude() == 0 || MyApplication.myLocation.getLongitude() == Double.MIN_VALUE || MyApplication.myLocation.getLatitude() == Double.MIN_VALUE) {
            MyApplication.myLocation.setLatitude(AppPrefs.getLatitude());
            MyApplication.myLocation.setLongitude(AppPrefs.getLongitude());
        }
        // Both globals point at the same object as myLocation, so later changes to it show through
        // all three.
        MyApplication.currentLocation = MyApplication.location = MyApplication.myLocation;
        if (needsInitialLocate) {
            needsInitialLocate = false;
            // This checks the raw fix rather than the fallback, so AppPrefs is only updated from
            // real coordinates. If the first fix is invalid, the camera does not move until
            // recenterOnLocation resets the flag.
            if (location.getLatitude() != 0 && location.getLongitude() != 0 && location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE) {
                AppPrefs.setLatitude(location.getLatitude());
                AppPrefs.setLongitude(location.getLongitude());
                if (needsInitialZoom) {
                    needsInitialZoom = false;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(8.95f));
                }
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                // The custom marker replaces the built-in dot, which startLocating hides with
                // showMyLocation(false).
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.my_location_marker)));
                markerOptions.setFlat(true);
                // Clearing first removes all overlays, so at most one position marker is on the
                // map.
                aMap.clear();
                aMap.addMarker(markerOptions);
            }
        }
    }


    @Override
    public void onPOIClick(Poi poi) {

    }

    @Override
    public void onPause() {
        binding.mapView.onPause();
        // Turns off my-location updates while the fragment is paused. onResume turns them back on.
        aMap.setMyLocationEnabled(false);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 101) {
            // After startLocating sets myLocationStyle, recenterOnLocation takes its non-null
            // branch. It moves to the stored location and arms the next update to recenter.
            if (PermissionUtils.allGranted(grantResults)) {
                startLocating();
                recenterOnLocation();
            } else {
                // When permission is refused, the dialog offers the app's system settings page,
                // where location can be enabled by hand.
                showConfirmDialog("提示", "授权失败，请到应用详情开启位置权限",
                        (dialog, which) -> onSettingsDialogConfirm(dialog,which),
                        (dialog, which) -> {
                        });
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        binding.mapView.onResume();
        aMap.setMyLocationEnabled(true);
        // The style is re-applied only once locating has started, so a resume before that leaves
        // the map's default style.
        if (myLocationStyle != null) {
            myLocationStyle.myLocationType(0);
            myLocationStyle.radiusFillColor(Color.argb(50, 0, 0, 180));
            myLocationStyle.strokeColor(Color.argb(50, 0, 0, 255));
            aMap.setMyLocationStyle(myLocationStyle);
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }

    public void startLocating() {
        myLocationStyle = new MyLocationStyle();
        // My-location updates arrive every 10000 ms (10 seconds).
        myLocationStyle.interval(10000);
        myLocationStyle.myLocationType(0);
        myLocationStyle.radiusFillColor(Color.argb(50, 0, 0, 180));
        myLocationStyle.strokeColor(Color.argb(50, 0, 0, 255));
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);

        try {
            // Any earlier client is destroyed first so repeated calls keep just one client
            // running.
            if (locationClient != null) {
                locationClient.onDestroy();
            }
            // Creating or starting the client may throw. The exception is printed, and the map's
            // own my-location updates continue regardless.
            locationClient = new AMapLocationClient(requireActivity());
            locationOption = new AMapLocationClientOption();
            locationOption.setNeedAddress(true);
            locationClient.setLocationOption(locationOption);
            AMapLocationListener locationListener = aMapLocation -> handleLocation(aMapLocation);
            locationClient.setLocationListener(locationListener);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            LocationManager locationManager = (LocationManager) Objects.requireNonNull(getActivity()).getSystemService(Context.LOCATION_SERVICE);
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When locating has started, this re-applies the style, arms the next update to recenter, and
     * moves right away to the last known location. Otherwise it follows the same permission or
     * start path as onMapLoaded.
     */
    public void recenterOnLocation() {
        needsInitialLocate = true;
        if (myLocationStyle != null) {
            myLocationStyle.myLocationType(0);
            myLocationStyle.radiusFillColor(Color.argb(50, 0, 0, 180));
            myLocationStyle.strokeColor(Color.argb(50, 0, 0, 255));
            aMap.setMyLocationStyle(myLocationStyle);

            if (MyApplication.myLocation != null) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(MyApplication.myLocation.getLatitude(), MyApplication.myLocation.getLongitude())));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkLocationPermission();
            } else {
                startLocating();
            }
        }
    }

    public void setMapType(int mapType) {
        aMap.setMapType(mapType);
    }

    /**
     * Supplies the layout that BaseFragment inflates and binds to FragmentHomeBinding.
     */
    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }
}
