/*
 * Reports a network result to the user. The two-argument showDialog defaults to showing a toast.
 * The three-argument form shows the entity's message through ToastUtil when asked and then always
 * runs processCode with the same entity.
 */
package com.utils;

import android.content.Context;

import com.net.callback.HttpClientEntity;

public class ExceptionUtil {

	/**
	 * 显示提示框或toast,默认弹出toast
	 * 
	 * @param context
	 * @param e
	 */
	public static void showDialog(final Context context,
			final HttpClientEntity e) {
		showDialog(context, e, true);
	}

	/**
	 * 显示提示框或toast
	 * 
	 * @param context
	 * @param e
	 * @param isShowToast
	 *            是否弹出toast
	 */
	public static void showDialog(final Context context,
			final HttpClientEntity e, boolean isShowToast) {
		if (isShowToast) {
			processToast(context, e);
		}
		processCode(context, e);
	}

	private static void processToast(final Context context,
			final HttpClientEntity e) {
		// Only the message text is used; the toast does not need the context.
		showDialog(e.getMsg());
	}

	public static void showDialog(String msg) {
		ToastUtil.showShort(msg);
	}

	private static void processCode(final Context context,
			final HttpClientEntity e) {
	}

}
