/*
 * Checks DbMain's search over stored books, with the library stored first from the test server's
 * replies: the book lists of categories 1 to 3 and the contents of book 1. Name search matches
 * book names; after ck2 is clicked it matches words in stored contents, and each kind of result
 * opens the reader with different extras.
 */
package com.brariria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.JsonData;
import com.brariria.activity.business.BookList;
import com.brariria.activity.business.DbMain;
import com.brariria.treeview.tree.TreeViewListDemo;
import com.data.db.BSystemDB;
import com.net.GetJsonData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DbMainTest extends AppTestCase {
    /**
     * Requests to this host go through the proxy setting to the test server.
     */
    private static final String APP = "http://www.app-host.example/APP/";
    private DbMain search;
    private EditText edit;
    private ListView list;

    /** Books and one book's contents stored as MainActivity and the reader store them. */
    @Before
    public void storeLibrary() throws Exception {
        BSystemDB db = new BSystemDB(RuntimeEnvironment.getApplication());
        for (int category = 1; category <= 3; category++) {
            db.AddBooKList(GetJsonData.getdata("item",
                    fetch(APP + "Book.ashx?FindBook&topicid=0&categoryid=" + category), BookList.items));
        }
        // Contents are stored for book 1 alone, under id "1".
        db.SetBook(JsonData.getdata(fetch(APP + "Book.ashx?FindBookItem&bookid=1")), "1");
        // DbMain starts only after the library is stored.
        search = Robolectric.buildActivity(DbMain.class).setup().get();
        edit = search.findViewById(R.id.edit);
        list = search.findViewById(R.id.list);
    }

    private String row(int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void nameSearchListsBooksByNameAndOpensOne() {
        edit.setText("宪法");
        // The search editor action and the search button both run a search.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("宪法（示例）", row(0));

        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(TreeViewListDemo.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("id"));
        assertEquals("1", intent.getStringExtra("categoryid"));
        // A name result opens the reader with type 0 and the book's category.
        assertEquals(0, intent.getIntExtra("type", 0));

        edit.setText("驾驶");
        search.findViewById(R.id.search).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // A name with no match empties the list and shows the no-name toast.
        assertEquals(search.getString(R.string.toast_search_noname_nodate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keywordSearchListsBooksWhoseContentsMatchAndHighlightsTheWord() {
        // ck2 switches to searching the stored contents.
        search.findViewById(R.id.ck2).performClick();
        edit.setText("驾驶");
        search.findViewById(R.id.search).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("道路交通安全法（示例）", row(0));

        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("id"));
        assertEquals(1, intent.getIntExtra("type", 0));
        // A keyword result opens with type 1 and passes the word on, for highlighting.
        assertEquals("驾驶", intent.getStringExtra("word"));

        edit.setText("");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(0, list.getAdapter().getCount());
        // Empty text gives the no-keyword toast and no rows.
        assertEquals(search.getString(R.string.toast_search_nokey_nodate), ShadowToast.getTextOfLatestToast());
        edit.setText("宪法");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 宪法 names a book but gives no keyword rows.
        assertEquals(0, list.getAdapter().getCount());
    }
}
