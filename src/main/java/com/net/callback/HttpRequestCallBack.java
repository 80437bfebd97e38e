/*
 * Request callback that shows an optional progress dialog, parses the JSON reply into an
 * HttpClientEntity and routes it to one of two abstract handlers. onSuccess parses the envelope,
 * syncs the server clock from its timestamp, checks the code against "0" and, when a TypeToken was
 * given, decodes the payload into the entity's obj field. Every failure path, including network
 * loss at start, a bad reply or an HTTP error, goes through ExceptionDispose, which shows the
 * error dialog when enabled and then calls the abstract onError.
 */
package com.net.callback;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.net.base.BaseNetCallback;
import com.net.base.Timestamp;
import com.net.ex.HttpException;
import com.net.http.RequestParams;
import com.net.utils.HttpUtils;
import com.brariria.activity.custom.ProgressDialogView;
import com.utils.ExceptionUtil;
import com.utils.JsonAnalysis;
import com.utils.LogUtil;
import com.utils.StringUtil;
import com.utils.TimeUtil;
import com.utils.Util;

import java.util.Date;

public abstract class HttpRequestCallBack implements BaseNetCallback {

	/**
	 * Null means only the envelope is parsed and obj stays unset.
	 */
	private TypeToken type;
	private ProgressDialogView progressDialogView;
	private Context context;
	private boolean isShowDialog;
	private RequestParams requestParams;
	private String requestURL;
	/**
	 * Replaced by the parsed reply in onSuccess, so a later error uses the server's code and
	 * message.
	 */
	private HttpClientEntity httpClientEntity = new HttpClientEntity();
	private boolean isShowException = true;
	/**
	 * Name of the JSON field holding the payload; "data" for the constructors that take a type, ""
	 * to decode the whole reply.
	 */
	private String key;
  /**
   * Compared as the string "0" against the code in the reply.
   */
  private static final  int SUCCESS_CODE = 0;

  public HttpRequestCallBack(Context context, boolean isShowDialog) {
		this(context, null, isShowDialog);

	}

	public HttpRequestCallBack(Context context) {
		this(context, false);
	}

	public HttpRequestCallBack(Context context, TypeToken type) {
		this(context, type, "data", false);
	}

	public HttpRequestCallBack(Context context, TypeToken type, boolean isShowDialog) {
		this(context, type, "data", isShowDialog);
	}

	public HttpRequestCallBack(Context context, TypeToken type, String key,
							   boolean isShowDialog) {
		super();
		this.key = key;
		this.type = type;
		this.context = context;
		this.isShowDialog = isShowDialog;
		if (isShowDialog) {
			progressDialogView = new ProgressDialogView(context);
		}
	}

	/**
	 * The key is blank here, so the payload is decoded from the whole JSON rather than from a
	 * named field.
	 */
	public HttpRequestCallBack(Context context, TypeToken type, boolean isShowException, boolean isShowDialog) {
		this(context, type, "", isShowDialog);
    this.key = "";
    this.type = type;
    this.context = context;
    this.isShowDialog = isShowDialog;
    this.isShowException = isShowException;
    if (isShowDialog) {
      progressDialogView = new ProgressDialogView(context);
    }
	}

	public HttpRequestCallBack setIsShowException(boolean isShowException) {
		this.isShowException = isShowException;
		return this;
	}

	@Override
	public void setRequestParams(RequestParams requestParams) {
		this.requestParams = requestParams;
		this.requestURL = requestParams.getRequestUrl();
	}

	/**
	 * When the network is reported as down, the message "无网络" is set and the request is treated as
	 * failed at once.
	 */
	@Override
	public void onStart() {
		LogUtil.show("onStart    =    " + requestURL);
		if (Util.isNetworkConnected(context)) {
			if (isShowDialog) {
				dismissProgressDialog();
				progressDialogView.show();
			}
		} else {
			if (Util.isNetworkConnected(context)) {
				if (isShowDialog) {
					dismissProgressDialog();
					progressDialogView.show();
				}
			} else {
				LogUtil.show("无网络    =    " + requestURL);
				httpClientEntity.setMsg("无网络");
				ExceptionDispose();
			}
		}
	}

	@Override
	public void onCancelled() {
		dismissProgressDialog();
	}

	@Override
	public void onSuccess(String jsonResult) {
		try {
			dismissProgressDialog();
			printLog(requestParams, jsonResult);
			httpClientEntity.setUrl(requestURL);
			// An empty reply counts as a data error.
			if (!StringUtil.isEmptyString(jsonResult)) {
				HttpClientEntity client = JsonAnalysis.analysisJson(jsonResult,
						HttpClientEntity.class);
				if (client != null) {
					httpClientEntity = client;
					httpClientEntity.setUrl(requestURL);
					httpClientEntity.setJsonData(jsonResult);
					// Every parsed reply with a date in its timestamp updates the server time kept
					// by TimeUtil.
					Timestamp timestamp = client.getTimestamp();
					if(timestamp!=null){
						Date date = timestamp.getDate();
						if(date!=null){
							TimeUtil.setServerTime(date.getTime());
						}
					}
          // A null code throws here, which the catch below turns into a data error.
          if (httpClientEntity.getCode().equals(String.valueOf(SUCCESS_CODE))) {
            if (type != null) {
              // Example: key "data" decodes only that field with the TypeToken's type; an empty
              // key decodes the whole reply.
              if (!StringUtil.isEmptyString(key)) {
                Object obj = JsonAnalysis.analysisJson(jsonResult,
                        type.getType(), key);
                httpClientEntity.setObj(obj);
              } else {
                Object obj = JsonAnalysis.analysisJson(jsonResult,
                        type.getType());
                httpClientEntity.setObj(obj);
              }
            }
            onSuccess(httpClientEntity);
          } else {
            // A non-zero code fails with the entity parsed from the reply, so the server's own
            // message is shown.
            ExceptionDispose();
          }
        }else{
          // A reply that parses to null fails with the entity as it was before parsing.
          ExceptionDispose();
        }
			} else {
				httpClientEntity.setMsg("数据异常");
				ExceptionDispose();
			}
		} catch (Exception e) {
			e.printStackTrace();
			httpClientEntity.setMsg("数据异常");
			ExceptionDispose();
		}
	}

	@Override
	public void onError(HttpException e) {
		if (e != null) {
			printLog(requestParams,
					e.getHttpCode().getCode() + "->" + e.toString());
		}
		httpClientEntity.setMsg(HttpUtils
				.getErrorMsg(context, e));
		if (e != null) {
			// The HTTP status code is stored as a string so it replaces the envelope code field.
			httpClientEntity.setCode(e.getHttpCode().getCode() + "");
		}
		dismissProgressDialog();
		ExceptionDispose();
	}

	@Override
	public void onFinished() {
		dismissProgressDialog();
	}

	/**
	 * Shows the error dialog, or not, according to isShowException, then hands the entity to the
	 * subclass.
	 */
	private void ExceptionDispose() {
		ExceptionUtil
				.showDialog(context, httpClientEntity, isShowException);
		onError(httpClientEntity);
	}

	private void dismissProgressDialog() {
		if (progressDialogView != null) {
			progressDialogView.dismiss();
		}
	}

	private void printLog(RequestParams entity, String str) {
	}

	public abstract void onSuccess(HttpClientEntity t);

	public abstract void onError(HttpClientEntity t);
}
