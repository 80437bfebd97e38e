/*
 * Declares the callbacks a download goes through, from receiving its request parameters and
 * waiting or starting, through progress, to the downloaded file or an error.
 */
package com.net.base;

import com.net.ex.HttpException;
import com.net.http.RequestParams;

import java.io.File;

public interface BaseDownloadCallback {

	void setRequestParams(RequestParams requestParams);

	void onWaiting();

	void onStarted();

	void onCancelled();

	void onSuccess(File file);

	void onError(HttpException e);

	void onLoading(long total, long current, boolean isUploading);

	void onFinished();

}
