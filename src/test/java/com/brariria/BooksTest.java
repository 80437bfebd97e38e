/*
 * Exercises Main's nine category tiles and BookList, which shows the books of a category or topic
 * from the test server and stores them in BSystemDB. Tests start BookList with intent extras, wait
 * on the main looper for the reply to fill the list, then check rows, stored rows and the intent
 * that opens the reader.
 */
package com.brariria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brariria.activity.business.BookList;
import com.brariria.activity.business.Main;
import com.brariria.treeview.tree.TreeViewListDemo;
import com.data.db.BSystemDB;
import com.net.GetJsonData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Home tiles and the book list of a category or topic. */
public class BooksTest extends AppTestCase {

    /**
     * Starts BookList as a tile or topic would, with type, id and name extras; these tests pass
     * type 1 with a category id and type 2 with a topic id.
     */
    private static BookList open(int type, String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookList.class)
                .putExtra("type", type).putExtra("id", id).putExtra("name", name);
        return Robolectric.buildActivity(BookList.class, intent).setup().get();
    }

    /**
     * Row text from a fresh view the adapter builds for that position; a row that isn't a TextView
     * fails the cast.
     */
    private static String name(Activity activity, ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void homeTilesOpenTheirCategory() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        int[] tiles = {R.id.id1, R.id.id2, R.id.id3, R.id.id4, R.id.id5, R.id.id6, R.id.id7, R.id.id8, R.id.id9};
        int[] names = {R.string.book1, R.string.book2, R.string.book3, R.string.book4, R.string.book5,
                R.string.book6, R.string.book7, R.string.book8, R.string.book9};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            // Taking the next started intent removes it, so each pass sees only its own tile's
            // start; tile i opens id i + 1, so the third tile sends "3".
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(BookList.class.getName(), intent.getComponent().getClassName());
            assertEquals(1, intent.getIntExtra("type", 0));
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("id"));
            assertEquals(main.getString(names[i]), intent.getStringExtra("name"));
        }
    }

    private static BSystemDB storeOldBook(String categoryid) {
        BSystemDB db = new BSystemDB(RuntimeEnvironment.getApplication());
        // Book 9, named 旧书, is parsed with GetJsonData.getdata and BookList.items before storing,
        // giving a row that a later server reply can be compared with.
        db.AddBooKList(GetJsonData.getdata("item", "{\"item\":[{\"id\":9,\"categoryid\":\"" + categoryid
                + "\",\"topicid\":\"0\",\"parentid\":\"0\",\"name\":\"旧书\",\"description\":\"\"}]}",
                BookList.items));
        return db;
    }

    @Test
    public void categoryReplacesStoredBooksWithTheServersAndStoresThem() throws Exception {
        BSystemDB db = storeOldBook("1");
        BookList books = open(1, "1", "法律");
        ListView list = books.findViewById(R.id.list);
        assertEquals("法律", ((TextView) books.findViewById(R.id.title)).getText().toString());
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("道路交通安全法（示例）", name(books, list, 0));
        // Three rows: stored book 9 stays beside the server's two books, while the list shows only
        // the two.
        assertEquals(3, db.getBooKList(1, "1").size());

        // Position 1 is the second server book; its description arrives under the extra key
        // discription, spelled as BookList sends it.
        list.performItemClick(null, 1, 0);
        Intent reader = shadowOf(books).getNextStartedActivity();
        assertEquals(TreeViewListDemo.class.getName(), reader.getComponent().getClassName());
        assertEquals("2", reader.getStringExtra("id"));
        assertEquals("宪法（示例）", reader.getStringExtra("name"));
        assertEquals("国家的根本法。", reader.getStringExtra("discription"));
    }

    @Test
    public void topicListsItsBooksAndAnEmptyCategoryKeepsStoredBooks() throws Exception {
        BookList topic = open(2, "21", "交通安全专题");
        ListView list = topic.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("公路安全保护条例（示例）", name(topic, list, 1));
        list.performItemClick(null, 1, 0);
        Intent reader = shadowOf(topic).getNextStartedActivity();
        // A topic book carries the topic id and category "0" to the reader.
        assertEquals("21", reader.getStringExtra("topicid"));
        assertEquals("0", reader.getStringExtra("categoryid"));

        storeOldBook("9");
        BookList stored = open(1, "9", "其他");
        ListView old = stored.findViewById(R.id.list);
        // Category 9 gets no books from the server, so BookList toasts 暂无数据 and keeps showing the
        // stored book.
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, old.getAdapter().getCount());
        assertEquals("旧书", name(stored, old, 0));
    }
}
