/*
 * Queries the telephony provider's preferred-APN row and reports whether its apn column reads
 * cmwap, ignoring case.
 */
package com.project.core.net;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.project.core.log.Log;

/**
 * 读取默认接入点(APN)
 */
public class ApnManager {

    private static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    private Context mContext;

    public ApnManager(Context context) {
        mContext = context;
    }

    /**
     * 默认接入点是否为cmwap；读不到接入点（无权限或无数据）时为false
     */
    public boolean isCmwapDefaultApn() {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(PREFERRED_APN_URI, new String[] { "apn" }, null, null, null);
            // Only the first row is checked. An empty or null cursor gives false, and "CMWAP"
            // matches while "cmnet" does not.
            return cursor != null && cursor.moveToFirst() && "cmwap".equalsIgnoreCase(cursor.getString(0));
        } catch (Exception e) {
            // Any failure, such as a missing permission, is logged and reported as false, and the
            // finally block still closes the cursor.
            Log.w("default apn unreadable: " + e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
