/*
 * Tests the HTTP layer. ClientFactory sends a request, and HttpRequestCallBack reads the reply's
 * code to decide whether the screen gets onSuccess or onError; error messages are shown as toasts
 * only when exceptions are shown. The tests also cover the request signature, the download error
 * text and the older NetWork helpers. The http.proxyPort system property points at the local test
 * server: one test aims it at a closed port to make the server unreachable and restores it
 * afterwards, and another uses it directly as a base URL.
 */
package com.brariria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.net.ClientFactory;
import com.net.NetWork;
import com.net.base.NetClient;
import com.net.callback.DownloadCallBack;
import com.net.callback.HttpClientEntity;
import com.net.callback.HttpRequestCallBack;
import com.net.http.RequestParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public class NetTest extends AppTestCase {

    /**
     * Requests to this host are answered by the server behind the proxy port.
     */
    private static final String APP = "http://www.app-host.example/APP/";
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what a screen's callback would receive. */
    private class Recorder extends HttpRequestCallBack {
        final List<HttpClientEntity> ok = new ArrayList<HttpClientEntity>();
        final List<HttpClientEntity> errors = new ArrayList<HttpClientEntity>();
        boolean finished;

        Recorder() {
            super(context);
        }

        /**
         * Passes showException into the superclass constructor, so toasts are off from the start
         * rather than switched off afterwards.
         */
        Recorder(boolean showException) {
            super(context, null, showException, false);
        }

        @Override
        public void onFinished() {
            finished = true;
        }

        @Override
        public void onSuccess(HttpClientEntity t) {
            ok.add(t);
        }

        @Override
        public void onError(HttpClientEntity t) {
            errors.add(t);
        }
    }

    /**
     * Sets showException through the chaining setter before sending, then waits until either list
     * holds an entity; later callbacks can still arrive after it returns.
     */
    private Recorder send(String url, boolean showException) throws Exception {
        final Recorder r = new Recorder();
        ClientFactory.getInstance().send(url, r.setIsShowException(showException));
        waitFor(() -> !r.ok.isEmpty() || !r.errors.isEmpty());
        return r;
    }

    /**
     * Binding to port 0 takes a free port from the system, and closing the socket when the try
     * ends leaves nothing listening there, so a connection to it is refused.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void codeZeroReachesOnSuccessWithTheReply() throws Exception {
        Recorder r = send(APP + "Aboutus.ashx?About", true);
        assertTrue(r.errors.isEmpty());
        HttpClientEntity entity = r.ok.get(0);
        // The code comes back as the string "0".
        assertEquals("0", entity.getCode());
        assertEquals("成功", entity.getMsg());
        assertTrue(entity.getJsonData().contains("\"companyname\":\"示例法律科技有限公司\""));
    }

    @Test
    public void serverRefusalReachesOnErrorWithItsMessage() throws Exception {
        Recorder setup = send(APP + "Aboutus.ashx?Setup", true);
        assertTrue(setup.ok.isEmpty());
        // Code 1 reaches onError with the server's message, and because showException is true the
        // same message is shown as a toast.
        assertEquals("访问码验证未通过", setup.errors.get(0).getMsg());
        assertEquals("1", setup.errors.get(0).getCode());
        assertEquals("访问码验证未通过", ShadowToast.getTextOfLatestToast());

        int toasts = ShadowToast.shownToastCount();
        // Code 42 is also an error, but with showException false the toast count does not change.
        Recorder empty = send(APP + "Book.ashx?FindBook&topicid=0&categoryid=9", false);
        assertEquals("42", empty.errors.get(0).getCode());
        assertEquals("暂无数据", empty.errors.get(0).getMsg());
        assertEquals("no toast when exceptions are hidden", toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void unreachableServerGivesReadableError() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Sending through a closed proxy port makes the connection fail before any reply.
        System.setProperty("http.proxyPort", String.valueOf(closedPort()));
        try {
            Recorder r = send(APP + "Aboutus.ashx?About", true);
            assertTrue(r.ok.isEmpty());
            assertEquals("无法连接服务器，请稍后再试", r.errors.get(0).getMsg());
            // A failed connection becomes code -3 with a readable message.
            assertEquals("-3", r.errors.get(0).getCode());
        } finally {
            // Restored in finally so that later tests still reach the server even when an
            // assertion here fails.
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void noNetworkGivesNetworkError() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the request fails before it is sent.
        shadowOf(manager).setActiveNetworkInfo(null);
        Recorder r = send(APP + "Aboutus.ashx?About", true);
        // The network error can be posted to the main looper, so the looper is idled before every
        // message is collected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(r.ok.isEmpty());
        List<String> messages = new ArrayList<String>();
        for (HttpClientEntity e : r.errors) {
            messages.add(e.getMsg());
        }
        // The collected messages serve as the failure text, so a mismatch shows what actually
        // arrived.
        assertTrue(messages.toString(), messages.contains(context.getString(R.string.network_error_msg)));
        assertTrue("onFinished ends the request", r.finished);
    }

    @Test
    public void badRepliesEndInDataError() {
        Recorder empty = new Recorder();
        // onSuccess with raw text checks the reply before any entity exists: empty text, or text
        // without a code, ends in onError with the data error message.
        empty.onSuccess("");
        assertEquals("数据异常", empty.errors.get(0).getMsg());
        Recorder noCode = new Recorder();
        noCode.onSuccess("{\"msg\":\"成功\"}");
        assertEquals("数据异常", noCode.errors.get(0).getMsg());
        assertTrue(noCode.ok.isEmpty());
        Recorder notJson = new Recorder();
        // Text that is not JSON gives exactly one error and no success.
        notJson.setIsShowException(false).onSuccess("not json");
        assertEquals(1, notJson.errors.size());
        assertTrue(notJson.ok.isEmpty());
        int toasts = ShadowToast.shownToastCount();
        // A recorder built with showException false shows no toast for a bad reply.
        new Recorder(false).onSuccess("");
        assertEquals("no toast when exceptions are hidden", toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void signSortsParamsDropsSchemeAndAppendsKey() {
        RequestParams params = new RequestParams();
        params.addQueryParams("b", "1");
        params.addBodyParams("a", "1");
        // The signed text merges query and body parameters in one sorted list: B sorts before a
        // because uppercase comes before lowercase in character order, and b appears once with the
        // body value 9.
        params.addQueryParams("B", "3");
        params.addBodyParams("b", "9");
        // md5("host/APP/x?B=3&a=1&b=9&K")
        String sign = "ef90d38ba4e1e1606ac90ca9fb5b5add";
        assertEquals(sign, NetClient.createSign("http://host/APP/x", params, "K"));
        // Only the scheme differs, and it is dropped from the signed text, so both URLs give the
        // same sign.
        assertEquals(sign, NetClient.createSign("https://host/APP/x", params, "K"));
    }

    @Test
    public void downloadErrorCarriesTheHttpStatus() throws Exception {
        final List<String> errors = new ArrayList<String>();
        ClientFactory.getInstance().download("http://www.app-host.example/missing.apk", new DownloadCallBack(context) {
            @Override
            public void onSuccess(HttpClientEntity t, File apkFile) {
                errors.add("success");
            }

            @Override
            public void onError(HttpClientEntity t) {
                errors.add(t.getMsg());
            }
        });
        waitFor(() -> !errors.isEmpty());
        // A download that ends in HTTP 404 reports the server error text with the status in
        // brackets on a new line.
        assertEquals("服务器异常，请稍后再试\n[404]", errors.get(0));
    }

    @Test
    public void olderHttpGetHelpers() throws Exception {
        // The proxy port doubles as the local test server's direct address.
        String stub = "http://127.0.0.1:" + System.getProperty("http.proxyPort");
        // httpGet trims the spaces around the URL before requesting it.
        assertTrue(NetWork.httpGet(" " + stub + "/APP/Aboutus.ashx?About ").contains("示例法律科技有限公司"));
        // An unknown path answers with code "4" as a string.
        assertTrue(NetWork.httpGet(stub + "/other").contains("\"code\":\"4\""));
        // A refused connection comes back as JSON text with code "44" instead of an exception.
        assertTrue(NetWork.httpGet("http://127.0.0.1:" + closedPort() + "/APP/x").contains("\"code\":\"44\""));

        final List<Message> got = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The copy is needed because the Looper recycles a message after handleMessage
                // returns.
                got.add(Message.obtain(msg));
            }
        };
        // getData fetches in the background and delivers the reply text as the obj of a message to
        // the handler.
        NetWork.getData(stub + "/APP/Book.ashx?FindBook&topicid=0&categoryid=9", handler);
        waitFor(() -> !got.isEmpty());
        assertTrue(got.get(0).obj.toString().contains("\"code\":42"));
    }

    @Test
    public void olderPostAndUploadHelpers() throws Exception {
        // Post returns the reply body as text.
        assertTrue(NetWork.Post(APP + "Book.ashx?FindBook&topicid=0&categoryid=2").contains("公路安全保护条例"));
        assertTrue(NetWork.Post("http://www.app-host.example/other").contains("\"code\":\"44\""));
        String missing = new File(context.getCacheDir(), "missing.jpg").getPath();
        // For a missing file uploadfile returns text with code "44", while uploadFile returns 0.
        assertTrue(NetWork.uploadfile(APP + "Upload.ashx", missing).contains("\"code\":\"44\""));
        assertEquals(0, NetWork.uploadFile(APP + "Upload.ashx", missing));

        String reply = "{\"code\":0,\"msg\":\"上传成功\"}";
        File photo = new File(context.getCacheDir(), "photo.jpg");
        // An empty file is enough for the upload to go through.
        new FileOutputStream(photo).close();
        // A local HttpServer answers with these bytes, and uploadfile returns them unchanged.
        HttpServer s = serve(reply.getBytes("UTF-8"));
        try {
            String upload = "http://127.0.0.1:" + s.getAddress().getPort() + "/APP/Upload.ashx";
            assertEquals(reply, NetWork.uploadfile(upload, photo.getPath()));
        } finally {
            // Stop without waiting for open exchanges.
            s.stop(0);
        }
    }
}
