/*
 * Reads a start point, an end point and a travel mode from the arguments, shows the names with a
 * planning message, and starts an async AMap route search with this fragment as its listener. The
 * walk, ride and drive callbacks pass the result paths, code and a mode label to showPath, which
 * writes the distance and rounded duration. updateArguments lets a host swap the route on an
 * existing instance.
 */
package com.caltano.mapstreet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.caltano.mapstreet.base.BaseFragment;
import com.caltano.mapstreet.base.BaseViewModel;
import com.caltano.mapstreet.common.NavigationType;
import com.caltano.mapstreet.common.bean.PoiModel;
import com.caltano.mapstreet.databinding.FragmentRouteBinding;
import com.yfzy.sdgqjj.R;

import java.util.List;

/** The route between the "start" and "end" points of the arguments for the "type" mode, with its distance and time. */
public class RouteFragment extends BaseFragment<FragmentRouteBinding, BaseViewModel> implements RouteSearch.OnRouteSearchListener {

    public static RouteFragment newInstance() {
        return new RouteFragment();
    }

    /** Takes a new route; shown at once while the fragment is on screen. */
    public void updateArguments(Bundle data) {
        // With no arguments yet, data becomes the argument bundle; otherwise its keys are merged
        // in, replacing keys of the same name, so a partial bundle changes only what it holds.
        if (getArguments() == null) {
            setArguments(data);
        } else {
            getArguments().putAll(data);
        }
        // While the fragment is not added or has no binding, the new arguments are only stored.
        if (isAdded() && binding != null) {
            initData();
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_route;
    }

    @Override
    protected void initData() {
        // The arguments must hold start and end PoiModels, because their names and coordinates are
        // read below without a check.
        Bundle data = getArguments();
        PoiModel start = data.getParcelable("start");
        PoiModel end = data.getParcelable("end");
        NavigationType type = (NavigationType) data.getSerializable("type");
        binding.tvRoute.setText(start.getName() + " → " + end.getName());
        binding.tvDistance.setText("路线规划中…");
        binding.tvTime.setText("");
        RouteSearch routeSearch = new RouteSearch(getContext());
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(start.getLatitude(), start.getLongitude()),
                new LatLonPoint(end.getLatitude(), end.getLongitude()));
        // There is no transit route here: BUS is planned as a drive, as its tab shows.
        if (type == NavigationType.WALK) {
            routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo));
        } else if (type == NavigationType.BIKE) {
            routeSearch.calculateRideRouteAsyn(new RouteSearch.RideRouteQuery(fromAndTo));
        } else {
            // A null type also falls through to this drive query, since only WALK and BIKE are
            // tested.
            routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, ""));
        }
    }

    private void showPath(List<? extends Path> paths, int code, String mode) {
        // The search answers later, so the view may be gone by then; with no binding the result is
        // dropped.
        if (binding == null) {
            return;
        }
        // An error code, a null result or an empty path list all show the not-found text and leave
        // tvTime blank, as initData set it.
        if (code != AMapException.CODE_AMAP_SUCCESS || paths == null || paths.isEmpty()) {
            binding.tvDistance.setText("未找到" + mode + "路线");
            return;
        }
        Path path = paths.get(0);
        float metres = path.getDistance();
        // Under 1000 metres the rounded metre count is shown, e.g. 850.4 gives 850米; from 1000 up
        // it is kilometres to one decimal, e.g. 12345 gives 12.3公里.
        binding.tvDistance.setText(mode + " " + (metres < 1000 ? Math.round(metres) + "米" : String.format("%.1f公里", metres / 1000)));
        // Seconds become whole minutes, rounded and never below 1: 20 s rounds to 0 and is raised
        // to 1, and 90 s gives 2.
        long minutes = Math.max(1, Math.round(path.getDuration() / 60.0));
        // From 60 minutes on, the text splits into hours and minutes, e.g. 75 becomes 1小时15分钟.
        binding.tvTime.setText("约" + (minutes < 60 ? minutes + "分钟" : minutes / 60 + "小时" + minutes % 60 + "分钟"));
    }

    /**
     * Left empty because this fragment never issues a bus query.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        showPath(result == null ? null : result.getPaths(), rCode, "驾车");
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        showPath(result == null ? null : result.getPaths(), rCode, "步行");
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
        showPath(result == null ? null : result.getPaths(), rCode, "骑行");
    }
}
