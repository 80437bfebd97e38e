/*
 * Pins down the app's static helpers by example: name masking, ID card and real name checks,
 * password rules, PM's text, number, file size and network helpers, Base64 bitmaps, stream reading
 * and Timestamp formatting. Network cases reach a throwaway local server or the test server
 * through the proxy settings AppTestCase sets.
 */
package com.brariria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

import com.base.MyApp;
import com.brariria.activity.custom.EditTextWithDel;
import com.net.base.Timestamp;
import com.sun.net.httpserver.HttpServer;
import com.tool.PM;
import com.tool.StreamTool;
import com.utils.Base64Util;
import com.utils.CoodexTextUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChecksTest extends AppTestCase {

    @Test
    public void shortNameMasksTheMiddle() {
        // Up to three characters stay as they are; longer text keeps a head and a tail around
        // stars, as 13812345678 keeps 138 and 5678 around four stars.
        assertEquals("abc", CoodexTextUtils.getShortName("abc"));
        assertEquals("a**d", CoodexTextUtils.getShortName("abcd"));
        assertEquals("a**de", CoodexTextUtils.getShortName("abcde"));
        assertEquals("ab**ef", CoodexTextUtils.getShortName("abcdef"));
        assertEquals("138****5678", CoodexTextUtils.getShortName("13812345678"));
    }

    @Test
    public void idCardNumberNeedsDateAndChecksum() {
        // The final check character may be X in either case; an 18-digit number also needs a valid
        // month, and 15 digits are accepted.
        assertTrue(CoodexTextUtils.checkIDCardNumber("11010519491231002X"));
        assertTrue(CoodexTextUtils.checkIDCardNumber("11010519491231002x"));
        assertFalse("wrong check digit", CoodexTextUtils.checkIDCardNumber("110105194912310021"));
        assertFalse("month 13", CoodexTextUtils.checkIDCardNumber("110105194913310025"));
        assertTrue("15 digits", CoodexTextUtils.checkIDCardNumber("110105491231002"));
        EditTextWithDel field = new EditTextWithDel(RuntimeEnvironment.getApplication());
        field.setText("110105194912310021");
        // The field overload returns error text, or an empty string for a valid number.
        assertEquals("身份证号格式错误", CoodexTextUtils.checkIDCardNumber(field));
        field.setText("11010519491231002X");
        assertEquals("", CoodexTextUtils.checkIDCardNumber(field));
    }

    @Test
    public void realNameIsTwoToFiftyHanzi() {
        assertTrue(CoodexTextUtils.checkRealName("张三"));
        assertFalse(CoodexTextUtils.checkRealName("张"));
        assertFalse(CoodexTextUtils.checkRealName("张a"));
        // 51 Han characters, one past the 50 that are allowed.
        char[] tooLong = new char[51];
        Arrays.fill(tooLong, '张');
        assertFalse(CoodexTextUtils.checkRealName(new String(tooLong)));
    }

    @Test
    public void passwordRules() {
        // checkPwdMark takes 6 characters and rejects 5, a space and a 33-character string;
        // isLetterDigit needs both a letter and a digit, allows an underscore and rejects 4
        // characters.
        assertTrue(MyApp.checkPwdMark("abc123"));
        assertFalse(MyApp.checkPwdMark("abc12"));
        assertFalse(MyApp.checkPwdMark("abc 123"));
        assertFalse(MyApp.checkPwdMark("a123456789012345678901234567890bc"));

        assertTrue(MyApp.isLetterDigit("abc123"));
        assertTrue(MyApp.isLetterDigit("abc_123"));
        assertFalse(MyApp.isLetterDigit("abcdef"));
        assertFalse(MyApp.isLetterDigit("123456"));
        assertFalse(MyApp.isLetterDigit("ab12"));
    }

    @Test
    public void pmTextAndNumberHelpers() throws Exception {
        // Surrounding spaces are trimmed and an inner space becomes %20.
        assertEquals("http://h/a%20b", PM.convertURL("  http://h/a b "));
        assertNull(PM.convertURL(null));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // addnetbyurl starts an activity whose data is the url.
        PM.addnetbyurl(page, "https://h/a");
        assertEquals("https://h/a", shadowOf(page).getNextStartedActivity().getDataString());

        assertEquals(25, PM.gettotalcount("{\"totalcount\":25}"));
        assertEquals(0, PM.gettotalcount("not json"));
        // With 25 as the second argument, 2 gives 3, while 3 and 0 give 0.
        assertEquals(3, PM.getpage(2, 25));
        assertEquals(0, PM.getpage(3, 25));
        assertEquals(0, PM.getpage(0, 25));

        // Seconds become mm:ss without wrapping at an hour: 3700 is 61 minutes 40 seconds.
        assertEquals("00:05", PM.gettime(5));
        assertEquals("02:05", PM.gettime(125));
        assertEquals("10:00", PM.gettime(600));
        assertEquals("61:40", PM.gettime(3700));

        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Sizes use powers of 1024 with one decimal for M and KB: 2621440 is 2.5 × 1048576, 1536
        // is 1.5 × 1024, and 1000, under 1024, stays in bytes.
        assertEquals("2.5M", PM.getsize(fileOf(dir, "m", 2621440)));
        assertEquals("1.5KB", PM.getsize(fileOf(dir, "k", 1536)));
        assertEquals("512B", PM.getsize(fileOf(dir, "b", 512)));
        assertEquals("15.5M", PM.getsize(fileOf(dir, "m", 16252928)));
        assertEquals("15.5KB", PM.getsize(fileOf(dir, "k", 15872)));
        assertEquals("1000B", PM.getsize(fileOf(dir, "b", 1000)));
    }

    private static File fileOf(File dir, String name, int size) throws Exception {
        // Reusing a name overwrites the earlier file, so each size is exact.
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    @Test
    public void pmNetworkHelpers() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×3 PNG served from a throwaway local server; download must decode it back to a
        // bitmap.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer s = serve(png.toByteArray());
        try {
            assertEquals(4, PM.download("http://127.0.0.1:" + s.getAddress().getPort() + "/a.png").getWidth());
        } finally {
            s.stop(0);
        }
        // The proxy port is the test server's own port, so this url reaches it directly.
        String about = "http://127.0.0.1:" + System.getProperty("http.proxyPort") + "/APP/Aboutus.ashx?About";
        assertTrue(PM.httpGet2(RuntimeEnvironment.getApplication(), about, null).contains("示例法律科技有限公司"));
        String books = "http://www.app-host.example/APP/Book.ashx?UpdateBookItem";
        // postServerJsonData must return exactly what a plain POST to the same url returns.
        assertEquals(fetch(books), PM.postServerJsonData(books, "{}"));
    }

    @Test
    public void base64BitmapRoundTrip() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        Bitmap back = Base64Util.base64ToBitmap(Base64Util.bitmapToBase64(bitmap));
        assertEquals(4, back.getWidth());
        assertEquals(3, back.getHeight());
        // A null bitmap encodes to null.
        assertNull(Base64Util.bitmapToBase64(null));
    }

    @Test
    public void readInputStreamReadsAllAndCloses() throws Exception {
        byte[] data = new byte[1000];
        for (int i = 0; i < data.length; i++) {
            // Byte values wrap past 127, so the data covers every byte value several times.
            data[i] = (byte) i;
        }
        final AtomicBoolean closed = new AtomicBoolean();
        ByteArrayInputStream in = new ByteArrayInputStream(data) {
            @Override
            public void close() {
                closed.set(true);
            }
        };
        assertTrue(Arrays.equals(data, StreamTool.readInputStream(in)));
        // readInputStream must close the stream it read.
        assertTrue(closed.get());
    }

    @Test
    public void timestampFormatsItsDate() {
        Calendar c = Calendar.getInstance();
        // clear zeroes the milliseconds and other fields, so the set time is exact.
        c.clear();
        c.set(2024, Calendar.MARCH, 5, 7, 8, 9);
        Timestamp t = new Timestamp(c.getTime());
        // The three formats follow yyyy-MM-dd, yyyy-MM-dd HH:mm:ss and MM-dd HH:mm.
        assertEquals("2024-03-05", t.getSimpleFormatDate());
        assertEquals("2024-03-05 07:08:09", t.getFormatDate());
        assertEquals("03-05 07:08", t.getFormatdayDate());
        // A Timestamp made without a date holds time 0.
        assertEquals(0L, new Timestamp().getDate().getTime());
    }
}
