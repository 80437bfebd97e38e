/*
 * Covers the book reader TreeViewListDemo. Opening a book records it as read, downloads its
 * contents into a tree that starts collapsed to top-level rows, and stores them; offline it reuses
 * the stored contents with the search word marked and the chosen text size. It also covers
 * recreation before the tree exists and the buttons to detail, search, notes and back.
 */
package com.brariria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.base.MyApp;
import com.brariria.activity.business.Detail;
import com.brariria.activity.business.Note;
import com.brariria.activity.business.Search;
import com.brariria.treeview.tree.TreeViewListDemo;
import com.data.pref.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ReaderTest extends AppTestCase {

    private static TreeViewListDemo open(Intent extras) {
        // putExtras runs last, so extras passed by a test override these defaults.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TreeViewListDemo.class)
                .putExtra("id", "1").putExtra("name", "道路交通安全法（示例）").putExtra("discription", "维护道路通行秩序的法律。")
                .putExtras(extras);
        return Robolectric.buildActivity(TreeViewListDemo.class, intent).setup().get();
    }

    private static TextView row(ListView tree, int position) {
        // Builds each row from the adapter directly, without a layout pass.
        View row = tree.getAdapter().getView(position, null, tree);
        return row.findViewById(R.id.demo_list_item_description);
    }

    @Test
    public void opensBookCollapsedTogglesRowsAndStoresContents() throws Exception {
        TreeViewListDemo reader = open(new Intent());
        // Opening the book makes it the first entry in the read list.
        assertEquals("道路交通安全法（示例）", MyApp.db.getRead().get(0).getName());
        ListView tree = reader.findViewById(R.id.mainTreeView);
        // Collapsed, the tree shows only its three top-level rows.
        waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 3);
        assertTrue(row(tree, 1).getText().toString().contains("第二章 机动车驾驶人"));

        // Clicking row 0 toggles its children: 3 becomes 5 with its two children shown, and a
        // second click brings it back to 3.
        tree.performItemClick(tree.getAdapter().getView(0, null, tree), 0, 0);
        assertEquals(5, tree.getAdapter().getCount());
        tree.performItemClick(tree.getAdapter().getView(0, null, tree), 0, 0);
        assertEquals(3, tree.getAdapter().getCount());
        // Expand-all shows all 7 rows, deeper ones included, and collapse-all returns to 3.
        reader.findViewById(R.id.zhankai).performClick();
        assertEquals(7, tree.getAdapter().getCount());
        reader.findViewById(R.id.guanbi).performClick();
        assertEquals(3, tree.getAdapter().getCount());

        // All 7 rows are stored for offline reading.
        waitFor(() -> MyApp.db.getBook("1").size() == 7);
    }

    @Test
    public void offlineShowsStoredContentsWithSearchWordInRedAndChosenSize() throws Exception {
        TreeViewListDemo first = open(new Intent());
        // The contents are stored first, since offline reading has nothing else to show.
        waitFor(() -> MyApp.db.getBook("1").size() == 7);
        first.finish();

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The size setting 2 shows as a text size of 20 below.
        PrefManager.setPrefInt("wordsize", 2);
        // Type 1 with a word opens the reader as a search result does.
        TreeViewListDemo reader = open(new Intent().putExtra("type", 1).putExtra("word", "驾驶"));
        ListView tree = reader.findViewById(R.id.mainTreeView);
        waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 3);

        TextView chapter = row(tree, 1);
        Spanned text = (Spanned) chapter.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        boolean red = false;
        for (ForegroundColorSpan span : spans) {
            String part = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            // Only a span that is red and covers exactly the word counts.
            red |= span.getForegroundColor() == Color.RED && part.equals("驾驶");
        }
        assertTrue(red);
        assertEquals(20f, chapter.getTextSize(), 0.01f);
    }

    @Test
    public void rotatedBeforeTheTreeIsBuiltBuildsItOnceContentsArrive() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be put back.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Offline at the first build, with nothing stored, so the tree cannot be built yet.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TreeViewListDemo.class)
                .putExtra("id", "1").putExtra("name", "道路交通安全法（示例）");
        ActivityController<TreeViewListDemo> reader = Robolectric.buildActivity(TreeViewListDemo.class, intent).setup();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once the network is back, the recreated activity builds the tree when the contents
        // arrive.
        ListView tree = reader.recreate().get().findViewById(R.id.mainTreeView);
        waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 3);
    }

    @Test
    public void buttonsOpenDetailSearchAndNotes() throws Exception {
        TreeViewListDemo reader = open(new Intent());
        ListView tree = reader.findViewById(R.id.mainTreeView);
        waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 3);

        reader.findViewById(R.id.detail).performClick();
        // Each button starts the next activity, read in order through getNextStartedActivity.
        Intent detail = shadowOf(reader).getNextStartedActivity();
        assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals("维护道路通行秩序的法律。", detail.getStringExtra("discription"));
        reader.findViewById(R.id.search).performClick();
        Intent search = shadowOf(reader).getNextStartedActivity();
        assertEquals(Search.class.getName(), search.getComponent().getClassName());
        assertEquals("1", search.getStringExtra("id"));
        assertEquals("道路交通安全法（示例）", search.getStringExtra("name"));
        reader.findViewById(R.id.biji).performClick();
        Intent note = shadowOf(reader).getNextStartedActivity();
        assertEquals(Note.class.getName(), note.getComponent().getClassName());
        assertEquals("1", note.getStringExtra("id"));
        reader.findViewById(R.id.back).performClick();
        // The back button closes the reader.
        assertTrue(reader.isFinishing());
    }
}
