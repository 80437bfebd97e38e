package com.utils;

import android.util.Log;

import com.brariria.BuildConfig;

public class LogUtil {
    private static final String TAG = "brariria";

    /**
     * Logs only in builds with LOG_DEBUG set.
     */
    public static void show(String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
