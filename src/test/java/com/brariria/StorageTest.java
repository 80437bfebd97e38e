/*
 * Checks the app's storage layers one at a time: BSystemDB tables for books, contents, notes and
 * reads, PrefManager values and objects, ShareFile lists, the two file caches and FileUtil. Each
 * test builds a new BSystemDB on the test's application, and AppTestCase clears MyApp.db
 * beforehand, so no rows carry over from one test to the next. The helpers build rows in the shape
 * the database methods take, and most checks read the rows back right after they are written.
 */
package com.brariria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.base.JsonData;
import com.data.db.BSystemDB;
import com.data.db.NoteBean;
import com.data.db.ReadBean;
import com.data.file.CacheFromSDUtil;
import com.data.file.UserCacheFromSDUtil;
import com.data.pref.PrefManager;
import com.tool.ShareFile;
import com.utils.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class StorageTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * One book row wrapped in a list, as AddBooKList takes it; the id is an Integer here but is
     * read back as the string "1".
     */
    private static List<HashMap<String, Object>> book(int id, String categoryid, String topicid, String name) {
        HashMap<String, Object> row = new HashMap<String, Object>();
        row.put("id", id);
        row.put("categoryid", categoryid);
        row.put("topicid", topicid);
        row.put("parentid", "0");
        row.put("name", name);
        row.put("description", "说明" + id);
        List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
        rows.add(row);
        return rows;
    }

    /**
     * One contents row with every value as a string; level 2 marks a chapter, and parent links a
     * row to the row above it.
     */
    private static HashMap<String, String> item(int id, int parent, int level, int sort, String title) {
        HashMap<String, String> row = new HashMap<String, String>();
        row.put("id", String.valueOf(id));
        row.put("sort", String.valueOf(sort));
        row.put("title", title);
        row.put("description", "内容" + id);
        row.put("description1", "");
        row.put("parentid", String.valueOf(parent));
        row.put("level", String.valueOf(level));
        return row;
    }

    @Test
    public void booksAreStoredOncePerIdAndListedByCategoryOrTopic() {
        BSystemDB db = new BSystemDB(context);
        // The first store of an id returns true.
        assertTrue(db.AddBooKList(book(1, "1", "21", "旧名")));
        db.AddBooKList(book(1, "1", "21", "道路交通安全法"));
        db.AddBooKList(book(3, "2", "21", "公路安全保护条例"));

        // A first argument of 1 filters by category and 2 by topic: topic 21 holds books 1 and 3,
        // giving 2, while category 2 holds only book 3.
        List<HashMap<String, Object>> category1 = db.getBooKList(1, "1");
        assertEquals(1, category1.size());
        assertEquals("道路交通安全法", category1.get(0).get("name"));
        assertEquals("1", category1.get(0).get("id"));
        assertEquals(2, db.getBooKList(2, "21").size());
        assertEquals(1, db.getBooKList(1, "2").size());
        assertTrue(db.getBooKList(1, "9").isEmpty());
    }

    @Test
    public void contentsTreeByLevelWithFallback() {
        BSystemDB db = new BSystemDB(context);
        db.SetBook(Arrays.asList(
                item(104, 0, 2, 2, "第二章"), item(101, 0, 2, 1, "第一章"),
                item(102, 101, 3, 1, "第一条"), item(103, 102, 4, 1, "第一款"),
                item(105, 104, 4, 1, "无条的款")), "1");
        // Rows come back in tree order: chapters by sort (101 before 104), each one followed by
        // its rows below it. 103 (level 4, under 102) gets depth 2, but 105 (level 4, directly
        // under chapter 104) gets depth 1, so depth comes from the parent chain and not from the
        // level value.
        List<HashMap<String, String>> tree = db.getBook("1");
        assertEquals(Arrays.asList("101", "102", "103", "104", "105"), ids(tree));
        // JsonData.TYPELIST is static and getBook fills it, so it has to be read before the next
        // call replaces it.
        assertEquals(Arrays.asList(0, 1, 2, 0, 1), JsonData.TYPELIST);

        // Storing the book again replaces rows of the same id instead of doubling them.
        db.SetBook(Arrays.asList(item(101, 0, 2, 1, "第一章 总则")), "1");
        tree = db.getBook("1");
        // Still 5 rows: 101 is replaced and the rest stay.
        assertEquals(5, tree.size());
        assertEquals("第一章 总则", tree.get(0).get("title"));
        assertTrue(db.getBook("2").isEmpty());

        // A book whose rows have no level 2 comes back flat, each row at depth 0.
        db.SetBook(Arrays.asList(item(301, 0, 1, 1, "甲"), item(302, 0, 1, 2, "乙")), "3");
        // getBook finds nothing without level-2 rows, so getSingelDeta is the way to read such a
        // book: each row carries its bookid and depth 0.
        assertTrue(db.getBook("3").isEmpty());
        List<HashMap<String, String>> flat = db.getSingelDeta("3");
        assertEquals(2, flat.size());
        assertEquals("3", flat.get(0).get("bookid"));
        assertEquals(Arrays.asList(0, 0), JsonData.TYPELIST);
    }

    @Test
    public void contentsSearchesHighlightTheDescription() {
        BSystemDB db = new BSystemDB(context);
        db.SetBook(Arrays.asList(item(101, 0, 2, 1, "第一章"), item(102, 101, 3, 1, "第一条")), "1");
        // The matched text inside description comes back wrapped in a red font tag.
        String red = "<font color=\"#ff0000\">内容</font>";
        assertEquals(red + "101", db.searchdetailname("内容").get(0).get("description"));
        // With 101 as the second argument the first hit is 102, the row under 101, and not 101
        // itself.
        assertEquals(red + "102", db.getdetailnamebybookid("内容", "101").get(0).get("description"));
    }

    @Test
    public void notesAddUpdateDeletePerBook() {
        BSystemDB db = new BSystemDB(context);
        db.addNote("1", "标题", "内容");
        db.addNote("2", "别的书", "x");
        List<NoteBean> notes = db.getNote("1");
        assertEquals(1, notes.size());
        assertEquals("标题", notes.get(0).getTitle());
        assertEquals("1", notes.get(0).getBookid());

        // Notes are addressed by their own id, not by book.
        db.updateNote(notes.get(0).getId(), "新标题", "新内容");
        NoteBean updated = db.getNote("1").get(0);
        assertEquals("新标题", updated.getTitle());
        assertEquals("新内容", updated.getContent());

        // deleteNote returns true, and the note of book 2 stays.
        assertTrue(db.deleteNote(updated.getId()));
        assertTrue(db.getNote("1").isEmpty());
        assertEquals(1, db.getNote("2").size());
    }

    @Test
    public void recentReadingIsNewestFirstTenAtMostOneRowPerStoredBook() throws Exception {
        BSystemDB db = new BSystemDB(context);
        db.AddBooKList(book(1, "1", "21", "道路交通安全法"));
        // 12 distinct books are read and then book 1 again, so 13 reads cover 12 ids and the list
        // is capped at 10.
        for (int i = 1; i <= 12; i++) {
            db.addRead(String.valueOf(i), "书" + i, "说明");
        }
        // Reads are dated to the second: read book 1 again in a later second.
        long second = System.currentTimeMillis() / 1000;
        // Busy-waits until the clock second changes, so the new read of book 1 has a strictly
        // later time than the twelve before it.
        while (System.currentTimeMillis() / 1000 == second) {
            Thread.sleep(10);
        }
        db.addRead("1", "道路交通安全法", "说明");
        List<ReadBean> read = db.getRead();
        assertEquals(10, read.size());
        assertEquals("1", read.get(0).getBookid());
        assertEquals("道路交通安全法", read.get(0).getName());
        for (ReadBean r : read.subList(1, 10)) {
            assertFalse("book 1 is listed once", r.getBookid().equals("1"));
        }
    }

    @Test
    public void prefsKeepValuesAndObjects() {
        // Unset keys give "", 0, false and null.
        assertEquals("", PrefManager.getPrefString("nothing"));
        assertEquals(0, PrefManager.getPrefInt("nothing"));
        assertFalse(PrefManager.getPrefBoolean("nothing"));
        assertNull(PrefManager.getObject("nothing", ArrayList.class));

        ArrayList<String> list = new ArrayList<String>(Arrays.asList("甲", "乙"));
        PrefManager.putObject("list", list);
        assertEquals(list, PrefManager.getObject("list", ArrayList.class));
        // The assertion message states the rule: this object can't be stored, so the list stays.
        PrefManager.putObject("list", new Object());
        assertEquals("a value that can't be stored keeps the old one", list, PrefManager.getObject("list", ArrayList.class));
    }

    @Test
    public void shareFileListsAndItems() {
        ShareFile share = new ShareFile(context);
        // Adding 1, 2, 1 gives [1, 2], since a value already in the comma list is not added twice.
        share.getSplit("s", "ids", "1");
        share.getSplit("s", "ids", "2");
        share.getSplit("s", "ids", "1");
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(share.getsplit("s", "ids")));
        share.getSplit("s", "ids", "3");
        // " 2 " removes 2, so the item is trimmed before it is matched, and 1,2,3 becomes 1,3.
        share.RemoveItem("s", "ids", " 2 ");
        assertEquals("1,3", share.getString("s", "ids"));

        share.setMessage("s", new String[] {"a", "b"}, new String[] {"x", "y"});
        // Keys and values pair by index; c was never set and reads as "".
        assertEquals(Arrays.asList("x", "y", ""), Arrays.asList(share.getMessage("s", new String[] {"a", "b", "c"})));
        assertTrue(share.clearAll("s"));
        assertEquals("", share.getString("s", "a"));
    }

    @Test
    public void cachesWriteFilesAndUserCacheWaitsForInit() throws Exception {
        File dir = new File(context.getCacheDir(), "cache");
        // Creates the directory if it is missing.
        CacheFromSDUtil.initFileDir(dir.getPath());
        assertTrue(dir.isDirectory());
        CacheFromSDUtil.saveCache("about", "示例");
        // The value can be read at once, while the file appears later, which is why waitFor polls
        // for it.
        assertEquals("示例", CacheFromSDUtil.getCacheSync("about"));
        final File file = new File(dir, "about");
        waitFor(() -> "示例".equals(FileUtil.readFile(file.getPath())));
        assertNull(CacheFromSDUtil.getCacheSync("absent"));
        CacheFromSDUtil.deleteCache("about");
        assertFalse(file.exists());
        assertNull(CacheFromSDUtil.getCacheSync("about"));

        UserCacheFromSDUtil.clear();
        UserCacheFromSDUtil.saveCache("user", "甲");
        // Saves made before init are dropped; they reach neither cache.
        assertNull(UserCacheFromSDUtil.getCacheSync("user"));
        assertNull("nothing reached the cache", CacheFromSDUtil.getCacheSync("user"));
        // init(7, base) uses the directory base followed by 7, so each user id has its own folder.
        UserCacheFromSDUtil.init(7, new File(context.getCacheDir(), "u").getPath());
        UserCacheFromSDUtil.saveCache("user", "甲");
        assertEquals("甲", UserCacheFromSDUtil.getCacheSync("user"));
        assertTrue(new File(context.getCacheDir(), "u7").isDirectory());
        UserCacheFromSDUtil.init(8, new File(context.getCacheDir(), "u").getPath());
        assertNull("another user's cache is apart", UserCacheFromSDUtil.getCacheSync("user"));
        // The user cache is static, so clearing it keeps this test's user out of later tests.
        UserCacheFromSDUtil.clear();
    }

    @Test
    public void fileUtilSavesReadsDeletes() {
        File file = new File(context.getCacheDir(), "a/b/c.txt");
        // saveFile creates the missing folders a and b.
        FileUtil.saveFile(file.getPath(), "法律");
        assertEquals("法律", FileUtil.readFile(file.getPath()));
        FileUtil.deleteFolderOrFile(file.getPath());
        assertFalse(file.exists());
        // readFile gives null for a missing file.
        assertNull(FileUtil.readFile(file.getPath()));
        FileUtil.saveFile(file.getPath(), "法律");
        // Deleting a folder removes it together with the files inside it.
        FileUtil.deleteFolderOrFile(new File(context.getCacheDir(), "a").getPath());
        assertFalse(new File(context.getCacheDir(), "a").exists());

        // The app ships no assets of its own; this one comes with the platform.
        assertTrue(FileUtil.getFromAssets("geoid_map/README.md").startsWith("These binary protos"));

        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList("_id", "_display_name", "_data"));
        cursor.setResults(new Object[][] {{1, "a.jpg", "/sdcard/DCIM/a.jpg"}});
        Uri uri = Uri.parse("content://com.brariria.photos/images/1");
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The content resolver answers this uri with the cursor, and getFilePath returns its _data
        // column.
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        assertEquals("/sdcard/DCIM/a.jpg", FileUtil.getFilePath(activity, uri));
    }
}
