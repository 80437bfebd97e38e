/*
 * Downloads an update APK on a background thread and hands it to the system installer. downloadApk
 * prepares the save folder and the two dialogs, then starts a thread that runs run(). run()
 * streams the HTTP response into a fixed file and posts message codes to mHandler. The handler
 * drives the wait and progress dialogs and, on the finish code, calls installApk. installApk
 * starts the install intent only when the archive has the same package name and signatures as the
 * installed app. The worker thread and the handler share mSavePath, progress and both dialogs.
 */
package com.manager;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.base.MyApp;
import com.base.fileprovider;
import com.brariria.activity.custom.ProgressDialogView;
import com.utils.ExceptionUtil;
import com.utils.LogUtil;
import com.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 应用程序更新工具包
 */
@SuppressLint({"HandlerLeak", "ShowToast"})
public class UpdateManager implements Runnable {

    // Has a leading and a trailing slash so it can be appended directly to the external storage
    // root path.
    private String DOWNLOADPATH = "/download/";
    /* 下载中 */
    private static final int UPDATE_PROGRESS = 1;
    /* 下载结束 */
    private static final int DOWNLOAD_FINISH = 107;

    private static final int EXIT = 4;

    private static final int EXCEPTION_EXIT = 3;

    private static final int ALERT_HINT = 5;

    // These codes only need to be distinct; each one is matched by a case in mHandler.
    private static final int SHOW_PROGRESS_DIALOG = 106;

    private static final int SHOW_WAIT_DIALOG = 108;
    private static final int DISMISS_WAIT_DIALOG = 109;


    /* 下载保存路径 */
    private String mSavePath;
    /* 记录进度条数量 */
    private int progress;
    /* 是否取消更新 */
    private boolean cancelUpdate = false;
    // downloadApk, installApk and the signature check all dereference it, so it has to be non-null
    // before a download starts.
    private Context mContext;
    /* 更新进度条 */
    private ProgressDialog progressDialog;

    private ProgressDialogView progressDialogView;
    // A fixed name, so each download overwrites the previous APK in the same folder, and
    // installApk finds the file under the same name.
    private String APK_NAME = "brariria.apk";

    /**
     * 下载线程
     */
    private Thread downLoadThread;
    // A Handler built with no Looper argument binds to the Looper of the thread that constructs
    // this object, so dialog calls posted from the download thread run there.
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case UPDATE_PROGRESS:
                    // ProgressDialog's default maximum is 100, which matches the percentage
                    // computed in run(). The shared field is read at handling time, so queued
                    // messages all show the latest value.
                    progressDialog.setProgress(progress);
                    break;
                // The dialog is dismissed before installApk may launch the installer activity.
                case DOWNLOAD_FINISH:
                    progressDialog.dismiss();
                    installApk();
                    break;
                case SHOW_PROGRESS_DIALOG:
                    progressDialog.show();
                    break;
                case SHOW_WAIT_DIALOG:
                    progressDialogView.show();
                    break;
                case DISMISS_WAIT_DIALOG:
                    progressDialogView.dismiss();
                    break;
                case EXIT:
                    break;
                // Closes both dialogs and shows the failure dialog, then posts EXIT after 500 ms;
                // this handler does nothing for EXIT.
                case EXCEPTION_EXIT:
                    progressDialogView.dismiss();
                    progressDialog.dismiss();
                    ExceptionUtil.showDialog("更新失败");
                    mHandler.sendEmptyMessageDelayed(EXIT, 500);
                    break;
                // Posted by installApk when the downloaded archive fails the package and signature
                // check.
                case ALERT_HINT:
                    ExceptionUtil.showDialog("更新失败");
                    break;
                default:
                    break;
            }
        }
    };

    private UpdateManager() {

    }


    // Builds both dialogs before it starts the worker thread, so it must run on a thread that can
    // create dialogs. Nothing is downloaded when the network check fails.
    public void downloadApk() {
        try {
            mSavePath = MyApp.DOWNLOAD_APP_PATH;
            mSavePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + DOWNLOADPATH;
            File file = new File(mSavePath);
            // mkdir creates only the last folder level and its result is ignored. If it fails, the
            // error surfaces in run() when the output stream is opened, and that path ends in
            // EXCEPTION_EXIT.
            if (!file.exists()) {// 判断文件目录是否存在
                file.mkdir();
            }


            if (Util.isNetworkConnected(mContext)) {

                progressDialog = new ProgressDialog(mContext);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialogView = new ProgressDialogView(mContext);
                // The worker runs this object's own run(), so it shares its fields with the
                // handler.
                downLoadThread = new Thread(UpdateManager.this);
                downLoadThread.start();
            } else {
                ExceptionUtil.showDialog("更新失败,请检查网络!");
            }

        } catch (Exception e) {
            // Any exception during setup, such as a null context, ends in a generic error dialog
            // instead of propagating to the caller.
            ExceptionUtil.showDialog("更新异常");
        }
    }

    /**
     * 安装APK文件
     */
    private void installApk() {
        // Uses the same folder and name that run() writes to; if the file is missing, the method
        // returns without any message.
        File apkfile = new File(mSavePath, APK_NAME);
        if (!apkfile.exists()) {
            return;
        }
        // A mismatched archive is deleted so that it is not left on disk for a later install
        // attempt, and the user sees the failure dialog.
        if (!isSignedLikeInstalledApp(apkfile)) {
            apkfile.delete();
            mHandler.sendEmptyMessage(ALERT_HINT);
            return;
        }

        Intent intent = new Intent();
        // NEW_TASK is needed when an activity is started from a Context that may not be an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); //设置读写权限
            // Changes the mode of the download folder, not of the APK file itself.
            chmod("755", mSavePath);

            Uri apkUri = fileprovider.getUriForFile(mContext, "cn.damall.fileProvider", apkfile);
            LogUtil.show(apkUri.getUserInfo() + "            " + apkUri.getEncodedPath());
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");//android 安装7.0底安装的模式
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }


    /**
     * 校验安装包与当前应用的包名及签名是否一致
     */
    private boolean isSignedLikeInstalledApp(File apkfile) {
        // Returns true only when the archive parses, carries at least one signature and has this
        // app's package name, and its signature array equals the installed one element by element
        // in order. A NameNotFoundException counts as a mismatch.
        try {
            PackageManager pm = mContext.getPackageManager();
            // GET_SIGNATURES fills the signatures array; getPackageArchiveInfo returns null when
            // the file is not a parsable APK.
            PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Queries the "_data" column of a content URI and reads only the first row. When the query
    // returns no cursor, the URI's own path is returned instead. The cursor is closed in finally.
    public static String getRealPathFromURI(Context ctx,Uri contentUri) {
        Cursor cursor = ctx.getContentResolver().query(contentUri, new String[]{"_data"}, null, null, null);
        String data = null;
        if (cursor == null) {
            data = contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex("_data");
                data = cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 修改文件权限
     *
     * @param permission 权限
     * @param path 路径
     */

    public void chmod(String permission, String path) {

        // Runtime.exec(String) splits the command on whitespace, so a path with spaces becomes
        // several arguments. The process is not waited for, and only an IOException raised while
        // starting it is caught.
        try {

            String command = "chmod " + permission + " " + path;

            Runtime runtime = Runtime.getRuntime();

            runtime.exec(command);

        } catch (IOException e) {

            e.printStackTrace();

        }

    }

    // Worker-thread body started by downloadApk. It connects with 5-second connect and read
    // timeouts and shows the wait dialog only until connect() returns. It then copies the body
    // into the APK file in 1 KB chunks while posting progress.
    @Override
    public void run() {
        try {
            URL url = new URL("");
            mHandler.sendEmptyMessage(SHOW_WAIT_DIALOG);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.connect();
            mHandler.sendEmptyMessage(DISMISS_WAIT_DIALOG);
            int length = conn.getContentLength();
            InputStream is = conn.getInputStream();

            File apkFile = new File(mSavePath, APK_NAME);
            FileOutputStream fos = new FileOutputStream(apkFile);
            int count = 0;
            byte[] buffer = new byte[1024];
            mHandler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
            // Each pass reads up to 1024 bytes, adds them to count and recomputes the percentage.
            // For example, a length of 2048 and a count of 1024 gives (1024f / 2048) * 100 = 50.
            // The progress message is posted before the end-of-stream check.
            do {
                int numread = is.read(buffer);
                count += numread;
                // 计算进度条位置
                progress = (int) (((float) count / length) * 100);
                // 更新进度
                mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                // read returns -1 at end of stream, so this branch marks a complete download and
                // triggers the install through the handler.
                if (numread <= 0) {
                    // 下载完成
                    mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                    break;
                }
                // 写入文件
                fos.write(buffer, 0, numread);
            } while (!cancelUpdate);// 点击取消就停止下载.

            fos.close();
            is.close();
        } catch (Exception e) {
            // Any failure, from opening the connection to writing the file, resets cancelUpdate
            // and posts EXCEPTION_EXIT. The handler then closes the dialogs and shows the failure
            // dialog.
            e.printStackTrace();
            cancelUpdate = false;
            mHandler.sendEmptyMessage(EXCEPTION_EXIT);
        }

    }
}
