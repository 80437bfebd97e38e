/*
 * Blocking HTTP helpers that return the server's reply as a String and turn failures into small
 * JSON strings with a code and a msg field instead of throwing. httpGet uses an Apache
 * DefaultHttpClient, while Post, uploadfile and uploadFile use HttpURLConnection. httpGet, Post
 * and uploadfile first pass the address through PM.convertURL; uploadFile and getFileFromServer
 * use it as given. The two getData overloads run httpGet on a new thread and hand the result to a
 * Handler, and the other methods block whichever thread calls them. getFileFromServer writes a
 * download to external storage while updating a ProgressDialog.
 */
package com.net;

import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tool.PM;
import com.tool.StreamTool;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class NetWork {
    /**
     * get请求方式
     *
     * @param url
     * @return
     */
    public static final String httpGet(String url) {
        // Stays empty only when a 200 response has an empty body, since every failure path returns
        // its own JSON instead. This is why getData treats "" as the one no-content case.
        String responseData = "";
        HttpResponse httpResponse;
        HttpClient httpclient = null;
        try {
            url = PM.convertURL(url);
            HttpGet httpRequest = new HttpGet(url);
            // 设置连接超时和 Socket 超时
            httpRequest.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
            // Both limits are 30 * 1000 = 30000 ms: one for connection setup, one for the longest
            // wait for data once connected.
            httpRequest.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
            // A new client per call, shut down in the outer finally on every return path, so no
            // connection is reused between calls.
            httpclient = new DefaultHttpClient();

            // 获得响应结果
            httpResponse = httpclient.execute(httpRequest);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // Any status but 200, for example 404 or 500, returns code "4" without reading the
            // body.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                // 服务器连接失败
                String msg = "{\"code\":\"4\",\"msg\":\"服务器连接失败!\"}";
                return msg;
            }
            InputStream is = null;
            try {
                is = httpResponse.getEntity().getContent();
                byte[] responseDate = StreamTool.readInputStream(is);

                // new String(byte[]) decodes with the platform default charset, whereas uploadfile
                // decodes its reply as UTF-8.
                responseData = new String(responseDate);
            } catch (OutOfMemoryError e) {
                // OutOfMemoryError is an Error, not an Exception, so the outer catch would not see
                // it. This catch turns a body too large to buffer into code "44".
                Log.i("     获取数据    ", "内存分配失败" + e);
                System.gc();
                String msg = "{\"code\":\"44\",\"msg\":\"网络连接不可用，请检查后重试!\"}";
                return msg;
            } finally {
                if (is != null) {
                    // If close() throws, the IOException leaves this finally, and the outer catch
                    // returns code "44" even though the body was already read.
                    is.close();
                }
            }

        } catch (ConnectTimeoutException e) {
            // 处理连接超时异常
            String msg = "{\"code\":\"43\",\"msg\":\"请求超时!\"}";
            // Only connection-setup timeouts reach this "43" branch. A read timeout is a
            // SocketTimeoutException, a sibling class rather than a subclass, so it falls to the
            // generic "44" branch below.
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            String msg = "{\"code\":\"44\",\"msg\":\"网络连接不可用，请检查后重试！!\"}";
            // 其他的异常
            return msg;
        } finally {
            if (httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
        }
        return responseData;
    }

    /**
     * 向服务器发送一个POST请求
     *
     * @param path 请求的路径
     * @return 响应内容，出错时为空串
     */
    public static final String Post(String path) {
        HttpURLConnection conn = null;
        try {
            path = PM.convertURL(path);
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            // Only a connect timeout is set here; no read limit is set for the reply.
            conn.setConnectTimeout(30000);
            conn.setRequestMethod("POST");
            // Output is never enabled and nothing is written as a body, so the request carries
            // only what is in the address.
            conn.setRequestProperty("Content-type", "text/html");
            // getResponseCode() sends the request. A non-200 status leaves the try and ends with
            // the code "44" message below, while an exception returns an empty string instead.
            int stateCode = conn.getResponseCode();
            if (stateCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                byte[] responseDate = StreamTool.readInputStream(is);
                String responseData = new String(responseDate);
                return responseData;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";

        } finally {
            if (conn != null) {
                conn.disconnect();
            }

        }
        String msg = "{\"code\":\"44\",\"msg\":\"请求失败!\"}";
        return msg;
    }

    public static final String uploadfile(String path, String filename) {

        byte[] buffer = new byte[1024];
        String result = "";
        // Called before the try, so anything thrown by PM.convertURL reaches the caller instead of
        // becoming the JSON error.
        path = PM.convertURL(path);
        HttpURLConnection conn = null;
        try {
            File f = new File(filename);
            InputStream in = new FileInputStream(f);
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            OutputStream os = conn.getOutputStream();
            int len;
            // Sends the file's raw bytes as the whole body, up to 1024 at a time, with no
            // multipart framing or content type set.
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            os.close();
            in.close();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStreamReader is = new InputStreamReader(conn.getInputStream(), "UTF-8");
                StringBuffer sb = new StringBuffer();
                int ch;
                // Reads the reply one UTF-8 character at a time. A non-200 status gives ""
                // instead, and any exception gives code "44".
                while ((ch = is.read()) != -1) {
                    sb.append((char) ch);
                }
                is.close();
                result = sb.toString();
            } else {
                result = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            String msg = "{\"code\":\"44\",\"msg\":\"请求失败!\"}";
            return msg;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return result;

    }

    /**
     * 从服务器中下载APK
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        // 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Reached only when external storage is mounted; otherwise null is returned before any
            // connection is made. Exceptions are not caught here and go to the caller.
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            // 获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            // A fixed name in the external storage root. FileOutputStream truncates it, so each
            // download replaces the previous file.
            File file = new File(Environment.getExternalStorageDirectory(), "updata.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                // total is the running byte count, so after three full 1024-byte reads the dialog
                // shows 3072.
                total += len;
                // 获取当前下载量
                pd.setProgress(total);
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            return null;
        }
    }

    public static void getData(final String url, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                String content = httpGet(url);
                // httpGet never returns null, so equals is safe here. Message.what stays 0 for a
                // result, and an empty body sends an empty message with what 44.
                if (!content.equals("")) {
                    Message msg = new Message();
                    msg.obj = content;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(44);
                }
            }
        }.start();
    }

    public static void getData(final String url, final Handler handler, final int types) {
        new Thread() {
            @Override
            public void run() {
                String content = httpGet(url);
                if (!content.equals("")) {
                    Message msg = new Message();
                    // The caller's types value goes into what, so a caller passing 44 cannot tell
                    // a result from the empty-body message sent below.
                    msg.what = types;
                    msg.obj = content;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(44);
                }
            }
        }.start();
    }

    /**
     * Unlike uploadfile, the address is used without PM.convertURL and the reply body is never
     * read. Only the HTTP status is returned, or 0 for any exception, such as a missing file.
     */
    public static int uploadFile(String posturl, String uploadFile) {
        byte[] buffer = new byte[1024];
        try {
            InputStream in = new FileInputStream(new File(uploadFile));
            URL url = new URL(posturl);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setConnectTimeout(20 * 1000);
            // Reading the reply may wait 12 s, less than the 20 s allowed for connecting.
            conn.setReadTimeout(12 * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            OutputStream os = conn.getOutputStream();
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            os.close();
            in.close();
            int code = conn.getResponseCode();
            conn.disconnect();
            return code;
        } catch (Exception e) {
            return 0;
        }

    }
}
