/*
 * Returns the server base address. A missing or empty preference becomes "release", and every path
 * returns RELEASE_HTTP_ADDRESS.
 */
package com.net;

import android.text.TextUtils;

import com.data.pref.PrefManager;

public class ApiFactory {
    public static final String TEST_HTTP_ADDRESS = "http://test.example";

    public static final String RELEASE_HTTP_ADDRESS = "http://release.example";

    public static String getHttpAddress() {
        String pref = PrefManager.getPrefString("pref_key_http_address", "");
        if (TextUtils.isEmpty(pref)) {
            pref = "release";
        }
        switch (pref) {
            case "release":
            default:
                break;
        }
        return RELEASE_HTTP_ADDRESS;
    }
}
