/*
 * Shows one point of interest on a Baidu map in satellite mode, with controls for zooming,
 * recentring, switching map type, starting a route and opening a street panorama. Arguments from
 * newInstance are read in initParam, which converts Baidu coordinates with the AMap converter when
 * the flag says so. initView stores the map and registers listeners and the EventBus subscription;
 * initData fills the labels, centres the map and starts a background panorama lookup whose
 * PanoramaEvent shows or hides the panorama entry. Zooming past level 18 and opening the panorama
 * are gated on the MAP_VR feature when payment is required.
 */
package com.caltano.mapstreet.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.mapstreet.ad.config.AdConfig;
import com.mapstreet.net.net.AppExecutors;
import com.mapstreet.net.net.CacheUtils;
import com.mapstreet.net.net.constants.FeatureEnum;
import com.caltano.mapstreet.MyApplication;
import com.caltano.mapstreet.dialog.LoadingDialog;
import com.caltano.mapstreet.dialog.VipDialog;
import com.caltano.mapstreet.activity.BaiduStreetActivity;
import com.caltano.mapstreet.activity.RouteSearchActivity;
import com.caltano.mapstreet.helper.OrientationHelper;
import com.caltano.mapstreet.base.BaseFragment;
import com.caltano.mapstreet.base.BaseViewModel;
import com.caltano.mapstreet.common.bean.PoiModel;
import com.caltano.mapstreet.common.event.BaseMessageEvent;
import com.caltano.mapstreet.common.event.PanoramaEvent;
import com.caltano.mapstreet.databinding.FragmentMarkerStreetViewBinding;
import com.yfzy.sdgqjj.R;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarkerStreetViewFragment extends BaseFragment<FragmentMarkerStreetViewBinding, BaseViewModel> implements OrientationHelper.OnOrientationListener, View.OnClickListener, BaiduMap.OnMapLoadedCallback, AdapterView.OnItemClickListener {

    /**
     * The point being shown; when aMapLatLng is false, initParam overwrites its coordinates in
     * place with the converted ones.
     */
    private PoiModel poi;
    private BaiduMap baiduMap;
    private OrientationHelper orientationHelper;
    /**
     * Working copies of the poi coordinates, updated by the conversion in initParam and read by
     * toBaiduLatLng as its COMMON-type source.
     */
    private double longitude;
    private double latitude;

    /**
     * Only the first moveToPoi call sets a zoom level; later calls keep whatever zoom the user has
     * reached.
     */
    private boolean firstZoom = true;
    /**
     * True by default; false means the argument coordinates are Baidu ones and need converting.
     */
    private boolean aMapLatLng = true;
    /**
     * Created lazily by showPurchaseDialog and reused afterwards; onDestroy dismisses it if still
     * showing.
     */
    private LoadingDialog purchaseDialog;
    /**
     * Only the finish callback acts, so the feature check runs once per gesture rather than on
     * every frame of it.
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // For example, a pinch ending at zoom 19 passes 19 > 18; if payment is needed and
            // MAP_VR is unusable, the map animates back to 15 and the purchase dialog opens.
            // Ending at exactly 18 is allowed.
            if (mapStatus.zoom > 18) {
                try {
                    if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15));
                        showPurchaseDialog();
                    }
                } catch (NumberFormatException nfe) {
                    // Wrong format
                }
            }
        }
    };

    /**
     * Has no body, so the call from onMapLoaded and the fallback in locateToPoi leave the map
     * unchanged.
     */
    public void resetLocation() {

    }
    /**
     * Runs the lookup through AppExecutors.runNetworkIO and returns the outcome through EventBus,
     * where panoramaEvent receives it on the main thread. Any exception, including one caused by a
     * null from toBaiduLatLng, ends the task without posting, so the panorama entry keeps its
     * current visibility.
     */
    private void requestPanoramaInfo() {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {
                    // The panorama service takes Baidu coordinates.
                    com.baidu.mapapi.model.LatLng baiduLatLng = toBaiduLatLng();
                    BaiduPanoData baiduPanoData = PanoramaRequest.getInstance(getContext())
                            .getPanoramaInfoByLatLon(baiduLatLng.longitude, baiduLatLng.latitude);
                    // success is true only when a street panorama exists at the point; result
                    // carries its pid.
                    BaseMessageEvent event = new PanoramaEvent();
                    event.success = baiduPanoData.hasStreetPano();
                    event.result = baiduPanoData.getPid();
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                }

            }
        });
    }

    /** The page's point (latitude and longitude from initParam) converted from COMMON to Baidu; null if that fails. */
    private com.baidu.mapapi.model.LatLng toBaiduLatLng() {
        com.baidu.mapapi.utils.CoordinateConverter converter  = new com.baidu.mapapi.utils.CoordinateConverter();
        converter.from(com.baidu.mapapi.utils.CoordinateConverter.CoordType.COMMON);
        converter.coord(new com.baidu.mapapi.model.LatLng(latitude,longitude));
        return converter.convert();
    }

    private void showPurchaseDialog() {
        // Built with the map view's context; the isShowing guard stops repeated zoom-finish
        // callbacks from calling show again while it is open.
        if (purchaseDialog == null) {
            purchaseDialog = new LoadingDialog(binding.mapView.getContext());
        }

        if (purchaseDialog.isShowing()) {
            return;
        }

        purchaseDialog.show();
    }

    /**
     * ThreadMode.MAIN is needed because the handler changes a view; the subscription is made in
     * initView and removed in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void panoramaEvent(PanoramaEvent event) {
        updatePanoramaVisibility(event);
    }
    private void updatePanoramaVisibility(PanoramaEvent event) {
        // INVISIBLE rather than GONE keeps the entry's layout space when no panorama exists.
        binding.panoramaInclude.setVisibility(event.success ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Also called from onResume, since the map can show its own zoom widget again.
     */
    private void hideZoomControls() {
        // 百度地图中的缩放控件
        final View imageChild = binding.mapView.getChildAt(1);
        if (imageChild != null && (imageChild instanceof ImageView || imageChild instanceof ZoomControls)) {
            imageChild.setVisibility(View.INVISIBLE);
        }
        binding.mapView.showZoomControls(false);
    }


    /**
     * The keys "poiBean" and "isAMapLatLng" must match the ones initParam reads back.
     */
    public static MarkerStreetViewFragment newInstance(PoiModel poiBean, boolean isAMapLatLng) {
        MarkerStreetViewFragment fragment = new MarkerStreetViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("poiBean", poiBean);
        bundle.putBoolean("isAMapLatLng", isAMapLatLng);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 放大地图
     */
    public void zoomIn() {
        // Animates only while the current zoom is below the maximum, so a tap at maximum zoom does
        // nothing; zoomOut mirrors this at the minimum.
        if (this.baiduMap.getMaxZoomLevel() > this.baiduMap.getMapStatus().zoom) {
            this.baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    /**
     * 缩小地图
     */
    public void zoomOut() {
        if (this.baiduMap.getMinZoomLevel() < this.baiduMap.getMapStatus().zoom) {
            this.baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    @Override
    public void onOrientationChanged(float angle) {
        // Does nothing until the map holds location data, which moveToPoi supplies; it then sets
        // again the same latitude, longitude and accuracy.
        if (this.baiduMap != null && this.baiduMap.getLocationData() != null) {
            MyLocationData locationData = new MyLocationData.Builder().latitude(this.baiduMap.getLocationData().latitude).longitude(this.baiduMap.getLocationData().longitude).accuracy(this.baiduMap.getLocationData().accuracy).build();
            this.baiduMap.setMyLocationData(locationData);
        }
    }

    @Override
    protected void initParam(Bundle savedInstanceState) {
        super.initParam(savedInstanceState);
        // Without arguments poi stays null, aMapLatLng stays true and the rest of the method is
        // skipped.
        if (getArguments() != null) {
            poi = getArguments().getParcelable("poiBean");
            aMapLatLng = getArguments().getBoolean("isAMapLatLng", true);
        }

        if (poi != null) {
            latitude = poi.getLatitude();
            longitude = poi.getLongitude();
            // Either coordinate being zero counts as no location: for example (0, 121.5) hides the
            // panorama entry and shows a notice whose buttons do nothing. The method then carries
            // on with the zero values.
            if (latitude == 0 || longitude == 0) {
                binding.panoramaInclude.setVisibility(View.INVISIBLE);
                showDialog("", "抱歉，没有查到该位置的地理信息", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });


            }

            // Converts with the AMap converter from its BAIDU type; a null result keeps the
            // original values. Writing back into poi makes moveToPoi and the route search use the
            // converted point.
            if (!aMapLatLng) {//百度坐标转换为高德坐标
                CoordinateConverter converter = new CoordinateConverter(getActivity());
                LatLng latLng = new LatLng(latitude, longitude);
                converter.from(CoordinateConverter.CoordType.BAIDU);
                converter.coord(latLng);
                LatLng desLatLng = converter.convert();
                if (desLatLng != null) {
                    latitude = desLatLng.latitude;
                    longitude = desLatLng.longitude;
                    poi.setLatitude(latitude);
                    poi.setLongitude(longitude);
                }
            }
        }

    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        // Stored here and used by initMap, the zoom methods, onPause and onResume, so initView
        // must run before any of them.
        this.baiduMap = binding.mapView.getMap();
        this.baiduMap.setOnMapLoadedCallback(this);
        binding.ivBack.setOnClickListener(this);
        binding.btnLocation.setOnClickListener(this);
        binding.cardGoThere.setOnClickListener(this);
        binding.ivMapType.setOnClickListener(this);
        binding.ivZoomIn.setOnClickListener(this);
        binding.ivZoomOut.setOnClickListener(this);
        binding.panoramaInclude.setOnClickListener(this);
        // The ad strip follows AdConfig; its text is replaced only when AdConfig supplies a
        // non-empty one, otherwise the layout's own text stays.
        binding.adLayout.setVisibility(AdConfig.isShowAd()? View.VISIBLE:View.INVISIBLE);
        if (!TextUtils.isEmpty(AdConfig.getAdText())) {
            binding.tvAd.setText(AdConfig.getAdText());
        }
    }


    @Override
    protected void initData() {
        if (poi != null) {
            binding.tvName.setText(poi.getName());
            binding.tvAddress.setText(poi.getAddress());
        }
        // initMap comes first so the map is centred before the panorama lookup starts; both depend
        // on baiduMap from initView.
        this.initMap();

        requestPanoramaInfo();
    }

    public void initMap() {
        // onResume and onPause call start and stop on this helper, so they rely on initMap having
        // created it.
        orientationHelper = new OrientationHelper(getActivity());
        orientationHelper.setOnOrientationListener(this);
        binding.mapView.showZoomControls(false);
        this.baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        this.baiduMap.setOnMapStatusChangeListener(mapStatusListener);

        try {
            LocationManager locationManager = (LocationManager) this.getContext().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        moveToPoi(poi);
    }

    /**
     * 移动地图到POI位置
     */
    public void moveToPoi(PoiModel poi) {
        if (poi != null) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new com.baidu.mapapi.model.LatLng(poi.getLatitude(), poi.getLongitude()));
            // On the first call a Baidu point gets zoom 8 and any other gets 15, and the flag is
            // cleared; later calls only move the target.
            if (firstZoom) {
                if (poi.isBaidu()) {
                    builder.zoom(8);
                } else {
                    builder.zoom(15);
                }
                firstZoom = false;
            }
            // Shows the poi as the map's location point with its own accuracy, drawn with the
            // configuration set below.
            MyLocationData locationData = new MyLocationData.Builder()
                    .latitude(poi.getLatitude())
                    .longitude(poi.getLongitude())
                    .accuracy((float) poi.getAccuracy()).build();
            this.baiduMap.setMyLocationData(locationData);

            this.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // NORMAL mode keeps the map from following the point, false turns off the direction
            // display, and the same colour is passed for both the accuracy circle fill and its
            // stroke.
            MyLocationConfiguration configuration = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL
                    ,false,
                    BitmapDescriptorFactory.fromResource(R.drawable.my_location_marker),
                    0x7EF8D633,
                    0x7EF8D633);
            this.baiduMap.setMyLocationConfiguration(configuration);
        }
    }

    /**
     * 移动地图到当前定位点
     */
    public void locateToPoi() {
        // With no poi this falls back to resetLocation.
        if (poi != null) {
            moveToPoi(poi);
        } else {
            resetLocation();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_location:
                locateToPoi();
                break;
            case R.id.cardGoThere:
                // poi is already in AMap coordinates (Baidu points are converted in initParam).
                RouteSearchActivity.startIntent(getActivity(), MyApplication.myLocation, poi,null);
                break;
            case R.id.ivBack:
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.ivZoomIn:
                zoomIn();
                break;
            case R.id.ivZoomOut:
                zoomOut();
                break;
            case R.id.panoramaInclude:
                // Without MAP_VR access, when payment is required, the VIP dialog opens and the
                // method returns without navigating.
                if (!CacheUtils.canUse(FeatureEnum.MAP_VR) && CacheUtils.isNeedPay()) {
                    Dialog alertDialog = new VipDialog(getActivity());
                    alertDialog.setOnDismissListener(dialog -> {

                    });
                    alertDialog.show();
                    return;
                }

                // The street view page takes Baidu coordinates, so the point is converted from
                // COMMON first; a failed conversion only shows a toast.
                com.baidu.mapapi.model.LatLng desLatLng  =toBaiduLatLng();
                if (desLatLng!=null){
                    BaiduStreetActivity.startMe(requireActivity(),desLatLng.latitude,desLatLng.longitude);
                }else{
                    Toast.makeText(requireActivity(), "坐标转换失败", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.ivMapType:
                // Steps the map type value down by one; a result of zero or below wraps to
                // satellite, so for example a current value of 1 gives 0 and switches to
                // satellite.
                int type = baiduMap.getMapType()-1;
                baiduMap.setMapType(type<=0?BaiduMap.MAP_TYPE_SATELLITE:type);
                break;
            default:
                break;
        }
    }


    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_marker_street_view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The panorama manager is initialised with the application context before super.onCreate,
        // and its init callback result is ignored.
        BMapManager bMapManager = new BMapManager(getContext().getApplicationContext());
        bMapManager.init(i -> {

        });
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Tears down in reverse of setup: unregisters from EventBus, turns off the location layer,
        // dismisses an open purchase dialog and destroys the map view.
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (baiduMap!=null){
            baiduMap.setMyLocationEnabled(false);
        }

        if (purchaseDialog != null && purchaseDialog.isShowing()) {
            purchaseDialog.dismiss();
        }

        if (binding.mapView != null) {
            binding.mapView.onDestroy();
        }
    }


    @Override
    public void onMapLoaded() {
        // The zoom widget is hidden here because it exists only once the map has loaded.
        hideZoomControls();//关闭地图上的缩放视图
        onMapReady();
        resetLocation();
    }

    private void onMapReady() {
    }

    @Override
    public void onPause() {
        // The map is paused and the location layer and orientation sensor stopped before
        // super.onPause; onResume restores all three.
        binding.mapView.onPause();
        baiduMap.setMyLocationEnabled(false);
        orientationHelper.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        binding.mapView.onResume();
        baiduMap.setMyLocationEnabled(true);
        hideZoomControls();//关闭地图上的缩放视图
        orientationHelper.start();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the map view's state into the same bundle the fragment saves.
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the saved state on so the map view can restore what onSaveInstanceState wrote.
        binding.mapView.onCreate(requireActivity(), savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
