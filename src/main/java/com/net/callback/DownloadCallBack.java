/*
 * Download callback that shows an optional progress dialog, checks the network at start and turns
 * each outcome into an HttpClientEntity for two abstract handlers. Success passes that entity and
 * the file. Every failure path ends in the abstract onError with the entity's message.
 */
package com.net.callback;

import android.content.Context;

import com.net.base.BaseDownloadCallback;
import com.net.ex.HttpException;
import com.net.http.RequestParams;
import com.net.utils.HttpUtils;
import com.brariria.activity.custom.ProgressDialogView;
import com.utils.ExceptionUtil;
import com.utils.LogUtil;
import com.utils.Util;

import java.io.File;

public abstract class DownloadCallBack implements BaseDownloadCallback {

  /**
   * Created only when isShowDialog is true; otherwise it stays null and dismissProgressDialog does
   * nothing.
   */
  private ProgressDialogView progressDialogView;
  private Context context;
  private String requestURL;
  private RequestParams requestParams;
  private boolean isShowDialog;
  private HttpClientEntity httpClientEntity = new HttpClientEntity();
  /**
   * Passed to ExceptionUtil.showDialog on every failure; defaults to true.
   */
  private boolean isShowException = true;

  public DownloadCallBack(Context context, boolean isShowDialog) {
    super();
    this.context = context;
    this.isShowDialog = isShowDialog;
    if (isShowDialog) {
      progressDialogView = new ProgressDialogView(context);
    }
  }

  public DownloadCallBack(Context context) {
    this(context, false);
  }

  /**
   * Should be called before the other callbacks, because requestURL is used in logs and on the
   * result entity.
   */
  @Override
  public void setRequestParams(RequestParams requestParams) {
    this.requestURL = requestParams.getRequestUrl();
    this.requestParams = requestParams;
  }

  /**
   * Returns this so it can be chained after the constructor.
   */
  public DownloadCallBack setIsShowException(boolean isShowException) {
    this.isShowException = isShowException;
    return this;
  }

  @Override
  public void onWaiting() {
  }

  /**
   * When the network is reported as down, the request is treated as failed at once through
   * ExceptionDispose.
   */
  @Override
  public void onStarted() {
    if (Util.isNetworkConnected(context)) {
      if (isShowDialog) {
        dismissProgressDialog();
        // Dismissing before showing keeps a dialog that is already visible from being shown twice.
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
        ExceptionDispose();
      }
    }

  }

  @Override
  public void onCancelled() {
    dismissProgressDialog();
  }

  @Override
  public void onSuccess(File file) {
    dismissProgressDialog();
    httpClientEntity.setUrl(requestURL);
    // A null file counts as a failure but goes straight to the abstract onError, without the error
    // dialog that ExceptionDispose shows.
    if(file != null){
      httpClientEntity.setMsg("文件下载成功");
      onSuccess(httpClientEntity, file);
    }else{
      httpClientEntity.setMsg("下载文件异常");
      onError(httpClientEntity);
    }
  }

  @Override
  public void onError(HttpException e) {
    if(e!=null){
      printLog(requestParams, e.toString());
    }
    // HttpUtils.getErrorMsg gives the user-facing message for the exception; it is called even
    // when e is null.
    httpClientEntity.setMsg(HttpUtils
            .getErrorMsg(context, e));
    dismissProgressDialog();
    ExceptionDispose();
  }

  @Override
  public void onLoading(long total, long current, boolean isUploading) {
  }

  @Override
  public void onFinished() {
    dismissProgressDialog();
  }

  private void dismissProgressDialog() {
    if (progressDialogView != null) {
      progressDialogView.dismiss();
    }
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

  private void printLog(RequestParams entity, String str) {
  }

  public abstract void onSuccess(HttpClientEntity t, File apkFile);

  public abstract void onError(HttpClientEntity t);
}
