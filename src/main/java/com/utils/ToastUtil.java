/*
 * Shows a short toast from anywhere, using the context MyApp.getContext returns.
 */
package com.utils;

import android.widget.Toast;

import com.base.MyApp;

public class ToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
