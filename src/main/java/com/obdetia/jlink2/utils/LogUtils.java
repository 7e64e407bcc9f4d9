package com.obdetia.jlink2.utils;

import android.util.Log;

/**
 * Log calls under one default tag, or under the tag given.
 */
public class LogUtils {

    private static final String TAG = "jlink2";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
