/*
 * Declares the callbacks for a text request: start, cancel, error, the raw JSON result on success,
 * and finish.
 */
package com.net.base;

import com.net.ex.HttpException;
import com.net.http.RequestParams;

public interface BaseNetCallback {
  void onStart();
  void onCancelled();
  void onError(HttpException e);
  void onSuccess(String jsonResult);
  void onFinished();
  void setRequestParams(RequestParams requestParams);
}
