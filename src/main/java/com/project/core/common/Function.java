/*
 * Reports whether the device has a connected network right now; a missing connectivity service and
 * no active network both count as offline.
 */
package com.project.core.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @Description: 通用功能
 */
public class Function {

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
