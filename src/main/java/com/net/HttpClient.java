/*
 * Adapts the app's NetClient contract onto the xUtils HTTP stack. send and download each build the
 * app's RequestParams from a URL and copy its query and body maps into an xUtils RequestParams.
 * Each xUtils callback is then forwarded to the app's callback object. Failures go through one
 * shared mapper into the app's HttpException. send checks connectivity first and, when offline,
 * reports NET_WORK_ERROR without calling xUtils.
 */
package com.net;

import android.support.annotation.NonNull;

import com.base.MyApp;
import com.net.base.BaseDownloadCallback;
import com.net.base.BaseNetCallback;
import com.net.base.NetClient;
import com.net.ex.HttpException;
import com.net.http.HttpCode;
import com.net.http.HttpMethod;
import com.net.http.RequestParams;
import com.brariria.R;
import com.utils.LogUtil;
import com.utils.Util;

import java.io.File;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.xutils.common.Callback;
import org.xutils.x;

public class HttpClient extends NetClient {

    /**
     * Here the callback is optional, since every forward is null-checked. setRequestParams and
     * onStart run synchronously before any network work, so the callback has its params even on
     * the offline path.
     */
    @Override
    public void send(final HttpMethod httpMethod, String url, final BaseNetCallback requestCallBack) {
        RequestParams params = getRequestParams(url);
        if (requestCallBack != null) {
            requestCallBack.setRequestParams(params);
            requestCallBack.onStart();
        }
        if (Util.isNetworkConnected(MyApp.getContext())) {
            org.xutils.http.RequestParams requestParams = adapterToXutilsRequestParams(params);
            // xUtils runs the request asynchronously and, with the String type, delivers the
            // response body as text.
            x.http().request(getRequestMethod(httpMethod), requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.show("onSuccess    " + s);
                    if (requestCallBack != null) {
                        requestCallBack.onSuccess(s);
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // The isOnCallback flag is ignored; every throwable is converted through
                    // valueOfHttpException.
                    LogUtil.show("ex.getMessage()    " + throwable.getMessage());
                    if (requestCallBack != null) {
                        requestCallBack.onError(valueOfHttpException(throwable));
                    }
                }

                @Override
                public void onCancelled(CancelledException e) {
                    if (requestCallBack != null) {
                        requestCallBack.onCancelled();
                    }
                }

                @Override
                public void onFinished() {
                    if (requestCallBack != null) {
                        requestCallBack.onFinished();
                    }
                }
            });
        } else {
            // Built directly because no request was made, so there is no throwable to convert.
            // onError is followed by onFinished, the same order as the online path.
            HttpException exception = new HttpException(HttpCode.NET_WORK_ERROR);
            exception.setErrorMessage(MyApp.getContext().getString(R.string.network_error_msg));
            if (requestCallBack != null) {
                requestCallBack.onError(exception);
                requestCallBack.onFinished();
            }
        }
    }


    /**
     * Unlike send, the callback is required, because every forward dereferences it. There is also
     * no connectivity check, so failures are left to xUtils and reported through onError.
     */
    @Override
    public void download(String url, final BaseDownloadCallback requestCallBack) {
        RequestParams requestParams = getRequestParams(url);
        requestCallBack.setRequestParams(requestParams);
        org.xutils.http.RequestParams httpRequestParams = adapterToXutilsRequestParams(requestParams);
        // Typed as File, so onSuccess receives the downloaded file, and onLoading passes total and
        // current byte counts straight through.
        x.http().get(httpRequestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                requestCallBack.onWaiting();
            }

            @Override
            public void onStarted() {
                requestCallBack.onStarted();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                requestCallBack.onLoading(total, current, isDownloading);
            }

            @Override
            public void onSuccess(File result) {
                requestCallBack.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                requestCallBack.onError(valueOfHttpException(ex));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                requestCallBack.onCancelled();
            }

            @Override
            public void onFinished() {
                requestCallBack.onFinished();
            }
        });
    }

    /**
     * Never returns null: a null throwable or an unrecognized type still gets the default server
     * error text. xUtils HTTP errors keep their status code and response body, with the code
     * appended to the text; for example, a 404 gives the default text, a newline and "[404]".
     * Refused connections and unknown hosts share CONNECTION_ERROR, SSL handshake failures map to
     * SSL_ERROR, and each uses its code's own message.
     */
    @NonNull
    private HttpException valueOfHttpException(Throwable ex) {
        HttpException httpException = new HttpException();
        String networkMsg = MyApp.getContext().getResources().getString(R.string
                .default_server_error_str);
        if (ex != null) {
            if (ex instanceof org.xutils.ex.HttpException) {
                org.xutils.ex.HttpException xHttpException = (org.xutils.ex.HttpException) ex;
                httpException.setHttpCode(HttpCode.valueOf(xHttpException.getCode()));
                httpException.setResult(xHttpException.getResult());
                httpException.setErrorMessage(networkMsg + "\n[" +
                        xHttpException.getCode() + "]");
            } else if (ex instanceof ConnectException || ex instanceof UnknownHostException) {
                httpException.setHttpCode(HttpCode.CONNECTION_ERROR);
                httpException.setErrorMessage(HttpCode.CONNECTION_ERROR.getStatusMsg());
            } else if (ex instanceof SSLHandshakeException) {
                httpException.setHttpCode(HttpCode.SSL_ERROR);
                httpException.setErrorMessage(HttpCode.SSL_ERROR.getStatusMsg());
            } else {
                // Other failures, such as socket timeouts, keep the code set by the no-argument
                // constructor and carry only the default text.
                httpException.setErrorMessage(networkMsg);
            }
        } else {
            httpException.setErrorMessage(networkMsg);
        }
        return httpException;
    }

    /**
     * Any value without a case keeps the initial GET.
     */
    private org.xutils.http.HttpMethod getRequestMethod(HttpMethod httpMethod) {
        org.xutils.http.HttpMethod requestMode = org.xutils.http.HttpMethod.GET;
        switch (httpMethod) {
            case GET:
                requestMode = org.xutils.http.HttpMethod.GET;
                break;
            case POST:
                requestMode = org.xutils.http.HttpMethod.POST;
                break;
        }
        return requestMode;
    }

    /**
     * The URL goes into the xUtils constructor. Query parameters are added before body parameters,
     * and a null map of either kind adds nothing.
     */
    private org.xutils.http.RequestParams adapterToXutilsRequestParams(RequestParams requestParams) {
        org.xutils.http.RequestParams xRequestParams = new org.xutils.http.RequestParams(requestParams.getRequestUrl());
        addQueryParams(requestParams, xRequestParams);
        addBodyParams(requestParams, xRequestParams);
        return xRequestParams;
    }

    private void addQueryParams(RequestParams requestParams, org.xutils.http.RequestParams
            xRequestParams) {
        Map<String, String> queryParams = requestParams.getQueryParams();
        if (queryParams != null) {
            for (String key : queryParams.keySet()) {
                xRequestParams.addQueryStringParameter(key, queryParams.get(key));
            }
        }
    }

    /**
     * Mirrors addQueryParams for the body map, looking up each key's value and passing it on as it
     * stands.
     */
    private void addBodyParams(RequestParams requestParams, org.xutils.http.RequestParams xRequestParams) {
        Map<String, String> bodyParams = requestParams.getBodyParams();
        if (bodyParams != null) {
            for (String key : bodyParams.keySet()) {
                xRequestParams.addBodyParameter(key, bodyParams.get(key));
            }
        }
    }
}
