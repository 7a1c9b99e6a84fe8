/*
 * Stand-in for the Baidu panorama SDK's PanoramaRequest (its panorama server can't be reached here):
 * answers from stubs/data/panoramas.json (pid, lng, lat in BD-09); a street panorama exists when one lies
 * within 200 m of the asked point, the nearest one wins.
 */
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PanoramaRequest {
    private static PanoramaRequest instance;

    public static synchronized PanoramaRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PanoramaRequest();
        }
        return instance;
    }

    /** Without the data file nothing is found, as when the server can't be reached. */
    public BaiduPanoData getPanoramaInfoByLatLon(double lon, double lat) {
        String pid = null;
        double best = 200;
        try {
            JSONArray all = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/data/panoramas.json")), StandardCharsets.UTF_8));
            for (int i = 0; i < all.length(); i++) {
                JSONObject p = all.getJSONObject(i);
                double d = DistanceUtil.getDistance(new LatLng(lat, lon), new LatLng(p.getDouble("lat"), p.getDouble("lng")));
                if (d <= best) {
                    best = d;
                    pid = p.getString("pid");
                }
            }
        } catch (Exception e) {
            return new BaiduPanoData(null);
        }
        return new BaiduPanoData(pid);
    }
}
