package com.brariria;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.base.MyApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.LawServer;

/**
 * Runs the app under Robolectric against the stand-in server of stubs/, reached through the JVM's
 * proxy setting, as a returning user whose agreement is stored (pass true).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestCase.ReturningUserApp.class)
public abstract class AppTestCase {
    private static LawServer server;

    /** A returning user: the agreement was accepted before, so MyApp starts xUtils itself. */
    public static class ReturningUserApp extends MyApp {
        @Override
        public void onCreate() {
            getSharedPreferences("settings", MODE_PRIVATE).edit().putBoolean("pass", true).commit();
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = LawServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void forgetSharedDb() {
        // MyApp.db outlives one test's application; each test starts with its own database.
        MyApp.db = null;
    }

    /** The id of each stored or parsed contents row, in order. */
    public static List<String> ids(List<HashMap<String, String>> rows) {
        List<String> ids = new ArrayList<String>();
        for (HashMap<String, String> row : rows) {
            ids.add(row.get("id"));
        }
        return ids;
    }

    /** The stand-in server's reply to a url of the app, fetched through the proxy setting. */
    public static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(out);
        }
        return out.toString("UTF-8");
    }

    /** A server on 127.0.0.1 that answers every request with body. */
    public static HttpServer serve(byte[] body) throws Exception {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        s.start();
        return s;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
