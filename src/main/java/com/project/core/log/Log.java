/*
 * Sends framework log messages to android.util.Log under one fixed tag, with one method per log
 * level.
 */
package com.project.core.log;

/**
 * 框架日志：统一标签输出到 android.util.Log
 */
public class Log {

    private static final String TAG = "project-core";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so callers may pass null.
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        android.util.Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        android.util.Log.v(TAG, String.valueOf(msg));
    }
}
