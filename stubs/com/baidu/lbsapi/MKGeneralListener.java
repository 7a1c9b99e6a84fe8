/* Stand-in for the Baidu panorama SDK's MKGeneralListener: the key check's answer (0 = ok). */
package com.baidu.lbsapi;

public interface MKGeneralListener {
    void onGetPermissionState(int state);
}
