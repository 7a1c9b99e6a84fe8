/*
 * Stand-in for the AMap search SDK's RouteSearch (its routing server can't be reached here): one path
 * whose length is the great-circle distance times a mode factor (drive 1.3, walk 1.2, ride 1.25) and
 * whose duration follows the mode's speed (40, 5 and 15 km/h). Results arrive on the main looper.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public static final int DRIVING_SINGLE_DEFAULT = 0;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        calculate(query == null ? null : query.fromAndTo, 1.3, 40, 0);
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        calculate(query == null ? null : query.fromAndTo, 1.2, 5, 1);
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        calculate(query == null ? null : query.fromAndTo, 1.25, 15, 2);
    }

    /** Without both points the result is null and the code 1901 (invalid parameter). */
    private void calculate(FromAndTo ft, double factor, double kmh, int mode) {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            boolean ok = ft != null && ft.from != null && ft.to != null;
            float metres = ok ? (float) (factor * AMapUtils.calculateLineDistance(new LatLng(ft.from.getLatitude(), ft.from.getLongitude()),
                    new LatLng(ft.to.getLatitude(), ft.to.getLongitude()))) : 0;
            long seconds = Math.round(metres / (kmh / 3.6));
            int code = ok ? AMapException.CODE_AMAP_SUCCESS : AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
            if (mode == 0) {
                listener.onDriveRouteSearched(ok ? new DriveRouteResult(Collections.singletonList(new DrivePath(metres, seconds))) : null, code);
            } else if (mode == 1) {
                listener.onWalkRouteSearched(ok ? new WalkRouteResult(Collections.singletonList(new WalkPath(metres, seconds))) : null, code);
            } else {
                listener.onRideRouteSearched(ok ? new RideRouteResult(Collections.singletonList(new RidePath(metres, seconds))) : null, code);
            }
        });
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        /**
         * Only the start and end points are kept: the mode, passed-by points, avoid polygons and
         * avoid road are ignored here, while the SDK's driving search routes through the given
         * points and around the given areas and road.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }
}
