/*
 * Static handlers that take a WebView and answer page-level requests. The environment and host
 * lookups return strings, and clearCache forwards to WebView.clearCache. Most navigation-style
 * actions post a task to the WebView's thread that finishes the hosting Activity, so the page
 * closes whichever action was requested.
 */
package com.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.data.pref.PrefManager;
import com.net.NetApi;

public class JSScope {
	
	public static String getEnv(WebView webview) {
		// The stored http address preference serves as the environment name; an empty or missing
		// value reports release.
		String envIndex = PrefManager.getPrefString("pref_key_http_address", "");
		if (TextUtils.isEmpty(envIndex))
			return "release";
		return envIndex;
	}

	public static void clearCache(final WebView webview, int action) {
		// Only action 1 also deletes disk cache files; any other value clears just the in-memory
		// cache.
		boolean mustClear = (1 == action);
		webview.clearCache(mustClear);
	}

	public static void login(final WebView webview) {
		webview.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static String getToken(WebView webview) {
		return "";
	}

	public static void goBack(final WebView webview) {
		// Posting runs finish on the WebView's UI thread. The WebView's context must be an
		// Activity, or the cast throws.
		webview.post(new Runnable() {
			@Override
			public void run() {
				((Activity) webview.getContext()).finish();
			}
		});
	}

	public static void openCart(final WebView webview) {
		webview.post(new Runnable() {
			@Override
			public void run() {
				((Activity) webview.getContext()).finish();
			}
		});
	}

	public static void goIndex(final WebView webview) {
		webview.post(new Runnable() {
			@Override
			public void run() {
				((Activity) webview.getContext()).finish();
			}
		});
	}

	public static void myCenter(final WebView webview) {
		webview.post(new Runnable() {
			@Override
			public void run() {
				((Activity) webview.getContext()).finish();
			}
		});
	}

	public static void receiveSale(final WebView webview, String sale) {
		webview.post(new Runnable() {
			@Override
			public void run() {
				((Activity) webview.getContext()).finish();
			}
		});
	}

	/**
	 * Returns the network layer's host constant whatever WebView is passed.
	 */
	public static String getHost(WebView webview) {
		return NetApi.HOST_URL;
	}

	public static void chooseAddress(final WebView webview) {
		webview.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void upgrade(WebView webview) {
		webview.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void payment(final WebView webview, String token) {
		webview.post(new Runnable() {
			@Override
			public void run() {
				((Activity) webview.getContext()).finish();
			}
		});
	}

	public static String getAuthInfo(final WebView webview) {
		String result = "{\"token\":\"\"}";
		return result;
	}

	public static void bindBankCard(final WebView webview) {
		webview.post(new Runnable() {
			@Override
			public void run() {
				((Activity) webview.getContext()).finish();
			}
		});
	}

}
