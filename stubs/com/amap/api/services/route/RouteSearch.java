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
    public static final int DrivingDefault = 0;
    public static final int DRIVING_SINGLE_DEFAULT = 0;
    public static final int WalkDefault = 0;
    public static final int RidingDefault = 0;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        FromAndTo ft = query == null ? null : query.fromAndTo;
        float[] path = compute(ft, 1.3, 40);
        main.post(() -> {
            if (listener != null) {
                listener.onDriveRouteSearched(path == null ? null : new DriveRouteResult(ft.from, ft.to,
                        Collections.singletonList(new DrivePath(path[0], (long) path[1]))), code(path));
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        FromAndTo ft = query == null ? null : query.fromAndTo;
        float[] path = compute(ft, 1.2, 5);
        main.post(() -> {
            if (listener != null) {
                listener.onWalkRouteSearched(path == null ? null : new WalkRouteResult(ft.from, ft.to,
                        Collections.singletonList(new WalkPath(path[0], (long) path[1]))), code(path));
            }
        });
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        FromAndTo ft = query == null ? null : query.fromAndTo;
        float[] path = compute(ft, 1.25, 15);
        main.post(() -> {
            if (listener != null) {
                listener.onRideRouteSearched(path == null ? null : new RideRouteResult(ft.from, ft.to,
                        Collections.singletonList(new RidePath(path[0], (long) path[1]))), code(path));
            }
        });
    }

    /** {metres, seconds}, or null when a point is missing. */
    private static float[] compute(FromAndTo ft, double factor, double kmh) {
        if (ft == null || ft.from == null || ft.to == null) {
            return null;
        }
        double metres = factor * AMapUtils.calculateLineDistance(new LatLng(ft.from.getLatitude(), ft.from.getLongitude()),
                new LatLng(ft.to.getLatitude(), ft.to.getLongitude()));
        return new float[]{(float) metres, Math.round(metres / (kmh / 3.6))};
    }

    private static int code(float[] path) {
        return path == null ? AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER : AMapException.CODE_AMAP_SUCCESS;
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

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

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

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this(fromAndTo);
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            this(fromAndTo);
        }
    }
}
