/* Stand-in for the Baidu panorama SDK's BaiduPanoData: whether a street panorama is near, and its id. */
package com.baidu.lbsapi.model;

public class BaiduPanoData {
    private final String pid;

    public BaiduPanoData(String pid) {
        this.pid = pid;
    }

    public boolean hasStreetPano() {
        return pid != null;
    }

    public String getPid() {
        return pid;
    }
}
